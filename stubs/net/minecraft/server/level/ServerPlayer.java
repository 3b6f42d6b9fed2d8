// Stand-in for Minecraft's ServerPlayer (the game can't be had here): opens and closes menus on both sides; its client twin, if any, is the local player.
package net.minecraft.server.level;

import net.fabricmc.fabric.api.menu.v1.ExtendedMenuProvider;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.phys.BlockHitResult;

public class ServerPlayer extends Player {
  /** The local client's twin of this player, or null for a player without a client here. */
  public Player client;
  private int containerCounter;

  public ServerPlayer(ServerLevel level, double x, double y, double z, Direction facing) {
    super(level, x, y, z, facing);
    level.players.add(this);
  }

  public InteractionResult useBlock(BlockPos pos) {
    return level().getBlockState(pos).useWithoutItem(level(), this, new BlockHitResult(pos));
  }

  /** The opening data goes through the menu type's codec, and the client builds its own menu and screen from it. */
  public void openMenu(MenuProvider provider) {
    closeContainer();
    containerCounter = containerCounter % 100 + 1;
    AbstractContainerMenu menu = provider.createMenu(containerCounter, getInventory(), this);
    containerMenu = menu;
    if (client == null) {
      return;
    }
    RegistryFriendlyByteBuf buffer = new RegistryFriendlyByteBuf();
    MenuType<?> type = menu.getType();
    // Every provider must be an ExtendedMenuProvider here, or this throws ClassCastException,
    // while the game also opens plain providers.
    type.encode(buffer, ((ExtendedMenuProvider<?>) provider).getScreenOpeningData(this));
    AbstractContainerMenu clientMenu = type.create(containerCounter, client.getInventory(), buffer);
    client.containerMenu = clientMenu;
    menu.setRemote(clientMenu);
    Minecraft.getInstance().setScreen(MenuScreens.create(type, clientMenu, client.getInventory(), provider.getDisplayName()));
    menu.broadcastChanges();
  }

  public void closeContainer() {
    if (containerMenu == null) {
      return;
    }
    containerMenu.removed(this);
    containerMenu = null;
    if (client != null && client.containerMenu != null) {
      client.containerMenu.removed(client);
      client.containerMenu = null;
      Minecraft.getInstance().setScreen(null);
    }
  }
}
