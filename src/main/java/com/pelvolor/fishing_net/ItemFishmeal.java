/*
 * Plain item type that adds no behaviour to Item's own.
 */
package com.pelvolor.fishing_net;

import net.minecraft.item.Item;

public class ItemFishmeal extends Item {

	public ItemFishmeal(Properties properties) {
		super(properties);
	}
}
