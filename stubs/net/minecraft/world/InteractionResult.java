// Stand-in for Minecraft's InteractionResult (the game can't be had here): how a use ended.
package net.minecraft.world;

public enum InteractionResult {
  SUCCESS, PASS
}
