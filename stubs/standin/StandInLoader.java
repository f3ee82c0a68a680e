// Stand-in for NeoForge's mod loader on a client: applies the mixins, constructs the mods and fires the game's events.
package standin;

import com.renrevik.createmeksteam.*;
import java.io.*;
import java.lang.instrument.ClassFileTransformer;
import java.nio.file.*;
import java.security.ProtectionDomain;
import java.util.*;
import java.util.regex.*;
import mekanism.common.tile.TileEntityChemicalTank;
import net.bytebuddy.agent.ByteBuddyAgent;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.locale.Language;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.*;
import net.neoforged.bus.api.*;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.config.ModConfigEvent;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;
import net.neoforged.neoforge.registries.RegisterEvent;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;
import org.spongepowered.asm.service.MixinService;

public final class StandInLoader {
    private static StandInLoader client;
    public final ModContainer container;
    public final IEventBus modBus = BusBuilder.builder().build();
    public final Map<ResourceKey<CreativeModeTab>, BuildCreativeModeTabContentsEvent> vanillaTabs = new LinkedHashMap<>();

    private StandInLoader(String modId) { container = new ModContainer(modId); }
    private static InputStream resource(String name) { return StandInLoader.class.getClassLoader().getResourceAsStream(name); }

    public static synchronized StandInLoader client() throws Exception {
        if (client != null) { return client; }
        String modsToml = new String(resource("META-INF/neoforge.mods.toml").readAllBytes());
        // Only the first config value found in the file is applied, whereas NeoForge applies every
        // mixin config listed under [[mixins]].
        applyMixins(tomlValue(modsToml, "config"));
        StandInLoader loader = new StandInLoader(tomlValue(modsToml, "modId"));
        new CreateMekSteam(loader.modBus, loader.container);
        new CreateMekSteamClient(loader.container);
        loader.modBus.register(CreateMekSteamClient.class);
        loader.modBus.register(TileEntityChemicalTank.class);
        // Only these four registries get a RegisterEvent here; NeoForge fires one for every
        // registry.
        List.of(BuiltInRegistries.BLOCK, BuiltInRegistries.ITEM, BuiltInRegistries.BLOCK_ENTITY_TYPE, BuiltInRegistries.CREATIVE_MODE_TAB)
            .forEach(registry -> loader.modBus.post(new RegisterEvent(registry)));
        // Config files are read here as Java properties; NeoForge stores mod configs as TOML.
        loader.loadConfigs(Path.of("."), false);
        loader.modBus.post(new RegisterCapabilitiesEvent());
        // Tab contents events fire here only for these two vanilla tabs, while NeoForge fires one
        // for every tab.
        for (ResourceKey<CreativeModeTab> tab : List.of(CreativeModeTabs.REDSTONE_BLOCKS, CreativeModeTabs.COMBAT)) {
            loader.vanillaTabs.put(tab, loader.modBus.post(new BuildCreativeModeTabContentsEvent(tab)));
        }
        loader.modBus.post(new FMLClientSetupEvent());
        Language.load(resource("assets/" + loader.container.getModId() + "/lang/en_us.json"));
        return client = loader;
    }

    public void loadConfigs(Path gameDir, boolean reload) throws IOException {
        for (ModConfig config : container.getConfigs()) {
            Properties values = new Properties();
            Path file = gameDir.resolve("config").resolve(config.getFileName());
            if (Files.exists(file)) {
                try (Reader reader = Files.newBufferedReader(file)) {
                    values.load(reader);
                }
            }
            config.getSpec().load(values);
            modBus.post(reload ? new ModConfigEvent.Reloading(config) : new ModConfigEvent.Loading(config));
        }
    }

    private static void applyMixins(String config) {
        MixinBootstrap.init();
        Mixins.addConfiguration(config);
        IMixinTransformer transformer = ((StandInMixinService) MixinService.getService()).createTransformer();
        ByteBuddyAgent.install().addTransformer(new ClassFileTransformer() {
            public byte[] transform(ClassLoader loader, String name, Class<?> redefined, ProtectionDomain domain, byte[] bytes) {
                try {
                    return loader == null || name.startsWith("org/spongepowered/") ? null : transformer.transformClassBytes(name.replace('/', '.'), name.replace('/', '.'), bytes);
                } catch (Throwable failure) {
                    failure.printStackTrace();
                    return null;
                }
            }
        });
    }

    private static String tomlValue(String toml, String key) {
        Matcher matcher = Pattern.compile(key + "\\s*=\\s*\"([^\"]+)\"").matcher(toml);
        matcher.find();
        return matcher.group(1);
    }
}
