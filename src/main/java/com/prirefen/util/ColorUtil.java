/*
 * Holds ARGB colour constants and maps stat percentages or values to colours through fixed
 * threshold bands. lerpColor blends two colours channel by channel and feeds the smooth durability
 * gradient. withAlpha swaps only the alpha byte of a colour.
 */
package com.prirefen.util;

public class ColorUtil {
    
    public static final int GREEN_HIGH = 0xFF4CAF50;
    public static final int YELLOW_MID = 0xFFFFC107;
    public static final int ORANGE_LOW = 0xFFFF9800;
    public static final int RED_CRITICAL = 0xFFF44336;
    
    public static final int GOLD_SHIMMER = 0x80FFD700;
    
    public static final int DIAMOND_BLUE = 0xFF4FC3F7;
    public static final int NETHERITE_PURPLE = 0xFF7B1FA2;
    
    public static final int DURABILITY_GREEN = 0xFF00E676;
    public static final int DURABILITY_YELLOW = 0xFFFFEB3B;
    public static final int DURABILITY_ORANGE = 0xFFFF9800;
    public static final int DURABILITY_RED = 0xFFFF1744;
    
    public static final int BG_DARK = 0xA0000000;
    public static final int TEXT_WHITE = 0xFFFFFFFF;
    public static final int TEXT_GRAY = 0xFFAAAAAA;
    
    /**
     * Bands: above 60 is green, above 40 up to 60 is yellow, above 20 up to 40 is orange, and 20
     * or below is red, so exactly 60 gives yellow.
     */
    public static int getProtectionColor(float percentage) {
        if (percentage > 60) {
            return GREEN_HIGH;
        } else if (percentage > 40) {
            return YELLOW_MID;
        } else if (percentage > 20) {
            return ORANGE_LOW;
        } else {
            return RED_CRITICAL;
        }
    }
    
    public static int getDurabilityColor(float percentage) {
        if (percentage > 60) {
            return DURABILITY_GREEN;
        } else if (percentage > 40) {
            return DURABILITY_YELLOW;
        } else if (percentage > 20) {
            return DURABILITY_ORANGE;
        } else {
            return DURABILITY_RED;
        }
    }
    
    /**
     * A toughness of 12 or more gives purple; anything lower, including negatives, gives blue.
     */
    public static int getToughnessColor(float toughness) {
        if (toughness >= 12) {
            return NETHERITE_PURPLE;
        }
        return DIAMOND_BLUE;
    }
    
    public static int lerpColor(int color1, int color2, float factor) {
        // Clamping keeps each blended channel within 0–255, so the shifts below cannot bleed into
        // neighbouring bytes.
        factor = Math.max(0, Math.min(1, factor));
        
        // The mask removes sign-extended bits from the arithmetic shift when the alpha byte is
        // 0x80 or higher.
        int a1 = (color1 >> 24) & 0xFF;
        int r1 = (color1 >> 16) & 0xFF;
        int g1 = (color1 >> 8) & 0xFF;
        int b1 = color1 & 0xFF;
        
        int a2 = (color2 >> 24) & 0xFF;
        int r2 = (color2 >> 16) & 0xFF;
        int g2 = (color2 >> 8) & 0xFF;
        int b2 = color2 & 0xFF;
        
        // The cast truncates, for example 0 to 255 at factor 0.5 gives 127.
        int a = (int)(a1 + (a2 - a1) * factor);
        int r = (int)(r1 + (r2 - r1) * factor);
        int g = (int)(g1 + (g2 - g1) * factor);
        int b = (int)(b1 + (b2 - b1) * factor);
        
        return (a << 24) | (r << 16) | (g << 8) | b;
    }
    
    public static int getDurabilityGradientColor(float percentage) {
        if (percentage > 50) {
            // Above 50, the colour blends from yellow to green: 75 gives factor 0.5, a midpoint,
            // and 100 gives pure green. At 50 or below it blends from red to yellow. Out-of-range
            // percentages are clamped by lerpColor.
            return lerpColor(DURABILITY_YELLOW, DURABILITY_GREEN, (percentage - 50) / 50f);
        } else {
            return lerpColor(DURABILITY_RED, DURABILITY_YELLOW, percentage / 50f);
        }
    }
    
    public static int withAlpha(int color, float alpha) {
        // Clamp alpha between 0 and 1
        alpha = Math.max(0, Math.min(1, alpha));
        // Example: alpha 0.5 gives 127, or 0x7F.
        int alphaValue = (int)(alpha * 255) & 0xFF;
        // The mask drops the input's own alpha and keeps only its RGB bytes.
        return (alphaValue << 24) | (color & 0x00FFFFFF);
    }
}
