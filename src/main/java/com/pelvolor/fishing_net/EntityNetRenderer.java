/*
 * Client-only renderer that draws EntityNet as a flat item sprite through SpriteRenderer. The
 * one-argument constructor takes the item renderer from the running Minecraft client; the other
 * takes it from the caller.
 */
package com.pelvolor.fishing_net;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.ItemRenderer;
import net.minecraft.client.renderer.entity.EntityRendererManager;
import net.minecraft.client.renderer.entity.SpriteRenderer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class EntityNetRenderer extends SpriteRenderer<EntityNet> {

	   public EntityNetRenderer(EntityRendererManager manager) {
	      super(manager, Minecraft.func_71410_x().func_175599_af());
	   }

	   public EntityNetRenderer(EntityRendererManager manager, ItemRenderer renderer) {
	      super(manager, renderer);
	   }
}
