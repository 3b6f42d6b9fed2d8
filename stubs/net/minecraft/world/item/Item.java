// Stand-in for Minecraft's Item (the game can't be had here): an item type, named by its registry id.
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.ItemLike;

/**
 * Keeps only a translation key, a stack limit and fire resistance from its properties; the key is
 * "block." or "item." followed by the id's namespace, a dot and its path.
 */
public class Item implements ItemLike {
  private final String descriptionId;
  private final int maxStackSize;
  private final boolean fireResistant;

  public Item(Properties properties) {
    this.descriptionId = (properties.blockPrefix ? "block." : "item.") + properties.id.location().namespace() + "." + properties.id.location().path();
    this.maxStackSize = properties.maxStackSize;
    this.fireResistant = properties.fireResistant;
  }

  @Override
  public Item asItem() {
    return this;
  }

  public int getDefaultMaxStackSize() {
    return maxStackSize;
  }

  public boolean isFireResistant() {
    return fireResistant;
  }

  public Component getName() {
    return Component.translatable(descriptionId);
  }

  @Override
  public String toString() {
    return String.valueOf(BuiltInRegistries.ITEM.getKey(this));
  }

  public static class Properties {
    private ResourceKey<Item> id;
    private boolean blockPrefix;
    private boolean fireResistant;
    private int maxStackSize = 64;

    public Properties setId(ResourceKey<Item> id) {
      this.id = id;
      return this;
    }

    public Properties useBlockDescriptionPrefix() {
      this.blockPrefix = true;
      return this;
    }

    public Properties fireResistant() {
      this.fireResistant = true;
      return this;
    }

    public Properties stacksTo(int maxStackSize) {
      this.maxStackSize = maxStackSize;
      return this;
    }
  }
}
