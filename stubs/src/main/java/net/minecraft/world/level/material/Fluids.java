// Stand-in of Minecraft's Fluids.
package net.minecraft.world.level.material;

public class Fluids {
    public static final Fluid EMPTY = new Fluid("empty", 0);
    public static final FlowingFluid f_76193_ = new FlowingFluid("water", 5);
    public static final FlowingFluid LAVA = new FlowingFluid("lava", 30);

    public static FluidState empty() { return EMPTY.defaultState; }
}
