/*
 * Wet fishing-net block: a fluid block built on Fluids.field_204546_a that keeps a level, is drawn
 * with its block model, and keeps a TileEntityNet that records fish buckets. When it is placed it
 * copies the level of the block it replaces, and arriving water resets that level. Draining works
 * only at level 0 and turns the block back into the dry net. Using the block with
 * Items.field_151131_as takes a stored fish bucket back, and using it with a FishBucketItem
 * records one, both through the TileEntityNet at that position. Entity slowing, shapes and item
 * behaviour match the dry net.
 */
package com.pelvolor.fishing_net;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.advancements.CriteriaTriggers;
import net.minecraft.block.AbstractBlock;
import net.minecraft.block.BlockRenderType;
import net.minecraft.block.BlockState;
import net.minecraft.block.FlowingFluidBlock;
import net.minecraft.block.ILiquidContainer;
import net.minecraft.entity.Entity;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.monster.SpiderEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.fluid.Fluid;
import net.minecraft.fluid.FluidState;
import net.minecraft.fluid.Fluids;
import net.minecraft.item.BlockItemUseContext;
import net.minecraft.item.FishBucketItem;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.item.Items;
import net.minecraft.loot.LootContext;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.ActionResultType;
import net.minecraft.util.Hand;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.SoundEvents;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.BlockRayTraceResult;
import net.minecraft.util.math.shapes.ISelectionContext;
import net.minecraft.util.math.shapes.VoxelShape;
import net.minecraft.util.math.shapes.VoxelShapes;
import net.minecraft.util.math.vector.Vector3d;
import net.minecraft.world.IBlockReader;
import net.minecraft.world.IWorld;
import net.minecraft.world.World;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

/**
 * Extending FlowingFluidBlock gives every state the level property
 * FlowingFluidBlock.field_176367_b, which the placement, fill and drain code read and write.
 */
public class BlockWetNet extends FlowingFluidBlock implements ILiquidContainer {

	public BlockWetNet(AbstractBlock.Properties properties) {
		super(Fluids.field_204546_a,properties);
	}


	 /**
	  * With createTileEntity, every wet-net state gets a TileEntityNet; func_225533_a_ returns
	  * PASS when none is found at the position.
	  */
	 @Override
	 public boolean hasTileEntity(BlockState state) {
	      return true;
	   }
	
	 /**
	  * Drops come entirely from the superclass.
	  */
	 @Override
	   public List<ItemStack> func_220076_a(BlockState state, LootContext.Builder builder) {
		 
		   return super.func_220076_a(state, builder);
	      
	   }

	 @Override
	   public TileEntity createTileEntity(BlockState state, IBlockReader world) {
	      return new TileEntityNet();
	   }
	
	
	// keeps the water level of the block being replaced, 0 if it has none
	@Override
	@Nullable
	public BlockState func_196258_a(BlockItemUseContext ctx) {
		
		BlockPos blockpos = ctx.func_195995_a();
		World world = ctx.func_195991_k();
        
		// The state read here is the block that is about to be replaced at the placement position.
		BlockState oldState = world.func_180495_p(blockpos);
		System.err.println("oldState="+oldState);
		// If the old state has no level property, the lookup throws, the exception is ignored and
		// lvl stays 0. Example: placing into water at level 3 gives a net at level 3.
		int lvl = 0;
		try {
		  lvl = oldState.func_177229_b(FlowingFluidBlock.field_176367_b);
		}catch(Exception ignore) {}

		// The result is always built on this block's default state, whatever block was there.
		// EntityNet receives it through the item's state choice and places it.
		BlockState newState = 
				this.func_176223_P()
				  .func_206870_a(FlowingFluidBlock.field_176367_b, lvl)
					;
		System.err.println("newState="+newState);
		 return newState;
    }
	
	   // slows down every entity except spiders
	   public void func_196262_a(BlockState state, World worldIn, BlockPos pos, Entity entityIn) {
		      if (!(entityIn instanceof SpiderEntity)) {
		    	  // These are the same 0.25 / 0.05 multipliers as on the dry net, and spiders are
		    	  // again exempt.
		    	  entityIn.func_213295_a(state, new Vector3d(0.25D, 0.05F, 0.25D));      
		      }
		      
		   }
	   
	   @Override
	   public BlockRenderType func_149645_b(BlockState state) {
		   // MODEL draws the net with its block model instead of the fluid renderer that
		   // FlowingFluidBlock would otherwise use.
		   return BlockRenderType.MODEL;
	   }
	   
	   
	public VoxelShape func_199600_g(BlockState state, IBlockReader worldIn, BlockPos pos) {
	      return VoxelShapes.func_197868_b();
	   }
   
   
   // living entities pass through the net, everything else collides with a full cube
   public  VoxelShape func_220071_b(BlockState state, IBlockReader worldIn, BlockPos pos, ISelectionContext context) {
	   // A context without an entity fails instanceof and collides with the full cube.
	   return context.getEntity() instanceof LivingEntity ? VoxelShapes.func_197880_a() : VoxelShapes.func_197868_b();
   }
   @Override
   public VoxelShape func_220053_a(BlockState state, IBlockReader worldIn, BlockPos pos, ISelectionContext context) {
	   return VoxelShapes.func_197868_b();
   }
   
   
   public Item func_199767_j() {
	      return ModNet.fishing_net_item.get();
	   }
   
   @OnlyIn(Dist.CLIENT)
   public float func_220080_a(BlockState state, IBlockReader worldIn, BlockPos pos) {
	      return 1.0F;
	   }

	
	   public boolean func_200123_i(BlockState state, IBlockReader reader, BlockPos pos) {
		      return true;
		   }
	
	
	 // a full net gives up its water and turns back into a dry net
	 public Fluid func_204508_a(IWorld worldIn, BlockPos pos, BlockState state) {
	      // Only level 0 can be drained. Any other level returns Fluids.field_204541_a and leaves
	      // the block in place.
	      if (state.func_177229_b(FlowingFluidBlock.field_176367_b) == 0) {
	    	  // The dry net's default state replaces this one; flag 11 includes bits 1 and 2, so
	    	  // neighbours and clients are updated.
	    	  worldIn.func_180501_a(pos, ModNet.fishing_net_dry.get().func_176223_P(), 11);
	    	  // The caller receives the fluid this block was constructed with.
	    	  return this.getFluid();
	      }
	      return Fluids.field_204541_a;
	   }
	
	   @Deprecated
	   public ActionResultType func_225533_a_(BlockState state, World worldIn, BlockPos pos, PlayerEntity player, Hand handIn, BlockRayTraceResult hit) {
		  
		  ItemStack itemstack = player.func_184586_b(handIn);
		  
		  // Without a TileEntityNet at the position the click returns PASS and nothing changes.
		  TileEntity te = worldIn.func_175625_s(pos);
		  if (!(te instanceof TileEntityNet)) {
			  return ActionResultType.PASS;
		  }
		  
		  TileEntityNet te2 = (TileEntityNet)te;
		  
		   //If your hand is bucket and the net have a fishbucket
			 if ( itemstack.func_77973_b() == Items.field_151131_as) {
				 
			    // A null result means no fish bucket is stored, so the click passes without using
			    // the held item.
			    ItemStack itemstack1 = te2.removeFishBucket();
			    if (itemstack1 == null) { return ActionResultType.PASS; }  

			    player.func_184185_a(SoundEvents.field_203814_aa, 1.0F, 1.0F);
			    // One item is taken from the held stack before the returned stack is given, so a
			    // now-empty hand can take the returned stack directly.
			    itemstack.func_190918_g(1);
			    // The criteria trigger fires only when the world is not the client side, and there
			    // the player is cast to ServerPlayerEntity.
			    if (!worldIn.field_72995_K) {
			       CriteriaTriggers.field_204813_j.func_204817_a((ServerPlayerEntity)player, itemstack1);
			    }

			    // If the held stack is now empty, the returned stack takes the hand slot.
			    // Otherwise it goes into the inventory, and it is dropped when the inventory has
			    // no room.
			    if (itemstack.func_190926_b()) {
			       player.func_184611_a(handIn, itemstack1);
			    } else if (!player.field_71071_by.func_70441_a(itemstack1)) {
			       player.func_71019_a(itemstack1, false);
			    }

			    // The client-side flag is passed in, so each side gets its own result for the same
			    // use.
			    return ActionResultType.func_233537_a_(worldIn.field_72995_K);
			    
			    //If your hand is a fish bucket add it to the net
			 } else if(itemstack.func_77973_b() instanceof FishBucketItem) {
				 
			    // The fish bucket stack itself is not stored: the TileEntityNet only records an
			    // addition, and the whole held stack is replaced by a new Items.field_151131_as
			    // stack.
			    te2.addFishBucket();
			    player.func_184611_a(handIn, new ItemStack(Items.field_151131_as));
			    player.func_184185_a(SoundEvents.field_203819_X, 1.0F, 1.0F);
			    return ActionResultType.func_233537_a_(worldIn.field_72995_K);
			    
			 }
		   
	
			 return ActionResultType.PASS;
		   
	   }

	 	
	 @Override
	public boolean func_204510_a(IBlockReader worldIn, BlockPos pos, BlockState state, Fluid fluidIn) {
		System.err.println("returns fluidIn == Fluids.WATER "+(fluidIn == Fluids.field_204546_a));
		// The same reference check as in BlockDryNet: only Fluids.field_204546_a is accepted, and
		// each query is printed first.
		return fluidIn == Fluids.field_204546_a;
	}
	
	// water sets the net to the water's level
	@Override
	public boolean func_204509_a(IWorld worldIn, BlockPos pos, BlockState state, FluidState fluidStateIn) {
		
		System.err.println("pos="+pos);
		System.err.println("state="+state);
		System.err.println("fluidStateIn="+fluidStateIn);
		// This is the same conversion as in BlockDryNet: the wet net's default state is written
		// with level 8 minus the fluid's amount, so an amount of 1 gives level 7.
		if (fluidStateIn.func_206886_c() ==Fluids.field_204546_a) {
			
			if (!worldIn.func_201670_d()) {
		        worldIn.func_184133_a((PlayerEntity)null, pos, SoundEvents.field_187549_bG, SoundCategory.BLOCKS, 1.0F, 1.0F);
		     }
			
			BlockState newState = ModNet.fishing_net_wet.get().func_176223_P();
			
			worldIn.func_180501_a(pos, newState.func_206870_a(FlowingFluidBlock.field_176367_b, 8 - fluidStateIn.func_206882_g()), 3);
			// A tick for the water is scheduled after the fluid's tick delay, so the held water is
			// processed at this position.
			worldIn.func_205219_F_().func_205360_a(pos, fluidStateIn.func_206886_c(), fluidStateIn.func_206886_c().func_205569_a(worldIn));
			
			return true;
			
		}	
		
		return false;
	}

	/**
	 * This override and the two that follow only delegate to the superclass.
	 */
	@Override
	public void func_196243_a(BlockState state, World worldIn, BlockPos pos, BlockState newState, boolean isMoving) {
		  super.func_196243_a(state, worldIn, pos, newState, isMoving);
	}
	
	
	@Override
	public FluidState func_204507_t(BlockState state) {
	
		 return super.func_204507_t(state);
		
	}
	@Override
	public boolean func_208619_r()
    {
        return super.func_208619_r();
    }
}
