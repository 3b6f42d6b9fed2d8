// Stand-in for Minecraft's SoundEvents (the game can't be had here): the chest's two sounds.
package net.minecraft.sounds;

import net.minecraft.resources.Identifier;

public final class SoundEvents {
  public static final SoundEvent CHEST_OPEN = new SoundEvent(Identifier.withDefaultNamespace("block.chest.open"));
  public static final SoundEvent CHEST_CLOSE = new SoundEvent(Identifier.withDefaultNamespace("block.chest.close"));
}
