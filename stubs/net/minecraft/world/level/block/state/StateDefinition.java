// Stand-in for Minecraft's StateDefinition (the game can't be had here): its Builder collects a block's properties.
package net.minecraft.world.level.block.state;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.minecraft.world.level.block.state.properties.Property;

public final class StateDefinition<O, S> {
  public static final class Builder<O, S> {
    public final List<Property<?>> properties = new ArrayList<>();

    public Builder<O, S> add(Property<?>... added) {
      properties.addAll(Arrays.asList(added));
      return this;
    }
  }
}
