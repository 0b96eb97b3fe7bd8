// Stand-in for Minecraft's Font (host): every character is 6 px wide.
package net.minecraft.client.gui;

public class Font {
    public int width(String text) {
        // Every character counts as 6 px here; Minecraft measures each glyph.
        return 6 * text.length();
    }
}
