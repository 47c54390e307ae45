// Stand-in of Forge's ITag.
package net.minecraftforge.registries.tags;

public interface ITag<V> { boolean contains(V value); }
