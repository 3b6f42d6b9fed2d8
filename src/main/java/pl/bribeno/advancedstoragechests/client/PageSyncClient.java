/*
 * Listens on the client for chest page payloads and hands each one to the tiered chest menu the
 * player has open, ignoring payloads that arrive while any other menu is open.
 */
package pl.bribeno.advancedstoragechests.client;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;

import pl.bribeno.advancedstoragechests.TieredChestMenu;
import pl.bribeno.advancedstoragechests.network.ChestPagePayload;

public final class PageSyncClient implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
        ClientPlayNetworking.registerGlobalReceiver(ChestPagePayload.ID, (payload, context) -> {
            if (context.player().containerMenu instanceof TieredChestMenu menu) menu.applyPageSnapshot(payload);
        });
    }
}
