/*
 * Holds a unit cube of six textured quads, one per face with a shared outward normal, and writes
 * them into a vertex consumer through the current pose; the net renderer shrinks it slightly
 * inside the block. Each face's corners wind so that (c1 - c0) × (c2 - c0) equals its normal. For
 * the bottom, (1,0,0) × (1,0,1) = (0,-1,0).
 */
package com.pelvolor.fishing_net.block.geom;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Vector3f;
import org.joml.Vector4f;

public class Cube {
	//render info
	final float[][][] vertices = new float[6][4][5];
	/**
	 * vertices is [face][corner][x, y, z, u, v]; normals holds one unit normal per face, each
	 * along a single axis and pointing out of the cube.
	 */
	final float[][] normals    = new float[6][3];

	/**
	 * Faces fill in the order bottom, top, left (x = 0), back (z = 0), right (x = 1) and front (z
	 * = 1). On every face, u and v each run from 0 to 1 across the corners, so each face shows the
	 * whole texture.
	 */
	public Cube() {
		//Bottom
		//0
		vertices[0][0][0] = 0;
		vertices[0][0][1] = 0;
		vertices[0][0][2] = 0;
		vertices[0][0][3] = 0;
		vertices[0][0][4] = 0;
		//1
		vertices[0][1][0] = 1;
		vertices[0][1][1] = 0;
		vertices[0][1][2] = 0;
		vertices[0][1][3] = 1;
		vertices[0][1][4] = 0;
		//2
		vertices[0][2][0] = 1;
		vertices[0][2][1] = 0;
		vertices[0][2][2] = 1;
		vertices[0][2][3] = 1;
		vertices[0][2][4] = 1;		
		//3
		vertices[0][3][0] = 0;
		vertices[0][3][1] = 0;
		vertices[0][3][2] = 1;
		vertices[0][3][3] = 0;
		vertices[0][3][4] = 1;
		//normal
		normals[0][0] = 0f;
		normals[0][1] = -1f;
		normals[0][2] = 0f;
		
		//Top
		//0
		vertices[1][0][0] = 0;
		vertices[1][0][1] = 1;
		vertices[1][0][2] = 0;
		vertices[1][0][3] = 0;
		vertices[1][0][4] = 0;
		//1
		vertices[1][1][0] = 0;
		vertices[1][1][1] = 1;
		vertices[1][1][2] = 1;
		vertices[1][1][3] = 1;
		vertices[1][1][4] = 0;
		//2
		vertices[1][2][0] = 1;
		vertices[1][2][1] = 1;
		vertices[1][2][2] = 1;
		vertices[1][2][3] = 1;
		vertices[1][2][4] = 1;
		//3
		vertices[1][3][0] = 1;
		vertices[1][3][1] = 1;
		vertices[1][3][2] = 0;
		vertices[1][3][3] = 0;
		vertices[1][3][4] = 1;
		//normal
		normals[1][0] = 0f;
		normals[1][1] = 1f;
		normals[1][2] = 0f;

		//Left
		//0
		vertices[2][0][0] = 0;
		vertices[2][0][1] = 0;
		vertices[2][0][2] = 0;
		vertices[2][0][3] = 0;
		vertices[2][0][4] = 0;
		//1
		vertices[2][1][0] = 0;
		vertices[2][1][1] = 0;
		vertices[2][1][2] = 1;
		vertices[2][1][3] = 1;
		vertices[2][1][4] = 0;
		//2
		vertices[2][2][0] = 0;
		vertices[2][2][1] = 1;
		vertices[2][2][2] = 1;
		vertices[2][2][3] = 1;
		vertices[2][2][4] = 1;
		//3
		vertices[2][3][0] = 0;
		vertices[2][3][1] = 1;
		vertices[2][3][2] = 0;
		vertices[2][3][3] = 0;
		vertices[2][3][4] = 1;
		//normal
		normals[2][0] = -1f;
		normals[2][1] = 0f;
		normals[2][2] = 0f;

		//Back
		//0
		vertices[3][0][0] = 0;
		vertices[3][0][1] = 0;
		vertices[3][0][2] = 0;
		vertices[3][0][3] = 0;
		vertices[3][0][4] = 0;
		//1
		vertices[3][1][0] = 0;
		vertices[3][1][1] = 1;
		vertices[3][1][2] = 0;
		vertices[3][1][3] = 1;
		vertices[3][1][4] = 0;
		//2
		vertices[3][2][0] = 1;
		vertices[3][2][1] = 1;
		vertices[3][2][2] = 0;
		vertices[3][2][3] = 1;
		vertices[3][2][4] = 1;
		//3
		vertices[3][3][0] = 1;
		vertices[3][3][1] = 0;
		vertices[3][3][2] = 0;
		vertices[3][3][3] = 0;
		vertices[3][3][4] = 1;
		//normal
		normals[3][0] = 0f;
		normals[3][1] = 0f;
		normals[3][2] = -1f;

		//Right
		//0
		vertices[4][0][0] = 1;
		vertices[4][0][1] = 0;
		vertices[4][0][2] = 0;
		vertices[4][0][3] = 0;
		vertices[4][0][4] = 0;
		//1
		vertices[4][1][0] = 1;
		vertices[4][1][1] = 1;
		vertices[4][1][2] = 0;
		vertices[4][1][3] = 1;
		vertices[4][1][4] = 0;
		//2
		vertices[4][2][0] = 1;
		vertices[4][2][1] = 1;
		vertices[4][2][2] = 1;
		vertices[4][2][3] = 1;
		vertices[4][2][4] = 1;
		//3
		vertices[4][3][0] = 1;
		vertices[4][3][1] = 0;
		vertices[4][3][2] = 1;
		vertices[4][3][3] = 0;
		vertices[4][3][4] = 1;
		//normal
		normals[4][0] = 1f;
		normals[4][1] = 0f;
		normals[4][2] = 0f;

		//Front
		//0
		vertices[5][0][0] = 1;
		vertices[5][0][1] = 0;
		vertices[5][0][2] = 1;
		vertices[5][0][3] = 0;
		vertices[5][0][4] = 0;
		//1
		vertices[5][1][0] = 1;
		vertices[5][1][1] = 1;
		vertices[5][1][2] = 1;
		vertices[5][1][3] = 0;
		vertices[5][1][4] = 1;
		//2
		vertices[5][2][0] = 0;
		vertices[5][2][1] = 1;
		vertices[5][2][2] = 1;
		vertices[5][2][3] = 1;
		vertices[5][2][4] = 1;
		//3
		vertices[5][3][0] = 0;
		vertices[5][3][1] = 0;
		vertices[5][3][2] = 1;
		vertices[5][3][3] = 1;
		vertices[5][3][4] = 0;		
		//normal
		normals[5][0] = 0f;
		normals[5][1] = 0f;
		normals[5][2] = 1f;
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
		// Six faces of four vertices each give 24 vertices per call. Normals pass through the
		// pose's 3x3 matrix and positions through its 4x4 matrix with w = 1, so the pose's
		// translation moves the corners but leaves the normals alone.
		for (int j = 0; j < 6; ++j) {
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
				// u and v come from the table's last two fields; in this call's argument order the
				// overlay value comes before the light value.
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
