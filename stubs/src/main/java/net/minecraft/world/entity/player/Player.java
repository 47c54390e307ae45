// Stand-in of Minecraft's Player: abilities and stats. The stand-in player does not move by itself.
package net.minecraft.world.entity.player;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.stats.Stat;
import net.minecraft.stats.Stats;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class Player extends LivingEntity {
    private final Abilities abilities = new Abilities();
    public final Map<Stat<?>, Integer> stats = new LinkedHashMap<>();

    public Player(Level level) { super(EntityType.PLAYER, level); }

    public Abilities m_150110_() { return abilities; }

    @Override
    public float m_20192_() { return 1.62f; }

    @Override
    public void tick() {}

    public void m_36222_(ResourceLocation stat, int amount) { m_6278_(Stats.f_12988_.m_12902_(stat), amount); }

    public void m_36246_(Stat<?> stat) { m_6278_(stat, 1); }

    /**
     * Counts the award in the map here; Minecraft's base Player ignores awards, and only the
     * server player records them.
     */
    public void m_6278_(Stat<?> stat, int amount) {
        stats.merge(stat, amount, Integer::sum);
        Level.print("[server] stat " + stat + " +" + amount);
    }
}
