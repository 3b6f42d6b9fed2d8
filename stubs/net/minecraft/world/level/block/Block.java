// Stand-in for Minecraft's Block (the game can't be had here): a block type, its default state and its item.
package net.minecraft.world.level.block;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Function;

import com.mojang.serialization.MapCodec;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.Property;

/**
 * A block type with one default state, built from the first possible value of each of its
 * properties.
 */
public class Block extends BlockBehaviour implements ItemLike {
  public static final int UPDATE_ALL = 3;
  private final BlockState defaultState;
  private Item item;

  public Block(Properties properties) {
    super(properties);
    StateDefinition.Builder<Block, BlockState> builder = new StateDefinition.Builder<>();
    createBlockStateDefinition(builder);
    Map<Property<?>, Comparable<?>> values = new LinkedHashMap<>();
    for (Property<?> property : builder.properties) {
      values.put(property, property.getPossibleValues().get(0));
    }
    this.defaultState = new BlockState(this, values);
  }

  protected static <B extends Block> MapCodec<B> simpleCodec(Function<Properties, B> factory) {
    return new MapCodec<>(factory);
  }

  protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
    // A plain block has no properties.
  }

  public final BlockState defaultBlockState() {
    return defaultState;
  }

  public BlockState getStateForPlacement(BlockPlaceContext context) {
    return defaultState;
  }

  public void setItem(Item item) {
    this.item = item;
  }

  @Override
  public Item asItem() {
    // Gives null until a BlockItem sets itself here, unlike Minecraft, which falls back to air.
    return item;
  }

  @Override
  public String toString() {
    return "Block{" + BuiltInRegistries.BLOCK.getKey(this) + "}";
  }
}
