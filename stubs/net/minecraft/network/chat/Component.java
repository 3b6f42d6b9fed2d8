// Stand-in for Minecraft's Component (the game can't be had here): a translatable text, resolved through the loaded lang files.
package net.minecraft.network.chat;

import java.util.HashMap;
import java.util.Map;

public record Component(String key) {
  private static final Map<String, String> TRANSLATIONS = new HashMap<>();

  public static Component translatable(String key) {
    return new Component(key);
  }

  public static void addTranslations(Map<String, String> translations) {
    TRANSLATIONS.putAll(translations);
  }

  public String getString() {
    return TRANSLATIONS.getOrDefault(key, key);
  }
}
