// Stand-in for Fabric API's ServerPlayNetworking (Fabric can't be had here): encodes a payload with its registered codec and delivers the decoded copy to the local client.
package net.fabricmc.fabric.api.networking.v1;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;

public final class ServerPlayNetworking {
  public static void send(ServerPlayer player, CustomPacketPayload payload) {
    StreamCodec<? super RegistryFriendlyByteBuf, CustomPacketPayload> codec = PayloadTypeRegistry.clientboundPlay().codec(payload.type());
    RegistryFriendlyByteBuf buffer = new RegistryFriendlyByteBuf();
    codec.encode(buffer, payload);
    // Handled at once in-process here; Fabric sends it over the connection.
    if (player.client != null) {
      ClientPlayNetworking.receive(codec.decode(buffer), player.client);
    }
  }
}
