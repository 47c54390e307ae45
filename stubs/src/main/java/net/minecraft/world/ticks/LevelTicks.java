// Stand-in of Minecraft's LevelTicks: ticks scheduled per position and type, run when due.
package net.minecraft.world.ticks;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.levelgen.structure.BoundingBox;

public class LevelTicks<T> {
    public record Scheduled<T>(BlockPos pos, T type, long time) {}

    private final List<Scheduled<T>> waiting = new ArrayList<>();

    /** False when a tick for the same position and type already waits. */
    public boolean schedule(BlockPos pos, T type, long time) {
        if (hasScheduled(pos, type)) return false;
        waiting.add(new Scheduled<>(pos, type, time));
        return true;
    }

    public boolean hasScheduled(BlockPos pos, T type) {
        return waiting.stream().anyMatch(s -> s.pos.equals(pos) && s.type == type);
    }

    public List<Scheduled<T>> waiting() { return waiting; }

    public void m_193234_(BoundingBox box) { waiting.removeIf(s -> box.isInside(s.pos)); }

    /** Takes out the ticks due at this time, earliest first. */
    public List<Scheduled<T>> takeDue(long now) {
        List<Scheduled<T>> due = new ArrayList<>(waiting.stream().filter(s -> s.time <= now).toList());
        due.sort((a, b) -> Long.compare(a.time, b.time));
        waiting.removeAll(due);
        return due;
    }
}
