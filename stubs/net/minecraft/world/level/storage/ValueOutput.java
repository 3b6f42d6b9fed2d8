// Stand-in for Minecraft's ValueOutput (the game can't be had here): named children and item lists, kept in memory.
package net.minecraft.world.level.storage;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.item.ItemStack;

public final class ValueOutput {
  final Map<String, Object> values = new HashMap<>();

  public ValueOutput child(String name) {
    ValueOutput child = new ValueOutput();
    values.put(name, child);
    return child;
  }

  public void putItems(String name, Map<Integer, ItemStack> items) {
    values.put(name, items);
  }
}
