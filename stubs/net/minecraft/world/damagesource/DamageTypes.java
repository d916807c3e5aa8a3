package net.minecraft.world.damagesource;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

/** Stand-in for the game's DamageTypes (stubs/, not the game): the damage kinds in use. */
public final class DamageTypes {
    private DamageTypes() {}

    public static final ResourceKey<DamageType> f_268612_ = key("in_wall");
    public static final ResourceKey<DamageType> PLAYER_ATTACK = key("player_attack");
    public static final ResourceKey<DamageType> GENERIC = key("generic");

    private static ResourceKey<DamageType> key(String name) { return new ResourceKey<>(new ResourceLocation(name)); }
}
