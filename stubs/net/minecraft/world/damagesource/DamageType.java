package net.minecraft.world.damagesource;

/** Stand-in for the game's DamageType (stubs/, not the game): only named through DamageTypes' keys. */
public final class DamageType {
    private DamageType() {}
}
