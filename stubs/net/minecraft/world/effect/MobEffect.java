package net.minecraft.world.effect;

/** Stand-in for the game's MobEffect (stubs/, not the game): a named status effect. */
public record MobEffect(String name) {
    @Override public String toString() { return name; }
}
