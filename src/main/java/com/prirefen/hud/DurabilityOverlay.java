/*
 * Draws a thin bar above or below the vanilla armor icons; its filled length and color follow the
 * average armor durability. The value is smoothed through an AnimationUtil, which is given the
 * live average as its target each frame. When the lowest single piece drops below the configured
 * threshold, the bar pulses and a blinking warning naming that slot and its percentage appears
 * beneath it. Nothing is drawn unless vanilla drew the armor bar this frame.
 */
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
 * Durability Overlay Bar
 *
 * Renders a thin bar below/above the armor bar showing average armor durability.
 */
public class DurabilityOverlay {
    private final PrireFenConfig config;
    private final AnimationUtil anim = new AnimationUtil(100f, 300f);

    public DurabilityOverlay(PrireFenConfig config) {
        this.config = config;
    }

    public void render(GuiGraphicsExtractor context, ArmorSnapshot snapshot) {
        if (!config.durabilityEnabled || !snapshot.hasArmor()) return;

        // Don't render if vanilla didn't draw the armor bar (no visible icons).
        // This occurs when the player's equipped armor has no real defense points.
        if (!VanillaHudHelper.wasArmorBarRendered()) return;

        // The average drives the bar, while the critical check below uses the lowest piece. One
        // nearly broken piece can therefore flash on a mostly healthy bar.
        float avgDurability = snapshot.getAverageDurabilityPercent();
        anim.setTarget(avgDurability);
        float displayValue = anim.get();

        int armorBarX = VanillaHudHelper.getArmorBarX();
        int armorBarY = VanillaHudHelper.getArmorBarY();
        int barWidth = VanillaHudHelper.ARMOR_BAR_WIDTH;
        int barY;

        switch (config.durabilityPosition) {
            case "ABOVE":
                barY = armorBarY - 3;
                break;
            case "BELOW":
            default:
                barY = armorBarY + 10; // Below armor icons
                break;
        }

        int barHeight = 2;

        // Background
        context.fill(armorBarX, barY, armorBarX + barWidth, barY + barHeight, 0x60000000);

        // Fill
        int fillWidth = (int)(barWidth * Math.max(0, Math.min(100, displayValue)) / 100f);
        int barColor = ColorUtil.getDurabilityGradientColor(displayValue);

        // Critical flash
        boolean isCritical = snapshot.getLowestDurabilityPercent() < config.durabilityCriticalThreshold;
        if (isCritical) {
            float flash = AnimationUtil.pulse(config.durabilityFlashSpeed);
            // The flash scales the bar's alpha to 0.5 plus half the pulse. The same faded color is
            // reused for the percent text.
            barColor = ColorUtil.withAlpha(barColor, 0.5f + 0.5f * flash);
        }

        if (fillWidth > 0) {
            context.fill(armorBarX, barY, armorBarX + fillWidth, barY + barHeight, barColor);
        }

        // Optional percent text
        if (config.durabilityShowPercentText) {
            Minecraft client = Minecraft.getInstance();
            Font textRenderer = client.font;
            String text = String.format("%d%%", Math.round(displayValue));
            int textX = armorBarX + barWidth + 3;
            int textY = barY - 2;
            context.text(textRenderer, text, textX, textY, barColor, true);
        }

        // Critical warning text (which piece is low)
        if (isCritical && snapshot.getLowestDurabilitySlot() >= 0) {
            float flash = AnimationUtil.pulse(config.durabilityFlashSpeed);
            // Drawing the warning only while the pulse exceeds 0.6 makes it blink. The check above
            // skips it when the slot index is negative, meaning there is no piece to name.
            if (flash > 0.6f) {
                Minecraft client = Minecraft.getInstance();
                Font textRenderer = client.font;
                String slotName = snapshot.getSlotName(snapshot.getLowestDurabilitySlot());
                String warning = slotName + ": " + Math.round(snapshot.getLowestDurabilityPercent()) + "%";
                int textWidth = textRenderer.width(warning);
                int warnX = armorBarX + (barWidth - textWidth) / 2;
                int warnY = barY + barHeight + 2;

                // Background for visibility
                context.fill(warnX - 2, warnY - 1, warnX + textWidth + 2, warnY + 9, ColorUtil.BG_DARK);
                context.text(textRenderer, warning, warnX, warnY, ColorUtil.DURABILITY_RED, true);
            }
        }
    }
}
