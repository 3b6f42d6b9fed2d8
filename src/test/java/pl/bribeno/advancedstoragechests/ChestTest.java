/*
 * Tests tiered chests in a fresh level from HostTest: the facing picked on placement, the lid
 * stage driven by viewers and ticks, pairing of two adjacent same-tier chests, sided storage
 * access, saving and loading, and breaking one half. A pair uses combined slots: 0 to 53 are in
 * the chest at x = 0 and 54 to 107 in its partner at x = 1, whichever half the call goes through.
 */
package pl.bribeno.advancedstoragechests;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static pl.bribeno.advancedstoragechests.AdvancedStorageChests.DIAMOND_CHEST;
import static pl.bribeno.advancedstoragechests.AdvancedStorageChests.GOLD_CHEST;
import static pl.bribeno.advancedstoragechests.AdvancedStorageChests.IRON_CHEST;
import static pl.bribeno.advancedstoragechests.TieredChestBlock.FACING;
import static pl.bribeno.advancedstoragechests.TieredChestBlock.OPEN_STAGE;

import java.util.List;
import java.util.Set;

import net.fabricmc.fabric.api.transfer.v1.item.ContainerStorage;
import net.fabricmc.fabric.api.transfer.v1.item.ItemStorage;
import net.minecraft.client.Minecraft;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import org.junit.jupiter.api.Test;

class ChestTest extends HostTest {
  @Test
  void placedChestFacesThePlayerOrItsSameTierNeighbour() {
    // The default player is south of the chest looking north, so the chest faces south, with its
    // lid closed at stage 0.
    TieredChestBlockEntity first = place(IRON_CHEST, 0, 0);
    assertEquals(Direction.SOUTH, first.getBlockState().getValue(FACING));
    assertEquals(0, first.getBlockState().getValue(OPEN_STAGE));
    assertEquals(54, first.inventory().getContainerSize());
    ServerPlayer facingWest = new ServerPlayer(level, 3.5, 0, 0.5, Direction.WEST);
    // This chest copies south from its iron neighbour rather than facing the player, who stands to
    // the east.
    assertEquals(Direction.SOUTH, place(IRON_CHEST, 1, 0, facingWest).getBlockState().getValue(FACING));
    // Its only neighbour is an iron chest, a different tier, so the gold chest turns east toward
    // the player.
    assertEquals(Direction.EAST, place(GOLD_CHEST, 0, 1, facingWest).getBlockState().getValue(FACING));
  }

  @Test
  void viewersOpenAndCloseTheLidInStages() {
    TieredChestBlockEntity chest = place(GOLD_CHEST, 0, 0);
    TieredChestBlockEntity other = place(GOLD_CHEST, 1, 0);
    assertEquals("Large Gold Chest", open(chest).getTitle().getString());
    ServerPlayer second = new ServerPlayer(level, -2.5, 0, 0.5, Direction.EAST);
    second.useBlock(chest.getBlockPos());
    assertEquals(Direction.WEST, other.getBlockState().getValue(FACING));
    // Two players now view the chest, yet only one open sound is recorded.
    assertEquals(List.of(SoundEvents.CHEST_OPEN), level.sounds);
    // Each tick raises the lid one stage on both halves.
    for (int stage = 1; stage <= 3; stage++) {
      level.tick();
      assertEquals(stage, chest.getBlockState().getValue(OPEN_STAGE));
      assertEquals(stage, other.getBlockState().getValue(OPEN_STAGE));
    }
    // The first viewer leaving keeps the lid at stage 3 while the second still looks in.
    player.closeContainer();
    level.tick();
    assertEquals(3, chest.getBlockState().getValue(OPEN_STAGE));
    second.closeContainer();
    assertEquals(List.of(SoundEvents.CHEST_OPEN, SoundEvents.CHEST_CLOSE), level.sounds);
    for (int stage = 2; stage >= 0; stage--) {
      level.tick();
      assertEquals(stage, chest.getBlockState().getValue(OPEN_STAGE));
    }
    open(chest);
    // Once the player is nine blocks away along z, the next tick closes both the server menu and
    // the client screen.
    player.setPos(0.5, 0, 9.5);
    level.tick();
    assertNull(player.containerMenu);
    assertNull(Minecraft.getInstance().screen);
  }

  @Test
  void onlyTwoAdjacentSameTierChestsPair() {
    TieredChestBlockEntity lower = place(IRON_CHEST, 0, 0);
    TieredChestBlockEntity higher = place(IRON_CHEST, 1, 0);
    TieredChestBlockEntity third = place(IRON_CHEST, 2, 0);
    TieredChestBlockEntity gold = place(GOLD_CHEST, 0, 1);
    // The chests at x = 0 and 1 pair into 54 + 54 slots, the one at x = 2 stays single, and the
    // gold chest keeps its 81.
    assertEquals(108, lower.getContainerSize());
    assertEquals(108, higher.getContainerSize());
    assertEquals(54, third.getContainerSize());
    assertEquals(81, gold.getContainerSize());
    assertEquals("Large Iron Chest", higher.getDisplayName().getString());
    assertEquals("Iron Chest", third.getDisplayName().getString());
    // Slot 0 set through the x = 1 half lands in the x = 0 chest's own slot 0, and slot 54 set
    // through x = 0 lands in slot 0 of the x = 1 chest.
    higher.setItem(0, new ItemStack(Items.STONE));
    lower.setItem(54, new ItemStack(Items.DIAMOND));
    assertEquals(Items.STONE, lower.inventory().getItem(0).getItem());
    assertEquals(Items.DIAMOND, higher.inventory().getItem(0).getItem());
    level.unsaved.clear();
    lower.clearContent();
    assertTrue(lower.isEmpty());
    assertEquals(Set.of(lower.getBlockPos(), higher.getBlockPos()), level.unsaved);
  }

  @Test
  void hopperStorageFillsAndEmptiesBothHalves() {
    TieredChestBlockEntity lower = place(IRON_CHEST, 0, 0);
    TieredChestBlockEntity higher = place(IRON_CHEST, 1, 0);
    ContainerStorage storage = ItemStorage.SIDED.find(level, higher.getBlockPos(), Direction.UP);
    // The 60 full stacks fill the x = 0 chest's 54 slots, then slots 0 to 5 of the x = 1 chest,
    // which leaves its slot 6 empty.
    assertEquals(60 * 64, storage.insert(new ItemStack(Items.DIAMOND), 60 * 64));
    assertEquals(64, lower.inventory().getItem(53).getCount());
    assertEquals(64, higher.inventory().getItem(5).getCount());
    assertTrue(higher.inventory().getItem(6).isEmpty());
    // Taking back 59 stacks leaves only combined slot 59, which is slot 5 of the x = 1 chest.
    assertEquals(59 * 64, storage.extract(new ItemStack(Items.DIAMOND), 59 * 64));
    assertTrue(lower.inventory().isEmpty());
    assertEquals(64, higher.getItem(59).getCount());
  }

  @Test
  void itemsSurviveSaveAndLoad() {
    TieredChestBlockEntity diamond = place(DIAMOND_CHEST, 0, 0);
    diamond.setItem(3, new ItemStack(Items.STONE, 5));
    diamond.setItem(107, new ItemStack(Items.DIAMOND, 7));
    ValueOutput saved = diamond.save();
    TieredChestBlockEntity loaded = new TieredChestBlockEntity(diamond.getBlockPos(), diamond.getBlockState());
    loaded.load(new ValueInput(saved));
    assertEquals("5 minecraft:stone", loaded.getItem(3).toString());
    assertEquals("7 minecraft:diamond", loaded.getItem(107).toString());
    // An iron chest of 54 slots still loads the diamond chest's save and keeps the stack in slot
    // 3.
    TieredChestBlockEntity iron = place(IRON_CHEST, 5, 5);
    iron.load(new ValueInput(saved));
    assertEquals("5 minecraft:stone", iron.getItem(3).toString());
    TieredChestBlockEntity unsaved = new TieredChestBlockEntity(diamond.getBlockPos(), diamond.getBlockState());
    unsaved.load(new ValueInput(new ValueOutput()));
    assertTrue(unsaved.isEmpty());
  }

  @Test
  void breakingOneHalfDropsOnlyItsItems() {
    TieredChestBlockEntity lower = place(IRON_CHEST, 0, 0);
    TieredChestBlockEntity higher = place(IRON_CHEST, 1, 0);
    lower.setItem(0, new ItemStack(Items.STONE, 3));
    lower.setItem(54, new ItemStack(Items.DIAMOND, 2));
    // Only the x = 0 chest's own stone drops; the diamond at combined slot 54 stays in its
    // partner, which is now single.
    level.removeBlock(lower.getBlockPos(), false);
    assertEquals("[3 minecraft:stone]", level.drops.toString());
    assertEquals(54, higher.getContainerSize());
    assertEquals("2 minecraft:diamond", higher.getItem(0).toString());
  }
}
