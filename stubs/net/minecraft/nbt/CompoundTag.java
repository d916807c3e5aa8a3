package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;

/** Stand-in for the game's CompoundTag (stubs/, not the game): named string values. */
public class CompoundTag {
    private final Map<String, String> values = new LinkedHashMap<>();

    public void m_128359_(String key, String value) { values.put(key, value); }
    public String getString(String key) { return values.getOrDefault(key, ""); }

    @Override public String toString() { return values.toString(); }
}
