// Stand-in for Minecraft's ContainerHelper (the game can't be had here): saves each non-empty slot with its index.
package net.minecraft.world;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

public final class ContainerHelper {
  public static void saveAllItems(ValueOutput output, List<ItemStack> items) {
    Map<Integer, ItemStack> saved = new TreeMap<>();
    for (int slot = 0; slot < items.size(); slot++) {
      if (!items.get(slot).isEmpty()) {
        saved.put(slot, items.get(slot).copy());
      }
    }
    output.putItems("Items", saved);
  }

  // Slots outside the list are not kept.
  public static void loadAllItems(ValueInput input, List<ItemStack> items) {
    input.items("Items").forEach((slot, stack) -> {
      if (slot >= 0 && slot < items.size()) {
        items.set(slot, stack.copy());
      }
    });
  }
}
