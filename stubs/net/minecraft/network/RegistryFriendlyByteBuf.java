// Stand-in for Minecraft's RegistryFriendlyByteBuf (the game can't be had here): a netty heap buffer; ids resolve through BuiltInRegistries.
package net.minecraft.network;

import io.netty.buffer.ByteBufAllocator;
import io.netty.buffer.UnpooledHeapByteBuf;

public final class RegistryFriendlyByteBuf extends UnpooledHeapByteBuf {
  public RegistryFriendlyByteBuf() {
    super(ByteBufAllocator.DEFAULT, 256, Integer.MAX_VALUE);
  }
}
