/*
 * Block entity that sits against a Create fluid tank and turns that tank's boiler activity into
 * Mekanism steam. Each server tick it takes this converter's share of the boiler output and pushes
 * it into neighbouring chemical handlers. Whatever is not accepted goes into its internal steam
 * tank, and buffered steam is then flushed into capacity left over beyond this tick's production.
 * The internal tank is exposed as a chemical handler only as SteamConverterSideRules allows. The
 * adjacent tank and the steam chemical holder are cached between calls.
 */
package com.renrevik.createmeksteam.block;

import com.renrevik.createmeksteam.Config;
import com.renrevik.createmeksteam.registry.ModBlockEntities;
import com.simibubi.create.api.equipment.goggles.IHaveGoggleInformation;
import com.simibubi.create.content.fluids.tank.BoilerData;
import com.simibubi.create.content.fluids.tank.FluidTankBlockEntity;

import java.lang.ref.WeakReference;
import java.util.List;

import mekanism.api.Action;
import mekanism.api.AutomationType;
import mekanism.api.MekanismAPI;
import mekanism.api.chemical.BasicChemicalTank;
import mekanism.api.chemical.Chemical;
import mekanism.api.chemical.ChemicalStack;
import mekanism.api.chemical.IChemicalHandler;
import mekanism.api.chemical.IChemicalTank;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.Nullable;

public class SteamConverterBlockEntity extends BlockEntity implements IHaveGoggleInformation {
    /**
     * NBT key under which the buffer tank is stored. Renaming it would leave existing saved
     * contents unread.
     */
    private static final String STEAM_TANK_TAG = "SteamTank";
    private static final ResourceLocation STEAM_ID = ResourceLocation.fromNamespaceAndPath("mekanism", "steam");

    private final IChemicalTank steamTank;
    /**
     * Weak cache of the adjacent tank part. getTank discards it once that part is removed and
     * looks the block up again.
     */
    private WeakReference<FluidTankBlockEntity> source = new WeakReference<>(null);
    @Nullable
    private Holder<Chemical> steamHolder;

    public SteamConverterBlockEntity(BlockPos pos, BlockState blockState) {
        super(ModBlockEntities.STEAM_CONVERTER.get(), pos, blockState);
        // Capacity is read from Config.bufferCapacity once, here, so existing converters keep
        // their size after a config change. The second predicate admits only INTERNAL automation,
        // which bufferSteam and flushBufferedSteam use. setChanged is the contents listener, so
        // each tank change marks this block entity dirty.
        this.steamTank = BasicChemicalTank.createModern(
            Config.bufferCapacity,
            (stack, automation) -> true,
            (stack, automation) -> automation == AutomationType.INTERNAL,
            this::isSteamStack,
            this::setChanged
        );
    }

    public void tick() {
        // Steam is only simulated on the server; client copies of the block entity do nothing per
        // tick.
        if (this.level == null || this.level.isClientSide) {
            return;
        }

        FluidTankBlockEntity tank = this.getTank();
        if (tank == null) {
            return;
        }

        BoilerData boiler = tank.boiler;
        // Without an active boiler the tick ends here, so buffered steam is not flushed on ticks
        // without production.
        if (boiler == null || !boiler.isActive()) {
            return;
        }

        long producedSteam = this.getCurrentSteamOutput(tank, boiler);
        if (producedSteam <= 0L) {
            return;
        }

        ChemicalStack producedStack = this.createSteamStack(producedSteam);
        if (producedStack.isEmpty()) {
            return;
        }

        // Fresh production goes to neighbours first, and only the leftover is buffered. The flush
        // is given producedSteam so it offers buffered steam only to capacity beyond this tick's
        // amount.
        long remainingSteam = SteamConverterDistribution.pushProducedSteam(
            this.level,
            worldPosition,
            SteamConverterBlock.getTankDirection(this.getBlockState()),
            producedStack
        );
        // Any part that does not fit in the buffer tank is not stored anywhere, because
        // bufferSteam does not keep the insert's remainder.
        bufferSteam(remainingSteam);
        SteamConverterDistribution.flushBufferedSteam(
            this.level,
            worldPosition,
            SteamConverterBlock.getTankDirection(this.getBlockState()),
            this.steamTank,
            producedSteam
        );
        // Reached on every tick that produced steam, whether or not anything moved.
        this.setChanged();
    }

    @Nullable
    public IChemicalHandler getChemicalHandlerForSide(@Nullable Direction side) {
        Direction tankDirection = SteamConverterBlock.getTankDirection(this.getBlockState());
        // The buffer tank itself is returned, so external handlers draw directly from the buffered
        // steam.
        return SteamConverterSideRules.canExposeGas(tankDirection, side) ? this.steamTank : null;
    }

    /**
     * Computes the same per-converter share that tick pushes, without moving any steam; the goggle
     * tooltip shows this value.
     */
    public long getCurrentMaxSteamOutput() {
        FluidTankBlockEntity tank = this.getTank();
        if (tank == null) {
            return 0L;
        }

        BoilerData boiler = tank.boiler;
        if (boiler == null || !boiler.isActive()) {
            return 0L;
        }

        return getCurrentSteamOutput(tank, boiler);
    }

    @Override
    @SuppressWarnings("null")
    public boolean addToGoggleTooltip(List<Component> tooltip, boolean isPlayerSneaking) {
        // Counts every converter attached to the tank, not only this one, and reports 0 when no
        // tank is found.
        int sharedConverterCount = this.getSharedConverterCount();

        tooltip.add(Component.translatable("tooltip.createmeksteam.goggles.title")
            .withStyle(ChatFormatting.GOLD));
        tooltip.add(createGoggleEntry(
            "tooltip.createmeksteam.goggles.max_output",
            Component.translatable(
                "tooltip.createmeksteam.goggles.steam_rate",
                getCurrentMaxSteamOutput()
            ).withStyle(ChatFormatting.AQUA)
        ));
        tooltip.add(createGoggleEntry(
            "tooltip.createmeksteam.goggles.shared_converter_count",
            Component.translatable(
                "tooltip.createmeksteam.goggles.shared_converter_count_value",
                sharedConverterCount
            ).withStyle(ChatFormatting.AQUA)
        ));

        // Returning true tells Create that lines were added and the tooltip should be shown.
        return true;
    }

    @Override
    @SuppressWarnings("null")
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        tag.put(STEAM_TANK_TAG, this.steamTank.serializeNBT(registries));
    }

    @Override
    @SuppressWarnings("null")
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        // If the tag is absent, the tank keeps its freshly constructed empty state.
        if (tag.contains(STEAM_TANK_TAG)) {
            this.steamTank.deserializeNBT(registries, tag.getCompound(STEAM_TANK_TAG));
        }
    }

    @Nullable
    private FluidTankBlockEntity getTank() {
        // On a cache miss or a removed part, the block on the tank side is fetched again and
        // cached. The part's controller is returned because callers read the boiler from it.
        FluidTankBlockEntity cachedTank = this.source.get();
        if (cachedTank == null || cachedTank.isRemoved()) {
            if (this.level == null) {
                return null;
            }

            BlockEntity blockEntity = this.level.getBlockEntity(
                worldPosition.relative(SteamConverterBlock.getTankDirection(this.getBlockState()))
            );
            if (!(blockEntity instanceof FluidTankBlockEntity tankPart)) {
                // Clears the cache so a stale part is never reused once the tank block is gone.
                this.source = new WeakReference<>(null);
                return null;
            }

            cachedTank = tankPart;
            this.source = new WeakReference<>(tankPart);
        }

        return cachedTank.getControllerBE();
    }

    private long getCurrentSteamOutput(FluidTankBlockEntity tank, BoilerData boiler) {
        return BoilerSteamStats.getConverterSteamOutput(tank, boiler, worldPosition);
    }

    private int getSharedConverterCount() {
        FluidTankBlockEntity tank = this.getTank();
        return tank == null ? 0 : getSharedConverterCount(tank);
    }

    private int getSharedConverterCount(FluidTankBlockEntity tank) {
        return BoilerSteamStats.getAttachedConverterCount(tank);
    }

    private void bufferSteam(long amount) {
        if (amount <= 0L) {
            return;
        }

        // The insert's remainder is ignored, so any amount above free buffer space is not kept.
        this.steamTank.insert(this.createSteamStack(amount), Action.EXECUTE, AutomationType.INTERNAL);
    }

    private boolean isSteamStack(ChemicalStack stack) {
        Holder<Chemical> steam = this.getSteamHolder();
        // While steam cannot be resolved, no stack passes this validator, so the buffer accepts
        // nothing.
        return steam != null && stack.is(steam);
    }

    private ChemicalStack createSteamStack(long amount) {
        Holder<Chemical> steam = this.getSteamHolder();
        // Returns EMPTY for a non-positive amount or unresolved steam; tick treats an empty stack
        // as nothing produced.
        return steam != null && amount > 0L ? new ChemicalStack(steam, amount) : ChemicalStack.EMPTY;
    }

    @SuppressWarnings("null")
    @Nullable
    private Holder<Chemical> getSteamHolder() {
        if (this.steamHolder == null) {
            @SuppressWarnings("null")
            Chemical steam = MekanismAPI.CHEMICAL_REGISTRY.get(STEAM_ID);
            @SuppressWarnings("null")
            Holder<Chemical> holder = MekanismAPI.CHEMICAL_REGISTRY.wrapAsHolder(steam);
            // If the id resolves to the empty chemical, null is returned without caching, so later
            // calls look it up again.
            if (holder.is(MekanismAPI.EMPTY_CHEMICAL_KEY)) {
                return null;
            }
            this.steamHolder = holder;
        }

        return this.steamHolder;
    }

    @SuppressWarnings("null")
    private Component createGoggleEntry(String labelKey, Component value) {
        // Produces entries shaped as a gray label, a dark-gray ": " separator, and then the styled
        // value.
        MutableComponent entry = Component.translatable(labelKey).withStyle(ChatFormatting.GRAY);
        entry.append(Component.literal(": ").withStyle(ChatFormatting.DARK_GRAY));
        entry.append(value);
        return entry;
    }
}
