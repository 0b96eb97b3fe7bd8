/*
 * Client-side mod entry point that connects one shared config and one armor snapshot to five HUD
 * overlays and two tooltip handlers. Startup loads the config, gives the snapshot its assumed
 * damage, builds the overlays and handlers, and registers a toggle key. At the end of each client
 * tick, pending key presses flip the master switch and the snapshot is refreshed. Each HUD frame,
 * the overlays read that snapshot in a fixed order, and each item tooltip passes through both
 * handlers. Every overlay and handler receives the same config object, and the HUD and tooltip
 * callbacks read config.masterEnabled directly, so a toggle takes effect on the next frame or
 * tooltip.
 */
package com.prirefen;

import com.prirefen.calc.ArmorSnapshot;
import com.prirefen.config.PrireFenConfig;
import com.prirefen.hud.ArmorBarOverlay;
import com.prirefen.hud.DamagePreview;
import com.prirefen.hud.DurabilityOverlay;
import com.prirefen.hud.ProtectionTooltip;
import com.prirefen.hud.ToughnessIndicator;
import com.prirefen.tooltip.ArmorTooltipHandler;
import com.prirefen.tooltip.WeaponTooltipHandler;
import com.prirefen.util.VanillaHudHelper;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.item.v1.ItemTooltipCallback;
import net.fabricmc.fabric.api.client.keymapping.v1.KeyMappingHelper;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import org.lwjgl.glfw.GLFW;

public class PrireFen implements ClientModInitializer {

    public static final String MOD_ID = "prirefen";

    private PrireFenConfig config;
    /**
     * The single snapshot, refreshed only in the tick handler and read by every overlay and by the
     * weapon tooltip handler.
     */
    private ArmorSnapshot snapshot;

    // HUD overlays
    private ProtectionTooltip protectionTooltip;
    private ArmorBarOverlay armorBarOverlay;
    private DurabilityOverlay durabilityOverlay;
    private ToughnessIndicator toughnessIndicator;
    private DamagePreview damagePreview;

    // Tooltip handlers
    private ArmorTooltipHandler armorTooltipHandler;
    private WeaponTooltipHandler weaponTooltipHandler;

    // Keybinds
    private KeyMapping toggleKey;

    @Override
    public void onInitializeClient() {
        // Load config
        config = PrireFenConfig.load();

        // Initialize snapshot
        snapshot = new ArmorSnapshot();
        // This is set once, before the first update, because recalculate uses it for every
        // percentage. A later change only shows up at the next equipment change, since update
        // recalculates only then.
        snapshot.setAssumedDamage(config.protectionAssumedDamage);

        // Initialize overlays
        protectionTooltip = new ProtectionTooltip(config);
        armorBarOverlay = new ArmorBarOverlay(config);
        durabilityOverlay = new DurabilityOverlay(config);
        toughnessIndicator = new ToughnessIndicator(config);
        damagePreview = new DamagePreview(config);

        // Initialize tooltip handlers
        armorTooltipHandler = new ArmorTooltipHandler(config);
        // The weapon handler also gets the snapshot, so weapon tooltips can use the wearer's
        // current armor; the armor handler gets only the config.
        weaponTooltipHandler = new WeaponTooltipHandler(config, snapshot);

        // Register toggle keybind (V key)
        toggleKey = KeyMappingHelper.registerKeyMapping(new KeyMapping(
            "prirefen.key.toggle",
            GLFW.GLFW_KEY_V,
            KeyMapping.Category.MISC
        ));

        // Register tick event for snapshot updates
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            // Without a player, key presses stay queued and the snapshot keeps its last values.
            if (client.player == null) {
                return;
            }

            // Handle toggle keybind
            while (toggleKey.consumeClick()) {
                config.masterEnabled = !config.masterEnabled;
                // Each toggle is written to disk immediately, so the choice survives a restart.
                config.save();

                // The message appears as an overlay line rather than in chat, so toggling does not
                // clutter the chat log.
                client.player.sendOverlayMessage(Component.literal(config.masterEnabled ?
                    "[Armor Insight] Overlays enabled" : "[Armor Insight] Overlays disabled"));
            }

            // Update snapshot data
            snapshot.update();
        });

        // Register HUD rendering callback
        HudElementRegistry.addLast(Identifier.fromNamespaceAndPath(MOD_ID, "hud"), (drawContext, renderTickCounter) -> {
            // Check master enabled
            if (!config.masterEnabled) {
                return;
            }

            // Skip when the GUI is hidden (F1)
            Minecraft client = Minecraft.getInstance();
            if (client.options.hideGui) {
                return;
            }

            // Skip for spectator
            if (client.player != null && client.player.isSpectator()) {
                return;
            }

            // Skip if no armor
            if (!snapshot.hasArmor()) {
                return;
            }

            // Render overlays
            armorBarOverlay.render(drawContext, snapshot);
            protectionTooltip.render(drawContext, snapshot);
            durabilityOverlay.render(drawContext, snapshot);
            toughnessIndicator.render(drawContext, snapshot);
            damagePreview.render(drawContext, snapshot);

            // Clear armor bar rendered flag at end of frame
            VanillaHudHelper.clearArmorBarRendered();
        });

        // Register tooltip callbacks
        ItemTooltipCallback.EVENT.register((stack, context, flag, lines) -> {
            // The master switch suppresses the tooltip additions as well as the HUD.
            if (!config.masterEnabled) {
                return;
            }

            // Try armor tooltip handler
            armorTooltipHandler.modifyTooltip(stack, lines);

            // Try weapon tooltip handler
            weaponTooltipHandler.modifyTooltip(stack, lines);
        });

        System.out.println("[Armor Insight] Armor Insight initialized!");
    }
}
