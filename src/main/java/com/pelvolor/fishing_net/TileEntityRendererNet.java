/*
 * Draws each net tile entity with the shared ModelNet. The texture is chosen by the stored count,
 * clamped to net5, and the planes are rotated by the stored facing before drawing in full white.
 */
package com.pelvolor.fishing_net;

import com.mojang.blaze3d.matrix.MatrixStack;
import com.mojang.blaze3d.vertex.IVertexBuilder;

import net.minecraft.client.renderer.IRenderTypeBuffer;
import net.minecraft.client.renderer.tileentity.TileEntityRenderer;
import net.minecraft.client.renderer.tileentity.TileEntityRendererDispatcher;
import net.minecraft.util.ResourceLocation;

public class TileEntityRendererNet extends TileEntityRenderer<TileEntityNet> {
	/**
	 * One model serves every net, so rotateY must run on each call before drawing.
	 */
	ModelNet model=new ModelNet();
	ResourceLocation textures[]={
			new ResourceLocation("example_fishing_net:textures/block/net0.png"),
			new ResourceLocation("example_fishing_net:textures/block/net1.png"),
			new ResourceLocation("example_fishing_net:textures/block/net2.png"),
			new ResourceLocation("example_fishing_net:textures/block/net3.png"),
			new ResourceLocation("example_fishing_net:textures/block/net4.png"),
			new ResourceLocation("example_fishing_net:textures/block/net5.png")
			};

	public TileEntityRendererNet(TileEntityRendererDispatcher rendererDispatcherIn) {
		super(rendererDispatcherIn);
	}

	@Override
	public void func_225616_a_(TileEntityNet tileEntityNet, float partialTicks, MatrixStack matrixStackIn, IRenderTypeBuffer bufferIn, int combinedLightIn, int combinedOverlayIn) {
		int textureIndex=tileEntityNet.itemsCount;
		// A count of 7 uses index 5 (net5). Counts 0–4 map directly to net0–net4.
		if (textureIndex>textures.length-1) textureIndex=textures.length-1;
		this.field_228858_b_.field_147553_e.func_110577_a(textures[textureIndex]);
		model.rotateY(tileEntityNet.facing);
        // The render type comes from the model's func_228282_a_, which uses the constructor's
        // RenderType::func_228640_c_, with the same texture that was bound above.
        IVertexBuilder ivertexbuilder = bufferIn.getBuffer(model.func_228282_a_(textures[textureIndex]));
        model.func_225598_a_(matrixStackIn, ivertexbuilder, combinedLightIn, combinedOverlayIn, 1.0F, 1.0F, 1.0F, 1.0F);
	}
	
}
