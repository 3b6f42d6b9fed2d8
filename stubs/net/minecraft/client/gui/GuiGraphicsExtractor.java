// Stand-in for Minecraft's GuiGraphicsExtractor (the game can't be had here): records each blit, and warns when its texture is not on the classpath.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.resources.Identifier;

public final class GuiGraphicsExtractor {
  public final List<Blit> blits = new ArrayList<>();

  public void blit(RenderPipelines.Pipeline pipeline, Identifier texture, int x, int y, float u, float v, int width, int height, int textureWidth, int textureHeight) {
    if (GuiGraphicsExtractor.class.getResource("/assets/" + texture.namespace() + "/" + texture.path()) == null) {
      System.err.println("Missing texture " + texture);
    }
    blits.add(new Blit(texture, x, y, u, v, width, height));
  }

  public record Blit(Identifier texture, int x, int y, float u, float v, int width, int height) {
  }
}
