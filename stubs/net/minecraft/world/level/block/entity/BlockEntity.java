// Stand-in for Minecraft's BlockEntity (the game can't be had here): data at a position of a level, saved through ValueOutput.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

public abstract class BlockEntity {
  private final BlockEntityType<?> type;
  protected final BlockPos worldPosition;
  protected Level level;
  private BlockState blockState;

  protected BlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
    if (!type.isValid(state.getBlock())) {
      throw new IllegalStateException("Invalid block entity state " + state + " at " + pos);
    }
    this.type = type;
    this.worldPosition = pos;
    this.blockState = state;
  }

  public BlockEntityType<?> getType() {
    return type;
  }

  public BlockPos getBlockPos() {
    return worldPosition;
  }

  public BlockState getBlockState() {
    return blockState;
  }

  public void setBlockState(BlockState state) {
    this.blockState = state;
  }

  public void setLevel(Level level) {
    this.level = level;
  }

  public void setChanged() {
    if (level != null) {
      level.unsaved.add(worldPosition);
    }
  }

  protected void saveAdditional(ValueOutput output) {
    // The base block entity has nothing of its own to save.
  }

  protected void loadAdditional(ValueInput input) {
    // The base block entity has nothing of its own to load.
  }

  public final ValueOutput save() {
    ValueOutput output = new ValueOutput();
    saveAdditional(output);
    return output;
  }

  public final void load(ValueInput input) {
    loadAdditional(input);
  }

  public void preRemoveSideEffects(BlockPos pos, BlockState state) {
    // Nothing drops from a plain block entity.
  }
}
