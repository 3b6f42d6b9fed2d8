// Stand-in for Minecraft's BlockPos (the game can't be had here): a block position, packed into a long as the game packs it.
package net.minecraft.core;

import io.netty.buffer.ByteBuf;
import net.minecraft.network.codec.StreamCodec;

public record BlockPos(int x, int y, int z) {
  public static final StreamCodec<ByteBuf, BlockPos> STREAM_CODEC = new StreamCodec<>() {
    @Override
    public BlockPos decode(ByteBuf buffer) {
      return of(buffer.readLong());
    }

    @Override
    public void encode(ByteBuf buffer, BlockPos pos) {
      buffer.writeLong(pos.asLong());
    }
  };

  public int getX() {
    return x;
  }

  public int getY() {
    return y;
  }

  public int getZ() {
    return z;
  }

  public BlockPos relative(Direction direction) {
    return new BlockPos(x + direction.stepX, y + direction.stepY, z + direction.stepZ);
  }

  // 26 bits of x, 26 of z, 12 of y.
  public long asLong() {
    return ((long) x & 0x3FFFFFF) << 38 | ((long) z & 0x3FFFFFF) << 12 | (long) y & 0xFFF;
  }

  public static BlockPos of(long packed) {
    return new BlockPos((int) (packed >> 38), (int) (packed << 52 >> 52), (int) (packed << 26 >> 38));
  }
}
