package com.prirefen.hud;

import com.prirefen.calc.ArmorSnapshot;
import com.prirefen.calc.EnchantmentCalculator;
import com.prirefen.config.PrireFenConfig;
import com.prirefen.util.AnimationUtil;
import com.prirefen.util.VanillaHudHelper;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.world.item.ItemStack;

/**
 * Enchanted Armor Bar Shimmer
 *
 * Tints the vanilla armor bar with a color based on enchant strength,
 * with optional shimmer animation.
 */
public class ArmorBarOverlay {
    private final PrireFenConfig config;

    public ArmorBarOverlay(PrireFenConfig config) {
        this.config = config;
    }

    /**
     * Tints each visible armor icon. It draws only if the armor bar was drawn, there is at least
     * one armor point, and at least one piece has a protection enchantment.
     */
    public void render(GuiGraphicsExtractor context, ArmorSnapshot snapshot) {
        if (!config.overlayEnabled || !snapshot.hasArmor()) return;

        // Don't render if vanilla didn't draw the armor bar (no visible icons).
        // This occurs when the player's equipped armor has no real defense points.
        if (!VanillaHudHelper.wasArmorBarRendered()) return;

        // Use the armor defense value directly
        int armorPoints = (int) snapshot.getArmorPoints();
        // The cast truncates, so 7.9 armor points count as 7.
        if (armorPoints <= 0) return;

        // Calculate color strength based on MAXIMUM EPF per piece
        boolean hasEnchantments = false;
        for (ItemStack piece : snapshot.getArmorPieces()) {
            if (EnchantmentCalculator.hasAnyProtection(piece)) {
                hasEnchantments = true;
                break;
            }
        }
        if (!hasEnchantments) return;

        // Sums each piece's maximum EPF. Strength reaches 1 at 20, so 10 EPF gives 0.5, and
        // anything above 20 is capped.
        float totalMaxEPF = 0;
        for (ItemStack piece : snapshot.getArmorPieces()) {
            totalMaxEPF += EnchantmentCalculator.getMaxEPFForPiece(piece);
        }
        // Normalize: 0 EPF = 0.0 strength, 20 EPF = 1.0 strength
        float enchantIntensity = Math.min(1.0f, totalMaxEPF / 20.0f);

        // Blend base color with intensity
        int baseColor = config.overlayColor;
        int r = (baseColor >> 16) & 0xFF;
        int g = (baseColor >> 8) & 0xFF;
        int b = baseColor & 0xFF;

        // Example: an overlayIntensity of 0.7 with enchant strength 0.5 gives 0.35.
        float intensity = config.overlayIntensity * enchantIntensity;
        float animAlpha;
        // An unknown style animates as SHIMMER here, but drawIconOverlay fills it as SOLID.
        switch (config.overlayStyle) {
            case "SOLID":
                animAlpha = intensity;
                break;
            case "OUTLINE":
                animAlpha = intensity * 0.8f;
                break;
            case "SHIMMER":
            default:
                animAlpha = intensity * AnimationUtil.shimmer();
                break;
        }

        // Clamped to 0..1, then scaled to at most 180 of 255 so the icon stays visible beneath the
        // tint. For example, 0.35 becomes alpha 63.
        int alpha = (int) (Math.max(0, Math.min(1, animAlpha)) * 180);
        int overlayColor = (alpha << 24) | (r << 16) | (g << 8) | b;

        // Get vanilla armor bar position
        int armorBarY = VanillaHudHelper.getArmorIconY();
        // Each icon covers two armor points: 7 points give 3 full icons plus one half icon.
        int fullIcons = armorPoints / 2;
        boolean hasHalf = armorPoints % 2 == 1;

        // Draw overlay on each armor icon
        for (int i = 0; i < fullIcons && i < VanillaHudHelper.ARMOR_ICON_COUNT; i++) {
            int iconX = VanillaHudHelper.getArmorIconX(i);
            drawIconOverlay(context, iconX, armorBarY, overlayColor, false);
        }

        // Half icon
        if (hasHalf && fullIcons < VanillaHudHelper.ARMOR_ICON_COUNT) {
            int iconX = VanillaHudHelper.getArmorIconX(fullIcons);
            drawIconOverlay(context, iconX, armorBarY, overlayColor, true);
        }
    }

    /**
     * Icons are 9x9 pixels, and a half icon covers only the left 5 columns. OUTLINE draws a
     * 1-pixel border; SHIMMER and any other style use the solid fill.
     */
    private void drawIconOverlay(GuiGraphicsExtractor context, int x, int y, int color, boolean halfIcon) {
        switch (config.overlayStyle) {
            case "OUTLINE":
                int w = halfIcon ? 5 : 9;
                // Draw outline only
                context.fill(x, y, x + w, y + 1, color);           // top
                context.fill(x, y + 8, x + w, y + 9, color);       // bottom
                context.fill(x, y, x + 1, y + 9, color);           // left
                context.fill(x + w - 1, y, x + w, y + 9, color);   // right
                break;
            case "SOLID":
            default:
                int width = halfIcon ? 5 : 9;
                context.fill(x, y, x + width, y + 9, color);
                break;
        }
    }
}
