package net.minecraft.resources;

/** Stand-in for the game's ResourceKey (stubs/, not the game): a typed registry key. */
public record ResourceKey<T>(ResourceLocation location) {
}
