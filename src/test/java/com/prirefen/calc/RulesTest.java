/*
 * Checks the static damage rules of ArmorCalculator and EnchantmentCalculator against hand-worked
 * values, calling them directly in the test JVM rather than through the game process. The EPF test
 * first creates a Minecraft and gives it a ClientLevel, because enchanted looks enchantments up
 * through the registry of Minecraft.getInstance().level and needs both to be set.
 */
package com.prirefen.calc;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.item.enchantment.ItemEnchantments;

import org.junit.jupiter.api.Test;

/** The damage rules the overlays and tooltips rest on. */
class RulesTest {
    /**
     * Tolerance for float comparisons; results such as 89.2 are not exact in float.
     */
    private static final float DELTA = 0.01f;

    @Test
    void armorFormula() {
        // 10 damage vs armor 20, toughness 8: 20 - 10 / 4 = 17.5 points, 70% off
        assertEquals(3.0f, ArmorCalculator.getDamageAfterArmor(20, 8, 10), DELTA);
        // heavy damage: never under a fifth of the armor points
        assertEquals(16f, ArmorCalculator.getArmorOnlyProtection(20, 0, 100), DELTA);
        // points capped at 20: at most 80% off
        assertEquals(80f, ArmorCalculator.getArmorOnlyProtection(30, 20, 1), DELTA);
        // 3 of 10 damage passes the armor, and EPF 16 removes 16 × 4 = 64% of that, leaving 1.08,
        // so 89.2% is kept off.
        assertEquals(89.2f, ArmorCalculator.getEffectiveProtection(20, 8, 16, 10), DELTA);
    }

    @Test
    void enchantmentProtectionCappedAtTwentyEpf() {
        // EPF 30 counts as 20, which is 80% off, so of 10 damage 2 remain.
        assertEquals(80f, ArmorCalculator.getEffectiveProtection(0, 0, 30, 10), DELTA);
        assertEquals(2f, ArmorCalculator.getFinalDamage(0, 0, 30, 10), DELTA);
        assertEquals(80f, ArmorCalculator.getEnchantmentOnlyProtection(30), DELTA);
    }

    @Test
    void noDamageNoProtection() {
        // Compared exactly, without DELTA: zero damage must give exactly 0% protection.
        assertEquals(0f, ArmorCalculator.getEffectiveProtection(20, 8, 16, 0));
        assertEquals(0f, ArmorCalculator.getArmorOnlyProtection(20, 8, 0));
    }

    /**
     * Takes alternating enchantment keys and Integer levels. A key missing from the registry
     * throws from orElseThrow, and an odd argument count throws on the missing level. The first
     * two ItemStack arguments are durability and damage, as in Main's item builder.
     */
    private static ItemStack enchanted(Object... keysAndLevels) {
        var registry = Minecraft.getInstance().level.registryAccess().lookupOrThrow(Registries.ENCHANTMENT);
        Map<Holder<Enchantment>, Integer> levels = new HashMap<>();
        for (int i = 0; i < keysAndLevels.length; i += 2) {
            levels.put(registry.get(((ResourceKey<?>) keysAndLevels[i]).identifier()).orElseThrow(),
                    (Integer) keysAndLevels[i + 1]);
        }
        return new ItemStack(0, 0, new ItemEnchantments(levels));
    }

    @Test
    void epfByDamageType() {
        // The Minecraft constructor sets the instance that getInstance returns, and enchanted
        // reads the registry from its level.
        new Minecraft().level = new ClientLevel();
        ItemStack boots = enchanted(Enchantments.PROTECTION, 2, Enchantments.FEATHER_FALLING, 3);
        assertEquals(2, EnchantmentCalculator.getEPFForPiece(boots, DamageType.MELEE));
        assertEquals(2, EnchantmentCalculator.getEPFForPiece(boots, DamageType.PROJECTILE));
        // Protection applies to every type; Feather Falling applies only to fall, at three EPF a
        // level.
        assertEquals(2 + 3 * 3, EnchantmentCalculator.getEPFForPiece(boots, DamageType.FALL));
        ItemStack chest = enchanted(Enchantments.FIRE_PROTECTION, 4, Enchantments.BLAST_PROTECTION, 1,
                Enchantments.PROJECTILE_PROTECTION, 2);
        assertEquals(0, EnchantmentCalculator.getEPFForPiece(chest, DamageType.MELEE));
        assertEquals(8, EnchantmentCalculator.getEPFForPiece(chest, DamageType.FIRE));
        assertEquals(2, EnchantmentCalculator.getEPFForPiece(chest, DamageType.BLAST));
        assertEquals(4, EnchantmentCalculator.getEPFForPiece(chest, DamageType.PROJECTILE));
        assertEquals(0, EnchantmentCalculator.getEPFForPiece(chest, DamageType.FALL));

        ItemStack protection = enchanted(Enchantments.PROTECTION, 4);
        ItemStack[] set = {protection, protection, protection, enchanted(Enchantments.PROTECTION, 4,
                Enchantments.FEATHER_FALLING, 4)};
        assertEquals(16, EnchantmentCalculator.getTotalEPF(set, DamageType.MELEE));
        // Four Protection IV pieces give 16; adding Feather Falling IV's 12 makes 28 for fall,
        // which is capped at 20.
        assertEquals(20, EnchantmentCalculator.getTotalEPF(set, DamageType.FALL));
    }
}
