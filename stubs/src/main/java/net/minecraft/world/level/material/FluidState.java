// Stand-in of Minecraft's FluidState.
package net.minecraft.world.level.material;

import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public class FluidState {
    private final Fluid fluid;

    FluidState(Fluid fluid) { this.fluid = fluid; }

    public Fluid getType() { return fluid; }

    public boolean isEmpty() { return fluid == Fluids.EMPTY; }

    public boolean m_205070_(TagKey<Fluid> tag) { return tag.contains(fluid.id); }

    /** The block a fluid leaves behind when the block holding it goes. */
    public BlockState createLegacyBlock() {
        return (fluid == Fluids.f_76193_ ? Blocks.WATER : fluid == Fluids.LAVA ? Blocks.LAVA : Blocks.AIR).m_49966_();
    }

    @Override
    public String toString() { return fluid.toString(); }
}
