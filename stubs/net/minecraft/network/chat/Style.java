// Stand-in for Minecraft's Style (host): a colour and formats, printed as e.g. "#FF5555 gray underline".
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.minecraft.ChatFormatting;

public record Style(Integer color, List<ChatFormatting> formats) {
    public static final Style EMPTY = new Style(null, List.of());

    public Style withColor(int color) {
        return new Style(color, formats);
    }

    /**
     * Only appends, repeats kept; Minecraft sets the colour from colour formats and each flag
     * once.
     */
    public Style applyFormats(ChatFormatting... more) {
        List<ChatFormatting> all = new ArrayList<>(formats);
        all.addAll(List.of(more));
        return new Style(color, all);
    }

    @Override
    public String toString() {
        List<String> parts = new ArrayList<>();
        if (color != null) {
            parts.add(String.format("#%06X", color & 0xFFFFFF));
        }
        formats.forEach(format -> parts.add(format.name().toLowerCase(Locale.ROOT)));
        return String.join(" ", parts);
    }
}
