// Stand-in for Minecraft's Options (host): only the F1 state.
package net.minecraft.client;

public class Options {
    public boolean hideGui;
}
