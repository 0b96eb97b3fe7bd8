// Stand-in for Minecraft's Holder (host): a registered entry, told apart from others by identity.
package net.minecraft.core;

public interface Holder<T> {
    final class Reference<T> implements Holder<T> {
    }
}
