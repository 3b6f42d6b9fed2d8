// Stand-in for Minecraft's SimpleContainer (the game can't be had here): a fixed list of stacks.
package net.minecraft.world;

import java.util.Arrays;
import java.util.List;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class SimpleContainer implements Container {
  private final List<ItemStack> items;

  public SimpleContainer(int size) {
    ItemStack[] slots = new ItemStack[size];
    Arrays.fill(slots, ItemStack.EMPTY);
    this.items = Arrays.asList(slots);
  }

  public List<ItemStack> getItems() {
    return items;
  }

  @Override
  public int getContainerSize() {
    return items.size();
  }

  @Override
  public boolean isEmpty() {
    return items.stream().allMatch(ItemStack::isEmpty);
  }

  @Override
  public ItemStack getItem(int slot) {
    return slot >= 0 && slot < items.size() ? items.get(slot) : ItemStack.EMPTY;
  }

  @Override
  public ItemStack removeItem(int slot, int amount) {
    ItemStack stack = getItem(slot);
    // The game also calls setChanged when something was taken.
    return stack.isEmpty() || amount <= 0 ? ItemStack.EMPTY : stack.split(amount);
  }

  @Override
  public ItemStack removeItemNoUpdate(int slot) {
    ItemStack stack = getItem(slot);
    setItem(slot, ItemStack.EMPTY);
    return stack;
  }

  @Override
  public void setItem(int slot, ItemStack stack) {
    // No cap at the maximum stack size and no setChanged call here, unlike the game.
    items.set(slot, stack);
  }

  @Override
  public void setChanged() {
    // No listeners in the stand-in; the owner of the container marks itself changed.
  }

  @Override
  public boolean stillValid(Player player) {
    return true;
  }

  @Override
  public void clearContent() {
    items.replaceAll(stack -> ItemStack.EMPTY);
  }
}
