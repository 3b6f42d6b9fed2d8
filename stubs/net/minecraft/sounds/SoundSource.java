// Stand-in for Minecraft's SoundSource (the game can't be had here): the category a sound plays in.
package net.minecraft.sounds;

public enum SoundSource {
  BLOCKS
}
