// Stand-in for Minecraft's Registry (the game can't be had here): maps ids to values and back.
package net.minecraft.core;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import net.minecraft.resources.Identifier;

public final class Registry<T> {
  private final String name;
  private final Map<Identifier, T> byId = new LinkedHashMap<>();
  private final Map<T, Identifier> byValue = new LinkedHashMap<>();

  public Registry(String name) {
    this.name = name;
  }

  public static <V, T extends V> T register(Registry<V> registry, Identifier id, T value) {
    if (registry.byId.putIfAbsent(id, value) != null) {
      throw new IllegalStateException("Duplicate " + registry.name + " " + id);
    }
    // A value already registered under another id is remapped here; the game throws on duplicate
    // values.
    registry.byValue.put(value, id);
    return value;
  }

  public String name() {
    return name;
  }

  public T getValue(Identifier id) {
    return byId.get(id);
  }

  public Identifier getKey(T value) {
    return byValue.get(value);
  }

  public Set<Identifier> keySet() {
    return byId.keySet();
  }
}
