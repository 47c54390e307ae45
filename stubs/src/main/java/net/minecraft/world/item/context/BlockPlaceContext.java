// Stand-in of Minecraft's BlockPlaceContext: the clicked block when it can be replaced, else the
// one beyond the face.
package net.minecraft.world.item.context;

import net.minecraft.core.BlockPos;

public class BlockPlaceContext extends UseOnContext {
    private final BlockPos pos;

    public BlockPlaceContext(UseOnContext context) {
        super(context.m_43725_(), context.getPlayer(), context.getHand(), context.hit);
        BlockPos clicked = context.m_8083_();
        pos = m_43725_().m_8055_(clicked).m_60767_().m_76336_() ? clicked : clicked.m_121945_(m_43719_());
    }

    @Override
    public BlockPos m_8083_() { return pos; }
}
