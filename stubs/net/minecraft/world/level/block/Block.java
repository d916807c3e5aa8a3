package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockState;

/** Stand-in for the game's Block (stubs/, not the game): a named block with one state, solid unless air. */
public class Block {
    private final BlockState state;

    public Block(String name, boolean air) { state = new BlockState(name, air); }

    public BlockState m_49966_() { return state; }
}
