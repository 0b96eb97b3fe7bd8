// Stand-in for Minecraft's Mth (host).
package net.minecraft.util;

public final class Mth {
    public static float clamp(float value, float min, float max) {
        return Math.max(min, Math.min(max, value));
    }
}
