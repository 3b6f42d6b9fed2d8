// Stand-in for Minecraft's Inventory (the game can't be had here): the player's 36 slots, hotbar first.
package net.minecraft.world.entity.player;

import net.minecraft.world.SimpleContainer;

public final class Inventory extends SimpleContainer {
  public final Player player;

  public Inventory(Player player) {
    // There are only 36 slots here, while the game's inventory also holds armour and offhand.
    super(36);
    this.player = player;
  }
}
