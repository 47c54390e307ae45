// Stand-in of Minecraft's Material: whether it stops movement and can be replaced by a placed block.
package net.minecraft.world.level.material;

public class Material {
    public static final Material AIR = new Material(false, true);
    public static final Material STONE = new Material(true, false);
    public static final Material WATER = new Material(false, true);
    public static final Material LAVA = new Material(false, true);
    public static final Material f_76311_ = new Material(false, false);

    public final boolean blocksMotion;
    private final boolean replaceable;

    private Material(boolean blocksMotion, boolean replaceable) {
        this.blocksMotion = blocksMotion;
        this.replaceable = replaceable;
    }

    public boolean m_76336_() { return replaceable; }
}
