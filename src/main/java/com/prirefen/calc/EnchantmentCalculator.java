/*
 * Turns protection enchantments on armor into EPF values per damage type, looking each enchantment
 * up in the current world's enchantment registry. getTotalEPF sums getEPFForPiece over all pieces
 * and caps the sum at 20. getEPFForPiece adds the Protection level times 1 for every type, plus
 * the matching specific enchantment's level times 2, or times 3 for Feather Falling on FALL. Every
 * level lookup goes through getEnchantLevel, which returns 0 when no world is loaded, so every
 * result is 0 outside a world.
 */
package com.prirefen.calc;

import java.util.Optional;

import net.minecraft.client.Minecraft;
import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.item.enchantment.ItemEnchantments;

public class EnchantmentCalculator {

    /**
     * Get total EPF (Effective Protection Factor) for a damage type
     * @return value from 0 to 20
     */
    public static int getTotalEPF(ItemStack[] armorPieces, DamageType damageType) {
        // For example, Protection IV on all four pieces gives 16 for any type; adding Fire
        // Protection IV on one piece makes FIRE 16+8 = 24, which the cap reduces to 20.
        int total = 0;

        for (ItemStack stack : armorPieces) {
            if (stack == null || stack.isEmpty()) {
                continue;
            }
            total += getEPFForPiece(stack, damageType);
        }

        // Cap at 20
        return Math.min(20, total);
    }

    /**
     * Get EPF for a single armor piece
     */
    public static int getEPFForPiece(ItemStack stack, DamageType damageType) {
        if (stack == null || stack.isEmpty()) {
            return 0;
        }

        int epf = 0;

        // General Protection: +1 EPF per level
        int protLevel = getEnchantLevel(stack, Enchantments.PROTECTION);
        // General Protection counts for every damage type, MELEE and FALL included.
        epf += protLevel * 1;

        // Specific protections: +2 EPF per level
        switch (damageType) {
            // Types without a case here, such as MELEE, get only the general Protection part.
            case FIRE -> {
                int fireProt = getEnchantLevel(stack, Enchantments.FIRE_PROTECTION);
                epf += fireProt * 2;
            }
            case BLAST -> {
                int blastProt = getEnchantLevel(stack, Enchantments.BLAST_PROTECTION);
                epf += blastProt * 2;
            }
            case PROJECTILE -> {
                int projProt = getEnchantLevel(stack, Enchantments.PROJECTILE_PROTECTION);
                epf += projProt * 2;
            }
            case FALL -> {
                // Feather Falling: +3 EPF per level
                int featherFalling = getEnchantLevel(stack, Enchantments.FEATHER_FALLING);
                // Feather Falling IV alone gives 12 EPF.
                epf += featherFalling * 3;
            }
        }

        return epf;
    }

    /**
     * Get the maximum possible EPF for this armor piece considering all enchantments
     */
    public static int getMaxEPFForPiece(ItemStack stack) {
        if (stack == null || stack.isEmpty()) {
            return 0;
        }

        // This picks the best single damage type rather than a sum and applies no cap; Protection
        // II with Blast Protection III gives max(2, 2+6) = 8.
        int maxEpf = 0;
        for (DamageType type : DamageType.values()) {
            maxEpf = Math.max(maxEpf, getEPFForPiece(stack, type));
        }
        return maxEpf;
    }

    /**
     * Get enchantment level by looking up the enchantment in the registry
     */
    public static int getEnchantLevel(ItemStack stack, ResourceKey<Enchantment> enchantmentKey) {
        Minecraft client = Minecraft.getInstance();
        // With no world there is no registry to resolve the key against, so every level reads as
        // 0.
        if (client.level == null) {
            return 0;
        }

        try {
            // lookupOrThrow throws when the registry is absent; the catch below turns that into
            // level 0.
            Registry<Enchantment> registry = client.level.registryAccess().lookupOrThrow(Registries.ENCHANTMENT);
            Optional<Holder.Reference<Enchantment>> entry = registry.get(enchantmentKey.identifier());
            if (entry.isEmpty()) {
                return 0;
            }

            ItemEnchantments enchantments = stack.getEnchantments();
            // ItemEnchantments.getLevel returns 0 when the item lacks the enchantment.
            return enchantments.getLevel(entry.get());
        } catch (Exception e) {
            // Any failure during lookup is reported as level 0, which is indistinguishable from an
            // unenchanted item.
            return 0;
        }
    }

    /**
     * Check if an item has any protection-related enchantments
     */
    public static boolean hasAnyProtection(ItemStack stack) {
        // The || chain stops at the first enchantment found, and each check performs its own
        // registry lookup.
        return getEnchantLevel(stack, Enchantments.PROTECTION) > 0 ||
               getEnchantLevel(stack, Enchantments.FIRE_PROTECTION) > 0 ||
               getEnchantLevel(stack, Enchantments.BLAST_PROTECTION) > 0 ||
               getEnchantLevel(stack, Enchantments.PROJECTILE_PROTECTION) > 0 ||
               getEnchantLevel(stack, Enchantments.FEATHER_FALLING) > 0;
    }
}
