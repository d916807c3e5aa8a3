package net.minecraft.world.phys;

/** Stand-in for the game's HitResult (stubs/, not the game): where a ray met a block, or a miss. */
public class HitResult {
    public enum Type { MISS, BLOCK }

    private final Type type;
    private final Vec3 location;

    public HitResult(Type type, Vec3 location) {
        this.type = type;
        this.location = location;
    }

    public Type getType() { return type; }
    public Vec3 getLocation() { return location; }
}
