package net.minecraft.core.particles;

import org.joml.Vector3f;

/** Stand-in for the game's DustParticleOptions (stubs/, not the game): coloured dust of a size. */
public record DustParticleOptions(Vector3f color, float scale) implements ParticleOptions {
    @Override public String toString() {
        return String.format("dust[%.2f %.2f %.2f x%.1f]", color.x, color.y, color.z, scale);
    }
}
