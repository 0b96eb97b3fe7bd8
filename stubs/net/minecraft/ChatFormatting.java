// Stand-in for Minecraft's ChatFormatting (host): the formats the mod uses.
package net.minecraft;

public enum ChatFormatting {
    GRAY, UNDERLINE, ITALIC, DARK_AQUA
}
