// Stand-in of Minecraft's BlockBehaviour: the block callbacks the host calls, with vanilla defaults.
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.level.material.Material;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public abstract class BlockBehaviour {
    public final Properties properties;

    protected BlockBehaviour(Properties properties) { this.properties = properties; }

    public FluidState m_5888_(BlockState state) { return Fluids.empty(); }

    /**
     * The shape comes only from the material in this stub: a full cube if it blocks motion, else
     * empty, while Minecraft's default uses the block's own shape unless collision was switched
     * off in its properties.
     */
    public VoxelShape m_5939_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return properties.material.blocksMotion ? Shapes.m_83144_() : Shapes.m_83040_();
    }

    public MenuProvider m_7246_(BlockState state, Level level, BlockPos pos) { return null; }

    public RenderShape m_7514_(BlockState state) { return RenderShape.MODEL; }

    public void m_6807_(BlockState state, Level level, BlockPos pos, BlockState oldState, boolean isMoving) {}

    public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState newState, boolean isMoving) {
        if (state.m_60734_() != newState.m_60734_()) level.m_46747_(pos);
    }

    public BlockState m_7417_(BlockState state, Direction direction, BlockState neighbour, LevelAccessor level, BlockPos pos, BlockPos neighbourPos) {
        return state;
    }

    public void m_7892_(BlockState state, Level level, BlockPos pos, Entity entity) {}

    public void m_213897_(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {}

    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        return InteractionResult.PASS;
    }

    public static class Properties {
        Material material;

        public static Properties m_60939_(Material material) {
            Properties p = new Properties();
            p.material = material;
            return p;
        }

        /**
         * Both property setters return the builder unchanged and ignore their effect, unlike
         * Minecraft, where they set fields on the properties.
         */
        public Properties m_60955_() { return this; }

        public Properties m_60978_(float strength) { return this; }
    }
}
