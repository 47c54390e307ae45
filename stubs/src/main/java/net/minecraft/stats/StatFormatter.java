// Stand-in of Minecraft's StatFormatter.
package net.minecraft.stats;

public interface StatFormatter {
    StatFormatter f_12873_ = String::valueOf;

    String format(int value);
}
