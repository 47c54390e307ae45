// Stand-in of Minecraft's OptionInstance: a captioned value that calls its handler when it changes.
package net.minecraft.client;

import java.util.Optional;
import java.util.function.Consumer;
import net.minecraft.network.chat.Component;

public final class OptionInstance<T> {
    private final Component caption;
    private final CaptionBasedToString<T> toString;
    private final ValueSet<T> values;
    private final Consumer<T> onValueUpdate;
    private T value;

    /**
     * The tooltip supplier is dropped here, where the game's option keeps it to show on hover.
     */
    public OptionInstance(String caption, TooltipSupplier<T> tooltip, CaptionBasedToString<T> toString, ValueSet<T> values, T initial, Consumer<T> onValueUpdate) {
        this.caption = Component.m_237115_(caption);
        this.toString = toString;
        this.values = values;
        this.value = initial;
        this.onValueUpdate = onValueUpdate;
    }

    public static <T> TooltipSupplier<T> m_231498_() { return value -> null; }

    public static OptionInstance<Boolean> m_257874_(String caption, TooltipSupplier<Boolean> tooltip, boolean initial, Consumer<Boolean> onValueUpdate) {
        ValueSet<Boolean> bools = s -> Optional.of(Boolean.valueOf(s));
        return new OptionInstance<>(caption, tooltip, (c, b) -> Component.m_237113_(c.getString() + ": " + Component.m_237115_(b ? "options.on" : "options.off").getString()), bools, initial, onValueUpdate);
    }

    public T get() { return value; }

    /** Host: a value typed by the player; false when the option refuses it. */
    public boolean set(String typed) {
        Optional<T> v;
        try {
            v = values.parse(typed);
        } catch (NumberFormatException e) {
            return false;
        }
        // An out-of-range or unparsable value is refused and the current value is kept, where the
        // game's set falls back to the initial value instead.
        if (v.isEmpty()) return false;
        if (!v.get().equals(value)) {
            value = v.get();
            onValueUpdate.accept(value);
        }
        return true;
    }

    @Override
    public String toString() { return toString.toString(caption, value).getString(); }

    public interface TooltipSupplier<T> {
        Object apply(T value);
    }

    public interface CaptionBasedToString<T> {
        Component toString(Component caption, T value);
    }

    public interface ValueSet<T> {
        Optional<T> parse(String typed);
    }

    public record IntRange(int minInclusive, int maxInclusive) implements ValueSet<Integer> {
        @Override
        public Optional<Integer> parse(String typed) {
            int v = Integer.parseInt(typed);
            return v >= minInclusive && v <= maxInclusive ? Optional.of(v) : Optional.empty();
        }
    }
}
