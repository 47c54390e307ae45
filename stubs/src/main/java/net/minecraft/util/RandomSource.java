// Stand-in of Minecraft's RandomSource on java.util.Random.
package net.minecraft.util;

import java.util.Random;

public class RandomSource {
    private final Random random;

    private RandomSource(long seed) { random = new Random(seed); }

    public static RandomSource create(long seed) { return new RandomSource(seed); }

    public float m_188501_() { return random.nextFloat(); }

    public double nextDouble() { return random.nextDouble(); }

    public double nextGaussian() { return random.nextGaussian(); }

    public int nextInt(int bound) { return random.nextInt(bound); }

    public double m_216328_(double mode, double deviation) { return mode + deviation * (nextDouble() - nextDouble()); }

    public int m_216332_(int min, int max) { return min + nextInt(max - min + 1); }

    public int m_216339_(int origin, int bound) { return origin + nextInt(bound - origin); }
}
