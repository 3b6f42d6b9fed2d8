/*
 * Registers the tiered chest screen as the client-side screen that opens for the mod's chest menu
 * type.
 */
package pl.bribeno.advancedstoragechests.client;

import net.fabricmc.api.ClientModInitializer;
import net.minecraft.client.gui.screens.MenuScreens;

import pl.bribeno.advancedstoragechests.AdvancedStorageChests;

public final class AdvancedStorageChestsClient implements ClientModInitializer {
    @Override
    public void onInitializeClient() { MenuScreens.register(AdvancedStorageChests.CHEST_MENU, TieredChestScreen::new); }
}
