package net.minecraft.core.particles;

/** Stand-in for the game's particle types (stubs/, not the game): a named kind of particle. */
public record ParticleType(String name) implements ParticleOptions {
    @Override public String toString() { return name; }
}
