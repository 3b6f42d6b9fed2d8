// Stand-in for Minecraft's ByteBufCodecs (the game can't be had here): the variable-length int, 7 bits a byte.
package net.minecraft.network.codec;

import io.netty.buffer.ByteBuf;

public final class ByteBufCodecs {
  public static final StreamCodec<ByteBuf, Integer> VAR_INT = new StreamCodec<>() {
    @Override
    public Integer decode(ByteBuf buffer) {
      int value = 0;
      for (int shift = 0; shift < 35; shift += 7) {
        byte next = buffer.readByte();
        value |= (next & 0x7F) << shift;
        if ((next & 0x80) == 0) {
          return value;
        }
      }
      throw new IllegalArgumentException("VarInt too big");
    }

    @Override
    public void encode(ByteBuf buffer, Integer value) {
      int rest = value;
      while ((rest & ~0x7F) != 0) {
        buffer.writeByte(rest & 0x7F | 0x80);
        rest >>>= 7;
      }
      buffer.writeByte(rest);
    }
  };
}
