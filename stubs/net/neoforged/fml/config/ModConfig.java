// Stand-in for FML's ModConfig.
package net.neoforged.fml.config;

import net.neoforged.fml.*;
import net.neoforged.neoforge.common.*;

public record ModConfig(Type getType, ModConfigSpec getSpec, ModContainer getModContainer) {
    public String getFileName() { return getModContainer.getModId() + "-" + getType.name().toLowerCase() + ".toml"; }

    public enum Type { COMMON }
}
