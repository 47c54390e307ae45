// Stand-in of Minecraft's FlowingFluid: only still sources exist in the stand-in.
package net.minecraft.world.level.material;

public class FlowingFluid extends Fluid {
    FlowingFluid(String id, int tickDelay) { super(id, tickDelay); }

    public FluidState m_76068_(boolean falling) { return defaultState; }
}
