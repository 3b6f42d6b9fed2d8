// Stand-in for Minecraft's Level (the game can't be had here): blocks, block entities, scheduled ticks, and the sounds and drops it records.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Holds blocks and block entities in maps, where a position with no entry reads as air, and only
 * records scheduled ticks and sounds.
 */
public class Level {
  private static final BlockState AIR = new Block(BlockBehaviour.Properties.of()).defaultBlockState();
  private final boolean clientSide;
  private final Map<BlockPos, BlockState> blocks = new HashMap<>();
  private final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();
  /** Pending block ticks, by position and block, with the game time they are due. */
  protected final Map<Map.Entry<BlockPos, Block>, Long> scheduledTicks = new LinkedHashMap<>();
  protected long gameTime;
  public final List<SoundEvent> sounds = new ArrayList<>();
  public final List<ItemStack> drops = new ArrayList<>();
  public final Set<BlockPos> unsaved = new HashSet<>();

  public Level(boolean clientSide) {
    this.clientSide = clientSide;
  }

  public boolean isClientSide() {
    return clientSide;
  }

  public BlockState getBlockState(BlockPos pos) {
    return blocks.getOrDefault(pos, AIR);
  }

  public BlockEntity getBlockEntity(BlockPos pos) {
    return blockEntities.get(pos);
  }

  /** The same block keeps its block entity; a changed or removed one lets it act first. */
  public boolean setBlock(BlockPos pos, BlockState state, int flags) {
    BlockState old = getBlockState(pos);
    BlockEntity entity = blockEntities.get(pos);
    if (entity != null && old.getBlock() != state.getBlock()) {
      entity.preRemoveSideEffects(pos, old);
      blockEntities.remove(pos);
      entity = null;
    }
    if (state.getBlock() == AIR.getBlock()) {
      blocks.remove(pos);
    } else {
      blocks.put(pos, state);
    }
    if (entity != null) {
      entity.setBlockState(state);
    } else if (state.getBlock() instanceof BaseEntityBlock entityBlock) {
      entity = entityBlock.newBlockEntity(pos, state);
      entity.setLevel(this);
      blockEntities.put(pos, entity);
    }
    // Returns true even when nothing changed and ignores the flags, unlike Minecraft, which
    // returns false then and uses the flags for neighbour and client updates.
    return true;
  }

  public boolean removeBlock(BlockPos pos, boolean isMoving) {
    return setBlock(pos, AIR, Block.UPDATE_ALL);
  }

  public void scheduleTick(BlockPos pos, Block block, int delay) {
    scheduledTicks.putIfAbsent(Map.entry(pos, block), gameTime + delay);
  }

  public void playSound(Player player, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
    // Only records and prints the sound, unlike Minecraft, which sends it to nearby players.
    sounds.add(sound);
    System.out.println("[sound] " + sound.location() + " at " + pos);
  }
}
