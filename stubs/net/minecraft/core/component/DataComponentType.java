// Stand-in for Minecraft's DataComponentType (host): a key for an item's component.
package net.minecraft.core.component;

public final class DataComponentType<T> {
}
