package net.minecraft.util;

import java.util.Random;

/** Stand-in for the game's RandomSource (stubs/, not the game): a seeded random float source. */
public interface RandomSource {
    float m_188501_();

    static RandomSource create(long seed) {
        Random r = new Random(seed);
        return r::nextFloat;
    }
}
