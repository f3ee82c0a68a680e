/*
 * Extends Create's boiler data so that steam converters around the tank count toward the boiler.
 * After each evaluate, the converter flag is recomputed and the converters are added to the engine
 * count. A change in the flag forces evaluate to return true, and isActive reports active whenever
 * the flag is set. The flag is reset by clear and is kept in the boiler's NBT. On the server,
 * tanks with windows get their visuals resent.
 */
package com.renrevik.createmeksteam.mixin;

import com.renrevik.createmeksteam.block.SteamConverterMultiblockHelper;
import com.simibubi.create.content.fluids.tank.BoilerData;
import com.simibubi.create.content.fluids.tank.FluidTankBlock;
import com.simibubi.create.content.fluids.tank.FluidTankBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(BoilerData.class)
public class BoilerDataMixin {

    @Shadow
    public int attachedEngines;

    @Unique
    private static final String CREATEMEKSTEAM_CONVERTER_ACTIVE_TAG = "CreateMekSteamConverterActive";

    /**
     * Set when the last evaluate found at least one converter. It is saved under the tag above and
     * reset on clear.
     */
    @Unique
    private boolean createmeksteam$attachedConverter;

    @Inject(method = "evaluate", at = @At("RETURN"), cancellable = true, remap = false)
    private void createmeksteam$includeSteamConverter(FluidTankBlockEntity controller, CallbackInfoReturnable<Boolean> cir) {
        // The old value is kept so the result is forced to true only when the flag flips one way
        // or the other.
        boolean previous = createmeksteam$attachedConverter;
        createmeksteam$attachedConverter = createmeksteam$hasAttachedConverter(controller);
        // Visuals are resent only on the server and only for a tank that currently shows windows.
        if (createmeksteam$attachedConverter && controller.getLevel() != null && !controller.getLevel().isClientSide) {
            FluidTankBlockEntityAccessor accessor = (FluidTankBlockEntityAccessor) controller;
            if (accessor.createmeksteam$isWindow()) {
                createmeksteam$forceBoilerVisualRefresh(controller);
            }
        }
        if (previous != createmeksteam$attachedConverter) {
            cir.setReturnValue(true);
        }
    }

    @Inject(method = "isActive", at = @At("RETURN"), cancellable = true, remap = false)
    private void createmeksteam$considerSteamConverter(CallbackInfoReturnable<Boolean> cir) {
        // Keeps an already true result. Otherwise the boiler turns active when a converter is
        // attached, even with no engines.
        if (cir.getReturnValueZ() || createmeksteam$attachedConverter) {
            cir.setReturnValue(true);
        }
    }

    @Inject(method = "clear", at = @At("TAIL"), remap = false)
    private void createmeksteam$clearConverterState(CallbackInfo ci) {
        createmeksteam$attachedConverter = false;
    }

    @Inject(method = "write", at = @At("RETURN"), remap = false)
    private void createmeksteam$writeConverterState(CallbackInfoReturnable<CompoundTag> cir) {
        cir.getReturnValue().putBoolean(CREATEMEKSTEAM_CONVERTER_ACTIVE_TAG, createmeksteam$attachedConverter);
    }

    @Inject(method = "read", at = @At("TAIL"), remap = false)
    private void createmeksteam$readConverterState(CompoundTag nbt, int boilerSize, CallbackInfo ci) {
        // A missing key reads as false, so the flag starts off.
        createmeksteam$attachedConverter = nbt.getBoolean(CREATEMEKSTEAM_CONVERTER_ACTIVE_TAG);
    }

    /**
     * Counts converters through the helper and, as a side effect, adds that count to
     * attachedEngines. Because it runs from the evaluate return hook, it adds onto the count
     * evaluate has just computed. It returns false when there is no level.
     */
    @Unique
    private boolean createmeksteam$hasAttachedConverter(FluidTankBlockEntity controller) {
        Level level = controller.getLevel();
        if (level == null) {
            return false;
        }

        int attachedConverters = SteamConverterMultiblockHelper.countAttachedConverters(controller);
        if (attachedConverters > 0) {
            this.attachedEngines += attachedConverters;
            return true;
        }

        return false;
    }

    /**
     * Turns windows off on the controller and sends its data, then resends every tank block owned
     * by this controller.
     */
    @Unique
    private void createmeksteam$forceBoilerVisualRefresh(FluidTankBlockEntity controller) {
        Level level = controller.getLevel();
        if (level == null) {
            return;
        }

        controller.setWindows(false);
        controller.sendDataImmediately();

        FluidTankBlockEntityAccessor accessor = (FluidTankBlockEntityAccessor) controller;
        BlockPos controllerPos = controller.getBlockPos();
        int width = accessor.createmeksteam$getWidth();
        int height = accessor.createmeksteam$getHeight();

        // Offsets run from -(size-1) to size-1 so the box reaches the tank in either direction
        // from the controller. With width 2 and height 3 that is 5×3×3 = 45 positions.
        for (int yOffset = -height + 1; yOffset < height; yOffset++) {
            for (int xOffset = -width + 1; xOffset < width; xOffset++) {
                for (int zOffset = -width + 1; zOffset < width; zOffset++) {
                    BlockPos partPos = controllerPos.offset(xOffset, yOffset, zOffset);
                    BlockState partState = level.getBlockState(partPos);
                    if (!FluidTankBlock.isTank(partState)) {
                        continue;
                    }

                    BlockEntity blockEntity = level.getBlockEntity(partPos);
                    // Skips positions with no tank entity or with one that belongs to another
                    // controller.
                    if (!(blockEntity instanceof FluidTankBlockEntity partTank) || partTank.getControllerBE() != controller) {
                        continue;
                    }

                    partTank.sendDataImmediately();
                    level.sendBlockUpdated(partPos, partState, partState, Block.UPDATE_ALL);
                }
            }
        }
    }
}
