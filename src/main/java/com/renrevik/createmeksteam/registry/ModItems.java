/*
 * Registers the steam converter's item form under the mod's namespace.
 */
package com.renrevik.createmeksteam.registry;

import net.minecraft.world.item.BlockItem;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModItems {
    public static final DeferredRegister.Items ITEMS = DeferredRegister.createItems("createmeksteam");

    /**
     * A plain block item with default properties that places the steam converter block.
     */
    public static final DeferredItem<BlockItem> STEAM_CONVERTER = ITEMS.registerSimpleBlockItem("steam_converter", ModBlocks.STEAM_CONVERTER);

    private ModItems() {
    }
}
