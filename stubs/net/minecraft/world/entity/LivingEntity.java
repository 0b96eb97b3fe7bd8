// Stand-in for Minecraft's LivingEntity (host): an attribute's value is its base plus the modifiers
// of the items worn, each in its own slot.
package net.minecraft.world.entity;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.ItemAttributeModifiers;

public class LivingEntity extends Entity {
    private final Map<Holder<Attribute>, Double> baseValues = new HashMap<>();
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);

    public void setBaseValue(Holder<Attribute> attribute, double value) {
        baseValues.put(attribute, value);
    }

    /**
     * Adds each matching amount to the base, with no clamp; Minecraft also applies multiplying
     * operations and clamps to the attribute's range, such as armor to 0-30.
     */
    public double getAttributeValue(Holder<Attribute> attribute) {
        double[] value = {baseValues.getOrDefault(attribute, 0.0)};
        equipment.forEach((slot, stack) -> stack
                .getOrDefault(DataComponents.ATTRIBUTE_MODIFIERS, ItemAttributeModifiers.EMPTY)
                .forEach(slot, (modified, modifier) -> {
                    if (modified.equals(attribute)) {
                        value[0] += modifier.amount();
                    }
                }));
        return value[0];
    }

    public ItemStack getItemBySlot(EquipmentSlot slot) {
        return equipment.getOrDefault(slot, ItemStack.EMPTY);
    }

    public void setItemSlot(EquipmentSlot slot, ItemStack stack) {
        equipment.put(slot, stack);
    }

    public int getArmorValue() {
        return (int) Math.floor(getAttributeValue(Attributes.ARMOR));
    }
}
