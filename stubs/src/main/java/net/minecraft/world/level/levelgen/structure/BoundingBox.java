// Stand-in of Minecraft's BoundingBox of blocks.
package net.minecraft.world.level.levelgen.structure;

import net.minecraft.core.BlockPos;

public class BoundingBox {
    private final BlockPos min, max;

    public BoundingBox(BlockPos pos) { this(pos, pos); }

    public BoundingBox(BlockPos min, BlockPos max) {
        this.min = min;
        this.max = max;
    }

    public boolean isInside(BlockPos p) {
        return p.m_123341_() >= min.m_123341_() && p.m_123341_() <= max.m_123341_()
            && p.m_123342_() >= min.m_123342_() && p.m_123342_() <= max.m_123342_()
            && p.m_123343_() >= min.m_123343_() && p.m_123343_() <= max.m_123343_();
    }
}
