package net.minecraft.world.effect;

/** Stand-in for the game's MobEffectInstance (stubs/, not the game): an effect with ticks left and an amplifier. */
public class MobEffectInstance {
    private final MobEffect effect;
    private final int amplifier;
    private int duration;

    /**
     * ambient and visible are dropped here, unlike the game, which keeps them for particles and
     * the icon.
     */
    public MobEffectInstance(MobEffect effect, int duration, int amplifier, boolean ambient, boolean visible) {
        this.effect = effect;
        this.duration = duration;
        this.amplifier = amplifier;
    }

    public MobEffect getEffect() { return effect; }
    public int getAmplifier() { return amplifier; }

    /** Counts one tick down; false once the effect has run out. */
    public boolean tick() { return --duration > 0; }

    @Override public String toString() { return effect + " " + amplifier + " (" + duration + " ticks)"; }
}
