// Stand-in for Fabric API's ClientPlayNetworking (Fabric can't be had here): the client's receiver per payload type.
package net.fabricmc.fabric.api.client.networking.v1;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.world.entity.player.Player;

public final class ClientPlayNetworking {
  private static final Map<CustomPacketPayload.Type<?>, PlayPayloadHandler<?>> RECEIVERS = new HashMap<>();

  public static <T extends CustomPacketPayload> boolean registerGlobalReceiver(CustomPacketPayload.Type<T> type, PlayPayloadHandler<T> handler) {
    return RECEIVERS.putIfAbsent(type, handler) == null;
  }

  @SuppressWarnings("unchecked")
  public static <T extends CustomPacketPayload> void receive(T payload, Player player) {
    PlayPayloadHandler<T> handler = (PlayPayloadHandler<T>) RECEIVERS.get(payload.type());
    if (handler == null) {
      throw new IllegalStateException("No receiver for payload " + payload.type().id());
    }
    handler.receive(payload, () -> player);
  }

  public interface PlayPayloadHandler<T extends CustomPacketPayload> {
    void receive(T payload, Context context);
  }

  /**
   * Unlike Fabric API's context, which also gives the client and a response sender, this one
   * offers only the player.
   */
  public interface Context {
    Player player();
  }
}
