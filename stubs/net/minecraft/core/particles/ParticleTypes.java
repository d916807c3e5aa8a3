package net.minecraft.core.particles;

/** Stand-in for the game's ParticleTypes (stubs/, not the game): the particle kinds the mod shows. */
public final class ParticleTypes {
    private ParticleTypes() {}

    public static final ParticleType f_123794_ = new ParticleType("block");
    public static final ParticleType f_123797_ = new ParticleType("crit");
    public static final ParticleType f_123798_ = new ParticleType("damage_indicator");
    public static final ParticleType f_123766_ = new ParticleType("sweep_attack");
}
