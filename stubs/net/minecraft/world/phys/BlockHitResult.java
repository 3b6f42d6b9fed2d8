// Stand-in for Minecraft's BlockHitResult (the game can't be had here): the block a player aimed at.
package net.minecraft.world.phys;

import net.minecraft.core.BlockPos;

public record BlockHitResult(BlockPos getBlockPos) {
}
