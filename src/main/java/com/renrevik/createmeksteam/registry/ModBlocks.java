/*
 * Registers the steam converter block in the block registry under the createmeksteam namespace
 * through a deferred register; the supplier builds the block with default properties only when
 * registration runs, and STEAM_CONVERTER then resolves to that instance.
 */
package com.renrevik.createmeksteam.registry;

import com.renrevik.createmeksteam.block.SteamConverterBlock;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModBlocks {
    public static final DeferredRegister<Block> BLOCKS = DeferredRegister.create(Registries.BLOCK, "createmeksteam");

    public static final DeferredHolder<Block, SteamConverterBlock> STEAM_CONVERTER = BLOCKS.register(
        "steam_converter",
        () -> new SteamConverterBlock(BlockBehaviour.Properties.of())
    );

    private ModBlocks() {
    }
}
