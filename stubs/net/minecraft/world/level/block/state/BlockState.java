// Stand-in for Minecraft's BlockState (the game can't be had here): a block with its property values.
package net.minecraft.world.level.block.state;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.phys.BlockHitResult;

/**
 * setValue copies the values into a new state instead of looking up Minecraft's shared one, so
 * states with equal values are neither == nor equals.
 */
public final class BlockState {
  private final Block block;
  private final Map<Property<?>, Comparable<?>> values;

  public BlockState(Block block, Map<Property<?>, Comparable<?>> values) {
    this.block = block;
    this.values = values;
  }

  public Block getBlock() {
    return block;
  }

  @SuppressWarnings("unchecked")
  public <T extends Comparable<T>> T getValue(Property<T> property) {
    if (!values.containsKey(property)) {
      throw new IllegalArgumentException("No property " + property.getName() + " on " + block);
    }
    return (T) values.get(property);
  }

  public <T extends Comparable<T>, V extends T> BlockState setValue(Property<T> property, V value) {
    if (!values.containsKey(property) || !property.getPossibleValues().contains(value)) {
      throw new IllegalArgumentException("Cannot set " + property.getName() + " to " + value + " on " + block);
    }
    Map<Property<?>, Comparable<?>> changed = new LinkedHashMap<>(values);
    changed.put(property, value);
    return new BlockState(block, changed);
  }

  public InteractionResult useWithoutItem(Level level, Player player, BlockHitResult hitResult) {
    return block.useWithoutItem(this, level, hitResult.getBlockPos(), player, hitResult);
  }

  public void tick(ServerLevel level, BlockPos pos, RandomSource random) {
    block.tick(this, level, pos, random);
  }

  @Override
  public String toString() {
    return block + "" + values;
  }
}
