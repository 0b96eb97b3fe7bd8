/*
 * Shows, while the crosshair rests on a living entity, that entity's attack damage next to the
 * damage left after the player's armor, toughness and melee enchantment protection, in hearts.
 * render runs every frame. Each path that finds no valid target calls handleNoTarget and then
 * renderFadeOut, while a valid target refreshes the cached strings and calls renderPreview. Fields
 * carry state between frames: lastTargetRef and lastTargetTime drive a 200 ms fade-in per new
 * target, and targetLostTime drives a 200 ms fade-out that keeps drawing the last cached text
 * after the target is gone.
 */
package com.prirefen.hud;

import com.prirefen.calc.ArmorCalculator;
import com.prirefen.calc.ArmorSnapshot;
import com.prirefen.calc.DamageType;
import com.prirefen.config.PrireFenConfig;
import com.prirefen.util.ColorUtil;

import java.lang.ref.WeakReference;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.phys.EntityHitResult;

/**
 * Incoming Damage Preview
 *
 * Shows estimated damage reduction when facing an enemy.
 */
public class DamagePreview {
    private final PrireFenConfig config;
    private float currentAlpha = 0f;
    /**
     * A weak reference lets a remembered target that has despawned still be collected. It is
     * compared by identity to detect a change of target.
     */
    private WeakReference<Entity> lastTargetRef = new WeakReference<>(null);
    private long lastTargetTime = 0;
    private long targetLostTime = 0;
    private static final long FADE_IN_MS = 200;
    private static final long FADE_OUT_MS = 200;

    /**
     * Text computed on the last frame that had a target. The fade-out redraws it, and an empty
     * display text means nothing is left to fade.
     */
    private String cachedDisplayText = "";
    private String cachedRawText = "";
    private String cachedFinalText = "";
    private boolean hasTarget = false;

    public DamagePreview(PrireFenConfig config) {
        this.config = config;
    }

    public void render(GuiGraphicsExtractor context, ArmorSnapshot snapshot) {
        if (!config.damagePreviewEnabled || !snapshot.hasArmor()) return;

        Minecraft client = Minecraft.getInstance();
        // Without a player or a hit result there is nothing to measure, so the preview fades out
        // instead of vanishing.
        if (client.player == null || client.hitResult == null) {
            handleNoTarget();
            renderFadeOut(context, client);
            return;
        }

        // Check if looking at entity
        if (!(client.hitResult instanceof EntityHitResult)) {
            handleNoTarget();
            renderFadeOut(context, client);
            return;
        }

        EntityHitResult entityHit = (EntityHitResult) client.hitResult;
        Entity target = entityHit.getEntity();

        if (!(target instanceof LivingEntity)) {
            handleNoTarget();
            renderFadeOut(context, client);
            return;
        }

        // Check if target is hostile (optional)
        if (config.damagePreviewOnlyHostileMobs && !(target instanceof Monster)) {
            handleNoTarget();
            renderFadeOut(context, client);
            return;
        }

        LivingEntity livingTarget = (LivingEntity) target;

        // Get entity's attack damage
        float rawDamage = getAttackDamage(livingTarget);
        // A target whose attack damage reads as 0 is treated as no target, including when the
        // attribute lookup throws.
        if (rawDamage <= 0) {
            handleNoTarget();
            renderFadeOut(context, client);
            return;
        }

        // Target changed - reset fade in
        Entity lastTarget = lastTargetRef.get();
        if (lastTarget == null || lastTarget != target) {
            lastTargetRef = new WeakReference<>(target);
            // Restarts the fade-in only on a new target. Staying on the same entity keeps the
            // original start time, so alpha keeps rising.
            lastTargetTime = System.currentTimeMillis();
        }

        // Targeting this entity - fade in
        targetLostTime = 0;
        hasTarget = true;

        long elapsed = System.currentTimeMillis() - lastTargetTime;
        // Linear fade: 100 ms after acquiring a target, alpha is 100 / 200 = 0.5, and from 200 ms
        // on it stays at 1.
        currentAlpha = Math.min(1.0f, (float) elapsed / FADE_IN_MS);

        // Calculate reduced damage
        float finalDamage = ArmorCalculator.getFinalDamage(
                snapshot.getArmorPoints(),
                snapshot.getToughness(),
                snapshot.getEPF(DamageType.MELEE),
                rawDamage
        );

        // Format damage text
        cachedRawText = String.format("%.1f❤", rawDamage / 2.0f);
        // Damage points are shown as hearts at two points per heart, so 7 damage prints as 3.5❤.
        cachedFinalText = String.format("%.1f❤", finalDamage / 2.0f);

        if (config.damagePreviewShowRawDamage) {
            cachedDisplayText = cachedRawText + " → " + cachedFinalText;
        } else {
            cachedDisplayText = cachedFinalText;
        }

        renderPreview(context, client);
    }

    private void handleNoTarget() {
        if (hasTarget) {
            hasTarget = false;
            // Only the first frame after losing a target records the time, because hasTarget is
            // cleared here. Later frames leave targetLostTime alone.
            if (targetLostTime == 0) targetLostTime = System.currentTimeMillis();
        }
    }

    private void renderFadeOut(GuiGraphicsExtractor context, Minecraft client) {
        if (targetLostTime != 0 && !cachedDisplayText.isEmpty()) {
            long elapsed = System.currentTimeMillis() - targetLostTime;
            // Fade-out always starts at full alpha: 50 ms after losing the target, alpha is 1 - 50
            // / 200 = 0.75.
            currentAlpha = Math.max(0.0f, 1.0f - (float) elapsed / FADE_OUT_MS);

            if (currentAlpha <= 0.0f) {
                // Once fully faded, clearing the reference, time and text means a later target
                // starts a fresh fade-in and this method stops drawing.
                lastTargetRef = new WeakReference<>(null);
                targetLostTime = 0;
                cachedDisplayText = "";
                return;
            }
            renderPreview(context, client);
        }
    }

    private void renderPreview(GuiGraphicsExtractor context, Minecraft client) {
        if (currentAlpha <= 0.0f || cachedDisplayText.isEmpty()) return;

        Font textRenderer = client.font;
        int screenWidth = client.getWindow().getGuiScaledWidth();
        int screenHeight = client.getWindow().getGuiScaledHeight();

        int textWidth = textRenderer.width(cachedDisplayText);
        int x, y;

        // Default positions based on config
        switch (config.damagePreviewPosition) {
            case "NEAR_ARMOR_BAR":
                // Vanilla armor bar top-right corner approx
                // Armor bar is at center-91, one row above health
                x = (screenWidth / 2 - 91) + 85; // Right side of armor bar
                y = screenHeight - 49 - 10 - 10; // Above armor row
                break;
            case "NEAR_HEALTH":
                // Health bar left end
                x = (screenWidth / 2 - 91);
                y = screenHeight - 49 + 2; // Below health bar
                break;
            case "BELOW_CROSSHAIR":
            default:
                x = (screenWidth - textWidth) / 2;
                y = screenHeight / 2 + 12;
                break;
        }

        int alpha = (int)(currentAlpha * 255);
        // A very small fade such as 0.003 truncates to 0 and skips drawing.
        if (alpha <= 0) return;

        // Semi-transparent background
        int bgColor = (int)(currentAlpha * 160) << 24;
        // The background alpha scales to at most 160 of 255, so the box stays translucent even at
        // full fade-in.
        context.fill(x - 3, y - 2, x + textWidth + 3, y + 10, bgColor);

        // Text colors with fade
        int rawColor = ColorUtil.withAlpha(0xFFFF4444, currentAlpha); // Red
        int finalColor = ColorUtil.withAlpha(0xFF44FF44, currentAlpha); // Green

        if (config.damagePreviewShowRawDamage) {
            // Draw raw in red, then arrow, then final in green
            context.text(textRenderer, cachedRawText, x, y, rawColor, true);
            // Each segment starts where the previous one ends, measured with the font, so the
            // three colors line up as one string.
            int arrowX = x + textRenderer.width(cachedRawText);
            context.text(textRenderer, " → ", arrowX, y, ColorUtil.withAlpha(ColorUtil.TEXT_GRAY, currentAlpha), true);
            int finalX = arrowX + textRenderer.width(" → ");
            context.text(textRenderer, cachedFinalText, finalX, y, finalColor, true);
        } else {
            context.text(textRenderer, cachedDisplayText, x, y, finalColor, true);
        }
    }

    private float getAttackDamage(LivingEntity entity) {
        try {
            return (float) entity.getAttributeValue(Attributes.ATTACK_DAMAGE);
        } catch (Exception e) {
            return 0f;
        }
    }
}
