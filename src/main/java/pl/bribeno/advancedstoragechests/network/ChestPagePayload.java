/*
 * Carries one 54-slot page of a tiered chest's storage from server to client. With it go the
 * container id, a revision number, the scroll row the page starts at and the chest's total slot
 * count. The same validation runs in the constructor, in encode, and in decode before any stack is
 * read, so a payload with a bad size, row or page length cannot be built, written or read. The
 * compact constructor replaces the caller's list with an immutable list of copied stacks.
 */
package pl.bribeno.advancedstoragechests.network;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemStack;

import pl.bribeno.advancedstoragechests.AdvancedStorageChests;
import pl.bribeno.advancedstoragechests.TieredChestMenu;

public record ChestPagePayload(int containerId, int revision, int scrollRow, int totalSlots, List<ItemStack> stacks) implements CustomPacketPayload {
    public static final int PAGE_SLOTS = 54;
    public static final int MAX_STORAGE_SLOTS = 324;
    private static final Identifier PAYLOAD_ID = AdvancedStorageChests.id("chest_page");
    public static final Type<ChestPagePayload> ID = new Type<>(PAYLOAD_ID);
    public static final StreamCodec<RegistryFriendlyByteBuf, ChestPagePayload> CODEC = new StreamCodec<>() {
        @Override public ChestPagePayload decode(RegistryFriendlyByteBuf buffer) {
            // Fields are read in exactly the order encode writes them: container id, revision,
            // scroll row, total slots, then the stack count.
            int containerId = ByteBufCodecs.VAR_INT.decode(buffer), revision = ByteBufCodecs.VAR_INT.decode(buffer), scrollRow = ByteBufCodecs.VAR_INT.decode(buffer), totalSlots = ByteBufCodecs.VAR_INT.decode(buffer), count = ByteBufCodecs.VAR_INT.decode(buffer);
            // Validating before the loop rejects a bad count before any list is allocated or any
            // stack is decoded.
            validate(totalSlots, scrollRow, count);
            List<ItemStack> stacks = new ArrayList<>(count);
            for (int i = 0; i < count; i++) stacks.add(ItemStack.OPTIONAL_STREAM_CODEC.decode(buffer));
            return new ChestPagePayload(containerId, revision, scrollRow, totalSlots, stacks);
        }
        @Override public void encode(RegistryFriendlyByteBuf buffer, ChestPagePayload payload) {
            validate(payload.totalSlots, payload.scrollRow, payload.stacks.size());
            ByteBufCodecs.VAR_INT.encode(buffer, payload.containerId);
            ByteBufCodecs.VAR_INT.encode(buffer, payload.revision);
            ByteBufCodecs.VAR_INT.encode(buffer, payload.scrollRow);
            ByteBufCodecs.VAR_INT.encode(buffer, payload.totalSlots);
            ByteBufCodecs.VAR_INT.encode(buffer, payload.stacks.size());
            for (ItemStack stack : payload.stacks) ItemStack.OPTIONAL_STREAM_CODEC.encode(buffer, stack);
        }
    };

    public ChestPagePayload {
        validate(totalSlots, scrollRow, stacks.size());
        List<ItemStack> copies = new ArrayList<>(stacks.size());
        // Null entries become empty stacks and every other stack is copied, so later changes to
        // the caller's stacks do not alter the payload.
        for (ItemStack stack : stacks) copies.add(stack == null ? ItemStack.EMPTY : stack.copy());
        stacks = List.copyOf(copies);
    }

    private static void validate(int totalSlots, int scrollRow, int size) {
        if (totalSlots < PAGE_SLOTS || totalSlots > MAX_STORAGE_SLOTS) throw new IllegalArgumentException("Invalid tiered chest size: " + totalSlots);
        // The row count is the total slots rounded up to whole columns, minus the visible rows. It
        // is clamped at zero, so a chest no taller than the view allows only row 0.
        int maxScrollRows = Math.max(0, (totalSlots + TieredChestMenu.COLUMNS - 1) / TieredChestMenu.COLUMNS - TieredChestMenu.VISIBLE_ROWS);
        if (scrollRow < 0 || scrollRow > maxScrollRows) throw new IllegalArgumentException("Invalid tiered chest page row: " + scrollRow);
        // A page must hold exactly PAGE_SLOTS stacks, whatever the chest size or row.
        if (size != PAGE_SLOTS) throw new IllegalArgumentException("A tiered chest page must contain " + PAGE_SLOTS + " slots, got " + size);
    }

    @Override public Type<? extends CustomPacketPayload> type() { return ID; }
}
