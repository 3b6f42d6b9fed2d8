// Stand-in for Minecraft's Slot (the game can't be had here): one index of a container inside a menu.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class Slot {
  public final Container container;
  private final int index;

  public Slot(Container container, int index) {
    this.container = container;
    this.index = index;
  }

  public ItemStack getItem() {
    return container.getItem(index);
  }

  public boolean hasItem() {
    return !getItem().isEmpty();
  }

  /**
   * Minecraft's Slot allows any stack here; this stub asks the container.
   */
  public boolean mayPlace(ItemStack stack) {
    return container.canPlaceItem(index, stack);
  }

  public void set(ItemStack stack) {
    container.setItem(index, stack);
    setChanged();
  }

  public void setChanged() {
    container.setChanged();
  }

  public void onTake(Player player, ItemStack stack) {
    setChanged();
  }
}
