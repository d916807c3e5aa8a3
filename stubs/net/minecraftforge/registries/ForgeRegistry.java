package net.minecraftforge.registries;

import java.util.IdentityHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

/** Stand-in for Forge's registry (stubs/, not Forge): entries under their ids. */
public class ForgeRegistry<V> {
    private final Map<V, ResourceLocation> keys = new IdentityHashMap<>();

    public void register(String id, V value) { keys.put(value, new ResourceLocation(id)); }

    /** The entry's id, or null when it is not registered. */
    public ResourceLocation getKey(V value) { return keys.get(value); }
}
