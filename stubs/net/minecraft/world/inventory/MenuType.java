// Stand-in for Minecraft's MenuType (the game can't be had here): makes the client's menu from the opening data the server wrote.
package net.minecraft.world.inventory;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;

public abstract class MenuType<T extends AbstractContainerMenu> {
  public abstract void encode(RegistryFriendlyByteBuf buffer, Object openingData);

  public abstract T create(int containerId, Inventory inventory, RegistryFriendlyByteBuf buffer);
}
