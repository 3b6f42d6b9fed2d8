// Stand-in for Minecraft's BlockItem (the game can't be had here): the item that places its block.
package net.minecraft.world.item;

import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public class BlockItem extends Item {
  private final Block block;

  public BlockItem(Block block, Properties properties) {
    super(properties);
    this.block = block;
    block.setItem(this);
  }

  public InteractionResult place(BlockPlaceContext context) {
    BlockState state = block.getStateForPlacement(context);
    if (state == null) {
      return InteractionResult.PASS;
    }
    // No item is used up here, unlike Minecraft.
    context.getLevel().setBlock(context.getClickedPos(), state, Block.UPDATE_ALL);
    return InteractionResult.SUCCESS;
  }
}
