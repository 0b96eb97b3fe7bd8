// Stand-in for Minecraft's Gui (host): renderArmor draws no icons; it runs the HEAD injections applied to it.
package net.minecraft.client.gui;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.world.entity.player.Player;

public class Gui {
    public static void renderArmor(GuiGraphicsExtractor graphics, Player player, int baseY, int heartRows,
            int rowHeight, int leftX) {
        FabricLoader.getInstance().callInjectors("renderArmor", graphics, player, baseY, heartRows, rowHeight, leftX);
    }
}
