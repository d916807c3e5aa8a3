package net.minecraft.sounds;

/** Stand-in for the game's SoundEvent (stubs/, not the game): a named sound. */
public record SoundEvent(String name) {
    @Override public String toString() { return name; }
}
