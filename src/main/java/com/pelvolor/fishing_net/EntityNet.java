/*
 * Thrown fishing-net projectile that, on the server, tries to turn the point it hits into a placed
 * net block and drops the net as an item when that fails. The impact dispatcher sends entity hits
 * and block hits to separate handlers. An entity hit becomes a block hit at the hit point facing
 * up, then deals zero damage to the entity. Placement builds a use context for a player thrower,
 * asks the fishing-net item for a state and runs the item's and block's follow-up calls. Status 3
 * is then broadcast so clients spawn item particles, and the projectile is removed.
 */
package com.pelvolor.fishing_net;

import net.minecraft.block.Block;
import net.minecraft.block.BlockState;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityType;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.item.ItemEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.entity.projectile.ProjectileItemEntity;
import net.minecraft.item.BlockItemUseContext;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.network.IPacket;
import net.minecraft.particles.ItemParticleData;
import net.minecraft.particles.ParticleTypes;
import net.minecraft.util.DamageSource;
import net.minecraft.util.Direction;
import net.minecraft.util.Hand;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.BlockRayTraceResult;
import net.minecraft.util.math.EntityRayTraceResult;
import net.minecraft.util.math.RayTraceResult;
import net.minecraft.world.World;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.fml.network.NetworkHooks;

public class EntityNet extends ProjectileItemEntity {

	public EntityNet(EntityType<? extends EntityNet> type, double x, double y,
			double z, World worldIn) {
		super(type, x, y, z, worldIn);
	}

	public EntityNet(EntityType<? extends ProjectileItemEntity> type, LivingEntity livingEntityIn,
			World worldIn) {
		super(type, livingEntityIn, worldIn);
	}

	public EntityNet(EntityType<? extends ProjectileItemEntity> type, World worldIn) {
		super(type, worldIn);
	}

	/**
	 * Convenience constructor for a thrower; the entity type comes from ModNet.fishing_net_entity.
	 */
	public EntityNet(World worldIn, LivingEntity throwerIn) {
	    
	      this(ModNet.fishing_net_entity.get(), throwerIn, worldIn);
	   }



	/**
	 * ModNet's fishing_net_item is the default item for this ProjectileItemEntity.
	 */
	@Override
	protected Item func_213885_i() {
		return ModNet.fishing_net_item.get();
	}
	@Override
	@OnlyIn(Dist.CLIENT)
	public void func_70103_a(byte id) {
		System.err.println("id="+id);
		// Status 3 is the one sent at the end of func_230299_a_; any other id is only printed.
		if (id == 3) {

			// Eight particles are spawned at the entity's position. Each velocity component is
			// (nextFloat - 0.5) * 0.08, which lies in [-0.04, 0.04); for example, 0.75 gives 0.02.
			for(int i = 0; i < 8; ++i) {
				this.field_70170_p.func_195594_a(
						new ItemParticleData(ParticleTypes.field_197591_B, this.func_184543_l())
						, this.func_226277_ct_(), this.func_226278_cu_(), this.func_226281_cx_(), ((double)this.field_70146_Z.nextFloat() - 0.5D) * 0.08D, ((double)this.field_70146_Z.nextFloat() - 0.5D) * 0.08D, ((double)this.field_70146_Z.nextFloat() - 0.5D) * 0.08D);
			}
		}

	}

	// hitting an entity places the net where it was hit, facing up
	protected void func_213868_a(EntityRayTraceResult result) {
           // The hit vector is used both as the hit point and, floored into a BlockPos, as the
           // block to place at. The face is UP and the last argument is true.
           this.func_230299_a_(new BlockRayTraceResult(result.func_216347_e(),Direction.UP, new BlockPos(result.func_216347_e()), true));
	      // This runs after func_230299_a_ returns, which on the server has already removed the
	      // projectile. The zero damage is still attributed to this projectile and its thrower.
	      result.func_216348_a().func_70097_a(DamageSource.func_76356_a(this, this.func_234616_v_()), 0.0F);
	}

	

	protected void func_230299_a_(BlockRayTraceResult result) {
       // The server alone places the net or drops it; the client copy only waits to be removed.
       if (this.field_70170_p.field_72995_K) return;
       // piazzato records whether a net block ended up here, and it decides the item drop below. A
       // thrower that is not a player leaves it false, so in that case the net is always dropped.
       Boolean piazzato = false;
       BlockPos pos = result.func_216350_a();
        Entity thrower = this.func_234616_v_();
        if (thrower instanceof PlayerEntity) {
        	PlayerEntity player = (PlayerEntity) thrower;
	        BlockState blockstate1 = this.field_70170_p.func_180495_p(pos);
	        Hand hand = Hand.MAIN_HAND;
	        // A new one-item fishing-net stack is used for the context, not the stack the thrower
	        // is holding.
	        ItemStack stack = new ItemStack(ModNet.fishing_net_item.get());
	        BlockItemUseContext useContext = new BlockItemUseContext(player,  hand , stack, result);
	        // if the hit block can't be replaced, try the neighbouring one on the hit face
        	if (!blockstate1.func_196953_a(useContext))  {
       		// pos moves one block along the hit face, and the context is rebuilt with the hit
       		// retargeted there. The neighbour's replaceability is not checked again; the item's
       		// state choice and placeBlock decide what happens.
       		pos = pos.func_177972_a(result.func_216354_b());
               blockstate1 = this.field_70170_p.func_180495_p(pos);
               useContext = new BlockItemUseContext(player, hand, stack, result.func_237485_a_(pos));
        	}

		   // The item's state choice may return null, and then nothing is placed and the net is
		   // dropped below.
		   BlockState blockstate = ((ItemNet)ModNet.fishing_net_item.get()).func_195945_b(useContext);
		   if (blockstate == null ) {
			   System.err.println("blockstate è nullo e non piazzo la rete");   
		   } else {
               if (!this.placeBlock(useContext, blockstate)) {  
		    	   System.err.println("placeBlock è falso e non piazzo la rete");   
               } else {
		           
                  World world = useContext.func_195991_k();
                  PlayerEntity playerentity = useContext.func_195999_j();
        		  ItemStack itemstack = useContext.func_195996_i();
		           
                  blockstate1 = world.func_180495_p(pos);
                  Block block = blockstate1.func_177230_c();
        		  System.err.println  ("block="+block);
        		  System.err.println  ("blockstate.getBlock()="+blockstate.func_177230_c());
        		  System.err.println  ("block == blockstate.getBlock()? "+(block == blockstate.func_177230_c()) );
			   
        		  // blockstate1 is read again after placing. The follow-up calls run only when the
        		  // block now there matches the placed block, and they receive that state.
        		  if (block == blockstate.func_177230_c()) {
		           	   
           		       ((ItemNet)ModNet.fishing_net_item.get()).func_195943_a(pos, world, playerentity, itemstack, blockstate1);
           		       block.func_180633_a(world, pos, blockstate1, playerentity, itemstack);
           		       System.err.println  ("Blocco Piazzato!!!");
           	    	   
            	   piazzato = true;   
              } else {
           	   System.err.println  ("Blocco non Piazzato!!!"); 
              }   
		   }
       }
        	       	   
       }
        
    
       // pos may be the neighbour chosen above, and the item spawns at that block's centre; for
       // example, x = 10 gives 10.5.
       if (!piazzato) {
      ItemEntity itemEntity = new ItemEntity(field_70170_p, pos.func_177958_n() +0.5, pos.func_177956_o() +0.5, pos.func_177952_p() +0.5, new ItemStack(ModNet.fishing_net_item.get()));
      this.field_70170_p.func_217376_c(itemEntity);
       }
       
       // Status 3 is handled by func_70103_a on clients. It is sent before the projectile is
       // removed, for a placed net and a dropped net alike.
       this.field_70170_p.func_72960_a(this, (byte)3);
        this.func_70106_y();
   }

	
	
	/**
	 * Flag 11 includes neighbour and client updates. The block goes to the context's position,
	 * which equals pos because the context is rebuilt whenever pos moves. The result is true when
	 * the world accepted the state change.
	 */
	private boolean placeBlock(BlockItemUseContext useContext, BlockState blockstate) {
	      return useContext.func_195991_k().func_180501_a(useContext.func_195995_a(), blockstate, 11);
	   }

	
	
	
   /**
    * The result is dispatched by its type; any type other than ENTITY or BLOCK does nothing.
    */
   protected void func_70227_a(RayTraceResult result) {
      RayTraceResult.Type type = result.func_216346_c();
      if (type == RayTraceResult.Type.ENTITY) {
         this.func_213868_a((EntityRayTraceResult)result);
      } else if (type == RayTraceResult.Type.BLOCK) {
         this.func_230299_a_((BlockRayTraceResult)result);
      }

   }
   
   @Override
   public IPacket<?> func_213297_N() {
      // The Forge spawning packet is used so that clients can create this mod entity type.
      return NetworkHooks.getEntitySpawningPacket(this);
   }
	

}
