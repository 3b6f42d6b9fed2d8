/*
 * A chest block for one tier, holding its per-half slot count, a fire-resistance flag, a
 * horizontal facing and an open stage from 0 to 3 in its block state. On placement it copies the
 * facing of an adjacent chest of the same block, so the two halves line up. Using it on the server
 * turns it and every same-block horizontal neighbour to face the player, then opens the block
 * entity's menu. Scheduled ticks, queued by the block entity, step the open stage one value at a
 * time.
 */
package pl.bribeno.advancedstoragechests;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.phys.BlockHitResult;

public final class TieredChestBlock extends BaseEntityBlock {
  /**
   * 0 means closed and 3 fully open; the block entity moves this by one per scheduled tick.
   */
  public static final IntegerProperty OPEN_STAGE = IntegerProperty.create("open_stage", 0, 3);
  public static final EnumProperty<Direction> FACING = BlockStateProperties.HORIZONTAL_FACING;

  /**
   * This is the capacity of a single half; the block entity reads it when it sizes its inventory.
   */
  private final int slots;
  private final boolean fireResistant;

  public TieredChestBlock(BlockBehaviour.Properties properties, int slots, boolean fireResistant) {
    super(properties);
    this.slots = slots;
    this.fireResistant = fireResistant;
  }

  public int slots() {
    return slots;
  }

  public boolean fireResistantTier() {
    return fireResistant;
  }

  @Override
  protected MapCodec<? extends BaseEntityBlock> codec() {
    // simpleCodec only round-trips the properties, so the tier's slot count and fire flag are
    // taken from this instance.
    return simpleCodec(properties -> new TieredChestBlock(properties, slots, fireResistant));
  }

  @Override
  protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
    builder.add(FACING, OPEN_STAGE);
  }

  @Override
  public BlockState getStateForPlacement(BlockPlaceContext context) {
    // The chest faces back toward the placer: a player looking north places a chest facing south.
    Direction facing = context.getHorizontalDirection().getOpposite();
    Level level = context.getLevel();
    BlockPos pos = context.getClickedPos();
    // Match the facing of an adjacent chest of the same tier so both halves line up.
    for (Direction direction : new Direction[] {Direction.NORTH, Direction.SOUTH, Direction.WEST, Direction.EAST}) {
      BlockState neighbor = level.getBlockState(pos.relative(direction));
      // Only the identical block counts, so a different tier never influences facing. When
      // neighbours exist on several sides, the first match in north, south, west, east order wins.
      if (neighbor.getBlock() == this) {
        facing = neighbor.getValue(FACING);
        break;
      }
    }
    // New chests always start closed, whatever stage a neighbour is in.
    return defaultBlockState().setValue(FACING, facing).setValue(OPEN_STAGE, 0);
  }

  @Override
  protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hitResult) {
    // On the client nothing happens beyond returning SUCCESS; all state changes and menu opening
    // happen on the server.
    if (!level.isClientSide() && player instanceof ServerPlayer serverPlayer) {
      // The facing is reset every time the chest is used. Each same-block neighbour on all four
      // sides is turned too, not only the paired half.
      Direction facing = player.getDirection().getOpposite();
      level.setBlock(pos, state.setValue(FACING, facing), Block.UPDATE_ALL);
      for (Direction direction : new Direction[] {Direction.NORTH, Direction.SOUTH, Direction.WEST, Direction.EAST}) {
        BlockPos neighborPos = pos.relative(direction);
        BlockState neighbor = level.getBlockState(neighborPos);
        if (neighbor.getBlock() == this) {
          level.setBlock(neighborPos, neighbor.setValue(FACING, facing), Block.UPDATE_ALL);
        }
      }
      // The block entity is an ExtendedMenuProvider, so opening through it also sends its position
      // to the client.
      if (level.getBlockEntity(pos) instanceof MenuProvider provider) {
        serverPlayer.openMenu(provider);
      }
    }
    return InteractionResult.SUCCESS;
  }

  @Override
  protected void tick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
    if (level.getBlockEntity(pos) instanceof TieredChestBlockEntity chest) {
      chest.advanceOpenAnimation();
    }
  }

  @Override
  public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
    return new TieredChestBlockEntity(pos, state);
  }
}
