// Stand-in of Minecraft's FluidTags.
package net.minecraft.tags;

import net.minecraft.world.level.material.Fluid;

public class FluidTags {
    /**
     * The fluids in each tag are fixed here; Minecraft loads tag contents from data.
     */
    public static final TagKey<Fluid> f_13131_ = TagKey.of("fluid", "water", "water", "flowing_water");
    public static final TagKey<Fluid> f_13132_ = TagKey.of("fluid", "lava", "lava", "flowing_lava");
}
