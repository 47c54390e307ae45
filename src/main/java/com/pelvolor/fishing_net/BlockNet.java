/*
 * A waterloggable block that traps fish and dropped items touching it and keeps what it catches in
 * a TileEntityNet. On the server, each collision call raises a per-entity counter in a map held by
 * the block instance, so contacts at any net position add to the same count. Once a fish passes 50
 * calls or an item passes 30, the entity becomes an item stack, is stored in the tile entity and
 * removed. Placement, scheduled ticks, growth, breaking and replacement are all passed on to the
 * tile entity, which owns the contents. The tile entity's item count also drives the redstone
 * output.
 */
package com.pelvolor.fishing_net;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Random;
import java.util.Set;

import javax.annotation.Nullable;

import net.minecraft.advancements.CriteriaTriggers;
import net.minecraft.block.AbstractBlock;
import net.minecraft.block.Block;
import net.minecraft.block.BlockRenderType;
import net.minecraft.block.BlockState;
import net.minecraft.block.IGrowable;
import net.minecraft.block.IWaterLoggable;
import net.minecraft.entity.Entity;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.item.ItemEntity;
import net.minecraft.entity.monster.SpiderEntity;
import net.minecraft.entity.passive.fish.AbstractFishEntity;
import net.minecraft.entity.passive.fish.CodEntity;
import net.minecraft.entity.passive.fish.PufferfishEntity;
import net.minecraft.entity.passive.fish.SalmonEntity;
import net.minecraft.entity.passive.fish.TropicalFishEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.entity.projectile.ProjectileEntity;
import net.minecraft.fluid.Fluid;
import net.minecraft.fluid.FluidState;
import net.minecraft.fluid.Fluids;
import net.minecraft.item.BlockItemUseContext;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.item.Items;
import net.minecraft.loot.LootContext;
import net.minecraft.loot.LootParameterSets;
import net.minecraft.loot.LootParameters;
import net.minecraft.loot.LootTable;
import net.minecraft.pathfinding.PathType;
import net.minecraft.state.BooleanProperty;
import net.minecraft.state.StateContainer;
import net.minecraft.state.properties.BlockStateProperties;
import net.minecraft.tags.FluidTags;
import net.minecraft.tags.ITag;
import net.minecraft.tags.ItemTags;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.ActionResultType;
import net.minecraft.util.DamageSource;
import net.minecraft.util.Direction;
import net.minecraft.util.Hand;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.BlockRayTraceResult;
import net.minecraft.util.math.shapes.ISelectionContext;
import net.minecraft.util.math.shapes.VoxelShape;
import net.minecraft.util.math.shapes.VoxelShapes;
import net.minecraft.util.math.vector.Vector3d;
import net.minecraft.world.IBlockReader;
import net.minecraft.world.IWorld;
import net.minecraft.world.World;
import net.minecraft.world.server.ServerWorld;

public class BlockNet extends Block implements IWaterLoggable, IGrowable {
    public static final BooleanProperty WATERLOGGED = BlockStateProperties.field_208198_y;

    /**
     * Game time of the most recent tick in which a collision was handled; it starts at 0 and
     * decides which counter entries survive pruning.
     */
    long lastCollisionTick;
    /**
     * Per-entity progress: value is the number of collision calls so far, and tick is the
     * lastCollisionTick value stamped at the latest increment, which the pruning step compares
     * against.
     */
    class Counter {
        int value;
        long tick;
        public String toString() {
            return super.toString() + "[value="+value+",tick="+tick;
        }
    }
    // Number of collision ticks per entity touching a net; stale entries are dropped each new tick
    HashMap<Entity, Counter> counters = new HashMap<>();

    public BlockNet(AbstractBlock.Properties properties) {
        super(properties);
        // Default state is dry; WATERLOGGED must already be registered by the state builder below
        // for this call to accept it.
        this.func_180632_j(this.field_176227_L.func_177621_b().func_206870_a(WATERLOGGED, false));
    }

    protected void func_206840_a(StateContainer.Builder<Block, BlockState> builder) {
        builder.func_206894_a(WATERLOGGED);
    }

    /**
     * Returns the same shape for every state and context.
     */
    public VoxelShape func_220053_a(BlockState state, IBlockReader worldIn, BlockPos pos, ISelectionContext context) {
        return VoxelShapes.func_197868_b();
    }

    @Nullable
    @Override
    public BlockState func_196258_a(BlockItemUseContext context) {
        // Reads the fluid already at the placement position, so a net placed inside a fluid of the
        // checked tag starts waterlogged.
        FluidState fluidstate = context.func_195991_k().func_204610_c(context.func_195995_a());
        boolean flag = fluidstate.func_206884_a(FluidTags.field_206959_a);
        return super.func_196258_a(context).func_206870_a(WATERLOGGED, flag);
    }

    @Override
    public BlockState func_196271_a(BlockState stateIn, Direction facing, BlockState facingState, IWorld worldIn, BlockPos currentPos, BlockPos facingPos) {
        // While waterlogged, any neighbour change schedules a tick for the water fluid at this
        // position, using the fluid's own tick rate, before the default update runs.
        if (stateIn.func_177229_b(WATERLOGGED)) {
            worldIn.func_205219_F_().func_205360_a(currentPos, Fluids.field_204546_a, Fluids.field_204546_a.func_205569_a(worldIn));
        }
        return super.func_196271_a(stateIn, facing, facingState, worldIn, currentPos, facingPos);
    }

    @Override
    public void func_180633_a(World worldIn, BlockPos pos, BlockState state, LivingEntity placer, ItemStack stack) {
        // After placement, the tile entity is asked to schedule its update only when the placed
        // state's fluid matches the tag; a dry net gets no update here.
        TileEntity te = worldIn.func_175625_s(pos);
        if (te instanceof TileEntityNet) {
            TileEntityNet te2 = (TileEntityNet) te;
            if (state.func_204520_s().func_206884_a(FluidTags.field_206959_a)) {
                te2.scheduleUpdate();
            }
        }
    }

    @Override
    public void func_225534_a_(BlockState state, ServerWorld worldIn, BlockPos pos, Random rand) {
        // The scheduled tick does nothing on the client side and otherwise hands control to the
        // tile entity's update.
        if (!worldIn.field_72995_K) {
            TileEntity te = worldIn.func_175625_s(pos);
            if (te instanceof TileEntityNet) {
                TileEntityNet te2 = (TileEntityNet) te;
                te2.update();
            }
        }
    }

    @Override
    public FluidState func_204507_t(BlockState state) {
        // A waterlogged net reports a water fluid state, which is what lets it hold water like a
        // water block.
        return state.func_177229_b(WATERLOGGED) ? Fluids.field_204546_a.func_207204_a(false) : super.func_204507_t(state);
    }

    @Override
    public boolean func_196266_a(BlockState state, IBlockReader worldIn, BlockPos pos, PathType type) {
        // Pathfinding treats the net as passable for every path type.
        return true;
    }

    /**
     * Called when an Entity collides with the Block
     */
    @Override
    public void func_196262_a(BlockState state, World worldIn, BlockPos pos, Entity entityIn) {
        // Spiders are spared this slowdown; every other entity gets 0.25 horizontally and 0.05
        // vertically.
        if (!(entityIn instanceof SpiderEntity)) {
            entityIn.func_213295_a(state, new Vector3d(0.25D, 0.05F, 0.25D));
        }

        // Projectiles get a second, stronger factor after the first: 0.01 on x and 0.1 on y and z.
        if (entityIn instanceof ProjectileEntity) {
            entityIn.func_213295_a(state, new Vector3d(0.01D, 0.1D, 0.1D));
        }

        TileEntity te = worldIn.func_175625_s(pos);
        // Catching runs on the server only, so the shared counters are never touched by the client.
        if (!worldIn.field_72995_K && te instanceof TileEntityNet) {
            TileEntityNet te2 = (TileEntityNet) te;
            long tick = te2.func_145831_w().func_82737_E();
            // The first collision of a new tick prunes entries not stamped with the previous
            // handled tick, so an entity that stops touching nets loses its count. Example:
            // collisions at tick 100, then none until 150; at 150, entries stamped 100 survive and
            // the rest go. Keys are gathered before removal so the map is not changed while its
            // key set is being iterated.
            if (lastCollisionTick != tick) {
                ArrayList<Entity> toRemove = new ArrayList<>();
                Set<Entity> keys = counters.keySet();
                for (Entity e : keys) {
                    Counter c = counters.get(e);
                    if (c.tick != lastCollisionTick) {
                        toRemove.add(e);
                    }
                }
                for (Entity entity : toRemove) {
                    counters.remove(entity);
                }
                lastCollisionTick = tick;
            }

            // A fish is captured on the 51st call and an item on the 31st, because the counter
            // must exceed the threshold.
            if (entityIn instanceof AbstractFishEntity) {
                captureFishEntity(te2, (AbstractFishEntity) entityIn, 50);
            } else if (entityIn instanceof ItemEntity) {
                captureItemEntity(te2, (ItemEntity) entityIn, 30);
            }
        }
    }

    private void captureFishEntity(TileEntityNet te2, AbstractFishEntity entityIn, int ticks) {
        // A full net neither counts nor captures, so an entity's entry stops being restamped and
        // is dropped by the next prune.
        if (!te2.isFull()) {
            if (incrCounter(entityIn) > ticks) {

                ItemStack stack = null;
                // Each of the four concrete fish classes maps to a fixed item; for tropical fish,
                // the variant int is also written to the stack's NBT under "GCM_TF_Variant".
                if (entityIn instanceof CodEntity) {
                    stack = new ItemStack(Items.field_196086_aW);
                } else {
                    if (entityIn instanceof SalmonEntity) {
                        stack = new ItemStack(Items.field_196087_aX);
                    } else {
                        if (entityIn instanceof PufferfishEntity) {
                            stack = new ItemStack(Items.field_196089_aZ);
                        } else {
                            if (entityIn instanceof TropicalFishEntity) {
                                stack = new ItemStack(Items.field_196088_aY);
                                stack.func_196082_o().func_74768_a("GCM_TF_Variant", ((TropicalFishEntity) entityIn).func_204221_dB());
                            } else {
                                // Other fish: take the first loot drop tagged as a fish
                                ResourceLocation resourcelocation = entityIn.func_213346_cF();
                                LootTable loottable = entityIn.field_70170_p.func_73046_m().func_200249_aQ().func_186521_a(resourcelocation);
                                DamageSource damageSourceIn = DamageSource.field_76369_e;
                                LootContext.Builder lootContextBuilder = (new LootContext.Builder((ServerWorld)entityIn.field_70170_p)).func_216023_a(entityIn.field_70170_p.field_73012_v).func_216015_a(LootParameters.field_216281_a, entityIn).func_216015_a(LootParameters.field_237457_g_, entityIn.func_213303_ch()).func_216015_a(LootParameters.field_216283_c, damageSourceIn).func_216021_b(LootParameters.field_216284_d, damageSourceIn.func_76346_g()).func_216021_b(LootParameters.field_216285_e, damageSourceIn.func_76364_f());
                                LootContext ctx = lootContextBuilder.func_216022_a(LootParameterSets.field_216263_d);
                                Collection<ItemStack> drops = loottable.func_216113_a(ctx);
                                for (ItemStack itemstack : drops) {
                                    ResourceLocation myTagId = new ResourceLocation("fishes");
                                    ITag<Item> tags = ItemTags.func_199903_a().func_199910_a(myTagId);
                                    if (tags != null && tags.func_230235_a_(itemstack.func_77973_b())) {
                                        stack = itemstack;
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }

                // When the entity has a custom name, that name is carried onto the stack. With no
                // stack, the counter is removed, so counting starts over from zero and the entity
                // stays free.
                if (stack != null) {
                    if (entityIn.func_145818_k_()) {
                        stack.func_200302_a(entityIn.func_200201_e());
                    }
                    capture(te2, entityIn, stack);
                } else {
                    counters.remove(entityIn);
                }
            }
        }
    }

    private void captureItemEntity(TileEntityNet te2, ItemEntity entityIn, int ticks) {
        if (!te2.isFull()) {
            if (incrCounter(entityIn) > ticks) {
                // Stores the item entity's own stack, not a copy made here.
                capture(te2, entityIn, entityIn.func_92059_d());
            }
        }
    }

    /**
     * Creates the entry on first contact, restamps it with the current lastCollisionTick so
     * pruning keeps it, and pre-increments, so the first call returns 1.
     */
    private int incrCounter(Entity entityIn) {
        Counter counter = counters.get(entityIn);
        if (counter == null) {
            counter = new Counter();
            counters.put(entityIn, counter);
        }
        counter.tick = lastCollisionTick;
        return ++counter.value;
    }

    private void capture(TileEntityNet te2, Entity entityIn, ItemStack stack) {
        // Only a successful add removes the entity, plays the effects and clears its counter. If
        // the add fails, the counter keeps climbing and capture is retried on every later call.
        if (te2.addItemStack(stack)) {
            entityIn.func_70106_y();
            te2.spawnParticles(1);
            te2.playSplash();
            counters.remove(entityIn);
        }
    }

    @Override
    public boolean hasTileEntity(BlockState state) {
        return true;
    }

    @Override
    public TileEntity createTileEntity(BlockState state, IBlockReader world) {
        return new TileEntityNet();
    }

    public BlockRenderType func_149645_b(BlockState state) {
        return BlockRenderType.MODEL;
    }

    /**
     * Only water can be placed into the net, and only while it is not waterlogged.
     */
    public boolean func_204510_a(IBlockReader worldIn, BlockPos pos, BlockState state, Fluid fluidIn) {
        if (fluidIn == Fluids.field_204546_a && !state.func_177229_b(WATERLOGGED)) {
            return true;
        }
        return false;
    }

    /**
     * Growth checks are delegated to the tile entity; without one, the net cannot grow.
     */
    public boolean func_176473_a(IBlockReader worldIn, BlockPos pos, BlockState state, boolean isClient) {
        TileEntity te = worldIn.func_175625_s(pos);
        if (te instanceof TileEntityNet) {
            TileEntityNet te2 = (TileEntityNet) te;
            return te2.canGrow(worldIn, pos, state, isClient);
        }
        return false;
    }

    /**
     * Bonemeal use is likewise decided by the tile entity, and is false when there is none.
     */
    public boolean func_180670_a(World worldIn, Random rand, BlockPos pos, BlockState state) {
        TileEntity te = worldIn.func_175625_s(pos);
        if (te instanceof TileEntityNet) {
            TileEntityNet te2 = (TileEntityNet) te;
            return te2.canUseBonemeal(worldIn, rand, pos, state);
        }
        return false;
    }

    /**
     * Applying growth is passed to the tile entity as well.
     */
    public void func_225535_a_(ServerWorld worldIn, Random rand, BlockPos pos, BlockState state) {
        TileEntity te = worldIn.func_175625_s(pos);
        if (te instanceof TileEntityNet) {
            TileEntityNet te2 = (TileEntityNet) te;
            te2.grow(worldIn, rand, pos, state);
        }
    }

    /**
     * Drops the net's contents when a player breaks the block.
     */
    @Override
    public void func_176208_a(World worldIn, BlockPos pos, BlockState state, PlayerEntity player) {
        TileEntity te = worldIn.func_175625_s(pos);
        if (te instanceof TileEntityNet) {
            TileEntityNet te2 = (TileEntityNet) te;
            // Contents drop with the breaking player passed along, before the default break
            // handling runs.
            te2.dropItems(worldIn, pos, player);
        }
        super.func_176208_a(worldIn, pos, state, player);
    }

    @Override
    public void func_196243_a(BlockState state, World worldIn, BlockPos pos, BlockState newState, boolean isMoving) {
        TileEntity te = worldIn.func_175625_s(pos);
        if (te instanceof TileEntityNet) {
            TileEntityNet te2 = (TileEntityNet) te;
            // If the new state is still a fishing net (for example only WATERLOGGED changed), the
            // contents are kept and an update is scheduled. Returning before super stops the
            // default replacement handling from running. Any other block drops the items first.
            if (newState.func_177230_c() == ModNet.fishing_net.get()) {
                te2.scheduleUpdate();
                return;
            } else {
                te2.dropItems(worldIn, pos);
            }
        }
        super.func_196243_a(state, worldIn, pos, newState, isMoving);
    }

    public VoxelShape func_220071_b(BlockState state, IBlockReader worldIn, BlockPos pos, ISelectionContext context) {
        // EntityNet entities get the same shape as the main shape method, and every other context
        // gets a different one.
        if (context.getEntity() instanceof EntityNet) {
            return VoxelShapes.func_197868_b();
        }
        return VoxelShapes.func_197880_a();
    }

    public ActionResultType func_225533_a_(BlockState state, World worldIn, BlockPos pos, PlayerEntity player, Hand handIn, BlockRayTraceResult hit) {
        TileEntity te = worldIn.func_175625_s(pos);
        if (te instanceof TileEntityNet) {
            TileEntityNet te2 = (TileEntityNet) te;
            ItemStack stack = player.func_184586_b(handIn);
            // Returns PASS unless the held item is the checked item and the net is waterlogged.
            if (stack.func_77973_b() != Items.field_151131_as) {
                return ActionResultType.PASS;
            }
            if (!state.func_177229_b(WATERLOGGED)) {
                return ActionResultType.PASS;
            }
            // When the tile entity's check returns false and removeFishBucket yields a stack, the
            // server fires the advancement trigger. Unless the player check returns true, one held
            // item is then consumed: the bucket fills the emptied hand, or goes into the
            // inventory, or is dropped if the inventory refuses it.
            if (!te2.func_191420_l()) {
                ItemStack bucket = te2.removeFishBucket();
                if (bucket != null) {
                    if (!worldIn.field_72995_K) {
                        CriteriaTriggers.field_204813_j.func_204817_a((ServerPlayerEntity)player, bucket);
                    }

                    if (!player.func_184812_l_()) {
                        stack.func_190918_g(1);
                        if (stack.func_190926_b()) {
                            player.func_184611_a(handIn, bucket);
                        } else if (!player.func_191521_c(bucket)) {
                            player.func_71019_a(bucket, false);
                        }
                    }

                    return ActionResultType.SUCCESS;
                }
            }
        }
        // CONSUME covers a missing tile entity, a failed tile check and a null bucket, so the
        // interaction still counts as handled.
        return ActionResultType.CONSUME;
    }

    // Redstone power scales with the number of items held, out of 5
    public int func_176211_b(BlockState blockState, IBlockReader blockAccess, BlockPos pos, Direction side) {
        int ret = 0;
        TileEntity te = blockAccess.func_175625_s(pos);
        if (te instanceof TileEntityNet) {
            TileEntityNet te2 = (TileEntityNet) te;
            // Scales the item count to 0–15 with truncation: 4 items gives 15*4/5 = 12, and 1 item
            // gives 3.
            ret = (int)(15.0f * te2.getItemsCount() / 5.0f);
        }
        return ret;
    }
}
