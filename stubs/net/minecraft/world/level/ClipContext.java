package net.minecraft.world.level;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

/** Stand-in for the game's ClipContext (stubs/, not the game): a ray from one point to another. */
public record ClipContext(Vec3 from, Vec3 to, Block block, Fluid fluid, Entity entity) {
    /**
     * There is one mode of each kind, where the game has several, and this stub's Level.clip
     * ignores both.
     */
    public enum Block { COLLIDER }
    public enum Fluid { NONE }
}
