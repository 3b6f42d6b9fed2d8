// Stand-in for Minecraft's client (the game can't be had here): the one local player, its game mode and the open screen.
package net.minecraft.client;

import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;

public final class Minecraft {
  private static final Minecraft INSTANCE = new Minecraft();
  public Player player;
  public MultiPlayerGameMode gameMode;
  public AbstractContainerScreen<?> screen;

  public static Minecraft getInstance() {
    return INSTANCE;
  }

  /** Makes the given server player the local one, with a twin in the client level. */
  public void connect(ServerPlayer serverPlayer) {
    player = new Player(((ServerLevel) serverPlayer.level()).client, serverPlayer.getX(), serverPlayer.getY(), serverPlayer.getZ(), serverPlayer.getDirection());
    serverPlayer.client = player;
    gameMode = new MultiPlayerGameMode(serverPlayer);
  }

  public void setScreen(AbstractContainerScreen<?> screen) {
    this.screen = screen;
    if (screen != null) {
      // The screen is always sized 480 by 270 here, while the game uses the window's scaled size.
      screen.init(this, 480, 270);
    }
  }
}
