package net.minecraft.world.level.block.state;

/** Stand-in for the game's BlockState (stubs/, not the game): a block's state, a full cube unless air. */
public record BlockState(String name, boolean air) {
    public boolean m_60795_() { return air; }

    @Override public String toString() { return name; }
}
