// Stand-in for Mekanism's MekanismAPI: the chemical registry with the empty chemical and steam.
package mekanism.api;

import mekanism.api.chemical.*;
import net.minecraft.core.*;
import net.minecraft.resources.*;

public final class MekanismAPI {
    public static final ResourceKey<Registry<Chemical>> CHEMICAL_REGISTRY_NAME = ResourceKey.createRegistryKey(ResourceLocation.fromNamespaceAndPath("mekanism", "chemical"));
    public static final ResourceKey<Chemical> EMPTY_CHEMICAL_KEY = ResourceKey.create(CHEMICAL_REGISTRY_NAME, ResourceLocation.fromNamespaceAndPath("mekanism", "empty"));
    /**
     * Holds only the empty chemical and steam, while Mekanism's registry holds all its chemicals.
     */
    public static final Registry<Chemical> CHEMICAL_REGISTRY = new Registry<>(CHEMICAL_REGISTRY_NAME, EMPTY_CHEMICAL_KEY.location());

    static {
        CHEMICAL_REGISTRY.register(EMPTY_CHEMICAL_KEY.location(), new Chemical());
        CHEMICAL_REGISTRY.register(ResourceLocation.fromNamespaceAndPath("mekanism", "steam"), new Chemical());
    }
}
