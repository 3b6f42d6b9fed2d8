// Stand-in for Minecraft's RandomSource (the game can't be had here): the random handed to block ticks.
package net.minecraft.util;

import java.util.Random;

public class RandomSource extends Random {
}
