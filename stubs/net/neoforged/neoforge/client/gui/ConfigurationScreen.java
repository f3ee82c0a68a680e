// Stand-in for NeoForge's ConfigurationScreen: lists a mod's config values.
package net.neoforged.neoforge.client.gui;

import java.util.stream.*;
import net.minecraft.client.gui.screens.*;
import net.neoforged.fml.*;

public class ConfigurationScreen extends Screen {
    public final ModContainer mod;
    public final Screen parent;

    public ConfigurationScreen(ModContainer mod, Screen parent) { this.mod = mod; this.parent = parent; }

    /**
     * Gives plain text listing each value; NeoForge's screen shows editable widgets instead.
     */
    public String toString() {
        return mod.getConfigs().stream().map(config -> "[" + config.getFileName() + "]\n" + config.getSpec().getValues().stream()
            .map(Object::toString).collect(Collectors.joining("\n"))).collect(Collectors.joining("\n"));
    }
}
