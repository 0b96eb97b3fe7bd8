package com.prirefen.util;

import net.minecraft.client.Minecraft;

public class VanillaHudHelper {
    private static int armorBarX = 0;
    private static int armorBarY = 0;
    /**
     * Once set, the recorded position is returned until clearArmorBarRendered is called, even if
     * it is stale.
     */
    private static boolean armorBarRendered = false;
    
    // Armor bar constants
    public static final int ARMOR_ICON_SIZE = 9;
    public static final int ARMOR_ICON_SPACING = 8;
    public static final int ARMOR_ICON_COUNT = 10;
    /**
     * Nine spacings of 8 plus the last 9-pixel icon: 9 * 8 + 9 = 81.
     */
    public static final int ARMOR_BAR_WIDTH = 81;
    
    public static void setArmorBarPosition(int x, int y) {
        armorBarX = x;
        armorBarY = y;
        armorBarRendered = true;
    }
    
    public static void clearArmorBarRendered() {
        armorBarRendered = false;
    }
    
    public static int getArmorBarX() {
        if (armorBarRendered) {
            return armorBarX;
        }
        // If the armor bar wasn't rendered, calculate from screen width
        Minecraft mc = Minecraft.getInstance();
        // When no window exists yet, 0 is returned instead of failing.
        if (mc.getWindow() == null) return 0;
        return mc.getWindow().getGuiScaledWidth() / 2 - 91; // Standard vanilla position
    }
    
    public static int getArmorBarY() {
        if (armorBarRendered) {
            return armorBarY;
        }
        // Otherwise calculate the standard position
        Minecraft mc = Minecraft.getInstance();
        if (mc.getWindow() == null) return 0;
        // 39 pixels from the bottom, then 10 more pixels up
        return mc.getWindow().getGuiScaledHeight() - 39 - 10;
    }
    
    public static boolean wasArmorBarRendered() {
        return armorBarRendered;
    }
    
    // Get the X position of an armor icon (0-9, left to right)
    public static int getArmorIconX(int iconIndex) {
        // Spacing is one pixel less than the icon size, so neighbouring icons overlap by a pixel.
        // Index 9 sits 72 pixels right of the bar's start.
        return getArmorBarX() + iconIndex * ARMOR_ICON_SPACING;
    }
    
    // Get the Y position of armor icons
    public static int getArmorIconY() {
        return getArmorBarY();
    }
    
    // Get the right edge of the armor bar
    public static int getArmorBarRight() {
        return getArmorBarX() + ARMOR_BAR_WIDTH;
    }
}
