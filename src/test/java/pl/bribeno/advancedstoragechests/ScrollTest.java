/*
 * Tests scrolling in chests that have more slots than the 54 the menu shows at once: the wheel and
 * a thumb drag move the client menu to server pages, and the thumb is drawn at the matching place
 * and sprite. It also checks that the client menu drops stale or foreign ChestPagePayload pages,
 * and that the payload keeps its fields through its codec while refusing pages that don't fit.
 */
package pl.bribeno.advancedstoragechests;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static pl.bribeno.advancedstoragechests.AdvancedStorageChests.GOLD_CHEST;
import static pl.bribeno.advancedstoragechests.AdvancedStorageChests.IRON_CHEST;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import org.junit.jupiter.api.Test;

import pl.bribeno.advancedstoragechests.client.TieredChestScreen;
import pl.bribeno.advancedstoragechests.network.ChestPagePayload;

class ScrollTest extends HostTest {
  /**
   * Takes the second image drawn for the background, which these tests read as the scroll thumb.
   */
  private static GuiGraphicsExtractor.Blit thumb(TieredChestScreen screen) {
    GuiGraphicsExtractor graphics = new GuiGraphicsExtractor();
    screen.extractBackground(graphics, 0, 0, 0);
    return graphics.blits.get(1);
  }

  @Test
  void wheelAndThumbDragShowTheServersPage() {
    // The two gold chests pair into 162 slots, which is 18 rows of nine, while a page shows six
    // rows.
    TieredChestBlockEntity chest = place(GOLD_CHEST, 0, 0);
    place(GOLD_CHEST, 1, 0);
    // Row r starts with a stack of r + 1 stone.
    for (int row = 0; row < 18; row++) {
      chest.setItem(row * 9, new ItemStack(Items.STONE, row + 1));
    }
    TieredChestScreen screen = open(chest);
    TieredChestMenu menu = clientMenu();
    // One wheel step down moves the top row to 1, so menu slot 0 shows row 1's 2 stones.
    screen.mouseScrolled(0, 0, 0, -1);
    assertEquals(1, menu.getScrollRow());
    assertEquals(2, menu.slots.get(0).getItem().getCount());
    // Pressing on the bar and dragging 170 pixels down ends at row 12, the last top row since 18 -
    // 6 = 12; slot 45, which starts the sixth visible row, then shows row 17.
    screen.mouseClicked(new MouseButtonEvent(LEFT + 180, TOP + 30, 0), false);
    screen.mouseDragged(new MouseButtonEvent(LEFT + 180, TOP + 200, 0), 0, 170);
    screen.mouseReleased(new MouseButtonEvent(LEFT + 180, TOP + 200, 0));
    assertEquals(12, menu.getScrollRow());
    assertEquals(13, menu.slots.get(0).getItem().getCount());
    assertEquals(18, menu.slots.get(45).getItem().getCount());
    // At the last row the thumb sits 93 pixels below the track top at TOP + 18 and uses the sprite
    // at v = 0.
    assertEquals(TOP + 18 + 93, thumb(screen).y());
    assertEquals(0.0f, thumb(screen).v());
  }

  @Test
  void nothingToScrollUsesTheOtherSpriteAndLetsClicksThrough() {
    TieredChestScreen screen = open(place(IRON_CHEST, 0, 0));
    // With only 54 slots the thumb stays at the track top, drawn from v = 15, and a press on the
    // bar isn't consumed.
    assertEquals(TOP + 18, thumb(screen).y());
    assertEquals(15.0f, thumb(screen).v());
    assertFalse(screen.mouseClicked(LEFT + 180, TOP + 30, 0));
  }

  @Test
  void clientIgnoresStaleAndForeignPages() {
    open(place(IRON_CHEST, 0, 0));
    TieredChestMenu menu = clientMenu();
    List<ItemStack> diamonds = Collections.nCopies(54, new ItemStack(Items.DIAMOND));
    List<ItemStack> stones = Collections.nCopies(54, new ItemStack(Items.STONE));
    // The revision 5 diamonds are applied; a second page with the same revision is dropped, as is
    // a page for another container with revision 6.
    menu.applyPageSnapshot(new ChestPagePayload(menu.containerId, 5, 0, 54, diamonds));
    menu.applyPageSnapshot(new ChestPagePayload(menu.containerId, 5, 0, 54, stones));
    menu.applyPageSnapshot(new ChestPagePayload(menu.containerId + 1, 6, 0, 54, stones));
    assertEquals(Items.DIAMOND, menu.slots.get(53).getItem().getItem());
  }

  @Test
  void payloadRoundTripsAndRejectsBadPages() {
    List<ItemStack> page = new ArrayList<>(Collections.nCopies(54, ItemStack.EMPTY));
    page.set(7, new ItemStack(Items.ENDER_PEARL, 16));
    ChestPagePayload payload = new ChestPagePayload(3, 9, 6, 100, page);
    RegistryFriendlyByteBuf buffer = new RegistryFriendlyByteBuf();
    ChestPagePayload.CODEC.encode(buffer, payload);
    ChestPagePayload decoded = ChestPagePayload.CODEC.decode(buffer);
    assertEquals(List.of(3, 9, 6, 100), List.of(decoded.containerId(), decoded.revision(), decoded.scrollRow(), decoded.totalSlots()));
    assertEquals(payload.stacks().toString(), decoded.stacks().toString());
    // 53 and 325 total slots are refused, as is a list of 53 stacks; with 100 slots, or 12 rows
    // with six of them shown, scroll row 6 passes but row 7 is refused.
    assertThrows(IllegalArgumentException.class, () -> new ChestPagePayload(1, 1, 0, 53, page));
    assertThrows(IllegalArgumentException.class, () -> new ChestPagePayload(1, 1, 0, 325, page));
    assertThrows(IllegalArgumentException.class, () -> new ChestPagePayload(1, 1, 7, 100, page));
    assertThrows(IllegalArgumentException.class, () -> new ChestPagePayload(1, 1, 0, 100, page.subList(0, 53)));
    // Decoding five bare varints whose last is 53 throws instead of yielding a short page.
    RegistryFriendlyByteBuf shortPage = new RegistryFriendlyByteBuf();
    for (int field : new int[] {1, 1, 0, 100, 53}) {
      ByteBufCodecs.VAR_INT.encode(shortPage, field);
    }
    assertThrows(IllegalArgumentException.class, () -> ChestPagePayload.CODEC.decode(shortPage));
  }
}
