// Stand-in for Minecraft's ItemStack (host): an item's components, durability and enchantments.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.world.item.enchantment.ItemEnchantments;

public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(0, 0, ItemEnchantments.EMPTY);

    private final Map<DataComponentType<?>, Object> components = new HashMap<>();
    private final int maxDamage;
    private final int damage;
    private final ItemEnchantments enchantments;

    public ItemStack(int maxDamage, int damage, ItemEnchantments enchantments) {
        this.maxDamage = maxDamage;
        this.damage = damage;
        this.enchantments = enchantments;
    }

    public <T> ItemStack set(DataComponentType<T> type, T value) {
        components.put(type, value);
        return this;
    }

    @SuppressWarnings("unchecked")
    public <T> T get(DataComponentType<T> type) {
        return (T) components.get(type);
    }

    public <T> T getOrDefault(DataComponentType<T> type, T defaultValue) {
        T value = get(type);
        return value != null ? value : defaultValue;
    }

    /**
     * Only the EMPTY instance counts as empty here; Minecraft's ItemStack is also empty when its
     * item is air or its count is zero or less.
     */
    public boolean isEmpty() {
        return this == EMPTY;
    }

    public boolean isDamageableItem() {
        return maxDamage > 0;
    }

    public int getMaxDamage() {
        return maxDamage;
    }

    public int getDamageValue() {
        return damage;
    }

    public ItemEnchantments getEnchantments() {
        return enchantments;
    }

    /** The same item: equal components, durability and enchantments. */
    public static boolean matches(ItemStack a, ItemStack b) {
        return a == b || a.components.equals(b.components) && a.maxDamage == b.maxDamage
                && a.damage == b.damage && a.enchantments.equals(b.enchantments);
    }
}
