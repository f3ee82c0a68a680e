/*
 * Client-only entry point for the same mod id. It registers a config screen factory, so the mod
 * list can open an editor for the mod's config. It also subscribes a client-setup handler that
 * does nothing.
 */
package com.renrevik.createmeksteam;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.client.gui.ConfigurationScreen;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;

@SuppressWarnings("null")
@EventBusSubscriber(modid = CreateMekSteam.MODID, value = Dist.CLIENT)
@Mod(value = CreateMekSteam.MODID, dist = Dist.CLIENT)
public class CreateMekSteamClient {
    public CreateMekSteamClient(ModContainer container) {
        // ConfigurationScreen::new builds a generic editing screen from the mod's registered
        // config specs.
        container.registerExtensionPoint(IConfigScreenFactory.class, ConfigurationScreen::new);
    }

    @SubscribeEvent
    static void onClientSetup(final FMLClientSetupEvent event) {
    }

}
