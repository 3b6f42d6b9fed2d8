// Stand-in for Minecraft's MouseButtonEvent (the game can't be had here): where a mouse button was used, and which.
package net.minecraft.client.input;

public record MouseButtonEvent(double x, double y, int button) {
}
