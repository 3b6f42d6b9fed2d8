// Stand-in for Minecraft's CreativeModeTabs (the game can't be had here): the key of the functional blocks tab.
package net.minecraft.world.item;

import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

public final class CreativeModeTabs {
  public static final ResourceKey<CreativeModeTabs> FUNCTIONAL_BLOCKS = new ResourceKey<>(Identifier.withDefaultNamespace("creative_mode_tab"), Identifier.withDefaultNamespace("functional_blocks"));
}
