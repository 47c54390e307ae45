// Stand-in of Minecraft's GuiComponent.
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;

public class GuiComponent {
    public static void m_93208_(PoseStack pose, Font font, String text, int x, int y, int color) { font.draw(text, x, y, color); }
}
