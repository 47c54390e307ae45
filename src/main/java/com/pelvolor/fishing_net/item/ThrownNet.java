/*
 * Turns a thrown net item into a placed net block, or drops it back as an item if no block can be
 * set. Both hit handlers work only when the level's f_46443_ flag is false, pick a target position
 * and pass it to place. place tries to set the net block and copy the item stack into its block
 * entity, falls back to an item drop, then removes the projectile. A handler plays its success
 * sound only when place reports true.
 */
package com.pelvolor.fishing_net.item;

import com.pelvolor.fishing_net.NetMod;
import com.pelvolor.fishing_net.block.NetBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.ThrowableItemProjectile;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;

public class ThrownNet extends ThrowableItemProjectile {
	
	public ThrownNet(EntityType<? extends ThrowableItemProjectile> type, Level level) {
		super(type, level);
	}

	public ThrownNet(Level level, Player player) {
		super(NetMod.ENTITY_TYPE.get(), player, level);
	}

	protected Item m_7881_() {
		return NetMod.NET_ITEM.get();
	}

	@Override
	protected void m_6532_(HitResult hit) {
		super.m_6532_(hit);
	}

	/**
	 * The net goes into the block offset from the struck one by the hit's m_82434_ value, not into
	 * the struck block; the struck block's state is told of the hit first.
	 */
	protected void m_8060_(BlockHitResult hit) {
		if (!f_19853_.f_46443_) {

			BlockPos pos = hit.m_82425_().m_121945_(hit.m_82434_());
			BlockState blockstate = this.f_19853_.m_8055_(hit.m_82425_());
			blockstate.m_60669_(this.f_19853_, blockstate, hit, this);
			if (place(pos)) {
				f_19853_.m_6263_(null, pos.m_123341_(), pos.m_123342_(), pos.m_123343_(), NetMod.NET_PLACE.get(), SoundSource.AMBIENT, 0.9F, 0.9F + f_19853_.f_46441_.m_188501_() * 0.2F);
			}
		}
	}

	protected void m_5790_(EntityHitResult entityResult) {
		if (!f_19853_.f_46443_) {
			// Flooring before the int cast makes negative coordinates round down: x = -0.3 gives
			// -1, where a plain cast would give 0.
			BlockPos pos = new BlockPos((int) Math.floor(entityResult.m_82450_().f_82479_), (int) Math.floor(entityResult.m_82450_().f_82480_), (int) Math.floor(entityResult.m_82450_().f_82481_));

			if (place(pos)){
				f_19853_.m_6263_(null, pos.m_123341_(), pos.m_123342_(), pos.m_123343_(), NetMod.NET_TRAP.get(), SoundSource.AMBIENT, 0.9F, 0.9F + f_19853_.f_46441_.m_188501_() * 0.2F);
			}
		}
	}

	/**
	 * Whatever the outcome, this sends event byte 3 and calls m_146870_, so each projectile places
	 * or drops at most once.
	 */
	public boolean place(BlockPos pos) {

		// The fluid at pos is read as an argument, so the property records the fluid there before
		// the net block replaces it. Only a block that can be replaced, such as air or water, gives
		// way to the net.
		boolean placed = f_19853_.m_8055_(pos).m_60767_().m_76336_() && f_19853_.m_7731_(pos, NetMod.NET_BLOCK.get().m_49966_().m_61124_(BlockStateProperties.f_61362_, f_19853_.m_6425_(pos).m_205070_(FluidTags.f_13131_)), 11);
		if (placed && f_19853_.m_7702_(pos) instanceof NetBlockEntity netBlockEntity) {
			// The block entity receives the projectile's m_7846_ stack, so the placed net keeps
			// the thrown item.
			netBlockEntity.setItemStack(m_7846_());
		}

		// placement failed: drop the net as an item instead
		if (!placed) {
			// The drop spawns at the projectile's own position, not at pos.
			Entity itementity = new ItemEntity(f_19853_, this.m_20185_(), this.m_20186_(), this.m_20189_(), this.m_7846_());
			f_19853_.m_7967_(itementity);
			// With m_188501_ returning a value in [0, 1), the pitch falls between 0.9 and 1.1.
			f_19853_.m_6263_(null, pos.m_123341_(), pos.m_123342_(), pos.m_123343_(), NetMod.NET_FAIL.get(), SoundSource.AMBIENT, 0.5F, 0.9F + f_19853_.f_46441_.m_188501_() * 0.2F);
		}

		this.f_19853_.m_7605_(this, (byte) 3);
		m_146870_();
		return placed;
	}
}
