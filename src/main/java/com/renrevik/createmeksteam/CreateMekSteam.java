/*
 * Mod entry point. The constructor attaches the block, item, block-entity and creative-tab
 * deferred registers to the mod event bus. It then adds listeners for creative-tab contents,
 * config loading and capability registration, and registers the common config spec. The class also
 * defines the mod's own creative tab, which lists only the steam converter, and adds the converter
 * to the vanilla redstone tab.
 */
package com.renrevik.createmeksteam;

import com.mojang.logging.LogUtils;
import com.renrevik.createmeksteam.registry.ModBlockEntities;
import com.renrevik.createmeksteam.registry.ModBlocks;
import com.renrevik.createmeksteam.registry.ModItems;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

import org.slf4j.Logger;

@Mod(CreateMekSteam.MODID)
public class CreateMekSteam {
    public static final String MODID = "createmeksteam";
    public static final Logger LOGGER = LogUtils.getLogger();
    public static final DeferredRegister<CreativeModeTab> CREATIVE_MODE_TABS = DeferredRegister.create(Registries.CREATIVE_MODE_TAB, MODID);

    /**
     * The tab is placed after the combat tab. The icon and contents are suppliers, so the
     * converter item is resolved only when the tab is built, after registration.
     */
    public static final DeferredHolder<CreativeModeTab, CreativeModeTab> TAB = CREATIVE_MODE_TABS.register("main_tab", () -> CreativeModeTab.builder()
        .withTabsBefore(CreativeModeTabs.COMBAT)
        .title(Component.translatable("itemGroup." + MODID))
        .icon(() -> ModItems.STEAM_CONVERTER.get().getDefaultInstance())
        .displayItems((parameters, output) -> output.accept(ModItems.STEAM_CONVERTER.get()))
        .build());

    public CreateMekSteam(IEventBus modEventBus, ModContainer modContainer) {
        // A deferred register must be attached to the bus during construction, or its entries are
        // never registered.
        ModBlocks.BLOCKS.register(modEventBus);
        ModItems.ITEMS.register(modEventBus);
        ModBlockEntities.BLOCK_ENTITY_TYPES.register(modEventBus);
        CREATIVE_MODE_TABS.register(modEventBus);

        modEventBus.addListener(this::addCreative);
        // Config::onLoad only copies values; it has no effect until the spec registered below is
        // loaded.
        modEventBus.addListener(Config::onLoad);
        modEventBus.addListener(ModBlockEntities::registerCapabilities);

        // Registering the spec as COMMON makes it load on both client and server, which fires the
        // config event handled by Config.onLoad.
        modContainer.registerConfig(ModConfig.Type.COMMON, Config.SPEC);
        LOGGER.info("CreateMek Steam initialized");
    }

    private void addCreative(BuildCreativeModeTabContentsEvent event) {
        // Only the redstone blocks tab receives the converter; events for every other tab pass
        // through unchanged.
        if (event.getTabKey() == CreativeModeTabs.REDSTONE_BLOCKS) {
            event.accept(ModItems.STEAM_CONVERTER.get());
        }
    }
}
