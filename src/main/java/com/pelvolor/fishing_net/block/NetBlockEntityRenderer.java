/*
 * Draws one net block entity. When the entity is wet, it first copies the shared wave position
 * from NetMod. While NetMod.GLINT_ENABLED is set, it draws the net as a slightly inset Cube
 * textured by bait count, with a glint layer added when any bonus is positive. Caught items
 * follow: each becomes its own bobbing, tilting item model when NetMod.FANCY_GRAPHICS is set, and
 * otherwise they show as one swaying Cross sprite chosen by item count. Each draw's transforms sit
 * between a matching push and pop of the pose stack, so the caller's pose comes back unchanged.
 */
package com.pelvolor.fishing_net.block;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.blaze3d.vertex.VertexMultiConsumer;
import com.pelvolor.fishing_net.NetMod;
import com.pelvolor.fishing_net.block.geom.Cross;
import com.pelvolor.fishing_net.block.geom.Cube;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

import org.joml.AxisAngle4f;
import org.joml.Quaternionf;

public class NetBlockEntityRenderer implements BlockEntityRenderer<NetBlockEntity>{
	/**
	 * Added to the sine argument of the fancy branch's pitch and yaw, so the tilt runs out of step
	 * with the vertical bob that reads the same be.posU and be.posV without it.
	 */
	static public int PHASE = 48;
	
	ItemRenderer itemRenderer;

	/**
	 * entityCutout is built index for index from this array, so the two must keep the same length
	 * of ten.
	 */
	ResourceLocation[] netTextures = {
		new ResourceLocation("giacomos_fishing_net:textures/block/net0.png"),
		new ResourceLocation("giacomos_fishing_net:textures/block/net1.png"),
		new ResourceLocation("giacomos_fishing_net:textures/block/net2.png"),
		new ResourceLocation("giacomos_fishing_net:textures/block/net3.png"),
		new ResourceLocation("giacomos_fishing_net:textures/block/net4.png"),
		new ResourceLocation("giacomos_fishing_net:textures/block/net5.png"),
		new ResourceLocation("giacomos_fishing_net:textures/block/net6.png"),
		new ResourceLocation("giacomos_fishing_net:textures/block/net7.png"),
		new ResourceLocation("giacomos_fishing_net:textures/block/net8.png"),
		new ResourceLocation("giacomos_fishing_net:textures/block/net9.png")
	};

	ResourceLocation[] fishTextures = {
		new ResourceLocation("giacomos_fishing_net:textures/block/fish01.png"),
		new ResourceLocation("giacomos_fishing_net:textures/block/fish02.png"),
		new ResourceLocation("giacomos_fishing_net:textures/block/fish03.png"),
		new ResourceLocation("giacomos_fishing_net:textures/block/fish04.png"),
		new ResourceLocation("giacomos_fishing_net:textures/block/fish05.png"),
		new ResourceLocation("giacomos_fishing_net:textures/block/fish06.png"),
		new ResourceLocation("giacomos_fishing_net:textures/block/fish07.png"),
		new ResourceLocation("giacomos_fishing_net:textures/block/fish08.png"),
		new ResourceLocation("giacomos_fishing_net:textures/block/fish09.png"),
		new ResourceLocation("giacomos_fishing_net:textures/block/fish10.png")
	};

	/**
	 * Field initialisers run in source order, so netTextures must stay declared above this array
	 * or it would be read while still null.
	 */
	RenderType[] entityCutout = {
		RenderType.m_110452_(netTextures[0]),
		RenderType.m_110452_(netTextures[1]),
		RenderType.m_110452_(netTextures[2]),
		RenderType.m_110452_(netTextures[3]),
		RenderType.m_110452_(netTextures[4]),
		RenderType.m_110452_(netTextures[5]),
		RenderType.m_110452_(netTextures[6]),
		RenderType.m_110452_(netTextures[7]),
		RenderType.m_110452_(netTextures[8]),
		RenderType.m_110452_(netTextures[9])
	};

	RenderType[] entityCutoutNoCull = {
		RenderType.m_110458_(fishTextures[0]),
		RenderType.m_110458_(fishTextures[1]),
		RenderType.m_110458_(fishTextures[2]),
		RenderType.m_110458_(fishTextures[3]),
		RenderType.m_110458_(fishTextures[4]),
		RenderType.m_110458_(fishTextures[5]),
		RenderType.m_110458_(fishTextures[6]),
		RenderType.m_110458_(fishTextures[7]),
		RenderType.m_110458_(fishTextures[8]),
		RenderType.m_110458_(fishTextures[9])
	};
	
	Cross cross = new Cross();
	Cube cube = new Cube();
		
	public NetBlockEntityRenderer(BlockEntityRendererProvider.Context context) {
		itemRenderer = context.m_234447_();
	}

	@Override	
	public void m_6922_(
			NetBlockEntity be,
			float partialTick, 
			PoseStack pose, 
			MultiBufferSource buffer, 
			int uv2, 
			int overlayCoords
	) {
		//the wave animation only follows the global one while wet
		if (be.isWet()) {
			// While dry, the last copied values stay, so the net's items hold the pose they had
			// when they left water.
			be.posU = NetMod.u;
			be.posV = NetMod.v;
			be.posT = NetMod.t;
		}
		
		//render the net, with glint when it has any bonus
		if (NetMod.GLINT_ENABLED) {
			// Clamps baitsCount into 0..9: -2 gives 0, 4 gives 4 and 12 gives 9, so the lookup
			// stays in range.
			int index = be.baitsCount<0?0:be.baitsCount>=netTextures.length?netTextures.length-1:be.baitsCount;
			VertexConsumer vertexconsumer;
			// Any positive bonus adds the glint: the consumer from VertexMultiConsumer.m_86168_
			// takes the glint buffer and the net buffer, so a single cube.render call fills both.
			if (be.fishingSpeed >0 ||  be.fishingLuck >0 || be.unbreaking>0) {
				vertexconsumer = VertexMultiConsumer.m_86168_(
					buffer.m_6299_(RenderType.m_110499_()), 
					buffer.m_6299_(entityCutout[index])
				);
			} else {//no glint 
				vertexconsumer = buffer.m_6299_(entityCutout[index]);
			}
			
			pose.m_85836_();				
			// The translate of 0.01 then scale of 0.98 map each cube coordinate c to 0.01 + 0.98c,
			// so the cube spans 0.01 to 0.99 and its faces stay off the block's boundary planes.
			pose.m_252880_(0.01f,0.01f,0.01f);
			pose.m_85841_(0.98f,0.98f,0.98f);
			cube.render(pose, vertexconsumer, uv2, overlayCoords, 1, 1, 1, 1 );
			pose.m_85849_();
		}

		if (NetMod.FANCY_GRAPHICS) {
			// The cast keeps only the low 32 bits of the long; the seed only needs to stay the
			// same for one block from frame to frame.
			int seed = (int)be.m_58899_().m_121878_();
			// Stops at the smaller of itemsCount and ITEM_COUNT_MAX; items and positions are
			// indexed directly, so both need at least that many entries.
			for (int i=0; i<be.itemsCount && i<NetMod.ITEM_COUNT_MAX; i++) {
				ItemStack itemstack = be.items[i];
				AbstractNetBlockEntity.Position p = be.positions[i];
				pose.m_85836_();
				// The bob sums one wave driven through p.x and one through p.z, so items at
				// different spots rise at different times; py is added only to the height p.ym.
				float py = NetMod.AMP*(NetMod.sin(be.posU+p.x) + NetMod.sin(be.posV+p.z)); //primary y wave
				pose.m_252880_(p.xm, p.ym + py, p.zm);
				
				//pitch
				float pitchAngle = NetMod.OSC*NetMod.sin(be.posU + p.x + PHASE);
				// The fixed 90 degrees about x turns the item over, with the NetMod.OSC-degree
				// swing on top; pitch goes on before yaw, so the yaw turns about the already
				// tilted y axis.
				Quaternionf pitch = new Quaternionf().set(new AxisAngle4f((float)Math.toRadians(pitchAngle + 90), 1, 0, 0));
				pose.m_252781_(pitch);
				//yaw
				float yawAngle = NetMod.OSC*NetMod.sin(be.posV + p.z + PHASE);
				Quaternionf yaw = new Quaternionf().set(new AxisAngle4f((float)Math.toRadians(yawAngle), 0, 1, 0));
				pose.m_252781_(yaw);
				
				pose.m_85841_(0.58f, 0.58f, 0.58f);
				
				int renderSeed = seed + i;
												
				itemRenderer.m_269128_(
					itemstack,
					ItemDisplayContext.FIXED,
					uv2,
					overlayCoords,
					pose,
					buffer,
					be.m_58904_(),
					renderSeed
				);
				pose.m_85849_();
			}
		//no advanced graphics	
		} else if (be.itemsCount >0 && NetMod.ITEM_COUNT_MAX >0) { 
			// span ends between 1 and the smaller of fishTextures.length and ITEM_COUNT_MAX; the branch
			// guard keeps span-1 from going negative. With 14 items and a limit of 8, span is 8
			// and fish08 is drawn.
			int span = be.itemsCount;
			if (span > fishTextures.length)
				span = fishTextures.length;
			if (span > NetMod.ITEM_COUNT_MAX)
				span = NetMod.ITEM_COUNT_MAX;
			VertexConsumer vertexconsumer = buffer.m_6299_(entityCutoutNoCull[span-1]);
			pose.m_85836_();
			
			// Moving to the block centre before rotating and back after makes the sprite pivot
			// about (0.5, 0.5, 0.5) instead of the block's corner.
			pose.m_252880_(.5f,.5f,.5f);
											
			//rotation around x
			float pitchAngle = 12*NetMod.sin(be.posU + be.posPhaseX);
			Quaternionf pitch = new Quaternionf().set(new AxisAngle4f((float)Math.toRadians(pitchAngle), 1, 0, 0));
			pose.m_252781_(pitch);
			
			//rotation around y
			float yawAngle = be.phase + 13*NetMod.sin(be.posV + be.posPhaseY);
			Quaternionf yaw = new Quaternionf().set(new AxisAngle4f((float)Math.toRadians(yawAngle), 0, 1, 0));
			pose.m_252781_(yaw);

			pose.m_252880_(-.5f,-.5f,-.5f);

			cross.render(
				pose, 
				vertexconsumer, 
				uv2, 
				overlayCoords, 
				1, 1, 1, 1
			);
			pose.m_85849_();
		}		
	}
}
