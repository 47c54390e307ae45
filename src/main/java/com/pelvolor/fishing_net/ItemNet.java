/*
 * Places the dry or wet net block when the item is used on a block, or throws the net as an entity
 * when placement fails. func_195939_a hands off to func_195942_a, which runs four checks in order
 * and returns FAIL at the first that fails. The state to place comes from func_195945_b, which
 * picks the wet block when the fluid at the target matches FluidTags.field_206959_a. After
 * placing, properties stored under "BlockStateTag" in the stack's NBT are applied. If placement
 * fails and func_219971_r() holds, func_77659_a spawns an EntityNet instead.
 */
package com.pelvolor.fishing_net;

import javax.annotation.Nullable;

import net.minecraft.advancements.CriteriaTriggers;
import net.minecraft.block.Block;
import net.minecraft.block.BlockState;
import net.minecraft.block.SoundType;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.item.BlockItem;
import net.minecraft.item.BlockItemUseContext;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.item.ItemUseContext;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.state.Property;
import net.minecraft.state.StateContainer;
import net.minecraft.stats.Stats;
import net.minecraft.tags.FluidTags;
import net.minecraft.util.ActionResult;
import net.minecraft.util.ActionResultType;
import net.minecraft.util.Hand;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.SoundEvents;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

public class ItemNet extends BlockItem {

	public ItemNet(Item.Properties builder) {
		super(ModNet.fishing_net_dry.get(), builder);
	}
	
	public ActionResultType func_195939_a(ItemUseContext context) {
		System.err.println("***************** inizia il piazzamento **************************");
		System.err.println("block="+context.func_195991_k().func_180495_p(context.func_195995_a()).func_177230_c());
		ActionResultType actionresulttype = this.func_195942_a(new BlockItemUseContext(context));
		// When the placement result fails func_226246_a_() and func_219971_r() is true, the
		// context's world, player and hand go to func_77659_a, and only the type of that result is
		// returned.
		return !actionresulttype.func_226246_a_() && this.func_219971_r() ? this.func_77659_a(context.func_195991_k(), context.func_195999_j(), context.func_221531_n()).func_188397_a() : actionresulttype;
	}

	/**
	 * A null context from func_219984_b, a null state or a false func_195941_b each end here with
	 * FAIL. After func_195941_b succeeds, the code always plays the sound, may shrink the stack
	 * and returns a success type.
	 */
	public ActionResultType func_195942_a(BlockItemUseContext context) {
		if (!context.func_196011_b()) {
			System.err.println("context.canPlace() è falso e ritorno "+ActionResultType.FAIL);
			return ActionResultType.FAIL;
		} else {
			BlockItemUseContext blockitemusecontext = this.func_219984_b(context);
			if (blockitemusecontext == null) {
				System.err.println("blockitemusecontext è nullo e ritorno "+ActionResultType.FAIL);
				return ActionResultType.FAIL;
			} else {
				BlockState blockstate = this.func_195945_b(blockitemusecontext);
				if (blockstate == null) {
					System.err.println("blockstate è nullo e ritorno "+ActionResultType.FAIL);
					return ActionResultType.FAIL;
				} else if (!this.func_195941_b(blockitemusecontext, blockstate)) {
					System.err.println("placeBlock è falso e ritorno "+ActionResultType.FAIL);
					return ActionResultType.FAIL;
				} else {
					BlockPos blockpos = blockitemusecontext.func_195995_a();
					World world = blockitemusecontext.func_195991_k();
					PlayerEntity playerentity = blockitemusecontext.func_195999_j();
					ItemStack itemstack = blockitemusecontext.func_195996_i();
					BlockState blockstate1 = world.func_180495_p(blockpos);
					Block block = blockstate1.func_177230_c();
					System.err.println("block="+block);
					System.err.println("blockstate.getBlock()="+blockstate.func_177230_c());
					System.err.println("block == blockstate.getBlock()? "+(block == blockstate.func_177230_c()));
					
					// The block now in the world must match the chosen block before NBT
					// properties, func_195943_a, the block's func_180633_a and the criteria
					// trigger run. If it doesn't, the sound and stack shrink below still happen.
					if (block == blockstate.func_177230_c()) {
						blockstate1 = setBlockStateFromNBT(blockpos, world, itemstack, blockstate1);
						this.func_195943_a(blockpos, world, playerentity, itemstack, blockstate1);
						block.func_180633_a(world, blockpos, blockstate1, playerentity, itemstack);
						System.err.println("Blocco Piazzato!!!");
						if (playerentity instanceof ServerPlayerEntity) {
							CriteriaTriggers.field_193137_x.func_193173_a((ServerPlayerEntity)playerentity, blockpos, itemstack);
						}
					} else {
						System.err.println("Blocco non Piazzato!!!");
					}

					SoundType soundtype = blockstate1.getSoundType(world, blockpos, context.func_195999_j());
					// The first sound value is averaged with 1 (0.6 gives 0.8) and the second is
					// scaled by 0.8.
					world.func_184133_a(playerentity, blockpos, this.getPlaceSound(blockstate1, world, blockpos, context.func_195999_j()), SoundCategory.BLOCKS, (soundtype.func_185843_a() + 1.0F) / 2.0F, soundtype.func_185847_b() * 0.8F);
					// With no player, the stack always shrinks. Otherwise it shrinks only when
					// field_75098_d is false.
					if (playerentity == null || !playerentity.field_71075_bZ.field_75098_d) {
						itemstack.func_190918_g(1);
					}

					return ActionResultType.func_233537_a_(world.field_72995_K);
				}
			}
		}
	}

	/**
	 * The state argument is ignored. Only world, player, position and stack reach func_179224_a.
	 */
	public boolean func_195943_a(BlockPos pos, World worldIn, @Nullable PlayerEntity player, ItemStack stack, BlockState state) {
		return func_179224_a(worldIn, player, pos, stack);
	}
	
	//Applica le proprietà salvate in "BlockStateTag" al blocco piazzato
	private BlockState setBlockStateFromNBT(BlockPos pos, World world, ItemStack stack, BlockState state) {
        BlockState blockstate = state;
        CompoundNBT compoundnbt = stack.func_77978_p();
        if (compoundnbt != null) {
           // Only keys that name a property of the placed block are used. A value that fails to
           // parse leaves the state as it was.
           CompoundNBT compoundnbt1 = compoundnbt.func_74775_l("BlockStateTag");
           StateContainer<Block,BlockState> statecontainer = state.func_177230_c().func_176194_O();
           for (String s : compoundnbt1.func_150296_c()) {
              Property<?> property = statecontainer.func_185920_a(s);
              if (property != null) {
                 String s1 = compoundnbt1.func_74781_a(s).func_150285_a_();
                 blockstate = stateWithProperty(blockstate, property, s1);
              }
           }
        }

        // States are compared by reference, so the world is rewritten with flag 2 only when some
        // property yielded a different state.
        if (blockstate != state) {
           world.func_180501_a(pos, blockstate, 2);
        }
		return blockstate;
	}

	/**
	 * The shared T makes the parsed value the property's own type. An empty Optional from
	 * func_185929_b keeps the state unchanged.
	 */
	private static <T extends Comparable<T>> BlockState stateWithProperty(BlockState state, Property<T> property, String valueStr) {
		return property.func_185929_b(valueStr).map((value) -> {
			return state.func_206870_a(property, value);
		}).orElse(state);
	}
	
	/**
	 * Returns null when func_195944_a rejects the chosen wet or dry state.
	 */
	@Nullable
	public BlockState func_195945_b(BlockItemUseContext ctx) {
		BlockPos blockpos = ctx.func_195995_a();
		World world = ctx.func_195991_k();
		BlockState blockstate1 = world.func_180495_p(blockpos);
		System.err.println("blockstate1="+blockstate1);
		boolean wet = world.func_204610_c(blockpos).func_206884_a(FluidTags.field_206959_a);
		System.err.println("wet="+wet);
		BlockState blockstate = wet?
				ModNet.fishing_net_wet.get().func_196258_a(ctx):
				ModNet.fishing_net_dry.get().func_196258_a(ctx);
		System.err.println("blockstate="+blockstate);
		System.err.println("blockstate.getBlock()="+blockstate.func_177230_c());
		return blockstate != null && this.func_195944_a(ctx, blockstate) ? blockstate : null;
	}

	/**
	 * Passes super's result through unchanged.
	 */
	@Override
	protected boolean func_195944_a(BlockItemUseContext context, BlockState state) {
		boolean ret=super.func_195944_a(context, state);
		System.err.println("return "+ret);
		return ret;
	}
	
    
    /**
     * The pitch is 0.4 divided by a value from 0.8 to 1.2, so it falls between about 0.33 and 0.5.
     * The entity carries the held stack and is launched from the player's angles field_70125_A and
     * field_70177_z with 1.5 and 1.0. It is created only when field_72995_K is false, but the stat
     * and the stack shrink apply on both sides.
     */
    public ActionResult<ItemStack> func_77659_a(World worldIn, PlayerEntity playerIn, Hand handIn) {
    	new RuntimeException().printStackTrace();
        ItemStack itemstack = playerIn.func_184586_b(handIn);
        worldIn.func_184148_a((PlayerEntity)null, playerIn.func_226277_ct_(), playerIn.func_226278_cu_(), playerIn.func_226281_cx_(), SoundEvents.field_187511_aA, SoundCategory.PLAYERS, 0.5F, 0.4F / (field_77697_d.nextFloat() * 0.4F + 0.8F));
        if (!worldIn.field_72995_K) {
           EntityNet entity = new EntityNet(worldIn, playerIn);
           entity.func_213884_b(itemstack);
           entity.func_234612_a_(playerIn, playerIn.field_70125_A, playerIn.field_70177_z, 0.0F, 1.5F, 1.0F);
           worldIn.func_217376_c(entity);
           System.err.println("entity="+entity);
        }

        playerIn.func_71029_a(Stats.field_75929_E.func_199076_b(this));
        if (!playerIn.field_71075_bZ.field_75098_d) {
           itemstack.func_190918_g(1);
        }
        return ActionResult.func_233538_a_(itemstack, worldIn.func_201670_d());
     }
	
}
