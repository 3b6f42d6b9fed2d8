// Stand-in for Minecraft's Registries (the game can't be had here): the keys of the registries the mod names.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;

public final class Registries {
  private static final Identifier ROOT = Identifier.withDefaultNamespace("root");
  public static final ResourceKey<Registry<Block>> BLOCK = new ResourceKey<>(ROOT, Identifier.withDefaultNamespace("block"));
  public static final ResourceKey<Registry<Item>> ITEM = new ResourceKey<>(ROOT, Identifier.withDefaultNamespace("item"));
}
