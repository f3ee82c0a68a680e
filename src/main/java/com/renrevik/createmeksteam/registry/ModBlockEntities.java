/*
 * Registers the steam converter block entity type under the mod's namespace and attaches a
 * chemical handler capability to it. The type is held in a deferred register, so
 * STEAM_CONVERTER.get() works only once registration has run.
 */
package com.renrevik.createmeksteam.registry;

import com.renrevik.createmeksteam.block.SteamConverterBlockEntity;
import com.renrevik.createmeksteam.block.SteamConverterCapabilities;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModBlockEntities {
    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITY_TYPES = DeferredRegister.create(Registries.BLOCK_ENTITY_TYPE, "createmeksteam");

    /**
     * The type is valid only on the steam converter block. It is built with null because no data
     * fixer type is supplied.
     */
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<SteamConverterBlockEntity>> STEAM_CONVERTER = BLOCK_ENTITY_TYPES.register(
        "steam_converter",
        () -> BlockEntityType.Builder.of(SteamConverterBlockEntity::new, ModBlocks.STEAM_CONVERTER.get()).build(null)
    );

    private ModBlockEntities() {
    }

    /**
     * The provider receives the block entity and the queried side and returns whatever handler the
     * block entity gives for that side.
     */
    public static void registerCapabilities(RegisterCapabilitiesEvent event) {
        event.registerBlockEntity(
            SteamConverterCapabilities.CHEMICAL_HANDLER,
            STEAM_CONVERTER.get(),
            (blockEntity, side) -> blockEntity.getChemicalHandlerForSide(side)
        );
    }
}
