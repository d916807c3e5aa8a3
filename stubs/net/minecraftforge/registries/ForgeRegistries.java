package net.minecraftforge.registries;

import net.minecraft.world.item.Item;

/** Stand-in for Forge's ForgeRegistries (stubs/, not Forge): the item registry. */
public final class ForgeRegistries {
    private ForgeRegistries() {}

    /**
     * Declared as the ForgeRegistry class, where Forge declares the IForgeRegistry interface.
     */
    public static final ForgeRegistry<Item> ITEMS = new ForgeRegistry<>();
}
