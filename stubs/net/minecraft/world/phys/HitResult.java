// Stand-in for Minecraft's HitResult (host): what the crosshair is on.
package net.minecraft.world.phys;

public abstract class HitResult {
}
