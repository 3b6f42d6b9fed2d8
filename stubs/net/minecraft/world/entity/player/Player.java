// Stand-in for Minecraft's Player (the game can't be had here): a position, a horizontal facing, an inventory and the open menu.
package net.minecraft.world.entity.player;

import net.minecraft.core.Direction;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.level.Level;

public class Player {
  private final Level level;
  private final Inventory inventory = new Inventory(this);
  private double x, y, z;
  private final Direction facing;
  public AbstractContainerMenu containerMenu;

  public Player(Level level, double x, double y, double z, Direction facing) {
    this.level = level;
    this.facing = facing;
    setPos(x, y, z);
  }

  public Level level() {
    return level;
  }

  public Inventory getInventory() {
    return inventory;
  }

  public Direction getDirection() {
    return facing;
  }

  public void setPos(double x, double y, double z) {
    this.x = x;
    this.y = y;
    this.z = z;
  }

  public double getX() {
    return x;
  }

  public double getY() {
    return y;
  }

  public double getZ() {
    return z;
  }
}
