// Stand-in for Minecraft's BlockBehaviour (the game can't be had here): a block's properties and the hooks the host calls through BlockState.
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.phys.BlockHitResult;

/**
 * Holds a block's properties and its use and tick hooks, which pass and do nothing by default.
 */
public abstract class BlockBehaviour {
  protected final Properties properties;

  protected BlockBehaviour(Properties properties) {
    this.properties = properties;
  }

  protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hitResult) {
    return InteractionResult.PASS;
  }

  protected void tick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
    // Blocks without scheduled behaviour ignore the tick.
  }

  public static class Properties {
    private ResourceKey<Block> id;
    private float destroyTime;
    private boolean requiresCorrectToolForDrops;

    public static Properties of() {
      return new Properties();
    }

    public Properties setId(ResourceKey<Block> id) {
      this.id = id;
      return this;
    }

    /**
     * Sets only the destroy time, unlike Minecraft, where strength also sets explosion resistance.
     */
    public Properties strength(float strength) {
      this.destroyTime = strength;
      return this;
    }

    public Properties requiresCorrectToolForDrops() {
      this.requiresCorrectToolForDrops = true;
      return this;
    }
  }
}
