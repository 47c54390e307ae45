// Stand-in of Minecraft's RenderType: a name and the texture it draws with.
package net.minecraft.client.renderer;

import javax.annotation.Nullable;
import net.minecraft.resources.ResourceLocation;

public record RenderType(String name, @Nullable ResourceLocation texture) {
    public static RenderType m_110452_(ResourceLocation texture) { return new RenderType("entity_cutout", texture); }

    public static RenderType m_110458_(ResourceLocation texture) { return new RenderType("entity_cutout_no_cull", texture); }

    public static RenderType m_110499_() { return new RenderType("entity_glint", null); }
}
