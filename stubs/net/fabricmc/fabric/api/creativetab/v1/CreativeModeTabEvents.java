// Stand-in for Fabric API's CreativeModeTabEvents (Fabric can't be had here): listeners per tab, run to build the tab's items.
package net.fabricmc.fabric.api.creativetab.v1;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;

public final class CreativeModeTabEvents {
  private static final Map<ResourceKey<?>, List<ModifyOutput>> LISTENERS = new HashMap<>();

  public static Event modifyOutputEvent(ResourceKey<?> tab) {
    return listener -> LISTENERS.computeIfAbsent(tab, key -> new ArrayList<>()).add(listener);
  }

  /**
   * The list starts empty and holds only listener items, unlike Minecraft's tab, which also has
   * its vanilla entries.
   */
  public static List<ItemStack> buildTab(ResourceKey<?> tab) {
    List<ItemStack> items = new ArrayList<>();
    for (ModifyOutput listener : LISTENERS.getOrDefault(tab, List.of())) {
      listener.modifyOutput(item -> items.add(new ItemStack(item)));
    }
    return items;
  }

  public interface Event {
    void register(ModifyOutput listener);
  }

  public interface ModifyOutput {
    void modifyOutput(Output output);
  }

  public interface Output {
    void accept(ItemLike item);
  }
}
