// Stand-in of Minecraft's ItemRenderer: records each item it is asked to draw and where the pose puts it.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import org.joml.Vector3f;

public class ItemRenderer {
    public final List<String> drawn = new ArrayList<>();

    public void m_269128_(ItemStack stack, ItemDisplayContext context, int light, int overlay, PoseStack pose, MultiBufferSource buffer, Level level, int seed) {
        Vector3f at = pose.m_85850_().m_252922_().transformPosition(new Vector3f());
        drawn.add(stack + " at " + Level.at(at.x, at.y, at.z));
    }
}
