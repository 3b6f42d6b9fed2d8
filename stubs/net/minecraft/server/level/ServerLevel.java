// Stand-in for Minecraft's ServerLevel (the game can't be had here): the server side, mirrored block by block into one client Level, with players and ticks.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public class ServerLevel extends Level {
  public final Level client = new Level(true);
  public final List<ServerPlayer> players = new ArrayList<>();
  private final RandomSource random = new RandomSource();

  public ServerLevel() {
    super(false);
  }

  @Override
  public boolean setBlock(BlockPos pos, BlockState state, int flags) {
    super.setBlock(pos, state, flags);
    // The client level is updated at once here, while the game sends block updates over the
    // network.
    return client.setBlock(pos, state, flags);
  }

  /** Runs the block ticks now due, then closes each menu that is no longer valid. */
  public void tick() {
    gameTime++;
    List<Map.Entry<BlockPos, Block>> due = new ArrayList<>();
    scheduledTicks.forEach((tick, time) -> {
      if (time <= gameTime) {
        due.add(tick);
      }
    });
    for (Map.Entry<BlockPos, Block> tick : due) {
      scheduledTicks.remove(tick);
      BlockState state = getBlockState(tick.getKey());
      if (state.getBlock() == tick.getValue()) {
        state.tick(this, tick.getKey(), random);
      }
    }
    for (ServerPlayer player : players) {
      if (player.containerMenu != null && !player.containerMenu.stillValid(player)) {
        player.closeContainer();
      }
    }
  }
}
