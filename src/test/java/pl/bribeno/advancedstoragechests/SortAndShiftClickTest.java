/*
 * Tests the sort button, pressed at panel offset (160, 130), and shift-clicks on a paired iron
 * chest of 108 slots. contents reads the chest, turning each slot into its stack text or an empty
 * string.
 */
package pl.bribeno.advancedstoragechests;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static pl.bribeno.advancedstoragechests.AdvancedStorageChests.IRON_CHEST;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import org.junit.jupiter.api.Test;

import pl.bribeno.advancedstoragechests.client.TieredChestScreen;

class SortAndShiftClickTest extends HostTest {
  private static List<String> contents(TieredChestBlockEntity chest) {
    List<String> stacks = new ArrayList<>();
    for (int slot = 0; slot < chest.getContainerSize(); slot++) {
      stacks.add(chest.getItem(slot).isEmpty() ? "" : chest.getItem(slot).toString());
    }
    return stacks;
  }

  private static void pressSort(TieredChestScreen screen) {
    assertTrue(screen.mouseClicked(LEFT + 160, TOP + 130, 0));
  }

  @Test
  void sortButtonPacksTheWholeChest() {
    TieredChestBlockEntity chest = place(IRON_CHEST, 0, 0);
    place(IRON_CHEST, 1, 0);
    chest.setItem(3, new ItemStack(Items.STONE, 10));
    chest.setItem(7, new ItemStack(Items.ENDER_PEARL, 10));
    chest.setItem(60, new ItemStack(Items.DIAMOND, 50));
    chest.setItem(80, new ItemStack(Items.DIAMOND, 30));
    chest.setItem(90, new ItemStack(Items.ENDER_PEARL, 10));
    chest.setItem(100, new ItemStack(Items.STONE, 60));
    TieredChestScreen screen = open(chest);
    List<String> before = contents(chest);
    // While a stack is on the cursor, the press is taken but nothing moves.
    player.containerMenu.setCarried(new ItemStack(Items.STONE));
    pressSort(screen);
    assertEquals(before, contents(chest));
    player.containerMenu.setCarried(ItemStack.EMPTY);
    pressSort(screen);
    // 80 diamonds become 64 + 16, 20 ender pearls become 16 + 4 since pearls stack to 16, and 70
    // stone become 64 + 6, all packed from slot 0.
    List<String> sorted = List.of("64 minecraft:diamond", "16 minecraft:diamond", "16 minecraft:ender_pearl", "4 minecraft:ender_pearl", "64 minecraft:stone", "6 minecraft:stone");
    assertEquals(sorted, contents(chest).subList(0, 6));
    assertTrue(contents(chest).subList(6, 108).stream().allMatch(String::isEmpty));
    // The client's page already shows the sorted slot 3.
    assertEquals("4 minecraft:ender_pearl", clientMenu().slots.get(3).getItem().toString());
    // Overfull stacks that would need more slots than the chest has are left alone.
    TieredChestBlockEntity full = place(IRON_CHEST, 5, 5);
    // 54 slots of 20 pearls make 1080 pearls, which need 68 stacks of 16, more than the 54 slots.
    for (int slot = 0; slot < 54; slot++) {
      full.setItem(slot, new ItemStack(Items.ENDER_PEARL, 20));
    }
    pressSort(open(full));
    assertEquals("20 minecraft:ender_pearl", full.getItem(53).toString());
  }

  @Test
  void shiftClickMovesBetweenPageAndInventory() {
    TieredChestBlockEntity chest = place(IRON_CHEST, 0, 0);
    place(IRON_CHEST, 1, 0);
    chest.setItem(70, new ItemStack(Items.STONE, 60));
    player.getInventory().setItem(0, new ItemStack(Items.STONE, 10));
    open(chest);
    int containerId = player.containerMenu.containerId;
    // Hotbar slot 0 is menu slot 81: 54 page slots, then 27 inventory slots come first.
    Minecraft.getInstance().gameMode.handleInventoryMouseClick(containerId, 81, 0, ClickType.QUICK_MOVE);
    // The shift-click first tops up the stone at combined slot 70, outside the visible page, to
    // 64, then puts the other 6 into empty slot 0.
    assertEquals("64 minecraft:stone", chest.getItem(70).toString());
    assertEquals("6 minecraft:stone", chest.getItem(0).toString());
    assertTrue(player.getInventory().getItem(0).isEmpty());
    assertEquals("6 minecraft:stone", clientMenu().slots.get(0).getItem().toString());
    // Shift-clicking page slot 0 sends the 6 stone to inventory slot 8, not to the emptied hotbar
    // slot 0.
    Minecraft.getInstance().gameMode.handleInventoryMouseClick(containerId, 0, 0, ClickType.QUICK_MOVE);
    assertTrue(chest.getItem(0).isEmpty());
    assertEquals("6 minecraft:stone", player.getInventory().getItem(8).toString());
  }
}
