// Stand-in for Fabric Loader (Fabric can't be had here): reads fabric.mod.json, runs the main then the client entrypoints, and prints what the mod registered.
package net.fabricmc.loader;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.creativetab.v1.CreativeModeTabEvents;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.ItemStack;

public final class Launcher {
  private static String modId;

  public static void main(String[] args) throws Exception {
    start();
    for (Registry<?> registry : BuiltInRegistries.ALL) {
      for (Identifier id : registry.keySet()) {
        if (id.namespace().equals(modId)) {
          System.out.println("Registered " + registry.name() + " " + id);
        }
      }
    }
    System.out.println("Functional blocks tab:");
    for (ItemStack stack : CreativeModeTabEvents.buildTab(CreativeModeTabs.FUNCTIONAL_BLOCKS)) {
      System.out.println("  " + stack.getItem() + " (" + stack.getItem().getName().getString() + ")");
    }
  }

  /** Loads the mod on the classpath; later calls in the same JVM do nothing. */
  public static synchronized void start() throws Exception {
    if (modId != null) {
      return;
    }
    JsonObject mod = new Gson().fromJson(read("/fabric.mod.json"), JsonObject.class);
    modId = mod.get("id").getAsString();
    String lang = read("/assets/" + modId + "/lang/en_us.json");
    if (lang != null) {
      Component.addTranslations(new Gson().fromJson(lang, new TypeToken<Map<String, String>>() {}.getType()));
    }
    JsonObject entrypoints = mod.getAsJsonObject("entrypoints");
    // Entrypoints must be plain class-name strings built through a no-argument constructor; Fabric
    // Loader also accepts objects naming a language adapter, and field or method references.
    for (JsonElement name : entrypoints.getAsJsonArray("main")) {
      ((ModInitializer) create(name)).onInitialize();
    }
    for (JsonElement name : entrypoints.getAsJsonArray("client")) {
      ((ClientModInitializer) create(name)).onInitializeClient();
    }
  }

  private static Object create(JsonElement className) throws Exception {
    return Class.forName(className.getAsString()).getDeclaredConstructor().newInstance();
  }

  private static String read(String path) throws Exception {
    try (InputStream in = Launcher.class.getResourceAsStream(path)) {
      return in == null ? null : new String(in.readAllBytes(), StandardCharsets.UTF_8);
    }
  }
}
