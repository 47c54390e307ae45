// Stand-in of Minecraft's Screen.
package net.minecraft.client.gui.screens;

import com.mojang.blaze3d.vertex.PoseStack;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiComponent;
import net.minecraft.network.chat.Component;

public class Screen extends GuiComponent {
    protected final Component f_96539_;
    protected Minecraft f_96541_;
    protected Font f_96547_;
    public int f_96543_, f_96544_;
    public final List<Object> children = new ArrayList<>();

    protected Screen(Component title) { f_96539_ = title; }

    public final void init(Minecraft minecraft, int width, int height) {
        f_96541_ = minecraft;
        f_96547_ = minecraft.font;
        f_96543_ = width;
        f_96544_ = height;
        children.clear();
        m_7856_();
    }

    protected void m_7856_() {}

    protected <T> T m_7787_(T widget) {
        children.add(widget);
        return widget;
    }

    protected <T> T m_142416_(T widget) { return m_7787_(widget); }

    public void m_7333_(PoseStack pose) {}

    /**
     * This stub draws no child widgets, unlike the game's Screen, which renders each renderable
     * widget added to it.
     */
    public void m_86412_(PoseStack pose, int mouseX, int mouseY, float partialTick) {}

    public void m_7379_() { f_96541_.setScreen(null); }
}
