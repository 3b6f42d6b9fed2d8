// Stand-in for Minecraft's ClickType (the game can't be had here): the shift-click, the one click kind the jobs use.
package net.minecraft.world.inventory;

public enum ClickType {
  QUICK_MOVE
}
