package com.pelvolor.fishing_net;

import javax.annotation.Nullable;

import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.item.Items;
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

	@Nullable
	public ItemStack removeFishBucket() {
		if (itemsCount>0) {
			--itemsCount;
			Item FISH_BUCKETS[]={Items.field_203797_aN,Items.field_204272_aO,Items.field_203795_aL,Items.field_203796_aM};
			// One of the four buckets is picked uniformly, using the random source of
			// field_145850_b.
			Item it=FISH_BUCKETS[field_145850_b.field_73012_v.nextInt(FISH_BUCKETS.length)];
			return new ItemStack(it);
		} else {
			// Callers must handle null when the net is empty.
			return null;
		}
	}

	public void addFishBucket() {
		++itemsCount;
	}

}
