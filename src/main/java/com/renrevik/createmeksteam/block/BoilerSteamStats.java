/*
 * Turns the state of a Create boiler into a steam rate per tick. The boiler's active heat is
 * capped by tank size and water supply, then multiplied by the configured conversion ratio. For a
 * single converter, that total is split among all converters attached to the tank using
 * SteamOutputShare, with each converter limited to the configured per-converter maximum.
 */
package com.renrevik.createmeksteam.block;

import com.renrevik.createmeksteam.Config;
import com.simibubi.create.content.fluids.tank.BoilerData;
import com.simibubi.create.content.fluids.tank.FluidTankBlockEntity;

import java.util.List;

import net.minecraft.core.BlockPos;

public final class BoilerSteamStats {

    private BoilerSteamStats() {
    }

    public static long getBoilerSteamOutput(FluidTankBlockEntity tank) {
        BoilerData boiler = tank.boiler;
        // A missing or inactive boiler yields zero without computing the heat level.
        if (boiler == null || !boiler.isActive()) {
            return 0L;
        }
        return getBoilerSteamOutput(tank, boiler);
    }

    public static long getBoilerSteamOutput(FluidTankBlockEntity tank, BoilerData boiler) {
        int boilerLevel = getEffectiveBoilerLevel(tank, boiler);
        if (boilerLevel <= 0) {
            return 0L;
        }

        // Example: effective level 5 with ratio 1500.0 gives 7500 mB per tick; Math.round turns
        // the double into a long.
        return Math.max(0L, Math.round(boilerLevel * Config.conversionRatio));
    }

    public static long getConverterSteamOutput(FluidTankBlockEntity tank, BoilerData boiler, BlockPos converterPos) {
        long boilerOutput = getBoilerSteamOutput(tank, boiler);
        if (boilerOutput <= 0L) {
            return 0L;
        }

        List<Long> converterPositions = SteamConverterMultiblockHelper.collectAttachedConverterPositions(tank);
        int selfIndex = converterPositions.indexOf(converterPos.asLong());
        // If this converter's position is not in the attached list, it is treated as the only
        // converter, at index 0.
        if (selfIndex < 0) {
            return SteamOutputShare.calculateShare(boilerOutput, 1, 0, Config.converterMaxOutput);
        }

        return SteamOutputShare.calculateShare(boilerOutput, converterPositions.size(), selfIndex, Config.converterMaxOutput);
    }

    public static int getAttachedConverterCount(FluidTankBlockEntity tank) {
        return SteamConverterMultiblockHelper.countAttachedConverters(tank);
    }

    // Active heat, capped by what the tank size and the water supply can sustain.
    private static int getEffectiveBoilerLevel(FluidTankBlockEntity tank, BoilerData boiler) {
        // Example: total tank size 40 gives 10; a water supply of 95.0 gives ceil 95, divided by
        // 10 in integer division, which is 9; with active heat 12 the result is 9.
        int maxHeatForSize = Math.min(18, tank.getTotalTankSize() / 4);
        int maxHeatForWater = Math.min(18, (int) Math.ceil(boiler.waterSupply) / 10);
        return Math.min(boiler.activeHeat, Math.min(maxHeatForWater, maxHeatForSize));
    }
}
