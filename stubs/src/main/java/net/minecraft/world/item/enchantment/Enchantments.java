// Stand-in of Minecraft's Enchantments: the three a net takes and one it doesn't.
package net.minecraft.world.item.enchantment;

public class Enchantments {
    public static final Enchantment f_44953_ = new Enchantment("luck_of_the_sea");
    public static final Enchantment f_44954_ = new Enchantment("lure");
    public static final Enchantment f_44986_ = new Enchantment("unbreaking");
    public static final Enchantment SHARPNESS = new Enchantment("sharpness");
}
