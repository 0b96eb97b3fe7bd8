// Stand-in for Minecraft's Enchantment (host).
package net.minecraft.world.item.enchantment;

public class Enchantment {
}
