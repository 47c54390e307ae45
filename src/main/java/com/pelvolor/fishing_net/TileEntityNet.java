/*
 * Keeps a fish-bucket count and a facing for one net. Each new instance starts with a random count
 * of 0–4 and a facing of 0–179. Removing and adding change the count and call func_70296_d. Both
 * values are saved under "ItemsCount" and "Facing", and the same tag is sent to clients.
 */
package com.pelvolor.fishing_net;

import javax.annotation.Nullable;

import net.minecraft.block.BlockState;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.item.Items;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.tileentity.TileEntityType;

public class TileEntityNet extends TileEntity {
	//0 a 4
	public int itemsCount=(int)(Math.random()*5D);
	//0 a 179
	public int facing=(int)(Math.random()*180D);

	public TileEntityNet() {
        this(ModNet.fishing_net_tile_entity.get());
    }
	
	public TileEntityNet(TileEntityType<TileEntityNet> tileEntityType) {
		super(tileEntityType);
	}

	/**
	 * Returns null when the count is zero. Otherwise it decrements the count and picks one of four
	 * bucket items uniformly, using the world's field_73012_v.
	 */
	@Nullable
	public ItemStack removeFishBucket() {
		if (itemsCount>0) {
			--itemsCount;
			func_70296_d();
			Item FISH_BUCKETS[]={Items.field_203797_aN,Items.field_204272_aO,Items.field_203795_aL,Items.field_203796_aM};
			Item it=FISH_BUCKETS[field_145850_b.field_73012_v.nextInt(FISH_BUCKETS.length)];
			return new ItemStack(it);
		} else {
			return null;
		}
	}

	/**
	 * The count has no upper bound here. The renderer clamps it to its last texture.
	 */
	public void addFishBucket() {
		++itemsCount;
		func_70296_d();
	}

	// count and facing are saved with the world, so a reload keeps them
	@Override
	public void func_230337_a_(BlockState state, CompoundNBT nbt) {
		super.func_230337_a_(state, nbt);
		itemsCount = nbt.func_74762_e("ItemsCount");
		facing = nbt.func_74762_e("Facing");
	}

	@Override
	public CompoundNBT func_189515_b(CompoundNBT nbt) {
		super.func_189515_b(nbt);
		nbt.func_74768_a("ItemsCount", itemsCount);
		nbt.func_74768_a("Facing", facing);
		return nbt;
	}

	// the client's copy is made from the same values, so it draws what the server holds
	@Override
	public CompoundNBT func_189517_E_() {
		return this.func_189515_b(new CompoundNBT());
	}

}
