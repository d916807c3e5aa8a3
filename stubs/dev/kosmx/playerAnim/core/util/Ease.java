package dev.kosmx.playerAnim.core.util;

import java.util.function.Function;

/** Stand-in for playerAnimator's Ease (stubs/, a small working replacement): the easing curves in use, 0 to 1. */
public enum Ease {
    /**
     * Only two of the library's many curves.
     */
    OUTQUAD(x -> 1 - (1 - x) * (1 - x)),
    INOUTSINE(x -> (float) (1 - Math.cos(Math.PI * x)) / 2);

    private final Function<Float, Float> curve;

    Ease(Function<Float, Float> curve) { this.curve = curve; }

    public float invoke(float x) { return curve.apply(x); }
}
