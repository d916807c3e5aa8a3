package net.minecraft.world.item;

import net.minecraft.nbt.CompoundTag;

/** Stand-in for the game's ItemStack (stubs/, not the game): an item with an optional tag. */
public class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(Items.AIR);

    private final Item item;
    private CompoundTag tag;

    public ItemStack(Item item) { this.item = item; }

    /**
     * No count is kept, so only air makes a stack empty, while the game's stack is also empty at a
     * count of zero or less.
     */
    public boolean m_41619_() { return item == Items.AIR; }
    public Item m_41720_() { return item; }
    public CompoundTag getTag() { return tag; }

    public CompoundTag m_41784_() {
        if (tag == null) tag = new CompoundTag();
        return tag;
    }

    @Override public String toString() { return item + (tag == null ? "" : " " + tag); }
}
