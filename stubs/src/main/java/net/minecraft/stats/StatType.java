// Stand-in of Minecraft's StatType: each stat made once and kept.
package net.minecraft.stats;

import java.util.IdentityHashMap;
import java.util.Map;

public class StatType<T> {
    private final String name;
    private final Map<T, Stat<T>> stats = new IdentityHashMap<>();

    StatType(String name) { this.name = name; }

    public Stat<T> m_12899_(T value, StatFormatter formatter) {
        return stats.computeIfAbsent(value, v -> new Stat<>(this, v, formatter));
    }

    public Stat<T> m_12902_(T value) { return m_12899_(value, StatFormatter.f_12873_); }

    @Override
    public String toString() { return "minecraft:" + name; }
}
