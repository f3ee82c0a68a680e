package com.renrevik.createmeksteam.block;

import mekanism.api.chemical.IChemicalHandler;

import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.capabilities.BlockCapability;

public final class SteamConverterCapabilities {
    /**
     * Mekanism's sided chemical handler capability. Capabilities are shared by name, so this is the
     * same instance Mekanism's own blocks are registered under.
     */
    public static final BlockCapability<IChemicalHandler, Direction> CHEMICAL_HANDLER = BlockCapability.createSided(
        ResourceLocation.fromNamespaceAndPath("mekanism", "chemical_handler"),
        IChemicalHandler.class
    );

    private SteamConverterCapabilities() {
    }
}
