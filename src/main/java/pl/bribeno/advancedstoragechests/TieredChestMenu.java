/*
 * A chest menu that shows a 54-slot window (9 columns by 6 rows) onto a tiered chest whose storage
 * can be larger, scrolled one row at a time. On the server, PagedContainer maps each visible slot
 * onto the block entity at an offset of scrollRow * 9. On the client it holds its own copy of the
 * page, filled from ChestPagePayload snapshots. Button ids from 0 to the maximum scroll row move
 * the window and resend the page, and SORT_ALL_BUTTON_ID sorts the entire chest. Each
 * broadcastFullState sends a snapshot with a revision number, and applyPageSnapshot keeps only
 * newer ones.
 */
package pl.bribeno.advancedstoragechests;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ChestMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;

import pl.bribeno.advancedstoragechests.network.ChestPagePayload;

public final class TieredChestMenu extends ChestMenu {
    public static final int COLUMNS = 9;
    public static final int VISIBLE_ROWS = 6;
    public static final int VISIBLE_STORAGE_SLOTS = COLUMNS * VISIBLE_ROWS;
    /**
     * Tested before the scroll-row range in clickMenuButton, so this id always means sort.
     */
    public static final int SORT_ALL_BUTTON_ID = 1000;
    private final TieredChestBlockEntity blockEntity;
    private final PagedContainer pagedContainer;
    private final Player viewer;
    private int scrollRow;
    /**
     * Total slot count as last learned. The client updates it from snapshots, while the server
     * reads the block entity directly.
     */
    private int knownStorageSize;
    /**
     * Raised once per snapshot sent. The client's lastAppliedRevision starts at -1, so the first
     * snapshot (revision 1) is always accepted.
     */
    private int pageRevision;
    private int lastAppliedRevision = -1;

    public TieredChestMenu(int containerId, Inventory inventory, BlockPos pos) {
        this(containerId, inventory, findBlockEntity(inventory, pos));
    }

    private static TieredChestBlockEntity findBlockEntity(Inventory inventory, BlockPos pos) {
        BlockEntity blockEntity = inventory.player.level().getBlockEntity(pos);
        if (blockEntity instanceof TieredChestBlockEntity tieredChest) {
            return tieredChest;
        }
        // The position-based constructor needs the block entity to already exist in the player's
        // level.
        throw new IllegalStateException("Missing tiered chest block entity at " + pos);
    }

    public TieredChestMenu(int containerId, Inventory inventory, TieredChestBlockEntity blockEntity) {
        // Whether the container keeps a local page copy depends only on which side the level is
        // on.
        this(containerId, inventory, blockEntity, new PagedContainer(blockEntity, inventory.player.level().isClientSide()));
    }

    private TieredChestMenu(int containerId, Inventory inventory, TieredChestBlockEntity blockEntity, PagedContainer pagedContainer) {
        super(AdvancedStorageChests.CHEST_MENU, containerId, inventory, pagedContainer, VISIBLE_ROWS);
        this.blockEntity = blockEntity;
        this.pagedContainer = pagedContainer;
        this.viewer = inventory.player;
        this.knownStorageSize = blockEntity.getContainerSize();
        this.blockEntity.startOpen(inventory.player);
    }

    public int getScrollRow() {
        return this.scrollRow;
    }

    public int getMaxScrollRows() {
        // Rounds up to whole rows. For example, 100 slots gives (100 + 8) / 9 = 12 rows, so the
        // maximum scroll is 12 - 6 = 6.
        int totalRows = ((this.pagedContainer.isClientPage() ? this.knownStorageSize : this.blockEntity.getContainerSize()) + COLUMNS - 1) / COLUMNS;
        return Math.max(0, totalRows - VISIBLE_ROWS);
    }

    public void setScrollRow(int scrollRow) {
        // Clamped to 0..max. An unchanged row returns early, so the offset is not rewritten.
        int next = Math.max(0, Math.min(getMaxScrollRows(), scrollRow));
        if (next == this.scrollRow) {
            return;
        }
        this.scrollRow = next;
        // The offset counts slots, not rows: row 2 maps the window to slots 18 onward.
        this.pagedContainer.setOffset(this.scrollRow * COLUMNS);
    }

    public void applyPageSnapshot(ChestPagePayload payload) {
        // Ignored on the server and for snapshots meant for another open menu.
        if (!this.pagedContainer.isClientPage() || payload.containerId() != this.containerId) {
            return;
        }
        // Stale or repeated snapshots that arrive out of order are dropped.
        if (payload.revision() <= this.lastAppliedRevision) {
            return;
        }
        this.knownStorageSize = payload.totalSlots();
        // Uses the new total, so the scroll row is clamped against the size the server just
        // reported.
        int maxScrollRows = Math.max(0, (this.knownStorageSize + COLUMNS - 1) / COLUMNS - VISIBLE_ROWS);
        this.scrollRow = Math.max(0, Math.min(maxScrollRows, payload.scrollRow()));
        // The client page ignores the offset, so only the stack copies are replaced here.
        this.pagedContainer.applyClientPage(payload.stacks());
        this.lastAppliedRevision = payload.revision();
    }

    @Override
    public void broadcastFullState() {
        super.broadcastFullState();
        // The page snapshot goes out after the vanilla sync, so the client's visible slots end up
        // matching the server's current window.
        sendAuthoritativePage();
    }

    private void sendAuthoritativePage() {
        // Runs only for a server-side player.
        if (!(this.viewer instanceof ServerPlayer player) || this.viewer.level().isClientSide()) {
            return;
        }
        List<ItemStack> stacks = new ArrayList<>(VISIBLE_STORAGE_SLOTS);
        int first = this.scrollRow * COLUMNS;
        int totalSlots = this.blockEntity.getContainerSize();
        // Slots past the end are padded with EMPTY, so the list always has 54 entries, which
        // applyClientPage requires.
        for (int index = 0; index < VISIBLE_STORAGE_SLOTS; index++) {
            int slot = first + index;
            stacks.add(slot < totalSlots ? this.blockEntity.getItem(slot).copy() : ItemStack.EMPTY);
        }
        this.pageRevision++;
        ServerPlayNetworking.send(player, new ChestPagePayload(this.containerId, this.pageRevision, this.scrollRow, totalSlots, stacks));
    }

    @Override
    public boolean clickMenuButton(Player player, int id) {
        if (id == SORT_ALL_BUTTON_ID) {
            // Sorting is refused while the cursor holds a stack.
            if (!this.getCarried().isEmpty()) {
                return false;
            }
            // The client only reports success. The server sorts and then resends the page.
            if (!player.level().isClientSide()) {
                this.sortWholeChestAtomically();
                this.broadcastFullState();
            }
            return true;
        }
        if (id < 0 || id > this.getMaxScrollRows()) {
            return false;
        }
        int previous = this.scrollRow;
        this.setScrollRow(id);
        // The page is resent only when the row actually changed.
        if (this.scrollRow != previous) {
            this.broadcastFullState();
        }
        return true;
    }

    /**
     * Groups every non-empty stack by item and components, and adds up their counts in a long. If
     * the groups fit, the chest is rewritten from slot 0 in sorted order and the rest is cleared.
     * For example, 70 and 30 of one item that stacks to 64 become slots of 64 and 36.
     */
    private void sortWholeChestAtomically() {
        List<StackGroup> groups = new ArrayList<>();
        for (int index = 0; index < this.blockEntity.getContainerSize(); index++) {
            ItemStack stack = this.blockEntity.getItem(index);
            if (stack.isEmpty()) {
                continue;
            }
            StackGroup group = null;
            for (StackGroup candidate : groups) {
                if (ItemStack.isSameItemSameComponents(candidate.prototype, stack)) {
                    group = candidate;
                    break;
                }
            }
            if (group == null) {
                group = new StackGroup(stack.copyWithCount(1));
                groups.add(group);
            }
            group.totalCount += stack.getCount();
        }
        // If the repacked stacks would need more slots than exist, the method returns before any
        // slot is written, leaving the chest unchanged.
        long requiredSlots = 0;
        for (StackGroup group : groups) {
            // Using at least 1 keeps the ceiling division from dividing by zero.
            int maxStack = Math.max(1, group.prototype.getMaxStackSize());
            requiredSlots += (group.totalCount + maxStack - 1L) / maxStack;
            if (requiredSlots > this.blockEntity.getContainerSize()) {
                return;
            }
        }
        // Orders by the item's string form first, then by the full stack's string form to separate
        // variants.
        groups.sort(Comparator.comparing(StackGroup::itemKey).thenComparing(StackGroup::variantKey));
        int target = 0;
        for (StackGroup group : groups) {
            long remaining = group.totalCount;
            int maxStack = Math.max(1, group.prototype.getMaxStackSize());
            while (remaining > 0 && target < this.blockEntity.getContainerSize()) {
                int amount = (int) Math.min(maxStack, remaining);
                this.blockEntity.setItem(target++, group.prototype.copyWithCount(amount));
                remaining -= amount;
            }
        }
        // Slots freed by merging partial stacks are emptied.
        while (target < this.blockEntity.getContainerSize()) {
            this.blockEntity.setItem(target++, ItemStack.EMPTY);
        }
        this.blockEntity.setChanged();
    }

    @Override
    public ItemStack quickMoveStack(Player player, int slotIndex) {
        if (slotIndex < 0 || slotIndex >= this.slots.size()) {
            return ItemStack.EMPTY;
        }
        Slot slot = this.slots.get(slotIndex);
        if (!slot.hasItem()) {
            return ItemStack.EMPTY;
        }
        ItemStack originalStack = slot.getItem();
        ItemStack copied = originalStack.copy();
        // Chest page slots move into the player inventory (slots 54..89); player slots move into the whole chest.
        if (slotIndex < VISIBLE_STORAGE_SLOTS ? !this.moveItemStackTo(originalStack, VISIBLE_STORAGE_SLOTS, 90, true) : !this.moveIntoWholeChest(originalStack)) {
            return ItemStack.EMPTY;
        }
        // A fully moved stack empties its source slot. Otherwise the slot is only marked changed
        // with its reduced count.
        if (originalStack.isEmpty()) {
            slot.set(ItemStack.EMPTY);
        } else {
            slot.setChanged();
        }
        slot.onTake(player, originalStack);
        return copied;
    }

    /**
     * Searches the whole block entity, not just the visible page. The first pass tops up matching
     * partial stacks without checking canPlaceItem. The second pass fills empty slots that accept
     * the item. For example, 40 items meeting a 50/64 stack put 14 there and 26 in the first empty
     * slot. Any partial move returns true.
     */
    private boolean moveIntoWholeChest(ItemStack stack) {
        boolean moved = false;
        Container target = this.blockEntity;
        for (int index = 0; index < target.getContainerSize() && !stack.isEmpty(); index++) {
            ItemStack existing = target.getItem(index);
            if (existing.isEmpty() || !ItemStack.isSameItemSameComponents(existing, stack)) {
                continue;
            }
            int space = existing.getMaxStackSize() - existing.getCount();
            if (space <= 0) {
                continue;
            }
            int amount = Math.min(space, stack.getCount());
            target.setItem(index, existing.copyWithCount(existing.getCount() + amount));
            stack.shrink(amount);
            moved = true;
        }
        for (int index = 0; index < target.getContainerSize() && !stack.isEmpty(); index++) {
            if (!target.getItem(index).isEmpty() || !target.canPlaceItem(index, stack)) {
                continue;
            }
            int amount = Math.min(stack.getCount(), stack.getMaxStackSize());
            target.setItem(index, stack.copyWithCount(amount));
            stack.shrink(amount);
            moved = true;
        }
        return moved;
    }

    @Override
    public boolean stillValid(Player player) {
        return this.blockEntity.stillValid(player);
    }

    @Override
    public void removed(Player player) {
        super.removed(player);
        this.blockEntity.stopOpen(player);
    }

    /**
     * A merged stack kind: a single-count copy used for matching and rebuilding, plus the summed
     * count.
     */
    private static final class StackGroup {
        private final ItemStack prototype;
        private long totalCount;

        private StackGroup(ItemStack prototype) {
            this.prototype = prototype;
        }

        /**
         * The sort order follows these strings, not numeric item ids.
         */
        private String itemKey() {
            return String.valueOf(this.prototype.getItem());
        }

        private String variantKey() {
            return String.valueOf(this.prototype);
        }
    }

    /**
     * A container that is always 54 slots wide. The server forwards calls through the offset to
     * the backing chest, while the client works on visibleItems only.
     */
    private static final class PagedContainer implements Container {
        private final Container backing;
        private final boolean clientPage;
        private final ItemStack[] visibleItems;
        private int offset;

        private PagedContainer(Container backing, boolean clientPage) {
            this.backing = backing;
            this.clientPage = clientPage;
            // The array exists only on the client. The server never touches visibleItems.
            this.visibleItems = clientPage ? new ItemStack[VISIBLE_STORAGE_SLOTS] : null;
            if (this.visibleItems != null) {
                Arrays.fill(this.visibleItems, ItemStack.EMPTY);
            }
        }

        private boolean isClientPage() {
            return this.clientPage;
        }

        private void setOffset(int offset) {
            this.offset = Math.max(0, offset);
        }

        private void applyClientPage(List<ItemStack> stacks) {
            // A list whose size is not exactly 54 is ignored and leaves the page as it was.
            if (!this.clientPage || stacks.size() != VISIBLE_STORAGE_SLOTS) {
                return;
            }
            for (int index = 0; index < VISIBLE_STORAGE_SLOTS; index++) {
                ItemStack stack = stacks.get(index);
                this.visibleItems[index] = stack == null ? ItemStack.EMPTY : stack.copy();
            }
        }

        private int mapped(int slot) {
            return this.offset + slot;
        }

        private boolean validVisibleSlot(int slot) {
            return slot >= 0 && slot < VISIBLE_STORAGE_SLOTS;
        }

        /**
         * The slot must lie inside the window and also map inside the backing chest. For example,
         * with 60 backing slots and offset 18, slot 50 maps to 68 and is invalid.
         */
        private boolean validMappedSlot(int slot) {
            int mapped = mapped(slot);
            return validVisibleSlot(slot) && mapped >= 0 && mapped < this.backing.getContainerSize();
        }

        private ItemStack removeFromClientPage(int slot, int amount) {
            if (!validVisibleSlot(slot) || amount <= 0) {
                return ItemStack.EMPTY;
            }
            ItemStack stack = this.visibleItems[slot];
            if (stack.isEmpty()) {
                return ItemStack.EMPTY;
            }
            // If the request covers the whole stack, the stored instance itself is handed out and
            // the slot is cleared. Otherwise it is split.
            if (stack.getCount() <= amount) {
                this.visibleItems[slot] = ItemStack.EMPTY;
                return stack;
            }
            ItemStack removed = stack.split(amount);
            if (stack.isEmpty()) {
                this.visibleItems[slot] = ItemStack.EMPTY;
            }
            return removed;
        }

        @Override
        public int getContainerSize() {
            // Fixed at the window size whatever the backing chest holds, so the menu's slot layout
            // never changes.
            return VISIBLE_STORAGE_SLOTS;
        }

        @Override
        public boolean isEmpty() {
            for (int slot = 0; slot < VISIBLE_STORAGE_SLOTS; slot++) {
                if (!getItem(slot).isEmpty()) {
                    return false;
                }
            }
            return true;
        }

        @Override
        public ItemStack getItem(int slot) {
            if (!validVisibleSlot(slot)) {
                return ItemStack.EMPTY;
            }
            // On the client the offset plays no part, because the page is already the server's
            // chosen window.
            if (this.clientPage) {
                return this.visibleItems[slot];
            }
            return validMappedSlot(slot) ? this.backing.getItem(mapped(slot)) : ItemStack.EMPTY;
        }

        @Override
        public ItemStack removeItem(int slot, int amount) {
            if (this.clientPage) {
                return removeFromClientPage(slot, amount);
            }
            return validMappedSlot(slot) ? this.backing.removeItem(mapped(slot), amount) : ItemStack.EMPTY;
        }

        @Override
        public ItemStack removeItemNoUpdate(int slot) {
            if (!validVisibleSlot(slot)) {
                return ItemStack.EMPTY;
            }
            if (this.clientPage) {
                ItemStack removed = this.visibleItems[slot];
                this.visibleItems[slot] = ItemStack.EMPTY;
                return removed;
            }
            return validMappedSlot(slot) ? this.backing.removeItemNoUpdate(mapped(slot)) : ItemStack.EMPTY;
        }

        @Override
        public void setItem(int slot, ItemStack stack) {
            if (!validVisibleSlot(slot)) {
                return;
            }
            if (this.clientPage) {
                // The stack is stored as a copy, so later changes to the caller's stack don't
                // alter the page.
                this.visibleItems[slot] = stack == null ? ItemStack.EMPTY : stack.copy();
            } else if (validMappedSlot(slot)) {
                this.backing.setItem(mapped(slot), stack);
            }
        }

        @Override
        public void setChanged() {
            // The client has no backing chest to mark dirty.
            if (!this.clientPage) {
                this.backing.setChanged();
            }
        }

        @Override
        public boolean stillValid(Player player) {
            // The client always reports valid. Range checks happen on the server through the
            // backing chest.
            return this.clientPage || this.backing.stillValid(player);
        }

        @Override
        public void clearContent() {
            if (this.clientPage) {
                Arrays.fill(this.visibleItems, ItemStack.EMPTY);
                return;
            }
            // Only slots of the current window that map into the chest are cleared, not the whole
            // chest.
            for (int slot = 0; slot < VISIBLE_STORAGE_SLOTS; slot++) {
                if (validMappedSlot(slot)) {
                    this.backing.setItem(mapped(slot), ItemStack.EMPTY);
                }
            }
        }

        @Override
        public boolean canPlaceItem(int slot, ItemStack stack) {
            // On the client any visible slot accepts anything. On the server the backing chest
            // decides for the mapped slot.
            return validVisibleSlot(slot) && (this.clientPage || validMappedSlot(slot) && this.backing.canPlaceItem(mapped(slot), stack));
        }
    }
}
