package com.prirefen.hud;

import com.prirefen.calc.ArmorSnapshot;
import com.prirefen.config.PrireFenConfig;
import com.prirefen.util.ColorUtil;
import com.prirefen.util.VanillaHudHelper;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;

/**
 * Toughness Indicator
 *
 * Shows a small toughness icon when the player has toughness.
 */
public class ToughnessIndicator {
    private final PrireFenConfig config;

    public ToughnessIndicator(PrireFenConfig config) {
        this.config = config;
    }

    /**
     * Draws either a "T:n" label or a small diamond just left of the armor bar.
     */
    public void render(GuiGraphicsExtractor context, ArmorSnapshot snapshot) {
        if (!config.toughnessEnabled || !snapshot.hasArmor()) return;

        // Don't render if vanilla didn't draw the armor bar (no visible icons).
        // This occurs when the player's equipped armor has no real defense points.
        if (!VanillaHudHelper.wasArmorBarRendered()) return;

        float toughness = snapshot.getToughness();

        // Hide when zero toughness if configured
        if (toughness <= 0 && config.toughnessHideWhenZero) return;

        Minecraft client = Minecraft.getInstance();
        Font textRenderer = client.font;

        int armorBarX = VanillaHudHelper.getArmorBarX();
        int armorBarY = VanillaHudHelper.getArmorBarY();

        // Position left of armor bar
        int iconX = armorBarX - 8;
        int iconY = armorBarY + 1;

        int color = ColorUtil.getToughnessColor(toughness);

        if (config.toughnessShowValue) {
            // Draw value
            String text = "T:" + (int) toughness;
            int textWidth = textRenderer.width(text);
            // Right-aligned 4 pixels left of the bar, so longer values grow leftward, away from
            // the icons.
            int x = armorBarX - textWidth - 4;
            int y = armorBarY + 1;

            // Background
            context.fill(x - 2, y - 1, x + textWidth + 2, y + 9, ColorUtil.BG_DARK);
            context.text(textRenderer, text, x, y, color, true);
        } else {
            // Draw simple diamond icon
            int cx = iconX + 3;
            int cy = iconY + 3;

            // Diamond shape (rotated square)
            context.fill(cx, cy - 3, cx + 1, cy - 2, color);
            context.fill(cx - 1, cy - 2, cx + 2, cy - 1, color);
            context.fill(cx - 2, cy - 1, cx + 3, cy, color);
            context.fill(cx - 2, cy, cx + 3, cy + 1, color);
            context.fill(cx - 1, cy + 1, cx + 2, cy + 2, color);
            context.fill(cx, cy + 2, cx + 1, cy + 3, color);
        }
    }
}
