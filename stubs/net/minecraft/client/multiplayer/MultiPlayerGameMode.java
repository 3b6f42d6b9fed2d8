// Stand-in for Minecraft's MultiPlayerGameMode (the game can't be had here): hands the client's menu clicks to the server menu, then syncs its slots back.
package net.minecraft.client.multiplayer;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ClickType;

public final class MultiPlayerGameMode {
  private final ServerPlayer serverPlayer;

  public MultiPlayerGameMode(ServerPlayer serverPlayer) {
    this.serverPlayer = serverPlayer;
  }

  private AbstractContainerMenu serverMenu(int containerId) {
    AbstractContainerMenu menu = serverPlayer.containerMenu;
    return menu != null && menu.containerId == containerId ? menu : null;
  }

  public void handleInventoryButtonClick(int containerId, int buttonId) {
    AbstractContainerMenu menu = serverMenu(containerId);
    if (menu != null && menu.clickMenuButton(serverPlayer, buttonId)) {
      menu.broadcastChanges();
    }
  }

  public void handleInventoryMouseClick(int containerId, int slotIndex, int button, ClickType clickType) {
    AbstractContainerMenu menu = serverMenu(containerId);
    if (menu != null) {
      // Only the server menu runs the click here, while the game's client also applies it locally
      // first.
      menu.clicked(slotIndex, button, clickType, serverPlayer);
      menu.broadcastChanges();
    }
  }
}
