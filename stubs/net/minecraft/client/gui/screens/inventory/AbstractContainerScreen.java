// Stand-in for Minecraft's AbstractContainerScreen (the game can't be had here): a centred panel over a menu, its widgets, and the mouse in both forms.
package net.minecraft.client.gui.screens.inventory;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;

public abstract class AbstractContainerScreen<T extends AbstractContainerMenu> {
  protected final T menu;
  protected final Component title;
  protected Minecraft minecraft;
  protected int width, height, imageWidth, imageHeight, leftPos, topPos;
  protected int inventoryLabelY;
  public final List<Button> widgets = new ArrayList<>();

  /**
   * The inventory argument is ignored; the game takes the player inventory's title from it.
   */
  protected AbstractContainerScreen(T menu, Inventory inventory, Component title, int imageWidth, int imageHeight) {
    this.menu = menu;
    this.title = title;
    this.imageWidth = imageWidth;
    this.imageHeight = imageHeight;
    this.inventoryLabelY = imageHeight - 94;
  }

  public final void init(Minecraft minecraft, int width, int height) {
    this.minecraft = minecraft;
    this.width = width;
    this.height = height;
    widgets.clear();
    init();
  }

  protected void init() {
    leftPos = (width - imageWidth) / 2;
    topPos = (height - imageHeight) / 2;
  }

  public Component getTitle() {
    return title;
  }

  protected Button addRenderableWidget(Button widget) {
    widgets.add(widget);
    return widget;
  }

  public void extractBackground(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
    // The game's dimmed backdrop behind the panel is not drawn here.
  }

  public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
    return false;
  }

  public boolean mouseClicked(MouseButtonEvent event, boolean doubled) {
    return mouseClicked(event.x(), event.y(), event.button());
  }

  public boolean mouseDragged(MouseButtonEvent event, double deltaX, double deltaY) {
    return mouseDragged(event.x(), event.y(), event.button(), deltaX, deltaY);
  }

  public boolean mouseReleased(MouseButtonEvent event) {
    return mouseReleased(event.x(), event.y(), event.button());
  }

  /** A click goes to the widget under the mouse. */
  public boolean mouseClicked(double mouseX, double mouseY, int button) {
    // Only widgets get the click; the game's screen also picks up and places items in slots.
    for (Button widget : widgets) {
      if (widget.mouseClicked(mouseX, mouseY, button)) {
        return true;
      }
    }
    return false;
  }

  public boolean mouseDragged(double mouseX, double mouseY, int button, double deltaX, double deltaY) {
    // Returns false, without the game's dragging of items across slots.
    return false;
  }

  public boolean mouseReleased(double mouseX, double mouseY, int button) {
    return false;
  }
}
