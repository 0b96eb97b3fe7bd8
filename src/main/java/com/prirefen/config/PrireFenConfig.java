/*
 * Holds every user setting as public fields and stores them as pretty-printed JSON in
 * prirefen.json under the Fabric config directory. load reads the file through Gson and then calls
 * save, so the file on disk gains any fields it lacked. The HUD classes receive the loaded
 * instance and read its fields directly each frame. Position and style options are plain strings
 * matched in switch statements, so an unrecognized value falls through to each switch's default
 * branch.
 */
package com.prirefen.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;

public class PrireFenConfig {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final Path CONFIG_PATH = FabricLoader.getInstance()
            .getConfigDir().resolve("prirefen.json");

    // === Master Toggle ===
    public boolean masterEnabled = true;

    // === Protection Percent Text ===
    public boolean protectionEnabled = true;
    public String protectionPosition = "RIGHT"; // ABOVE, BELOW, RIGHT
    public boolean protectionShowDecimal = false;
    public float protectionAssumedDamage = 10.0f;

    // === Armor Bar Overlay ===
    public boolean overlayEnabled = true;
    public int overlayColor = 0xFFD700; // Gold RGB
    public float overlayIntensity = 0.7f;
    public String overlayStyle = "SHIMMER"; // SOLID, SHIMMER, OUTLINE

    // === Durability Overlay ===
    public boolean durabilityEnabled = true;
    public String durabilityPosition = "BELOW"; // ABOVE, BELOW
    public boolean durabilityShowPercentText = false;
    /**
     * A percent: the durability overlay treats armor as critical when the lowest piece's
     * durability percent is strictly below this value.
     */
    public int durabilityCriticalThreshold = 10;
    public float durabilityFlashSpeed = 1.0f;

    // === Toughness Indicator ===
    public boolean toughnessEnabled = true;
    public boolean toughnessShowValue = false;
    public boolean toughnessHideWhenZero = true;

    // === Item Tooltips ===
    public boolean tooltipEnabled = true;
    public boolean tooltipShowBars = true;
    public boolean tooltipShowPercentages = true;
    public boolean tooltipOnlyShowRelevantTypes = true;

    // === Incoming Damage Preview ===
    public boolean damagePreviewEnabled = true;
    public String damagePreviewPosition = "BELOW_CROSSHAIR"; // BELOW_CROSSHAIR, NEAR_HEALTH, NEAR_ARMOR_BAR
    public boolean damagePreviewShowRawDamage = true;
    public boolean damagePreviewOnlyHostileMobs = true;

    // === Armor Comparison ===
    public boolean comparisonEnabled = true;
    public boolean comparisonShowProtectionDelta = true;
    public boolean comparisonShowToughnessDelta = true;
    public boolean comparisonShowDurabilityDelta = true;

    public static PrireFenConfig load() {
        if (Files.exists(CONFIG_PATH)) {
            try (Reader reader = Files.newBufferedReader(CONFIG_PATH)) {
                // Gson builds the object through the no-argument constructor, so any field absent
                // from the JSON keeps its initializer value. An empty file yields null and falls
                // through to writing defaults over it.
                PrireFenConfig config = GSON.fromJson(reader, PrireFenConfig.class);
                if (config != null) {
                    config.save(); // Write back to add any new fields
                    return config;
                }
            } catch (Exception e) {
                System.err.println("[Armor Insight] Failed to load config, using defaults: " + e.getMessage());
                // Returning defaults without saving leaves a malformed file untouched, so the
                // user's edits are not overwritten by defaults.
                return new PrireFenConfig(); // Keep the user's file
            }
        }
        PrireFenConfig config = new PrireFenConfig();
        config.save();
        return config;
    }

    public void save() {
        try {
            // Creates the config directory if it is absent. Any I/O failure is only logged, so
            // callers never see an exception from saving.
            Files.createDirectories(CONFIG_PATH.getParent());
            try (Writer writer = Files.newBufferedWriter(CONFIG_PATH)) {
                GSON.toJson(this, writer);
            }
        } catch (Exception e) {
            System.err.println("[Armor Insight] Failed to save config: " + e.getMessage());
        }
    }
}
