/*
 * Builds a net model on a 64×64 texture from three boxes: a cube inset 0.001 from each face of the
 * 0–16 block, and two flat 22×16 planes pivoted at the block centre (8,0,8). The planes take the
 * texture rows at v=32 and v=48. rotateY sets the planes' field_78796_g, and render draws all
 * three boxes with the same matrix, buffer, light and colour.
 */
package com.pelvolor.fishing_net;

import com.mojang.blaze3d.matrix.MatrixStack;
import com.mojang.blaze3d.vertex.IVertexBuilder;

import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.model.Model;
import net.minecraft.client.renderer.model.ModelRenderer;

public class ModelNet extends Model {
    ModelRenderer shape0;
    ModelRenderer shape1;
    ModelRenderer shape2;

    public ModelNet() {
    	super(RenderType::func_228640_c_);
        field_78090_t = 64;
        field_78089_u = 64;
        shape0 = new ModelRenderer(this);
        shape0.func_78787_b(64, 64);
        shape0.func_78784_a(0, 0);
        shape0.func_78793_a(0, 0, 0);
        shape0.field_78809_i = false;
        shape0.field_78795_f = 0F;
        shape0.field_78796_g = 0F;
        shape0.field_78808_h = 0F;
        shape0.func_228300_a_(0.001F, 0.001F, 0.001F, 15.998F, 15.998F, 15.998F);
        shape1 = new ModelRenderer(this);
        shape1.func_78787_b(64, 64);
        shape1.func_78784_a(0, 32);
        shape1.func_78793_a(8, 0, 8);
        shape1.field_78809_i = false;
        shape1.field_78795_f = 0F;
        // This and shape2's 2.356 are overwritten whenever rotateY runs, which the renderer does
        // before each draw.
        shape1.field_78796_g = 0.785F;
        shape1.field_78808_h = 0F;
        shape1.func_228300_a_(-11, 0, 0, 22, 16, 0);
        shape2 = new ModelRenderer(this);
        shape2.func_78787_b(64, 64);
        shape2.func_78784_a(0, 48);
        shape2.func_78793_a(8, 0, 8);
        shape2.field_78809_i = false;
        shape2.field_78795_f = 0F;
        shape2.field_78796_g = 2.356F;
        shape2.field_78808_h = 0F;
        shape2.func_228300_a_(-11, 0, 0, 22, 16, 0);
    }

    /**
     * Each unit of facing adds 0.0245 to both planes. shape2 stays 1.57 ahead, so facing 100 gives
     * 2.45 and 4.02.
     */
    public void rotateY(int facing) {
    	shape1.field_78796_g=0.0245F*facing;
    	shape2.field_78796_g=1.57F+0.0245F*facing;
	}

	@Override
	public void func_225598_a_(MatrixStack matrixStackIn, IVertexBuilder bufferIn, int packedLightIn, int packedOverlayIn, float red, float green, float blue, float alpha) {
		shape0.func_228309_a_(matrixStackIn, bufferIn, packedLightIn, packedOverlayIn, red, green, blue, alpha);
		shape1.func_228309_a_(matrixStackIn, bufferIn, packedLightIn, packedOverlayIn, red, green, blue, alpha);
		shape2.func_228309_a_(matrixStackIn, bufferIn, packedLightIn, packedOverlayIn, red, green, blue, alpha);
	}
}
