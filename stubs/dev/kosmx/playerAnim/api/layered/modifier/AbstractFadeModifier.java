package dev.kosmx.playerAnim.api.layered.modifier;

import dev.kosmx.playerAnim.core.util.Ease;

/** Stand-in for playerAnimator's fade (stubs/, a small working replacement): a blend of a number of ticks along an ease. */
public abstract class AbstractFadeModifier {
    private final int length;

    protected AbstractFadeModifier(int length) { this.length = length; }

    public int getLength() { return length; }

    /** The new animation's share at this tick of the fade, 0 to 1. */
    public abstract float weight(int tick);

    public static AbstractFadeModifier standardFadeIn(int length, Ease ease) {
        return new AbstractFadeModifier(length) {
            @Override public float weight(int tick) { return ease.invoke(Math.min(1f, tick / (float) length)); }
        };
    }
}
