// Stand-in for Minecraft's Containers (the game can't be had here): drops a container's items, recorded on the level.
package net.minecraft.world;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;

public final class Containers {
  public static void dropContents(Level level, BlockPos pos, Container container) {
    for (int slot = 0; slot < container.getContainerSize(); slot++) {
      if (!container.getItem(slot).isEmpty()) {
        level.drops.add(container.getItem(slot).copy());
      }
    }
  }
}
