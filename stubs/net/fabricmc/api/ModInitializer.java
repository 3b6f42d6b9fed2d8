// Stand-in for Fabric Loader's ModInitializer (Fabric can't be had here): a "main" entrypoint.
package net.fabricmc.api;

public interface ModInitializer {
  void onInitialize();
}
