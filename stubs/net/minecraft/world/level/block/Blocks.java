package net.minecraft.world.level.block;

/** Stand-in for the game's Blocks (stubs/, not the game): the blocks in use. */
public final class Blocks {
    private Blocks() {}

    public static final Block AIR = new Block("air", true);
    public static final Block STONE = new Block("stone", false);
    public static final Block f_50330_ = new Block("redstone_block", false);
}
