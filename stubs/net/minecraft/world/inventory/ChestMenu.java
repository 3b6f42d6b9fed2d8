// Stand-in for Minecraft's ChestMenu (the game can't be had here): rows of 9 container slots, then the player's 27 and 9.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Inventory;

public abstract class ChestMenu extends AbstractContainerMenu {
  /**
   * No container size check here, unlike Minecraft.
   */
  protected ChestMenu(MenuType<?> type, int containerId, Inventory inventory, Container container, int rows) {
    super(type, containerId);
    for (int slot = 0; slot < rows * 9; slot++) {
      addSlot(new Slot(container, slot));
    }
    for (int slot = 9; slot < 36; slot++) {
      addSlot(new Slot(inventory, slot));
    }
    for (int slot = 0; slot < 9; slot++) {
      addSlot(new Slot(inventory, slot));
    }
  }
}
