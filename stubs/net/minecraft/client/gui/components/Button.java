// Stand-in for Minecraft's Button (the game can't be had here): a labelled area that runs its action when clicked.
package net.minecraft.client.gui.components;

import net.minecraft.network.chat.Component;

public final class Button {
  private final Component message;
  private final OnPress onPress;
  private final int x, y, width, height;

  private Button(Component message, OnPress onPress, int x, int y, int width, int height) {
    this.message = message;
    this.onPress = onPress;
    this.x = x;
    this.y = y;
    this.width = width;
    this.height = height;
  }

  public static Builder builder(Component message, OnPress onPress) {
    return new Builder(message, onPress);
  }

  public boolean mouseClicked(double mouseX, double mouseY, int button) {
    // Ignores whether the button is active or visible and plays no click sound, unlike the game.
    if (button != 0 || mouseX < x || mouseX >= x + width || mouseY < y || mouseY >= y + height) {
      return false;
    }
    onPress.onPress(this);
    return true;
  }

  public interface OnPress {
    void onPress(Button button);
  }

  public static final class Builder {
    private final Component message;
    private final OnPress onPress;
    /**
     * Size defaults to 0 here, not to the game's 150 by 20.
     */
    private int x, y, width, height;

    private Builder(Component message, OnPress onPress) {
      this.message = message;
      this.onPress = onPress;
    }

    public Builder bounds(int x, int y, int width, int height) {
      this.x = x;
      this.y = y;
      this.width = width;
      this.height = height;
      return this;
    }

    public Button build() {
      return new Button(message, onPress, x, y, width, height);
    }
  }
}
