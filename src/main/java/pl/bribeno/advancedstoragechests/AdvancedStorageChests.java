/*
 * Registers four chest tiers, each as a block plus a matching block item, along with one block
 * entity type shared by all four and one menu type. The menu type's client-side factory receives a
 * decoded BlockPos and passes it to the menu constructor. Static fields are initialized in
 * declaration order, so the chest blocks exist before the block entity type that lists them is
 * built. onInitialize exposes each chest block entity as sided item storage and adds the four
 * tiers to the functional blocks creative tab.
 */
package pl.bribeno.advancedstoragechests;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.creativetab.v1.CreativeModeTabEvents;
import net.fabricmc.fabric.api.menu.v1.ExtendedMenuType;
import net.fabricmc.fabric.api.object.builder.v1.block.entity.FabricBlockEntityTypeBuilder;
import net.fabricmc.fabric.api.transfer.v1.item.ContainerStorage;
import net.fabricmc.fabric.api.transfer.v1.item.ItemStorage;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;

public final class AdvancedStorageChests implements ModInitializer {
  public static final String MOD_ID = "advancedstoragechests";

  /**
   * The second argument is the slot count of one half; a paired chest exposes twice that, so a
   * netherite pair holds 324 slots. The third argument is the hardness, and the last one also
   * makes the dropped item fire resistant.
   */
  public static final TieredChestBlock IRON_CHEST = registerChest("iron_chest", 54, 5.0f, false);
  public static final TieredChestBlock GOLD_CHEST = registerChest("gold_chest", 81, 5.0f, false);
  public static final TieredChestBlock DIAMOND_CHEST = registerChest("diamond_chest", 108, 6.0f, false);
  public static final TieredChestBlock NETHERITE_CHEST = registerChest("netherite_chest", 162, 50.0f, true);

  /**
   * This must stay below the four chest fields, because the builder needs those blocks to be
   * non-null when this initializer runs.
   */
  public static final BlockEntityType<TieredChestBlockEntity> CHEST_BLOCK_ENTITY = Registry.register(BuiltInRegistries.BLOCK_ENTITY_TYPE, id("tiered_chest"), FabricBlockEntityTypeBuilder.create(TieredChestBlockEntity::new, IRON_CHEST, GOLD_CHEST, DIAMOND_CHEST, NETHERITE_CHEST).build());

  /**
   * On open, ExtendedMenuType encodes the position returned by getScreenOpeningData with
   * BlockPos.STREAM_CODEC, and the client rebuilds the menu from it here.
   */
  public static final MenuType<TieredChestMenu> CHEST_MENU = Registry.register(BuiltInRegistries.MENU, id("tiered_chest"), new ExtendedMenuType<>(new ExtendedMenuType.ExtendedFactory<>() {
    @Override
    public TieredChestMenu create(int containerId, Inventory inventory, BlockPos pos) {
      return new TieredChestMenu(containerId, inventory, pos);
    }
  }, BlockPos.STREAM_CODEC));

  /**
   * The block and its item share one identifier. Each resource key is set on the properties before
   * the block or item is constructed.
   */
  private static TieredChestBlock registerChest(String name, int slots, float hardness, boolean fireResistant) {
    Identifier identifier = id(name);
    ResourceKey<Block> blockKey = ResourceKey.create(Registries.BLOCK, identifier);
    BlockBehaviour.Properties blockProperties = BlockBehaviour.Properties.of().setId(blockKey).strength(hardness).requiresCorrectToolForDrops();
    TieredChestBlock block = new TieredChestBlock(blockProperties, slots, fireResistant);
    Registry.register(BuiltInRegistries.BLOCK, identifier, block);

    ResourceKey<Item> itemKey = ResourceKey.create(Registries.ITEM, identifier);
    // useBlockDescriptionPrefix makes the item use the block's translation key, so both show the
    // same name.
    Item.Properties itemProperties = new Item.Properties().setId(itemKey).useBlockDescriptionPrefix();
    if (fireResistant) {
      itemProperties.fireResistant();
    }
    Registry.register(BuiltInRegistries.ITEM, identifier, new BlockItem(block, itemProperties));
    return block;
  }

  /**
   * For example, id("iron_chest") yields advancedstoragechests:iron_chest.
   */
  public static Identifier id(String path) {
    return Identifier.fromNamespaceAndPath(MOD_ID, path);
  }

  @Override
  public void onInitialize() {
    // ContainerStorage.of wraps the block entity as a WorldlyContainer per side. Hoppers and pipes
    // therefore see the combined slots whenever two halves are paired.
    ItemStorage.SIDED.registerForBlockEntity((chest, direction) -> ContainerStorage.of(chest, direction), CHEST_BLOCK_ENTITY);
    // The entries are appended in tier order from iron to netherite.
    CreativeModeTabEvents.modifyOutputEvent(CreativeModeTabs.FUNCTIONAL_BLOCKS).register(output -> {
      output.accept(IRON_CHEST);
      output.accept(GOLD_CHEST);
      output.accept(DIAMOND_CHEST);
      output.accept(NETHERITE_CHEST);
    });
    System.out.println("[Advanced Storage Chests] Registered scrolling single and double chests.");
  }
}
