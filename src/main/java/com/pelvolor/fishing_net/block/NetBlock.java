/*
 * Defines the fishing-net block, whose state carries a WATERLOGGED flag and a BAIT level from 0 to
 * 9 and which hands nearly all its behaviour to the NetBlockEntity at its position. Placement,
 * neighbour updates, random ticks, entity contact, player breaking, removal and the three
 * bone-meal checks each look up that block entity and call into it, mostly only when
 * level.f_46443_ is false. Right-clicking with an empty main hand on a net that holds items pulls
 * one item entity out and sends it toward the player. Only ThrownNet entities collide with the
 * block, and its model is drawn as INVISIBLE while NetMod.GLINT_ENABLED is set.
 */
package com.pelvolor.fishing_net.block;

import com.pelvolor.fishing_net.NetMod;
import com.pelvolor.fishing_net.item.ThrownNet;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.stats.Stats;
import net.minecraft.tags.FluidTags;
import net.minecraft.tags.ItemTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.BonemealableBlock;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.SimpleWaterloggedBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.EntityCollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public class NetBlock extends BaseEntityBlock implements SimpleWaterloggedBlock, BonemealableBlock {
    public static final BooleanProperty WATERLOGGED = BlockStateProperties.f_61362_;
    /**
     * Bait level, inclusive range 0..9, defaulting to 0.
     */
    public static final IntegerProperty BAIT = IntegerProperty.m_61631_("bait", 0, 9);

    public NetBlock(BlockBehaviour.Properties prop) {
        super(prop);
        // Both properties must be declared in m_7926_ for these calls to accept them; the default
        // state is not waterlogged and has no bait.
        m_49959_(this.f_49792_.m_61090_()
            .m_61124_(WATERLOGGED, false)
            .m_61124_(BAIT, 0)
        );
    }

    @Override
    protected void m_7926_(final StateDefinition.Builder<Block,BlockState> builder) {
        builder.m_61104_(new Property[]{ WATERLOGGED })
        .m_61104_(new Property[]{ BAIT });
    }
    @Override
    @Nullable
    public BlockState m_5573_(final BlockPlaceContext context) {
        // Bait always starts at 0, and the block is waterlogged only if the fluid already at the
        // placement position matches FluidTags.f_13131_.
        FluidState fluidstate = context.m_43725_().m_6425_(context.m_8083_());
        return this.m_49966_().m_61124_(BAIT, 0).m_61124_(WATERLOGGED, fluidstate.m_205070_(FluidTags.f_13131_));
    }
    @Override
    public FluidState m_5888_(final BlockState state) {
        // When waterlogged, the block reports the Fluids.f_76193_ fluid state, so the water stays
        // in place around the net.
        return state.m_61143_(WATERLOGGED) ? Fluids.f_76193_.m_76068_(false) : super.m_5888_(state);
    }
    @Override
    public MenuProvider m_7246_(final BlockState state, final Level level, final BlockPos pos) {
        return null;
    }
     @Override
    public RenderShape m_7514_(final BlockState state) {
        // The static flag is read on every call, so its current value decides between MODEL and
        // INVISIBLE.
        return (NetMod.GLINT_ENABLED) ? RenderShape.INVISIBLE : RenderShape.MODEL;
    }
    @Override
    public BlockEntity m_142194_(final BlockPos pos, final BlockState state) {
        return new NetBlockEntity(pos, state);
    } 
    @Override
    public void m_6807_(final BlockState state, final Level level, final BlockPos pos, final BlockState oldState, final boolean isMoving) {
        // Only schedules an update on the block entity, so its state is worked out later rather
        // than during placement.
        if (!level.f_46443_ && level.m_7702_(pos) instanceof NetBlockEntity nbe){
            nbe.scheduleUpdate();
        }
    }
    @Override
    public void m_6810_(final BlockState oldState, final Level level, final BlockPos pos, final BlockState newState, final boolean isMoving) {
        // A replacement that is still a NetBlock, such as a change of bait or water, returns early
        // and keeps the block entity with its contents; any other replacement calls nbe.onRemove
        // and then level.m_46747_, and super is called only when no NetBlockEntity is present.
        if (level.m_7702_(pos) instanceof NetBlockEntity nbe){
            if (newState.m_60734_() instanceof NetBlock){
                return;
            } else {
                nbe.onRemove(level, pos);
                level.m_46747_(pos);
            }
        } else {
            super.m_6810_(oldState, level, pos, newState, isMoving);
        }
    } 
    @Override
    public void m_6402_(final Level level, final BlockPos pos, final BlockState state, final LivingEntity entity, final ItemStack itemstack) {
        // The stack used to place the block is passed to the block entity, so whatever that stack
        // carries can be restored from it.
        if (!level.f_46443_ && level.m_7702_(pos) instanceof NetBlockEntity nbe){
            nbe.setItemStack(itemstack);
        }
    }
    @Override
    public void m_5707_(final Level level, final BlockPos pos, final BlockState state, final Player player) {
        // The block entity reacts to the breaking player before the inherited behaviour runs.
        if(!level.f_46443_ && level.m_7702_(pos) instanceof NetBlockEntity be) {
            be.playerWillDestroy(level, pos, state, player);
        }
        super.m_5707_(level, pos, state, player);
    }
    @Override
    public BlockState m_7417_(final BlockState state, final Direction direction, final BlockState neighborState, final LevelAccessor level, final BlockPos pos, final BlockPos neighborPos) {
        // Only a waterlogged net schedules a fluid tick and a block-entity update; a dry net's
        // neighbour changes just fall through to super.
        if (state.m_61143_(WATERLOGGED)) {
            level.m_186469_(pos, Fluids.f_76193_, Fluids.f_76193_.m_6718_(level));
            if (!level.m_5776_() && level.m_7702_(pos) instanceof NetBlockEntity be){
                be.scheduleUpdate();
            }
        }

        return super.m_7417_(state, direction, neighborState, level, pos, neighborPos);
    }
    @Override
    public VoxelShape m_5939_(BlockState state, BlockGetter getter, BlockPos pos, CollisionContext ctx) {
        // ThrownNet gets Shapes.m_83144_ and every other collision context gets Shapes.m_83040_.
        if (ctx instanceof EntityCollisionContext ecc && ecc.m_193113_() instanceof ThrownNet){
            return Shapes.m_83144_();
        } 
        return Shapes.m_83040_();
    }
    @Override
    public void m_7892_(final BlockState state, final Level level, final BlockPos pos, final Entity entity) {
        // Item entities with a null m_19749_ and a true m_32063_ are skipped entirely: they are
        // neither slowed nor handed to the block entity.
        if (entity instanceof ItemEntity ie && (ie.m_19749_() == null && ie.m_32063_())){
            return;
        }
        // Every other entity is passed a multiplier of 0.25, 0.05, 0.25; only a waterlogged net
        // lets the block entity handle the entity.
        entity.m_7601_(state, new Vec3(0.25, 0.05f, 0.25));
        if(!level.f_46443_ && level.m_7702_(pos) instanceof NetBlockEntity be && state.m_61143_(WATERLOGGED)) {
            be.entityInside(state, level, pos, entity);
        } 
    }
    @Override
    public void m_213897_(final BlockState state, final ServerLevel level, final BlockPos pos, final RandomSource random) {
        if (!level.f_46443_ && level.m_7702_(pos) instanceof NetBlockEntity be){
            be.update();
        }
    }
    @Override
    public InteractionResult m_6227_(final BlockState state, final Level level, final BlockPos pos, final Player player, final InteractionHand hand, final BlockHitResult hit) {
        // Needs a NetBlockEntity, the main hand, a held stack whose m_41619_ is true and at least
        // one stored item; otherwise PASS lets other handlers act.
        if ((level.m_7702_(pos) instanceof NetBlockEntity be) && (hand == InteractionHand.MAIN_HAND && player.m_21120_(hand).m_41619_() && be.itemsCount > 0)) {
            if (!level.f_46443_) {
                ItemEntity itementity = be.pull();
                level.m_7967_(itementity);
                // The item's velocity is 0.1 times its offset from the player; for example, a
                // player at x = 10 and an item at x = 8 gives an x velocity of 0.2. The y target
                // is half the player's m_20192_ above their feet.
                double dx = player.m_20185_() - itementity.m_20185_();
                double dy = player.m_20186_() + player.m_20192_() * 0.5 - itementity.m_20186_();
                double dz = player.m_20189_() - itementity.m_20189_();
                double speed = 0.1;
                itementity.m_20334_(dx * speed, dy * speed, dz * speed);
                // Items in ItemTags.f_13156_ also add 1 to Stats.f_12939_, and every pull adds 1
                // to the custom interaction stat.
                if (itementity.m_32055_().m_204117_(ItemTags.f_13156_)) {
                    player.m_36222_(Stats.f_12939_, 1);
                }
                player.m_6278_(NetMod.INTERACT_WITH_FISHINGNET, 1);
            }
            // Both sides return the same result for the same checks, so client and server agree
            // that the click was used.
            return InteractionResult.m_19078_(level.f_46443_);
        } else {
            return InteractionResult.PASS;
        }
    }

    @Override
    public boolean m_7370_(final LevelReader level, final BlockPos pos, final BlockState state, final boolean isClientSide) {
        // Without a NetBlockEntity at the position, bone meal is never valid and never succeeds.
        if (level.m_7702_(pos) instanceof NetBlockEntity nbe){
            return nbe.isValidBonemealTarget();
        } else {
            return false;
        }
    }
    @Override
    public boolean m_214167_(final Level level, final RandomSource random, final BlockPos pos, final BlockState state) {
        if (level.m_7702_(pos) instanceof NetBlockEntity nbe){
            return nbe.isBonemealSuccess(random);
        } else {
            return false;
        }
    }
    @Override
    public void m_214148_(final ServerLevel level, final RandomSource random, final BlockPos pos, final BlockState state) {
        // Nothing happens if the block entity is missing.
        if (level.m_7702_(pos) instanceof NetBlockEntity nbe){
            nbe.performBonemeal();
        } 
    }
}
