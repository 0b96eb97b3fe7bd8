package com.prirefen.mixin;

import com.prirefen.util.VanillaHudHelper;

import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(Gui.class)
public class InGameHudMixin {

    /**
     * Intercept vanilla's renderArmor call to capture exact pixel X and Y.
     * This makes the HUD aware of vanilla's layout (bottom-center, above hearts).
     */
    @Inject(method = "renderArmor", at = @At("HEAD"))
    private static void captureArmorBarPosition(GuiGraphicsExtractor context, Player player, int baseY,
            int heartRows, int rowHeight, int leftX, CallbackInfo ci) {

        // Armor bar is one row up from the heart bar
        int armorY = baseY - (heartRows - 1) * rowHeight - 10;

        // Runs at HEAD, so the position is stored before vanilla draws the bar, on every call.
        // Example: baseY 200 with two heart rows of height 10 gives 200 - 10 - 10 = 180.
        VanillaHudHelper.setArmorBarPosition(leftX, armorY);
    }
}
