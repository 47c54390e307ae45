/*
 * Dry fishing-net block that carries a TileEntityNet, slows whatever touches it, and lets living
 * entities pass while anything else, and the outline, meet a full cube. It accepts only the exact
 * fluid Fluids.field_204546_a. When that fluid arrives, the fill handler replaces this block with
 * the wet net at a level taken from the fluid's amount, plays a sound away from the client, and
 * schedules a tick for the water at that position.
 */
package com.pelvolor.fishing_net;

import net.minecraft.block.AbstractBlock;
import net.minecraft.block.Block;
import net.minecraft.block.BlockState;
import net.minecraft.block.ILiquidContainer;
import net.minecraft.entity.Entity;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.monster.SpiderEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.fluid.Fluid;
import net.minecraft.fluid.FluidState;
import net.minecraft.fluid.Fluids;
import net.minecraft.item.Item;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.SoundEvents;
import net.minecraft.util.math.BlockPos;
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
 * Implementing ILiquidContainer makes the world consult the fluid check and fill handler below
 * when fluid meets this block.
 */
public class BlockDryNet extends Block implements ILiquidContainer {

	public BlockDryNet(AbstractBlock.Properties properties) {
		super(properties);
	}

	 /**
	  * Paired with createTileEntity, so each placed dry net gets its own fresh TileEntityNet.
	  */
	 public boolean hasTileEntity(BlockState state) {
	      return true;
	   }

	   public TileEntity createTileEntity(BlockState state, IBlockReader world) {
	      return new TileEntityNet();
	   }

	   // slows down every entity except spiders
	   public void func_196262_a(BlockState state, World worldIn, BlockPos pos, Entity entityIn) {
		      if (!(entityIn instanceof SpiderEntity)) {
		    	  // The same multipliers are used by the wet net: 0.25 on both horizontal axes and
		    	  // 0.05 vertically while the entity is inside.
		    	  entityIn.func_213295_a(state, new Vector3d(0.25D, 0.05F, 0.25D));      
		      }
		      
		   }

   public VoxelShape func_199600_g(BlockState state, IBlockReader worldIn, BlockPos pos) {
	      return VoxelShapes.func_197868_b();
	   }

   // living entities pass through the net, everything else collides with a full cube
   public  VoxelShape func_220071_b(BlockState state, IBlockReader worldIn, BlockPos pos, ISelectionContext context) {
	   // A query with no entity in its context fails the instanceof check, because instanceof is
	   // false on null, so it gets the full cube.
	   return context.getEntity() instanceof LivingEntity ? VoxelShapes.func_197880_a() : VoxelShapes.func_197868_b();
   }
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
	
	
	 @Override
	public boolean func_204510_a(IBlockReader worldIn, BlockPos pos, BlockState state, Fluid fluidIn) {
		// Every query is printed to standard error before it is answered.
		System.err.println("returns fluidIn == Fluids.WATER "+(fluidIn == Fluids.field_204546_a));
		// Only this exact Fluid instance is accepted, compared by reference; any other fluid is
		// refused.
		return fluidIn == Fluids.field_204546_a;
	}

	// water turns the dry net into a wet net with the water's level
	@Override
	public boolean func_204509_a(IWorld worldIn, BlockPos pos, BlockState state, FluidState fluidStateIn) {
		System.err.println("pos="+pos);
		System.err.println("state="+state);
		System.err.println("fluidStateIn="+fluidStateIn);
		// The fluid type decides whether water is taken. The fluid's amount, 8 for a source, becomes
		// the block level 8 - amount below, so a source gives level 0.
		if (fluidStateIn.func_206886_c() ==Fluids.field_204546_a) {
			
			// The sound plays only when the world is not the client side.
			if (!worldIn.func_201670_d()) {
		        worldIn.func_184133_a((PlayerEntity)null, pos, SoundEvents.field_187549_bG, SoundCategory.BLOCKS, 1.0F, 1.0F);
		     }
			
			// The new state starts from the wet net's default, so only the level property is
			// carried over from the fluid.
			BlockState newState = ModNet.fishing_net_wet.get().func_176223_P();
			
			// Example: an amount of 3 gives level 5. Flag 3 updates neighbours and sends the
			// change to clients.
			worldIn.func_180501_a(pos, newState.func_206870_a(BlockWetNet.field_176367_b, 8 - fluidStateIn.func_206882_g()), 3);
			// The tick is scheduled after the fluid's own tick delay, so the water now held by the
			// wet net is processed at this position.
			worldIn.func_205219_F_().func_205360_a(pos, fluidStateIn.func_206886_c(), fluidStateIn.func_206886_c().func_205569_a(worldIn));

			return true;
			}
		// Any other fluid leaves the block unchanged, and false tells the caller that nothing was
		// taken.
		return false;
	}
	   
}
