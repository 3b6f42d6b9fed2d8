// Stand-in for Minecraft's BlockEntityType (the game can't be had here): a block entity factory and the blocks it serves.
package net.minecraft.world.level.block.entity;

import java.util.Set;

import net.fabricmc.fabric.api.object.builder.v1.block.entity.FabricBlockEntityTypeBuilder;
import net.minecraft.world.level.block.Block;

public final class BlockEntityType<T extends BlockEntity> {
  private final FabricBlockEntityTypeBuilder.Factory<? extends T> factory;
  private final Set<Block> validBlocks;

  public BlockEntityType(FabricBlockEntityTypeBuilder.Factory<? extends T> factory, Set<Block> validBlocks) {
    this.factory = factory;
    this.validBlocks = validBlocks;
  }

  public boolean isValid(Block block) {
    return validBlocks.contains(block);
  }
}
