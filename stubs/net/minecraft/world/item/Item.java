package net.minecraft.world.item;

import net.minecraftforge.registries.ForgeRegistries;

/** Stand-in for the game's Item (stubs/, not the game): an item kind, named by its registry id. */
public class Item {
    @Override public String toString() { return String.valueOf(ForgeRegistries.ITEMS.getKey(this)); }
}
