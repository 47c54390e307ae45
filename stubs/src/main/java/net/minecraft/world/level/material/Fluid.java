// Stand-in of Minecraft's Fluid.
package net.minecraft.world.level.material;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.LevelReader;

public class Fluid {
    public final ResourceLocation id;
    private final int tickDelay;
    final FluidState defaultState = new FluidState(this);

    Fluid(String id, int tickDelay) {
        this.id = new ResourceLocation(id);
        this.tickDelay = tickDelay;
    }

    /**
     * The level is ignored, so each fluid has one fixed delay, while Minecraft's lava uses 10
     * instead of 30 in an ultrawarm dimension.
     */
    public int m_6718_(LevelReader level) { return tickDelay; }

    @Override
    public String toString() { return id.toString(); }
}
