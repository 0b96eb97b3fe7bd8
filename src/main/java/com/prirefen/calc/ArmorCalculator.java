package com.prirefen.calc;

import net.minecraft.util.Mth;

/**
 * Reduction fractions run 0 to 0.8. Percentages are those fractions times 100.
 */
public class ArmorCalculator {

    /**
     * Calculate armor point reduction fraction
     * Formula: clamp(max(armorPoints/5, armorPoints - damage/(2 + toughness/4)), 0, 20) / 25
     */
    public static float getArmorReduction(float armorPoints, float toughness, float incomingDamage) {
        // Toughness widens the divisor, so heavy hits remove fewer armor points. Armor 20,
        // toughness 8, damage 10: divisor 4, 20 - 2.5 = 17.5, which beats 20/5 = 4, so the
        // reduction is 17.5/25 = 0.7.
        float divisor = 2.0f + toughness / 4.0f;

        // Calculate effective armor
        float reducedPoints = Math.max(
            armorPoints / 5.0f,
            armorPoints - (incomingDamage / divisor)
        );

        // Clamp to 0-20
        float armorReduction = Mth.clamp(reducedPoints, 0.0f, 20.0f);

        // Convert to fraction (0-1 range)
        return armorReduction / 25.0f;
    }

    /**
     * Calculate final damage after armor reduction
     */
    public static float getDamageAfterArmor(float armorPoints, float toughness, float incomingDamage) {
        float reduction = getArmorReduction(armorPoints, toughness, incomingDamage);
        return incomingDamage * (1.0f - reduction);
    }

    /**
     * Calculate Effective Protection percentage (combined armor + enchantments)
     * This shows the total protection compared to no armor at all
     */
    public static float getEffectiveProtection(float armorPoints, float toughness, float totalEPF, float incomingDamage) {
        // Guards the division by incomingDamage below.
        if (incomingDamage <= 0) {
            return 0f;
        }

        // Get damage after armor
        float damageAfterArmor = getDamageAfterArmor(armorPoints, toughness, incomingDamage);

        // Apply enchantment reduction (each EPF point = 4% reduction, max 80% at 20 EPF)
        float cappedEPF = Math.min(20.0f, totalEPF);
        // Enchantments apply after armor, multiplying what is left. Continuing the example with
        // EPF 16: 10 × 0.3 × 0.36 = 1.08 damage, which is 89.2% protection.
        float enchantReduction = cappedEPF / 25.0f;
        float finalDamage = damageAfterArmor * (1.0f - enchantReduction);

        // Return as percentage (0-100)
        return Math.max(0f, (1.0f - finalDamage / incomingDamage) * 100f);
    }

    /**
     * Calculate protection from armor points only (no enchantments)
     */
    public static float getArmorOnlyProtection(float armorPoints, float toughness, float incomingDamage) {
        if (incomingDamage <= 0) {
            return 0f;
        }

        float reduction = getArmorReduction(armorPoints, toughness, incomingDamage);
        return reduction * 100f;
    }

    /**
     * Calculate protection from enchantments only
     * Each EPF point = 4% reduction, capped at 80% (20 EPF)
     */
    public static float getEnchantmentOnlyProtection(float totalEPF) {
        float cappedEPF = Math.min(20.0f, totalEPF);
        return (cappedEPF / 25.0f) * 100f;
    }

    /**
     * Get final damage after all reductions
     */
    public static float getFinalDamage(float armorPoints, float toughness, float totalEPF, float incomingDamage) {
        // Unlike the percentage methods, this has no guard, and zero incoming damage simply yields
        // zero.
        float damageAfterArmor = getDamageAfterArmor(armorPoints, toughness, incomingDamage);

        // Apply enchantment reduction
        float cappedEPF = Math.min(20.0f, totalEPF);
        float enchantReduction = cappedEPF / 25.0f;
        return damageAfterArmor * (1.0f - enchantReduction);
    }
}
