// Stand-in of Mojang's VertexMultiConsumer.
package com.mojang.blaze3d.vertex;

public class VertexMultiConsumer {
    public static VertexConsumer m_86168_(VertexConsumer first, VertexConsumer second) {
        return (x, y, z, r, g, b, a, u, v, o, l, nx, ny, nz) -> {
            first.m_5954_(x, y, z, r, g, b, a, u, v, o, l, nx, ny, nz);
            second.m_5954_(x, y, z, r, g, b, a, u, v, o, l, nx, ny, nz);
        };
    }
}
