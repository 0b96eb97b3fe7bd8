// Stand-in for Minecraft's Attributes (host): the attributes the mod reads.
package net.minecraft.world.entity.ai.attributes;

import net.minecraft.core.Holder;

public final class Attributes {
    public static final Holder<Attribute> ARMOR = new Holder.Reference<>();
    public static final Holder<Attribute> ARMOR_TOUGHNESS = new Holder.Reference<>();
    public static final Holder<Attribute> ATTACK_DAMAGE = new Holder.Reference<>();
}
