// Stand-in for Minecraft's RenderPipelines (the game can't be had here): names the textured GUI pipeline.
package net.minecraft.client.renderer;

public final class RenderPipelines {
  public static final Pipeline GUI_TEXTURED = new Pipeline("gui_textured");

  public record Pipeline(String name) {
  }
}
