package com.prirefen.hud;

import com.prirefen.calc.ArmorSnapshot;
import com.prirefen.config.PrireFenConfig;
import com.prirefen.util.AnimationUtil;
import com.prirefen.util.ColorUtil;
import com.prirefen.util.VanillaHudHelper;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;

/**
 * Protection Percentage Text Display
 *
 * Renders the total armor damage reduction percentage as text
 * near the vanilla armor bar.
 */
public class ProtectionTooltip {
    private final PrireFenConfig config;
    private final AnimationUtil anim = new AnimationUtil(0f, 300f);

    public ProtectionTooltip(PrireFenConfig config) {
        this.config = config;
    }

    /**
     * Shows the melee effective protection as a percentage next to the armor bar, eased toward its
     * target value.
     */
    public void render(GuiGraphicsExtractor context, ArmorSnapshot snapshot) {
        if (!config.protectionEnabled || !snapshot.hasArmor()) return;

        // Don't render if vanilla didn't draw the armor bar (no visible icons).
        // This occurs when the player's equipped armor has no real defense points.
        if (!VanillaHudHelper.wasArmorBarRendered()) return;

        Minecraft client = Minecraft.getInstance();
        Font textRenderer = client.font;

        // Calculate protection percentage
        float protection = snapshot.getEffectiveProtectionMelee();

        // Animate
        anim.setTarget(protection);
        // The text and its color both use the eased value, so they change together while
        // animating.
        float displayValue = anim.get();

        // Format text
        String text;
        if (config.protectionShowDecimal) {
            text = String.format("%.1f%%", displayValue);
        } else {
            // Rounded to the nearest integer, so 67.5 prints as "68%".
            text = String.format("%d%%", Math.round(displayValue));
        }

        // Get color
        int color = ColorUtil.getProtectionColor(displayValue);

        // Calculate position relative to vanilla armor bar (top-right of health)
        int textWidth = textRenderer.width(text);

        // Vanilla armor bar base position
        int armorBarX = VanillaHudHelper.getArmorBarX();
        int armorBarY = VanillaHudHelper.getArmorBarY();
        int armorBarRight = VanillaHudHelper.getArmorBarRight();

        int x, y;
        // ABOVE and BELOW centre the text on the bar width. RIGHT, and any unknown value, place it
        // 4 pixels past the bar's right end.
        switch (config.protectionPosition) {
            case "ABOVE":
                x = armorBarX + (VanillaHudHelper.ARMOR_BAR_WIDTH - textWidth) / 2;
                y = armorBarY - 10;
                break;
            case "BELOW":
                x = armorBarX + (VanillaHudHelper.ARMOR_BAR_WIDTH - textWidth) / 2;
                y = armorBarY + 12;
                break;
            case "RIGHT":
            default:
                x = armorBarRight + 4;
                y = armorBarY + 1;
                break;
        }

        // Background for visibility
        int padding = 2;
        // The box runs from 2 pixels above to 10 pixels below y, with 2 pixels of padding on each
        // side of the text width.
        context.fill(x - padding, y - padding,
                x + textWidth + padding, y + 8 + padding,
                ColorUtil.BG_DARK);

        // Draw text
        context.text(textRenderer, text, x, y, color, true);
    }
}
