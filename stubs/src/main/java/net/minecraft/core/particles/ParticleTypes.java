// Stand-in of Minecraft's ParticleTypes: the one particle the mod shows.
package net.minecraft.core.particles;

public class ParticleTypes {
    public static final ParticleOptions f_123774_ = new ParticleOptions() {
        @Override
        public String toString() { return "minecraft:splash"; }
    };
}
