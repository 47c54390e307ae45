/*
 * Holds two fixed quads crossing along the block's diagonals and writes them into a vertex
 * consumer through the current pose. The first quad takes the upper half of the texture, v from 0
 * to 0.5, and the second the lower half, v from 0.5 to 1.
 */
package com.pelvolor.fishing_net.block.geom;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Vector3f;
import org.joml.Vector4f;

/**
 * Two quads crossing along the diagonals of a unit block.
 */
public class Cross {
	/**
	 * Indexed [quad][corner][field], the fields being x, y, z, u and v; the corners run around
	 * each quad in order.
	 */
	final float[][][] vertices = new float[2][4][5];
	/**
	 * One unit normal per quad, shared by all four of its corners.
	 */
	final float[][] normals = new float[2][3];
	
	public Cross() {
		//0
		vertices[0][0][0] = 0;
		vertices[0][0][1] = 0;
		vertices[0][0][2] = 0;
		vertices[0][0][3] = 0;
		vertices[0][0][4] = 0;
		//1
		vertices[0][1][0] = 1;
		vertices[0][1][1] = 0;
		vertices[0][1][2] = 1;
		vertices[0][1][3] = 1;
		vertices[0][1][4] = 0;
		//2
		vertices[0][2][0] = 1;
		vertices[0][2][1] = 1;
		vertices[0][2][2] = 1;
		vertices[0][2][3] = 1;
		vertices[0][2][4] = 0.5f;
		//3			
		vertices[0][3][0] = 0;
		vertices[0][3][1] = 1;
		vertices[0][3][2] = 0;
		vertices[0][3][3] = 0;
		vertices[0][3][4] = 0.5f;
		//normal
		normals[0][0] = 0.70710677f;
		normals[0][1] = 0f;
		// Each normal, (1,0,-1) and (1,0,1) scaled to unit length, is perpendicular to its quad's
		// horizontal diagonal.
		normals[0][2] = -0.70710677f;

		
		//0
		vertices[1][0][0] = 0;
		vertices[1][0][1] = 0;
		vertices[1][0][2] = 1;
		vertices[1][0][3] = 0;
		vertices[1][0][4] = .5f;
				
		//1
		vertices[1][1][0] = 1;
		vertices[1][1][1] = 0;
		vertices[1][1][2] = 0;
		vertices[1][1][3] = 1;
		vertices[1][1][4] = .5f;
		//2
		vertices[1][2][0] = 1;
		vertices[1][2][1] = 1;
		vertices[1][2][2] = 0;
		vertices[1][2][3] = 1;
		vertices[1][2][4] = 1;
		//3
		vertices[1][3][0] = 0;
		vertices[1][3][1] = 1;
		vertices[1][3][2] = 1;
		vertices[1][3][3] = 0;
		vertices[1][3][4] = 1;

		//normal
		normals[1][0] = 0.70710677f;
		normals[1][1] = 0f;
		normals[1][2] = 0.70710677f;

	}
	
	public void render(
		PoseStack poseStack,
		VertexConsumer vertexConsumer,
		int packedLightIn,
		int packedOverlayIn,
		float red, float green, float blue, float alpha
	) {
		PoseStack.Pose pose = poseStack.m_85850_();
		Matrix4f matrix4f = pose.m_252922_();
		Matrix3f matrix3f = pose.m_252943_();
		// Normals go through the pose's 3x3 matrix and positions through its 4x4 matrix with w =
		// 1, so translation moves the vertices but not the normals. Each quad writes exactly four
		// vertices in corner order, with the same colour, light and overlay.
		for (int j = 0; j < 2; ++j) {
			Vector3f normal = matrix3f.transform(new Vector3f(
				normals[j]
			));
			for (int k = 0; k < 4; ++k) {
				Vector4f vector4f = matrix4f.transform(
					new Vector4f(
						vertices[j][k][0],
						vertices[j][k][1],
						vertices[j][k][2],
						1.0F
					)
				);
				vertexConsumer.m_5954_(
					vector4f.x(), 
					vector4f.y(), 
					vector4f.z(), 
					red, 
					green, 
					blue, 
					alpha, 
					vertices[j][k][3], 
					vertices[j][k][4], 
					packedOverlayIn, 
					packedLightIn, 
					normal.x(),
					normal.y(),
					normal.z()
				);
			}
		}
	}
}
