/*
 * A chest block entity that stores one half's items and presents itself as either a single
 * container or, when paired, as one double container. Two horizontally adjacent entities of the
 * same block pair only when each picks the other. In a pair, indexes below the local size map to
 * the half with the lower packed position and the rest map to the other half. An opener count,
 * kept on the first half and mirrored to the second, drives open and close sounds and a stepped
 * lid animation through scheduled block ticks. The entity also serves as the menu provider, saves
 * its own half, and gives sided access to all slots.
 */
package pl.bribeno.advancedstoragechests;

import net.fabricmc.fabric.api.menu.v1.ExtendedMenuProvider;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.Containers;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.WorldlyContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

public final class TieredChestBlockEntity extends BlockEntity implements ExtendedMenuProvider<BlockPos>, WorldlyContainer {
  /**
   * Search order matters: when several neighbours qualify, the first one in this order is chosen.
   */
  private static final Direction[] PARTNER_DIRECTIONS = {Direction.NORTH, Direction.SOUTH, Direction.WEST, Direction.EAST};

  private final SimpleContainer inventory;
  /**
   * These identity arrays, 0..n-1 for one half and 0..2n-1 for a pair, are built once and returned
   * by getSlotsForFace.
   */
  private final int[] singleAccessibleSlots;
  private final int[] doubleAccessibleSlots;
  /**
   * This counts open menus and never goes below zero; in a pair, both halves hold the same value.
   */
  private int openers;

  public TieredChestBlockEntity(BlockPos pos, BlockState state) {
    super(AdvancedStorageChests.CHEST_BLOCK_ENTITY, pos, state);
    // If the state's block is not a tiered chest, the size falls back to 54.
    int slots = state.getBlock() instanceof TieredChestBlock block ? block.slots() : 54;
    this.inventory = new SimpleContainer(slots);
    this.singleAccessibleSlots = createSlotArray(slots);
    this.doubleAccessibleSlots = createSlotArray(slots * 2);
  }

  private static int[] createSlotArray(int size) {
    int[] slots = new int[size];
    for (int index = 0; index < size; index++) {
      slots[index] = index;
    }
    return slots;
  }

  public SimpleContainer inventory() {
    return inventory;
  }

  public int rows() {
    // This uses the combined size, so a paired chest reports twice the rows; integer division
    // drops any remainder.
    return getContainerSize() / TieredChestMenu.COLUMNS;
  }

  public boolean isDoubleChest() {
    return findPartner() != null;
  }

  /**
   * This returns null while the level is unset, since neighbours cannot be looked up.
   */
  private TieredChestBlockEntity selectCandidate() {
    if (level == null) {
      return null;
    }
    Block own = getBlockState().getBlock();
    for (Direction direction : PARTNER_DIRECTIONS) {
      if (level.getBlockEntity(getBlockPos().relative(direction)) instanceof TieredChestBlockEntity candidate && candidate.getBlockState().getBlock() == own) {
        return candidate;
      }
    }
    return null;
  }

  // Two chests only pair up when each one picks the other as its candidate.
  private TieredChestBlockEntity findPartner() {
    TieredChestBlockEntity candidate = selectCandidate();
    if (candidate == null) {
      return null;
    }
    // Example: for chests in a row west-middle-east, the middle one picks west because west is
    // checked before east, and west picks middle, so they pair. East picks middle, but middle does
    // not pick east back, so east stays single.
    return candidate.selectCandidate() == this ? candidate : null;
  }

  // Orders the halves by packed position so both sides agree on which is first.
  private boolean comesFirst(TieredChestBlockEntity other) {
    // asLong packs the coordinates into one number. Because the comparison is antisymmetric, both
    // halves agree on which one is first, and a tie counts as first.
    return Long.compare(getBlockPos().asLong(), other.getBlockPos().asLong()) <= 0;
  }

  private TieredChestBlockEntity firstHalf(TieredChestBlockEntity other) {
    return comesFirst(other) ? this : other;
  }

  private TieredChestBlockEntity secondHalf(TieredChestBlockEntity other) {
    return comesFirst(other) ? other : this;
  }

  private int localSize() {
    return inventory.getContainerSize();
  }

  private TieredChestBlockEntity halfForSlot(int index, TieredChestBlockEntity partner) {
    if (partner == null) {
      return this;
    }
    // Example with an iron pair of local size 54: index 60 goes to the second half at local slot
    // 6, and index 10 goes to the first half at slot 10.
    return index < localSize() ? firstHalf(partner) : secondHalf(partner);
  }

  private int localSlot(int index, TieredChestBlockEntity partner) {
    return partner != null && index >= localSize() ? index - localSize() : index;
  }

  private boolean validSlot(int index, TieredChestBlockEntity partner) {
    // The valid range is 0..53 for a single iron chest and 0..107 for a pair.
    return index >= 0 && index < (partner == null ? localSize() : localSize() * 2);
  }

  private ItemStack rawGetItem(int index) {
    return inventory.getItem(index);
  }

  /**
   * These raw helpers touch only this half's own inventory. They are called on the half chosen by
   * halfForSlot, so the half that owns the slot is the one marked changed.
   */
  private ItemStack rawRemoveItem(int index, int amount) {
    ItemStack stack = inventory.removeItem(index, amount);
    setChanged();
    return stack;
  }

  private ItemStack rawRemoveItemNoUpdate(int index) {
    ItemStack stack = inventory.removeItemNoUpdate(index);
    setChanged();
    return stack;
  }

  private void rawSetItem(int index, ItemStack stack) {
    inventory.setItem(index, stack);
    setChanged();
  }

  private boolean rawCanPlaceItem(int index, ItemStack stack) {
    return inventory.canPlaceItem(index, stack);
  }

  public void startOpen(Player player) {
    // Opener counting is server-only; client calls are ignored.
    if (level == null || level.isClientSide()) {
      return;
    }
    changeOpeners(1);
  }

  public void stopOpen(Player player) {
    if (level == null || level.isClientSide()) {
      return;
    }
    changeOpeners(-1);
  }

  // The opener count lives on the first half and is mirrored onto the second.
  private void changeOpeners(int delta) {
    TieredChestBlockEntity partner = findPartner();
    // Whichever half a menu was opened on, the count is updated on the first half and copied over
    // the second half's own value.
    TieredChestBlockEntity primary = partner == null ? this : firstHalf(partner);
    TieredChestBlockEntity secondary = partner == null ? null : secondHalf(partner);
    int previous = primary.openers;
    primary.openers = Math.max(0, primary.openers + delta);
    if (secondary != null) {
      secondary.openers = primary.openers;
    }
    // The sound plays at the first half's position, and only on the transition from zero openers
    // to some or from some back to zero.
    if (previous == 0 && primary.openers > 0) {
      level.playSound(null, primary.getBlockPos(), SoundEvents.CHEST_OPEN, SoundSource.BLOCKS, 0.5f, 1.0f);
    } else if (previous > 0 && primary.openers == 0) {
      level.playSound(null, primary.getBlockPos(), SoundEvents.CHEST_CLOSE, SoundSource.BLOCKS, 0.5f, 1.0f);
    }
    // Both halves are scheduled, so each one steps its own block state's open stage.
    primary.scheduleOpenAnimation();
    if (secondary != null) {
      secondary.scheduleOpenAnimation();
    }
  }

  private void scheduleOpenAnimation() {
    if (level == null || level.isClientSide()) {
      return;
    }
    // The tick fires one game tick later and lands in TieredChestBlock.tick.
    level.scheduleTick(worldPosition, getBlockState().getBlock(), 1);
  }

  public void advanceOpenAnimation() {
    if (level == null || level.isClientSide()) {
      return;
    }
    BlockState state = getBlockState();
    if (!(state.getBlock() instanceof TieredChestBlock)) {
      return;
    }
    int current = state.getValue(TieredChestBlock.OPEN_STAGE);
    // Opening from 0 moves through 1, 2, 3 over three ticks, rescheduling after each step until
    // the target is reached. Closing runs the same steps in reverse.
    int target = openers > 0 ? 3 : 0;
    if (current == target) {
      return;
    }
    int next = current + Integer.compare(target, current);
    level.setBlock(worldPosition, state.setValue(TieredChestBlock.OPEN_STAGE, next), Block.UPDATE_ALL);
    if (next != target) {
      scheduleOpenAnimation();
    }
  }

  @Override
  public Component getDisplayName() {
    // The translation key depends on both the tier and whether a partner is currently found; any
    // block other than gold, diamond or netherite uses the iron keys.
    boolean doubleChest = isDoubleChest();
    if (getBlockState().getBlock() == AdvancedStorageChests.GOLD_CHEST) {
      return Component.translatable(doubleChest ? "container.advancedstoragechests.double_gold_chest" : "container.advancedstoragechests.gold_chest");
    }
    if (getBlockState().getBlock() == AdvancedStorageChests.DIAMOND_CHEST) {
      return Component.translatable(doubleChest ? "container.advancedstoragechests.double_diamond_chest" : "container.advancedstoragechests.diamond_chest");
    }
    if (getBlockState().getBlock() == AdvancedStorageChests.NETHERITE_CHEST) {
      return Component.translatable(doubleChest ? "container.advancedstoragechests.double_netherite_chest" : "container.advancedstoragechests.netherite_chest");
    }
    return Component.translatable(doubleChest ? "container.advancedstoragechests.double_iron_chest" : "container.advancedstoragechests.iron_chest");
  }

  @Override
  public AbstractContainerMenu createMenu(int containerId, Inventory inventory, Player player) {
    return new TieredChestMenu(containerId, inventory, this);
  }

  @Override
  public BlockPos getScreenOpeningData(ServerPlayer player) {
    // This position is what the menu type's client factory receives.
    return getBlockPos();
  }

  @Override
  protected void saveAdditional(ValueOutput output) {
    super.saveAdditional(output);
    // Only this half is saved; pairing is recomputed from neighbours rather than stored.
    ContainerHelper.saveAllItems(output.child("inventory"), inventory.getItems());
  }

  @Override
  protected void loadAdditional(ValueInput input) {
    super.loadAdditional(input);
    // childOrEmpty means missing data leaves every slot empty.
    ContainerHelper.loadAllItems(input.childOrEmpty("inventory"), inventory.getItems());
  }

  @Override
  public void preRemoveSideEffects(BlockPos pos, BlockState state) {
    if (level == null) {
      return;
    }
    // Only this half's items drop; a partner keeps its own inventory.
    Containers.dropContents(level, pos, inventory);
  }

  @Override
  public int getContainerSize() {
    // This is recomputed on each call, so the size changes as soon as a partner appears or
    // disappears.
    return findPartner() == null ? localSize() : localSize() * 2;
  }

  @Override
  public boolean isEmpty() {
    TieredChestBlockEntity partner = findPartner();
    return partner == null ? inventory.isEmpty() : inventory.isEmpty() && partner.inventory.isEmpty();
  }

  @Override
  public ItemStack getItem(int index) {
    TieredChestBlockEntity partner = findPartner();
    // Out-of-range indexes yield EMPTY instead of throwing; the write and remove methods below
    // follow the same rule.
    if (!validSlot(index, partner)) {
      return ItemStack.EMPTY;
    }
    return halfForSlot(index, partner).rawGetItem(localSlot(index, partner));
  }

  @Override
  public ItemStack removeItem(int index, int amount) {
    TieredChestBlockEntity partner = findPartner();
    if (!validSlot(index, partner)) {
      return ItemStack.EMPTY;
    }
    return halfForSlot(index, partner).rawRemoveItem(localSlot(index, partner), amount);
  }

  @Override
  public ItemStack removeItemNoUpdate(int index) {
    TieredChestBlockEntity partner = findPartner();
    if (!validSlot(index, partner)) {
      return ItemStack.EMPTY;
    }
    return halfForSlot(index, partner).rawRemoveItemNoUpdate(localSlot(index, partner));
  }

  @Override
  public void setItem(int index, ItemStack stack) {
    TieredChestBlockEntity partner = findPartner();
    if (!validSlot(index, partner)) {
      return;
    }
    halfForSlot(index, partner).rawSetItem(localSlot(index, partner), stack);
  }

  @Override
  public void setChanged() {
    super.setChanged();
  }

  @Override
  public boolean stillValid(Player player) {
    // The entity must still be the one at its position, and the player must be within 8 blocks of
    // the chest's centre (64 is 8 squared).
    if (level == null || level.getBlockEntity(worldPosition) != this) {
      return false;
    }
    double dx = player.getX() - (worldPosition.getX() + 0.5);
    double dy = player.getY() - (worldPosition.getY() + 0.5);
    double dz = player.getZ() - (worldPosition.getZ() + 0.5);
    return dx * dx + dy * dy + dz * dz <= 64.0;
  }

  @Override
  public void clearContent() {
    TieredChestBlockEntity partner = findPartner();
    // Both halves are cleared, and each is marked changed separately.
    inventory.clearContent();
    if (partner != null) {
      partner.inventory.clearContent();
      partner.setChanged();
    }
    setChanged();
  }

  @Override
  public boolean canPlaceItem(int index, ItemStack stack) {
    TieredChestBlockEntity partner = findPartner();
    return validSlot(index, partner) && halfForSlot(index, partner).rawCanPlaceItem(localSlot(index, partner), stack);
  }

  @Override
  public int[] getSlotsForFace(Direction direction) {
    // Every face gets every slot, and the shared arrays are returned without copying.
    return findPartner() == null ? singleAccessibleSlots : doubleAccessibleSlots;
  }

  @Override
  public boolean canPlaceItemThroughFace(int index, ItemStack stack, Direction direction) {
    // The direction is ignored, so insertion follows the same rule on every side.
    return canPlaceItem(index, stack);
  }

  @Override
  public boolean canTakeItemThroughFace(int index, ItemStack stack, Direction direction) {
    // Any in-range slot may be extracted from any side, whatever the stack.
    return validSlot(index, findPartner());
  }
}
