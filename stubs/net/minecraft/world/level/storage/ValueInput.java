// Stand-in for Minecraft's ValueInput (the game can't be had here): reads back what a ValueOutput holds.
package net.minecraft.world.level.storage;

import java.util.Map;

import net.minecraft.world.item.ItemStack;

public final class ValueInput {
  private final Map<String, Object> values;

  public ValueInput(ValueOutput saved) {
    this.values = saved.values;
  }

  public ValueInput childOrEmpty(String name) {
    return new ValueInput(values.get(name) instanceof ValueOutput child ? child : new ValueOutput());
  }

  @SuppressWarnings("unchecked")
  public Map<Integer, ItemStack> items(String name) {
    return (Map<Integer, ItemStack>) values.getOrDefault(name, Map.of());
  }
}
