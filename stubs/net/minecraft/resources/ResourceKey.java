// Stand-in for Minecraft's ResourceKey (the game can't be had here): an id inside a named registry.
package net.minecraft.resources;

import net.minecraft.core.Registry;

public record ResourceKey<T>(Identifier registry, Identifier location) {
  public static <T> ResourceKey<T> create(ResourceKey<? extends Registry<T>> registryKey, Identifier location) {
    return new ResourceKey<>(registryKey.location(), location);
  }
}
