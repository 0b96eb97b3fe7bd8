/*
 * Adds protection details to the tooltips of items whose Equippable slot is head, chest, legs or
 * feet. modifyTooltip returns early unless the item has that component, uses an armor slot, and a
 * client player and level exist. Config flags then choose a per-damage-type EPF breakdown, a
 * comparison against the item worn in the same slot, or both. The comparison puts the hovered
 * stack into a copy of the four worn stacks. It then recomputes melee protection through
 * ArmorCalculator, adjusting armor and toughness by the two pieces' attribute modifier sums.
 */
package com.prirefen.tooltip;

import com.prirefen.calc.ArmorCalculator;
import com.prirefen.calc.DamageType;
import com.prirefen.calc.EnchantmentCalculator;
import com.prirefen.config.PrireFenConfig;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.equipment.Equippable;

/**
 * Modifies item tooltips for armor to show protection breakdown and comparison data.
 */
public class ArmorTooltipHandler {

    /**
     * Held by reference and read on every call, so flag changes apply to the next tooltip built.
     */
    private final PrireFenConfig config;

    public ArmorTooltipHandler(PrireFenConfig config) {
        this.config = config;
    }

    /**
     * Called for every item tooltip. We only modify armor pieces.
     */
    public void modifyTooltip(ItemStack stack, List<Component> tooltip) {
        // Check if this is an armor piece
        Equippable equippable = stack.get(net.minecraft.core.component.DataComponents.EQUIPPABLE);
        if (equippable == null) return;

        var slot = equippable.slot();
        if (!isArmorSlot(slot)) return;

        // Get the player for comparison
        Minecraft client = Minecraft.getInstance();
        // With no player or level, for example outside a world, nothing is added at all.
        if (client.player == null || client.level == null) return;

        // Add protection breakdown
        if (config.tooltipEnabled) {
            addProtectionBreakdown(stack, tooltip);
        }

        // Add comparison vs equipped
        if (config.comparisonEnabled) {
            addArmorComparison(stack, slot, tooltip, client.player);
        }
    }

    /**
     * Adds a breakdown of protection against each damage type.
     * Shows EPF values and compact progress bars.
     */
    private void addProtectionBreakdown(ItemStack stack, List<Component> tooltip) {
        List<Component> lines = new ArrayList<>();

        // Runs once per DamageType in enum order. With the relevant-only filter on, MELEE is still
        // kept at 0 EPF. If both percentages and bars are off, no line is built for any type.
        for (DamageType type : DamageType.values()) {
            int epf = EnchantmentCalculator.getEPFForPiece(stack, type);

            // Skip types where EPF is 0 if config says to hide them
            if (config.tooltipOnlyShowRelevantTypes && epf == 0 && type != DamageType.MELEE) {
                continue;
            }

            String icon = getTypeIcon(type);
            String name = type.getDisplayName();

            if (config.tooltipShowPercentages) {
                // Show EPF and estimated percentage
                // Approximate percentage: at max 20 EPF, cap is 80%
                // but shared with base armor... this is just for visual reference
                float enchantReduction = Math.min(20, epf) / 25.0f * 100.0f;
                // EPF is capped at 20 and divided by 25, so each point counts 4%. For example, EPF
                // 8 gives 32% and EPF 24 is capped to 20, giving 80%, shown as "80% EPF".
                String percentText = String.format("%.0f%% EPF", enchantReduction);

                if (config.tooltipShowBars) {
                    // Build a mini progress bar
                    String bar = buildBar(epf, 20);
                    // The %-10s pads the name to ten characters so bars line up under shorter
                    // names.
                    lines.add(Component.literal(
                        String.format(" %s %-10s %s  %s", icon, name, bar, percentText)
                    ).withStyle(s -> s.withColor(type.getColor())));
                } else {
                    lines.add(Component.literal(
                        String.format(" %s %s: %s", icon, name, percentText)
                    ).withStyle(s -> s.withColor(type.getColor())));
                }
            } else if (config.tooltipShowBars) {
                String bar = buildBar(epf, 20);
                lines.add(Component.literal(
                    String.format(" %s %-10s %s", icon, name, bar)
                ).withStyle(s -> s.withColor(type.getColor())));
            }
        }

        // The blank spacer and header are added only when at least one type produced a line.
        if (!lines.isEmpty()) {
            tooltip.add(Component.empty());
            tooltip.add(Component.literal("Protection Breakdown:").withStyle(ChatFormatting.GRAY, ChatFormatting.UNDERLINE));
            tooltip.addAll(lines);
        }
    }

    /**
     * Shows +/- differences between this piece and what the player currently has equipped.
     */
    private void addArmorComparison(ItemStack hoveredStack, EquipmentSlot slot,
                                     List<Component> tooltip, LocalPlayer player) {
        // The slot comes from the hovered item's Equippable. The comparison is skipped when that
        // slot is empty or the worn stack matches the hovered one by item, components and count.
        ItemStack equippedStack = player.getItemBySlot(slot);

        // If nothing is equipped in this slot, or it IS the equipped item, skip
        if (equippedStack.isEmpty() || ItemStack.matches(equippedStack, hoveredStack)) {
            return;
        }

        tooltip.add(Component.empty());
        tooltip.add(Component.literal("Compared to equipped:").withStyle(ChatFormatting.GRAY, ChatFormatting.ITALIC));

        // Snapshot current armor state
        ItemStack[] currentArmor = {
            player.getItemBySlot(EquipmentSlot.HEAD),
            player.getItemBySlot(EquipmentSlot.CHEST),
            player.getItemBySlot(EquipmentSlot.LEGS),
            player.getItemBySlot(EquipmentSlot.FEET)
        };

        // Simulate equipping the hovered item instead
        ItemStack[] hypotheticalArmor = currentArmor.clone();
        // The index follows the order of the currentArmor array: head, chest, legs, feet.
        int slotIndex = switch (slot) {
            case HEAD -> 0;
            case CHEST -> 1;
            case LEGS -> 2;
            case FEET -> 3;
            default -> -1;
        };
        if (slotIndex < 0) return;
        // The clone is shallow, so only this one array entry changes. The worn stacks themselves
        // are shared, not altered.
        hypotheticalArmor[slotIndex] = hoveredStack;

        // Calculate deltas
        if (config.comparisonShowProtectionDelta) {
            // This uses the player's whole armor value. The hypothetical swaps only this slot's
            // modifier sums, so any other contribution is present on both sides of the delta.
            float currentAP = player.getArmorValue();
            float currentTough = (float) player.getAttributeValue(
                net.minecraft.world.entity.ai.attributes.Attributes.ARMOR_TOUGHNESS);
            int currentEPF = EnchantmentCalculator.getTotalEPF(currentArmor, DamageType.MELEE);
            float currentProt = ArmorCalculator.getEffectiveProtection(currentAP, currentTough, currentEPF, 10.0f);

            // Hypothetical values
            float hypAP = currentAP - getItemArmorValue(equippedStack, slot) + getItemArmorValue(hoveredStack, slot);
            float hypTough = currentTough - getItemToughnessValue(equippedStack, slot) + getItemToughnessValue(hoveredStack, slot);
            int hypEPF = EnchantmentCalculator.getTotalEPF(hypotheticalArmor, DamageType.MELEE);
            float newProt = ArmorCalculator.getEffectiveProtection(hypAP, hypTough, hypEPF, 10.0f);

            float delta = newProt - currentProt;
            // Differences of 0.01 or less add no line, so pieces with equal stats stay silent.
            if (Math.abs(delta) > 0.01f) {
                addDeltaLine(tooltip, "Protection", delta, "%");
            }
        }

        // This compares only the two pieces' own toughness modifiers in this slot, not the
        // player's totals.
        if (config.comparisonShowToughnessDelta) {
            float equippedTough = getItemToughnessValue(equippedStack, slot);
            float hoveredTough = getItemToughnessValue(hoveredStack, slot);
            float delta = hoveredTough - equippedTough;
            if (Math.abs(delta) > 0.01f) {
                addDeltaLine(tooltip, "Toughness", delta, "");
            }
        }

        if (config.comparisonShowDurabilityDelta) {
            if (equippedStack.isDamageableItem() && hoveredStack.isDamageableItem()) {
                // Remaining durability is max minus damage taken, for example 363 - 63 = 300. This
                // line is added even when both values are equal, and it is green whenever the new
                // value is at least the current one.
                int currentDur = equippedStack.getMaxDamage() - equippedStack.getDamageValue();
                int newDur = hoveredStack.getMaxDamage() - hoveredStack.getDamageValue();
                int delta = newDur - currentDur;
                tooltip.add(Component.literal(
                    String.format("  Durability: %d \u2192 %d", currentDur, newDur)
                ).withStyle(s -> s.withColor(delta >= 0 ? 0xFF44FE44 : 0xFFFF4444)));
            }
        }
    }

    // ---- Helpers ----

    private float getItemArmorValue(ItemStack stack, EquipmentSlot slot) {
        // An empty stack counts 0, so it can be subtracted or added safely in the hypothetical
        // sums.
        if (stack.isEmpty()) return 0;
        var attrMods = stack.getOrDefault(
            net.minecraft.core.component.DataComponents.ATTRIBUTE_MODIFIERS,
            net.minecraft.world.item.component.ItemAttributeModifiers.EMPTY);
        final float[] total = {0};
        // Only modifiers registered for this slot are visited, and every ARMOR amount is summed.
        // The one-element array lets the lambda add to a total it cannot reassign.
        attrMods.forEach(slot, (attr, mod) -> {
            if (attr.equals(net.minecraft.world.entity.ai.attributes.Attributes.ARMOR)) {
                total[0] += (float) mod.amount();
            }
        });
        return total[0];
    }

    /**
     * This mirrors getItemArmorValue but sums ARMOR_TOUGHNESS modifiers instead.
     */
    private float getItemToughnessValue(ItemStack stack, EquipmentSlot slot) {
        if (stack.isEmpty()) return 0;
        var attrMods = stack.getOrDefault(
            net.minecraft.core.component.DataComponents.ATTRIBUTE_MODIFIERS,
            net.minecraft.world.item.component.ItemAttributeModifiers.EMPTY);
        final float[] total = {0};
        attrMods.forEach(slot, (attr, mod) -> {
            if (attr.equals(net.minecraft.world.entity.ai.attributes.Attributes.ARMOR_TOUGHNESS)) {
                total[0] += (float) mod.amount();
            }
        });
        return total[0];
    }

    private boolean isArmorSlot(EquipmentSlot slot) {
        return slot == EquipmentSlot.HEAD || slot == EquipmentSlot.CHEST
            || slot == EquipmentSlot.LEGS || slot == EquipmentSlot.FEET;
    }

    private void addDeltaLine(List<Component> tooltip, String label, float delta, String suffix) {
        // Zero or a gain gets an up triangle and "+", and a loss gets a down triangle. The
        // absolute value is printed so no minus appears, for example -1.5 with "%" becomes "  ▼
        // 1.5% Protection".
        String sign = delta >= 0 ? "\u25b2 +" : "\u25bc ";
        String text = String.format("  %s%.1f%s %s", sign, Math.abs(delta), suffix, label);
        int color = delta >= 0 ? 0xFF44FE44 : 0xFFFF4444;
        tooltip.add(Component.literal(text).withStyle(s -> s.withColor(color)));
    }

    private String buildBar(int value, int max) {
        // The bar shows tenths of max, truncated. For example, 7 of 20 gives 0.35 * 10 = 3.5, so 3
        // full and 7 light cells. The clamp keeps EPF above 20 at ten cells.
        int filled = (int) ((value / (float) max) * 10);
        filled = Math.max(0, Math.min(10, filled));
        return "\u2588".repeat(filled) + "\u2591".repeat(10 - filled);
    }

    private String getTypeIcon(DamageType type) {
        // The switch lists every DamageType constant with no default, so a new constant will not
        // compile until an icon is added here.
        return switch (type) {
            case MELEE -> "\u2694";
            case PROJECTILE -> "\u27b3";
            case FIRE -> "\u2739";
            case BLAST -> "\u2600";
            case FALL -> "\u2193";
        };
    }
}
