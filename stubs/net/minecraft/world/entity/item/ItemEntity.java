package net.minecraft.world.entity.item;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/** Stand-in for the game's ItemEntity (stubs/, not the game): a dropped stack. */
public class ItemEntity extends Entity {
    private final ItemStack stack;

    public ItemEntity(Level level, double x, double y, double z, ItemStack stack) {
        super(level, "Item", 0.25f, 0.25f);
        this.stack = stack;
        // The game also gives a new drop a small random velocity, but this stub leaves it still.
        m_6021_(x, y, z);
    }

    public ItemStack getItem() { return stack; }
}
