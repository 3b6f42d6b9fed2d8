// Stand-in for Fabric API's ContainerStorage (Fabric can't be had here): inserts into and extracts from the slots a container opens to one face.
package net.fabricmc.fabric.api.transfer.v1.item;

import java.util.stream.IntStream;

import net.minecraft.core.Direction;
import net.minecraft.world.Container;
import net.minecraft.world.WorldlyContainer;
import net.minecraft.world.item.ItemStack;

/**
 * Fabric's insert and extract run inside a transaction that is undone unless committed; here every
 * call changes the container at once.
 */
public final class ContainerStorage {
  private final Container container;
  private final Direction direction;

  private ContainerStorage(Container container, Direction direction) {
    this.container = container;
    this.direction = direction;
  }

  public static ContainerStorage of(Container container, Direction direction) {
    return new ContainerStorage(container, direction);
  }

  private int[] slots() {
    return container instanceof WorldlyContainer sided ? sided.getSlotsForFace(direction) : IntStream.range(0, container.getContainerSize()).toArray();
  }

  /** Returns how many of the resource's item went in, slot by slot, up to maxAmount. */
  public long insert(ItemStack resource, long maxAmount) {
    long inserted = 0;
    for (int slot : slots()) {
      ItemStack held = container.getItem(slot);
      boolean fits = held.isEmpty() || ItemStack.isSameItemSameComponents(held, resource);
      if (!fits || container instanceof WorldlyContainer sided && !sided.canPlaceItemThroughFace(slot, resource, direction)) {
        continue;
      }
      int amount = (int) Math.min(maxAmount - inserted, resource.getMaxStackSize() - held.getCount());
      if (amount > 0) {
        container.setItem(slot, resource.copyWithCount(held.getCount() + amount));
        inserted += amount;
      }
    }
    container.setChanged();
    return inserted;
  }

  /** Returns how many of the resource's item were taken, up to maxAmount. */
  public long extract(ItemStack resource, long maxAmount) {
    long extracted = 0;
    for (int slot : slots()) {
      ItemStack held = container.getItem(slot);
      if (held.isEmpty() || !ItemStack.isSameItemSameComponents(held, resource) || extracted == maxAmount || container instanceof WorldlyContainer sided && !sided.canTakeItemThroughFace(slot, held, direction)) {
        continue;
      }
      extracted += container.removeItem(slot, (int) Math.min(maxAmount - extracted, held.getCount())).getCount();
    }
    container.setChanged();
    return extracted;
  }
}
