package net.minecraft.world.effect;

/** Stand-in for the game's MobEffects (stubs/, not the game): the effects the mod gives. */
public final class MobEffects {
    private MobEffects() {}

    public static final MobEffect f_19597_ = new MobEffect("slowness");
    public static final MobEffect f_19603_ = new MobEffect("jump_boost");
}
