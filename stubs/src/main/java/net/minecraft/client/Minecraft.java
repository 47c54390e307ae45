// Stand-in of Minecraft's client: the open screen and the font.
package net.minecraft.client;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;

public class Minecraft {
    public final Font font = new Font();
    public Screen screen;

    public void setScreen(Screen screen) { this.screen = screen; }
}
