// Stand-in for Minecraft's Registry.
package net.minecraft.core;

import java.util.*;
import net.minecraft.resources.*;

public class Registry<T> {
    private final ResourceKey<? extends Registry<T>> key;
    private final ResourceLocation defaultId;
    private final Map<ResourceLocation, T> byId = new LinkedHashMap<>();

    public Registry(ResourceKey<? extends Registry<T>> key, ResourceLocation defaultId) { this.key = key; this.defaultId = defaultId; }
    public ResourceKey<? extends Registry<T>> key() { return key; }
    /**
     * A repeated id replaces the earlier value here, where Minecraft's registries refuse a
     * duplicate key.
     */
    public <V extends T> V register(ResourceLocation id, V value) { byId.put(id, value); return value; }
    public T get(ResourceLocation id) { return byId.containsKey(id) || defaultId == null ? byId.get(id) : byId.get(defaultId); }
    public Holder<T> wrapAsHolder(T value) { return new Holder.Reference<>(ResourceKey.create(key, getKey(value)), value); }

    public ResourceLocation getKey(T value) {
        return byId.keySet().stream().filter(id -> byId.get(id) == value).findFirst().orElse(null);
    }
}
