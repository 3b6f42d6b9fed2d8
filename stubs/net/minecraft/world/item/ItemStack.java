// Stand-in for Minecraft's ItemStack (the game can't be had here): an item and a count.
package net.minecraft.world.item;

import java.nio.charset.StandardCharsets;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.ItemLike;

/**
 * An item and a count, where a missing item or a count of zero or less makes the stack empty.
 */
public final class ItemStack {
  public static final ItemStack EMPTY = new ItemStack(null, 0);
  /** Writes the count, then, for a non-empty stack, the item's id. */
  public static final StreamCodec<RegistryFriendlyByteBuf, ItemStack> OPTIONAL_STREAM_CODEC = new StreamCodec<>() {
    @Override
    public ItemStack decode(RegistryFriendlyByteBuf buffer) {
      int count = ByteBufCodecs.VAR_INT.decode(buffer);
      if (count <= 0) {
        return EMPTY;
      }
      String id = buffer.readCharSequence(ByteBufCodecs.VAR_INT.decode(buffer), StandardCharsets.UTF_8).toString();
      Item item = BuiltInRegistries.ITEM.getValue(Identifier.fromNamespaceAndPath(id.substring(0, id.indexOf(':')), id.substring(id.indexOf(':') + 1)));
      if (item == null) {
        throw new IllegalArgumentException("Unknown item " + id);
      }
      return new ItemStack(item, count);
    }

    @Override
    public void encode(RegistryFriendlyByteBuf buffer, ItemStack stack) {
      // Sends the item as its id in text and no component data, unlike Minecraft's codec, which
      // writes a registry reference and the stack's component patch.
      ByteBufCodecs.VAR_INT.encode(buffer, stack.isEmpty() ? 0 : stack.count);
      if (!stack.isEmpty()) {
        byte[] id = stack.item.toString().getBytes(StandardCharsets.UTF_8);
        ByteBufCodecs.VAR_INT.encode(buffer, id.length);
        buffer.writeBytes(id);
      }
    }
  };

  private final Item item;
  private int count;

  public ItemStack(ItemLike item) {
    this(item, 1);
  }

  public ItemStack(ItemLike item, int count) {
    this.item = item == null ? null : item.asItem();
    this.count = count;
  }

  /**
   * Compares only the items, where Minecraft's method also requires equal data components.
   */
  public static boolean isSameItemSameComponents(ItemStack first, ItemStack second) {
    return first.item == second.item;
  }

  public boolean isEmpty() {
    return item == null || count <= 0;
  }

  public Item getItem() {
    return isEmpty() ? null : item;
  }

  public int getCount() {
    return isEmpty() ? 0 : count;
  }

  public int getMaxStackSize() {
    return isEmpty() ? 64 : item.getDefaultMaxStackSize();
  }

  public void grow(int amount) {
    count += amount;
  }

  public void shrink(int amount) {
    count -= amount;
  }

  public ItemStack split(int amount) {
    int taken = Math.min(amount, getCount());
    ItemStack part = copyWithCount(taken);
    shrink(taken);
    return part;
  }

  public ItemStack copy() {
    return copyWithCount(getCount());
  }

  public ItemStack copyWithCount(int count) {
    return isEmpty() || count <= 0 ? EMPTY : new ItemStack(item, count);
  }

  @Override
  public String toString() {
    return getCount() + " " + item;
  }
}
