package net.minecraft.core.particles;

/** Stand-in for the game's ParticleOptions (stubs/, not the game): what a level is asked to show. */
public interface ParticleOptions {
}
