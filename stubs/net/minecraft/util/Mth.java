package net.minecraft.util;

/** Stand-in for the game's Mth (stubs/, not the game): the maths helpers the client code calls. */
public final class Mth {
    private Mth() {}

    /**
     * Exact here, unlike the game's sin, which reads a precomputed lookup table.
     */
    public static float sin(float a) { return (float) Math.sin(a); }
    public static double atan2(double y, double x) { return Math.atan2(y, x); }
    public static float clamp(float v, float lo, float hi) { return v < lo ? lo : Math.min(v, hi); }
    public static float lerp(float f, float a, float b) { return a + f * (b - a); }
    public static double lerp(double f, double a, double b) { return a + f * (b - a); }

    /** The same angle in [-180, 180). */
    public static float wrapDegrees(float deg) {
        float d = deg % 360f;
        if (d >= 180f) d -= 360f;
        if (d < -180f) d += 360f;
        return d;
    }
}
