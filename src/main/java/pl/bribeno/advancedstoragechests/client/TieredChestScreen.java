/*
 * Draws the tiered chest window and turns mouse-wheel, click and drag input on its scrollbar into
 * a scroll row. Each scroll change is applied to the local menu first and then sent to the server
 * as an inventory button click whose id is the row itself. The sort button sends its own fixed id
 * instead. The thumb position is worked out each frame from the menu's current row and maximum
 * row, so it always shows the row the menu holds. One drag flag ties click, drag and release
 * together: a left click over the track sets it, and any release clears it.
 */
package pl.bribeno.advancedstoragechests.client;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.player.Inventory;

import pl.bribeno.advancedstoragechests.AdvancedStorageChests;
import pl.bribeno.advancedstoragechests.TieredChestMenu;

public final class TieredChestScreen extends AbstractContainerScreen<TieredChestMenu> {
    private static final Identifier TEXTURE = AdvancedStorageChests.id("textures/gui/tiered_chest.png");
    /**
     * Scrollbar track geometry in pixels, relative to the window origin; the thumb can travel
     * SCROLL_HEIGHT - THUMB_HEIGHT = 93 pixels.
     */
    private static final int SCROLL_X = 176, SCROLL_Y = 18, SCROLL_HEIGHT = 108, THUMB_HEIGHT = 15;
    private boolean draggingScrollbar;

    /**
     * The 194 by 222 size is the region drawn from the texture, and the width past x 176 holds the
     * 12-pixel scrollbar column.
     */
    public TieredChestScreen(TieredChestMenu menu, Inventory inventory, Component title) { super(menu, inventory, title, 194, 222); }

    @Override
    protected void init() {
        // Moves the player inventory label down so it sits under the taller chest grid.
        inventoryLabelY = 128;
        super.init();
        // Sits below the scrollbar and right of the inventory label, above the player's slots.
        addRenderableWidget(Button.builder(Component.translatable("container.advancedstoragechests.sort"), button -> {
            // The server is told about the click only if the local menu accepts the same button id
            // first.
            if (menu.clickMenuButton(minecraft.player, TieredChestMenu.SORT_ALL_BUTTON_ID)) minecraft.gameMode.handleInventoryButtonClick(menu.containerId, TieredChestMenu.SORT_ALL_BUTTON_ID);
        }).bounds(leftPos + 150, topPos + 127, 40, 12).build());
    }

    @Override
    public void extractBackground(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        super.extractBackground(graphics, mouseX, mouseY, partialTick);
        graphics.blit(RenderPipelines.GUI_TEXTURED, TEXTURE, leftPos, topPos, 0.0f, 0.0f, imageWidth, imageHeight, 256, 256);
        int thumbY = getThumbY();
        // The thumb sprite comes from u 194, at v 0 when the chest can scroll and at v 15
        // otherwise, so a chest with nothing to scroll shows a different thumb.
        graphics.blit(RenderPipelines.GUI_TEXTURED, TEXTURE, leftPos + SCROLL_X, topPos + thumbY, 194.0f, menu.getMaxScrollRows() > 0 ? 0.0f : THUMB_HEIGHT, 12, THUMB_HEIGHT, 256, 256);
    }

    private int getThumbY() {
        int maxRows = menu.getMaxScrollRows();
        // Maps the row linearly onto the track: with 3 maximum rows and row 1, thumbY = 18 +
        // round(1 / 3 * 93) = 49. With no scrollable rows the thumb stays at the top.
        return maxRows <= 0 ? SCROLL_Y : SCROLL_Y + Math.round(menu.getScrollRow() / (float) maxRows * (SCROLL_HEIGHT - THUMB_HEIGHT));
    }

    private boolean isOverScrollbar(double mouseX, double mouseY) {
        // Hit-testing is off when nothing can scroll, so clicks in this area fall through to
        // normal handling.
        return menu.getMaxScrollRows() > 0 && mouseX >= leftPos + SCROLL_X && mouseX < leftPos + SCROLL_X + 12 && mouseY >= topPos + SCROLL_Y && mouseY < topPos + SCROLL_Y + SCROLL_HEIGHT;
    }

    private void setScrollFromMouse(double mouseY) {
        int maxRows = menu.getMaxScrollRows();
        if (maxRows <= 0) return;
        // Subtracting half the thumb height centres the thumb under the cursor. With 4 maximum
        // rows, a cursor 72 pixels below the track top gives an offset of 64.5 and a fraction of
        // 64.5 / 93 ≈ 0.69, which gives row round(2.77) = 3.
        double thumbOffset = mouseY - topPos - SCROLL_Y - THUMB_HEIGHT / 2.0;
        double thumbTravel = SCROLL_HEIGHT - THUMB_HEIGHT;
        requestScroll((int) Math.round(Math.max(0.0, Math.min(1.0, thumbOffset / thumbTravel)) * maxRows));
    }

    private void requestScroll(int row) {
        // Clamping keeps wheel and drag requests inside 0..maxRows, and the early return stops a
        // new request from being sent for every drag event that stays on the same row.
        int clamped = Math.max(0, Math.min(menu.getMaxScrollRows(), row));
        if (clamped == menu.getScrollRow()) return;
        menu.setScrollRow(clamped);
        // When no client game mode is available, the server request is skipped, but the local
        // scroll has already been applied.
        if (minecraft != null && minecraft.gameMode != null) minecraft.gameMode.handleInventoryButtonClick(menu.containerId, clamped);
    }

    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
        // Falls back to default handling when there is nothing to scroll or the wheel motion is
        // only horizontal.
        if (menu.getMaxScrollRows() <= 0 || scrollY == 0.0) return super.mouseScrolled(mouseX, mouseY, scrollX, scrollY);
        // A positive scrollY (wheel up) moves one row toward the top, and a negative one moves one
        // row down.
        requestScroll(menu.getScrollRow() + (scrollY > 0.0 ? -1 : 1));
        return true;
    }

    @Override
    public boolean mouseClicked(MouseButtonEvent event, boolean doubled) {
        if (event.button() == 0 && isOverScrollbar(event.x(), event.y())) {
            draggingScrollbar = true;
            setScrollFromMouse(event.y());
            return true;
        }
        return super.mouseClicked(event, doubled);
    }

    @Override
    public boolean mouseDragged(MouseButtonEvent event, double deltaX, double deltaY) {
        if (draggingScrollbar && event.button() == 0) {
            setScrollFromMouse(event.y());
            return true;
        }
        return super.mouseDragged(event, deltaX, deltaY);
    }

    @Override
    public boolean mouseReleased(MouseButtonEvent event) {
        boolean wasDragging = draggingScrollbar;
        draggingScrollbar = false;
        // The flag is cleared when any button is released, but the release is consumed only when
        // the left button ends a drag.
        if (wasDragging && event.button() == 0) return true;
        return super.mouseReleased(event);
    }

    /**
     * These coordinate-based overloads repeat the event-based handling above and share the same
     * drag flag.
     */
    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        if (button == 0 && isOverScrollbar(mouseX, mouseY)) {
            draggingScrollbar = true;
            setScrollFromMouse(mouseY);
            return true;
        }
        return super.mouseClicked(mouseX, mouseY, button);
    }

    @Override
    public boolean mouseDragged(double mouseX, double mouseY, int button, double deltaX, double deltaY) {
        if (draggingScrollbar && button == 0) {
            setScrollFromMouse(mouseY);
            return true;
        }
        return super.mouseDragged(mouseX, mouseY, button, deltaX, deltaY);
    }

    @Override
    public boolean mouseReleased(double mouseX, double mouseY, int button) {
        boolean wasDragging = draggingScrollbar;
        draggingScrollbar = false;
        if (wasDragging && button == 0) return true;
        return super.mouseReleased(mouseX, mouseY, button);
    }
}
