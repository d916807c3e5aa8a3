package net.minecraft.world.item;

import net.minecraftforge.registries.ForgeRegistries;

/** Stand-in for the game's Items (stubs/, not the game): a few vanilla items, registered under their ids. */
public final class Items {
    private Items() {}

    public static final Item AIR = register("minecraft:air", new Item());
    public static final Item STICK = register("minecraft:stick", new Item());
    public static final Item IRON_SWORD = register("minecraft:iron_sword", new SwordItem(6f));
    public static final Item f_42680_ = register("minecraft:player_head", new Item());

    private static Item register(String id, Item item) {
        ForgeRegistries.ITEMS.register(id, item);
        return item;
    }
}
