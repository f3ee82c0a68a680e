/*
 * Re-evaluates boiler state on the server when a controller initializes, and appends a steam
 * section to the goggle tooltip. The tooltip part reads the controller's stats and adds nothing
 * unless a converter is attached. Otherwise it adds a title and the boiler's maximum steam rate.
 */
package com.renrevik.createmeksteam.mixin;

import com.renrevik.createmeksteam.block.BoilerSteamStats;
import com.simibubi.create.api.equipment.goggles.IHaveGoggleInformation;
import com.simibubi.create.content.fluids.tank.FluidTankBlockEntity;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * 在连接了蒸汽转换器的 Create 锅炉的 Goggles 提示中添加锅炉最大蒸汽产能。
 *
 * 使用 FluidTankBlockEntity 的 addToGoggleTooltip 拦截，
 * 通过 BoilerSteamStats 获取控制器的蒸汽统计数据。
 */
@Mixin(FluidTankBlockEntity.class)
public abstract class FluidTankBlockEntityMixin implements IHaveGoggleInformation {

    /**
     * Runs after initialize, only on the server and only on the controller. This lets the
     * converter hooks in the boiler data see converters as soon as the tank is set up.
     */
    @Inject(method = "initialize", at = @At("TAIL"), remap = false)
    private void createmeksteam$refreshBoilerStateOnInit(CallbackInfo ci) {
        FluidTankBlockEntity self = (FluidTankBlockEntity) (Object) this;
        if (self.getLevel() == null || self.getLevel().isClientSide) {
            return;
        }

        if (self.isController()) {
            self.updateBoilerState();
        }
    }

    @Inject(method = "addToGoggleTooltip", at = @At("RETURN"), cancellable = true)
    public void createmeksteam$addToGoggleTooltip(List<Component> tooltip, boolean isPlayerSneaking, CallbackInfoReturnable<Boolean> cir) {
        FluidTankBlockEntity self = (FluidTankBlockEntity) (Object) this;
        FluidTankBlockEntity controller = self.getControllerBE();
        // Any part of the multiblock may be looked at, so stats come from its controller. With no
        // controller or no boiler, nothing is added.
        if (controller == null || controller.boiler == null) {
            return;
        }

        long boilerSteamOutput = BoilerSteamStats.getBoilerSteamOutput(controller);
        int converterCount = BoilerSteamStats.getAttachedConverterCount(controller);

        // Boilers without converters keep Create's tooltip unchanged.
        if (converterCount <= 0) {
            return;
        }

        tooltip.add(Component.translatable("tooltip.createmeksteam.goggles.boiler_title").withStyle(ChatFormatting.GOLD));
        tooltip.add(createmeksteam$createGoggleEntry(
            "tooltip.createmeksteam.goggles.boiler_max_output",
            Component.translatable("tooltip.createmeksteam.goggles.steam_rate", boilerSteamOutput).withStyle(ChatFormatting.AQUA)
        ));
        // Forcing true shows the tooltip even when Create's own result was false.
        cir.setReturnValue(true);
    }

    /**
     * Builds a "label: value" line with a gray label and a dark gray separator. The value keeps
     * its own style.
     */
    private Component createmeksteam$createGoggleEntry(String labelKey, Component value) {
        MutableComponent entry = Component.translatable(labelKey).withStyle(ChatFormatting.GRAY);
        entry.append(Component.literal(": ").withStyle(ChatFormatting.DARK_GRAY));
        entry.append(value);
        return entry;
    }
}
