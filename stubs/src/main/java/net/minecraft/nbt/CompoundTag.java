// Stand-in of Minecraft's CompoundTag: named values (numbers, strings and tags).
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;

public class CompoundTag implements Tag {
    private final Map<String, Object> values = new LinkedHashMap<>();

    public void m_128344_(String key, byte value) { values.put(key, value); }

    public void putShort(String key, short value) { values.put(key, value); }

    public void putString(String key, String value) { values.put(key, value); }

    public void m_128365_(String key, Tag value) { values.put(key, value); }

    public byte m_128445_(String key) { return values.get(key) instanceof Number n ? n.byteValue() : 0; }

    public int getInt(String key) { return values.get(key) instanceof Number n ? n.intValue() : 0; }

    public String getString(String key) { return values.get(key) instanceof String s ? s : ""; }

    /**
     * The element type is ignored here; Minecraft returns an empty list when the stored list holds
     * another element type.
     */
    public ListTag m_128437_(String key, int elementType) {
        return values.get(key) instanceof ListTag l ? l : new ListTag();
    }

    public CompoundTag m_128469_(String key) {
        return values.get(key) instanceof CompoundTag c ? c : new CompoundTag();
    }

    public boolean contains(String key) { return values.containsKey(key); }

    public boolean m_128456_() { return values.isEmpty(); }

    @Override
    public CompoundTag copy() {
        CompoundTag copy = new CompoundTag();
        values.forEach((k, v) -> copy.values.put(k, v instanceof Tag t ? t.copy() : v));
        return copy;
    }

    @Override
    public boolean equals(Object o) { return o instanceof CompoundTag c && c.values.equals(values); }

    @Override
    public int hashCode() { return values.hashCode(); }

    @Override
    public String toString() {
        StringBuilder b = new StringBuilder("{");
        values.forEach((k, v) -> {
            if (b.length() > 1) b.append(',');
            b.append(k).append(':').append(v instanceof String ? "\"" + v + "\"" : v)
                .append(v instanceof Byte ? "b" : v instanceof Short ? "s" : "");
        });
        return b.append('}').toString();
    }
}
