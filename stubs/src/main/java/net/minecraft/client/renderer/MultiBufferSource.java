// Stand-in of Minecraft's MultiBufferSource; Recorder keeps, per render type, the vertices it got.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.VertexConsumer;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public interface MultiBufferSource {
    VertexConsumer m_6299_(RenderType type);

    class Recorder implements MultiBufferSource {
        public final Map<RenderType, List<float[]>> vertices = new LinkedHashMap<>();

        @Override
        public VertexConsumer m_6299_(RenderType type) {
            List<float[]> list = vertices.computeIfAbsent(type, t -> new ArrayList<>());
            // Only position and texture coordinates are kept; colour, overlay, light and normal
            // are dropped.
            return (x, y, z, r, g, b, a, u, v, o, l, nx, ny, nz) -> list.add(new float[] { x, y, z, u, v });
        }
    }
}
