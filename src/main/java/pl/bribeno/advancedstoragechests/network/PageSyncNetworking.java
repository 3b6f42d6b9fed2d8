/*
 * Registers the chest page payload type and its codec for server-to-client play packets, so they
 * can be encoded and decoded.
 */
package pl.bribeno.advancedstoragechests.network;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;

public final class PageSyncNetworking implements ModInitializer {
    @Override
    public void onInitialize() {
        PayloadTypeRegistry.clientboundPlay().register(ChestPagePayload.ID, ChestPagePayload.CODEC);
    }
}
