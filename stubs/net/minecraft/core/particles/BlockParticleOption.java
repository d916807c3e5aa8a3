package net.minecraft.core.particles;

import net.minecraft.world.level.block.state.BlockState;

/** Stand-in for the game's BlockParticleOption (stubs/, not the game): block bits of one block state. */
public record BlockParticleOption(ParticleType type, BlockState state) implements ParticleOptions {
    @Override public String toString() { return type + "[" + state + "]"; }
}
