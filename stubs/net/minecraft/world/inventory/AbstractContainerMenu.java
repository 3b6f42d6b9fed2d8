// Stand-in for Minecraft's AbstractContainerMenu (the game can't be had here): slots, the carried stack, the slot moves, and the sync to the client's twin menu.
package net.minecraft.world.inventory;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public abstract class AbstractContainerMenu {
  public final int containerId;
  public final List<Slot> slots = new ArrayList<>();
  private final MenuType<?> menuType;
  private ItemStack carried = ItemStack.EMPTY;
  private AbstractContainerMenu remote;

  protected AbstractContainerMenu(MenuType<?> menuType, int containerId) {
    this.menuType = menuType;
    this.containerId = containerId;
  }

  public MenuType<?> getType() {
    return menuType;
  }

  protected Slot addSlot(Slot slot) {
    slots.add(slot);
    return slot;
  }

  public ItemStack getCarried() {
    return carried;
  }

  public void setCarried(ItemStack stack) {
    this.carried = stack;
  }

  /** The client's menu of the same container id, which the server keeps in sync. */
  public void setRemote(AbstractContainerMenu remote) {
    this.remote = remote;
  }

  public void broadcastChanges() {
    if (remote != null) {
      for (int slot = 0; slot < slots.size(); slot++) {
        remote.slots.get(slot).set(slots.get(slot).getItem().copy());
      }
    }
  }

  public void broadcastFullState() {
    broadcastChanges();
  }

  public boolean clickMenuButton(Player player, int id) {
    return false;
  }

  public abstract ItemStack quickMoveStack(Player player, int slotIndex);

  public abstract boolean stillValid(Player player);

  public void clicked(int slotIndex, int button, ClickType clickType, Player player) {
    // Only quick moves run here, once each, while the game also handles pickup, swap, throw and
    // the other click types.
    if (clickType == ClickType.QUICK_MOVE) {
      quickMoveStack(player, slotIndex);
    }
  }

  /** Tops up matching stacks in start..end-1 first, then fills empty slots; true if anything moved. */
  protected boolean moveItemStackTo(ItemStack stack, int start, int end, boolean reverse) {
    boolean moved = false;
    for (int pass = 0; pass < 2; pass++) {
      for (int step = 0; step < end - start && !stack.isEmpty(); step++) {
        Slot slot = slots.get(reverse ? end - 1 - step : start + step);
        ItemStack held = slot.getItem();
        if (pass == 0 && !held.isEmpty() && ItemStack.isSameItemSameComponents(held, stack) && held.getCount() < held.getMaxStackSize()) {
          int amount = Math.min(stack.getCount(), held.getMaxStackSize() - held.getCount());
          held.grow(amount);
          stack.shrink(amount);
          slot.setChanged();
          moved = true;
        } else if (pass == 1 && held.isEmpty() && slot.mayPlace(stack)) {
          slot.set(stack.split(Math.min(stack.getCount(), stack.getMaxStackSize())));
          moved = true;
        }
      }
    }
    return moved;
  }

  /** The carried stack goes back into the first empty slot of the player's inventory. */
  public void removed(Player player) {
    Inventory inventory = player.getInventory();
    // There is no merging into matching stacks and no drop when the inventory is full, unlike the
    // game.
    for (int slot = 0; slot < inventory.getContainerSize() && !carried.isEmpty(); slot++) {
      if (inventory.getItem(slot).isEmpty()) {
        inventory.setItem(slot, carried);
        carried = ItemStack.EMPTY;
      }
    }
  }
}
