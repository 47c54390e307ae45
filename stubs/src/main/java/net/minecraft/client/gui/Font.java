// Stand-in of Minecraft's Font: records what is drawn.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

public class Font {
    public final List<String> drawn = new ArrayList<>();

    public void draw(String text, int x, int y, int color) { drawn.add("\"" + text + "\" at " + x + "," + y); }
}
