/*
 * Caches the local player's armor state and the protection numbers derived from it, so HUD code
 * can read them every frame without recomputing. update() fingerprints the four armor slots and
 * calls recalculate only when that fingerprint changes. recalculate reloads the pieces, reads the
 * armor and toughness attributes, and asks EnchantmentCalculator for the EPF of each damage type.
 * ArmorCalculator then turns that EPF into percentages at the assumed damage, and durability is
 * computed last. getArmorPieces hands out the internal array itself, so a caller that writes into
 * it changes the snapshot.
 */
package com.prirefen.calc;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;

public class ArmorSnapshot {

    // Player attributes
    private float armorPoints;
    private float toughness;

    // Armor pieces per slot (0=helmet, 1=chest, 2=legs, 3=boots)
    private final ItemStack[] armorPieces = new ItemStack[4];

    // Enchantment protection values per damage type
    private final int[] epfByType = new int[DamageType.values().length];

    // Calculated protection percentages
    private float effectiveProtectionMelee;
    /**
     * Indexed by DamageType ordinal, like epfByType; the values are percentages from 0 to 100,
     * evaluated at assumedDamage.
     */
    private final float[] protectionByType = new float[DamageType.values().length];

    // Durability
    private float averageDurabilityPercent;
    /**
     * A value of -1 means no damageable piece is worn.
     */
    private int lowestDurabilitySlot = -1;
    /**
     * The value starts at 100 so any worn piece lowers it, and it stays at 100 when nothing
     * damageable is worn.
     */
    private float lowestDurabilityPercent = 100f;

    // Cache tracking
    private int lastEquipmentHash = 0;
    /**
     * This default applies only until setAssumedDamage is called with the config value at startup.
     */
    private float assumedDamage = 10f;

    // Whether any armor is worn
    private boolean hasArmor;

    /**
     * Slots are pre-filled with EMPTY so that getArmorPiece and getArmorPieces never yield null
     * before the first recalculation.
     */
    public ArmorSnapshot() {
        for (int i = 0; i < armorPieces.length; i++) {
            armorPieces[i] = ItemStack.EMPTY;
        }
    }

    /**
     * Set the assumed damage value for effective protection calculations
     */
    public void setAssumedDamage(float damage) {
        this.assumedDamage = damage;
    }

    /**
     * Update all values from current player state
     * Only recalculates if armor has changed
     */
    public boolean update() {
        Minecraft client = Minecraft.getInstance();
        if (client.player == null) {
            return false;
        }

        LocalPlayer player = client.player;

        // Check if armor has changed
        int currentHash = computeEquipmentHash(player);
        // lastEquipmentHash starts at 0, and an all-empty loadout fingerprints to 15730641, so a
        // player with no armor still gets one recalculation. Armor or toughness that changes
        // without a change in the four slots is picked up only at the next equipment change.
        if (currentHash == lastEquipmentHash) {
            return false; // No changes
        }
        lastEquipmentHash = currentHash;

        // Recalculate everything
        recalculate(player);
        return true;
    }

    private void recalculate(LocalPlayer player) {
        // Get armor pieces
        armorPieces[0] = player.getItemBySlot(EquipmentSlot.HEAD);
        armorPieces[1] = player.getItemBySlot(EquipmentSlot.CHEST);
        armorPieces[2] = player.getItemBySlot(EquipmentSlot.LEGS);
        armorPieces[3] = player.getItemBySlot(EquipmentSlot.FEET);

        // Check if wearing any armor
        hasArmor = false;
        for (ItemStack piece : armorPieces) {
            if (piece != null && !piece.isEmpty()) {
                hasArmor = true;
                break;
            }
        }

        // Every derived value is reset here, EPF included, so numbers from a previous loadout do
        // not linger after all armor is removed.
        if (!hasArmor) {
            armorPoints = 0;
            toughness = 0;
            effectiveProtectionMelee = 0;
            averageDurabilityPercent = 0;
            lowestDurabilitySlot = -1;
            lowestDurabilityPercent = 100f;
            for (int i = 0; i < protectionByType.length; i++) {
                protectionByType[i] = 0;
                epfByType[i] = 0;
            }
            return;
        }

        // Get attributes
        armorPoints = player.getArmorValue();
        toughness = (float) player.getAttributeValue(Attributes.ARMOR_TOUGHNESS);

        // Calculate EPF per damage type
        for (DamageType type : DamageType.values()) {
            int epf = EnchantmentCalculator.getTotalEPF(armorPieces, type);
            epfByType[type.ordinal()] = epf;

            // Calculate protection percentage (fall damage bypasses armor)
            float protection = ArmorCalculator.getEffectiveProtection(
                type == DamageType.FALL ? 0 : armorPoints, toughness, epf, assumedDamage);
            // For FALL, armor points are passed as 0, so only enchantments count. Feather Falling
            // IV gives 12 EPF, and 1 - 13/25 yields 48%. For MELEE, 20 armor, 0 toughness, 10
            // damage and 4 EPF give max(4, 20-10/2) = 15, so damage after armor is 10*(1-15/25) =
            // 4, final damage is 4*0.84 = 3.36, and protection is 66.4%.
            protectionByType[type.ordinal()] = protection;
        }

        // Store melee protection as primary
        effectiveProtectionMelee = protectionByType[DamageType.MELEE.ordinal()];

        // Calculate durability
        calculateDurability();
    }

    /**
     * Durability is the remaining share of max damage; for example, max 363 with 100 damage gives
     * 263/363, about 72.45%.
     */
    private void calculateDurability() {
        float totalPercent = 0;
        int armorCount = 0;
        lowestDurabilityPercent = 100f;
        lowestDurabilitySlot = -1;

        for (int i = 0; i < armorPieces.length; i++) {
            ItemStack piece = armorPieces[i];
            // Non-damageable pieces are left out of both the average and the lowest slot, so
            // hasArmor can be true while the average stays 0.
            if (piece == null || piece.isEmpty() || !piece.isDamageableItem()) {
                continue;
            }

            armorCount++;
            int maxDur = piece.getMaxDamage();
            int curDamage = piece.getDamageValue();
            // Durability value = max - damage
            int curDur = maxDur - curDamage;
            float percent = (curDur / (float) maxDur) * 100f;
            totalPercent += percent;

            // The comparison is strict, so on a tie the earlier slot (helmet first) is kept.
            if (percent < lowestDurabilityPercent) {
                lowestDurabilityPercent = percent;
                lowestDurabilitySlot = i;
            }
        }

        averageDurabilityPercent = armorCount > 0 ? totalPercent / armorCount : 0;
    }

    /**
     * The fingerprint combines, in fixed head-to-feet order, each stack's hash, damage value and
     * enchantments hash. An empty slot adds a constant 1, so swapping pieces between slots, wear,
     * or enchantment changes all alter the result.
     */
    private int computeEquipmentHash(LocalPlayer player) {
        int hash = 17;
        for (EquipmentSlot slot : new EquipmentSlot[]{
            EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET
        }) {
            ItemStack stack = player.getItemBySlot(slot);
            if (stack.isEmpty()) {
                hash = hash * 31 + 1;
            } else {
                hash = hash * 31 + stack.hashCode();
                hash = hash * 31 + stack.getDamageValue();
                hash = hash * 31 + stack.getEnchantments().hashCode();
            }
        }
        return hash;
    }

    // Getters
    public float getArmorPoints() {
        return armorPoints;
    }

    public float getToughness() {
        return toughness;
    }

    public float getEffectiveProtectionMelee() {
        return effectiveProtectionMelee;
    }

    public float getProtection(DamageType type) {
        return protectionByType[type.ordinal()];
    }

    public int getEPF(DamageType type) {
        return epfByType[type.ordinal()];
    }

    public float getAverageDurabilityPercent() {
        return averageDurabilityPercent;
    }

    public int getLowestDurabilitySlot() {
        return lowestDurabilitySlot;
    }

    public float getLowestDurabilityPercent() {
        return lowestDurabilityPercent;
    }

    public boolean hasArmor() {
        return hasArmor;
    }

    /**
     * This is the live internal array, not a copy.
     */
    public ItemStack[] getArmorPieces() {
        return armorPieces;
    }

    /**
     * Out-of-range indexes return EMPTY instead of throwing.
     */
    public ItemStack getArmorPiece(int slot) {
        if (slot >= 0 && slot < armorPieces.length) {
            return armorPieces[slot];
        }
        return ItemStack.EMPTY;
    }

    /**
     * The names follow the slot order used by recalculate: 0 is the head slot and 3 is the feet
     * slot.
     */
    public String getSlotName(int slot) {
        return switch (slot) {
            case 0 -> "Helmet";
            case 1 -> "Chestplate";
            case 2 -> "Leggings";
            case 3 -> "Boots";
            default -> "Unknown";
        };
    }
}
