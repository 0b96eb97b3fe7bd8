package com.prirefen.tooltip;

import com.prirefen.calc.ArmorCalculator;
import com.prirefen.calc.ArmorSnapshot;
import com.prirefen.calc.DamageType;
import com.prirefen.config.PrireFenConfig;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

/**
 * Shows how much damage a weapon's attack would deal against your current armor.
 */
public class WeaponTooltipHandler {

    private final PrireFenConfig config;
    private final ArmorSnapshot snapshot;

    public WeaponTooltipHandler(PrireFenConfig config, ArmorSnapshot snapshot) {
        this.config = config;
        this.snapshot = snapshot;
    }

    /**
     * Adds the weapon's raw damage and the damage left after your armor.
     *
     * This answers: "If a mob hits me with THIS weapon, how much damage do I take?"
     */
    public void modifyTooltip(ItemStack stack, List<Component> tooltip) {
        if (!config.tooltipEnabled) return;
        // Without armor there is nothing to compare against, so the line is left out.
        if (!snapshot.hasArmor()) return;

        float attackDamage = getWeaponAttackDamage(stack);
        if (attackDamage <= 0) return;

        // Calculate what a mob would deal vs your current armor
        float finalDamage = ArmorCalculator.getFinalDamage(
            snapshot.getArmorPoints(), snapshot.getToughness(),
            snapshot.getEPF(DamageType.MELEE), attackDamage
        );

        tooltip.add(Component.empty());
        // Values are halved into hearts, so 7 damage shows as 3.5.
        tooltip.add(Component.literal(
            String.format("vs Your Armor: %.1f\u2764 \u2192 %.1f\u2764", attackDamage / 2, finalDamage / 2)
        ).withStyle(ChatFormatting.DARK_AQUA));
    }

    private float getWeaponAttackDamage(ItemStack stack) {
        if (stack.isEmpty()) return 0;
        var attrMods = stack.getOrDefault(
            net.minecraft.core.component.DataComponents.ATTRIBUTE_MODIFIERS,
            net.minecraft.world.item.component.ItemAttributeModifiers.EMPTY);
        final float[] damage = {0};
        // Only main-hand modifiers count, so damage granted in other slots is ignored.
        attrMods.forEach(net.minecraft.world.entity.EquipmentSlot.MAINHAND,
            (attr, mod) -> {
                if (attr.equals(net.minecraft.world.entity.ai.attributes.Attributes.ATTACK_DAMAGE)) {
                    damage[0] += (float) mod.amount();
                }
            });
        // The 1 is added only when modifiers give positive damage. Items without any stay at 0 and
        // are skipped by the caller. A modifier of 6 gives 7.
        if (damage[0] > 0) damage[0] += 1.0f; // Base hand damage
        return damage[0];
    }
}
