// Stand-in for Minecraft's BuiltInRegistries (the game can't be had here): the four registries the mod fills.
package net.minecraft.core.registries;

import java.util.List;

import net.minecraft.core.Registry;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;

public final class BuiltInRegistries {
  public static final Registry<Block> BLOCK = new Registry<>("block");
  public static final Registry<Item> ITEM = new Registry<>("item");
  public static final Registry<MenuType<?>> MENU = new Registry<>("menu");
  public static final Registry<BlockEntityType<?>> BLOCK_ENTITY_TYPE = new Registry<>("block_entity_type");
  public static final List<Registry<?>> ALL = List.of(BLOCK, ITEM, BLOCK_ENTITY_TYPE, MENU);
}
