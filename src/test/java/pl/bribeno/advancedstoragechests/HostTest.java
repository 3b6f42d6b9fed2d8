package pl.bribeno.advancedstoragechests;

import net.fabricmc.loader.Launcher;
import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.context.BlockPlaceContext;
import org.junit.jupiter.api.BeforeEach;

import pl.bribeno.advancedstoragechests.client.TieredChestScreen;

/** Starts the mod through the loader and puts the local player, facing north, in a new level. */
abstract class HostTest {
  // The screen is 480x270 and the panel 194x222, so the panel's corner is at (143, 24).
  static final int LEFT = 143, TOP = 24;
  ServerLevel level;
  ServerPlayer player;

  /**
   * Launcher.start loads the mod once per JVM, so registrations carry over between tests, while
   * each test gets a new level and player.
   */
  @BeforeEach
  void startHost() throws Exception {
    Launcher.start();
    level = new ServerLevel();
    player = new ServerPlayer(level, 0.5, 0, 3.5, Direction.NORTH);
    Minecraft.getInstance().connect(player);
  }

  /**
   * Places through the block's item, as a player would, so placement sets the facing and the
   * pairing.
   */
  TieredChestBlockEntity place(TieredChestBlock block, int x, int z, ServerPlayer by) {
    BlockPos pos = new BlockPos(x, 0, z);
    ((BlockItem) block.asItem()).place(new BlockPlaceContext(by, pos));
    return (TieredChestBlockEntity) level.getBlockEntity(pos);
  }

  TieredChestBlockEntity place(TieredChestBlock block, int x, int z) {
    return place(block, x, z, player);
  }

  TieredChestScreen open(TieredChestBlockEntity chest) {
    player.useBlock(chest.getBlockPos());
    return (TieredChestScreen) Minecraft.getInstance().screen;
  }

  /**
   * The client's own menu, kept apart from the server's player.containerMenu.
   */
  TieredChestMenu clientMenu() {
    return (TieredChestMenu) Minecraft.getInstance().player.containerMenu;
  }
}
