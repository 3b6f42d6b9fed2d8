// Stand-in for Fabric API's ItemStorage (Fabric can't be had here): the sided item lookup, one provider per block entity type.
package net.fabricmc.fabric.api.transfer.v1.item;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiFunction;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;

public final class ItemStorage {
  public static final ItemStorage SIDED = new ItemStorage();
  private final Map<BlockEntityType<?>, BiFunction<BlockEntity, Direction, ContainerStorage>> providers = new HashMap<>();

  @SuppressWarnings("unchecked")
  public <T extends BlockEntity> void registerForBlockEntity(BiFunction<? super T, Direction, ContainerStorage> provider, BlockEntityType<T> type) {
    providers.put(type, (entity, direction) -> provider.apply((T) entity, direction));
  }

  /**
   * Only block entity providers are searched here; Fabric API's lookup also tries block and
   * fallback providers before giving null.
   */
  public ContainerStorage find(Level level, BlockPos pos, Direction direction) {
    BlockEntity entity = level.getBlockEntity(pos);
    BiFunction<BlockEntity, Direction, ContainerStorage> provider = entity == null ? null : providers.get(entity.getType());
    return provider == null ? null : provider.apply(entity, direction);
  }
}
