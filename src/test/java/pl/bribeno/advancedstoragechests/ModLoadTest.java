/*
 * Starts the mod with Launcher and checks what it registered: the four chest tiers with 54, 81,
 * 108 and 162 slots, the item of each block, fire resistance, each chest's place in the functional
 * blocks tab, the block entity and menu types, the page payload codec and the client screen.
 */
package pl.bribeno.advancedstoragechests;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.List;

import net.fabricmc.fabric.api.creativetab.v1.CreativeModeTabEvents;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.loader.Launcher;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import org.junit.jupiter.api.Test;

import pl.bribeno.advancedstoragechests.network.ChestPagePayload;

class ModLoadTest {
  @Test
  void loaderRegistersChestsTabPayloadAndScreen() throws Exception {
    Launcher.start();
    String[] names = {"iron_chest", "gold_chest", "diamond_chest", "netherite_chest"};
    int[] slots = {54, 81, 108, 162};
    List<ItemStack> tab = CreativeModeTabEvents.buildTab(CreativeModeTabs.FUNCTIONAL_BLOCKS);
    // The tab holds only the four chests, in tier order, which the loop checks by index.
    assertEquals(4, tab.size());
    for (int tier = 0; tier < 4; tier++) {
      TieredChestBlock block = (TieredChestBlock) BuiltInRegistries.BLOCK.getValue(AdvancedStorageChests.id(names[tier]));
      Item item = BuiltInRegistries.ITEM.getValue(AdvancedStorageChests.id(names[tier]));
      assertEquals(slots[tier], block.slots());
      assertSame(item, block.asItem());
      // Only the netherite chest, tier index 3, resists fire.
      assertEquals(tier == 3, item.isFireResistant());
      assertSame(item, tab.get(tier).getItem());
    }
    assertSame(AdvancedStorageChests.CHEST_BLOCK_ENTITY, BuiltInRegistries.BLOCK_ENTITY_TYPE.getValue(AdvancedStorageChests.id("tiered_chest")));
    assertSame(AdvancedStorageChests.CHEST_MENU, BuiltInRegistries.MENU.getValue(AdvancedStorageChests.id("tiered_chest")));
    // The page payload must be registered for clientbound play with this same codec object.
    assertSame(ChestPagePayload.CODEC, PayloadTypeRegistry.clientboundPlay().codec(ChestPagePayload.ID));
    assertNotNull(MenuScreens.getConstructor(AdvancedStorageChests.CHEST_MENU));
  }
}
