// Stand-in for Minecraft's MenuScreens (the game can't be had here): the screen constructor bound to each menu type.
package net.minecraft.client.gui.screens;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;

public final class MenuScreens {
  private static final Map<MenuType<?>, ScreenConstructor<?, ?>> SCREENS = new HashMap<>();

  public static <M extends AbstractContainerMenu, U extends AbstractContainerScreen<M>> void register(MenuType<? extends M> type, ScreenConstructor<M, U> constructor) {
    // A second binding for a type silently replaces the first; the game throws on duplicates.
    SCREENS.put(type, constructor);
  }

  public static ScreenConstructor<?, ?> getConstructor(MenuType<?> type) {
    return SCREENS.get(type);
  }

  @SuppressWarnings("unchecked")
  public static AbstractContainerScreen<?> create(MenuType<?> type, AbstractContainerMenu menu, Inventory inventory, Component title) {
    ScreenConstructor<AbstractContainerMenu, ?> constructor = (ScreenConstructor<AbstractContainerMenu, ?>) getConstructor(type);
    if (constructor == null) {
      // The game logs a warning and opens nothing instead of throwing.
      throw new IllegalStateException("No screen bound to menu type " + type);
    }
    return constructor.create(menu, inventory, title);
  }

  public interface ScreenConstructor<M extends AbstractContainerMenu, U extends AbstractContainerScreen<M>> {
    U create(M menu, Inventory inventory, Component title);
  }
}
