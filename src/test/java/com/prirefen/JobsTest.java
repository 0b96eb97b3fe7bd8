/*
 * Starts the game in a separate process for each test through Game, feeds it command lines and
 * checks what it prints (recorded draw calls, tooltip lines and the key message) along with the
 * JSON config the mod keeps at run/config/prirefen.json under the test folder. Output lists are
 * indexed as Game.play returns them: element 0 is start-up and element i is the output of the i-th
 * command, so indices are counted from Game.FULL_SET.size(). Each test starts with no config
 * unless writeConfig puts one there first.
 */
package com.prirefen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Each job of the mod, through the game that loads it from fabric.mod.json. */
class JobsTest {
    /**
     * JUnit gives each test its own empty folder, and Game makes it the game's working directory,
     * so the relative run/config path lands inside it.
     */
    @TempDir
    Path dir;

    private JsonObject config() throws Exception {
        // Throws, failing the test, if the game wrote no file or wrote something other than a JSON
        // object.
        return JsonParser.parseString(Files.readString(dir.resolve("run/config/prirefen.json"))).getAsJsonObject();
    }

    private void writeConfig(String text) throws Exception {
        // Files.writeString does not create missing parent folders, so run/config must exist
        // first.
        Files.createDirectories(dir.resolve("run/config"));
        Files.writeString(dir.resolve("run/config/prirefen.json"), text);
    }

    @Test
    void startWritesDefaultConfig() throws Exception {
        // Exact list: start-up prints this one line and nothing more before the first command.
        assertEquals(List.of("[Armor Insight] Armor Insight initialized!"), Game.play(dir, List.of()).get(0));
        assertTrue(config().get("masterEnabled").getAsBoolean());
        assertEquals("SHIMMER", config().get("overlayStyle").getAsString());
    }

    @Test
    void startUsesExistingConfig() throws Exception {
        // Only one key is given; the decimal setting takes effect (89.2% instead of 89%), and the
        // later check shows the game added the missing defaults to the file.
        writeConfig("{\"protectionShowDecimal\": true}");
        assertTrue(Game.withFullSet(dir, "frame").contains("text 207 192 #FF4CAF50 \"89.2%\""));
        assertTrue(config().has("overlayStyle"));
    }

    @Test
    void startWithBrokenConfigUsesDefaults() throws Exception {
        String broken = "{\"masterEnabled\": false, \"protectionShowDecimal\": tru";
        writeConfig(broken);
        // The truncated JSON is ignored as a whole: masterEnabled=false has no effect, since the
        // percent is still drawn, and without the decimal setting it reads 89%.
        assertTrue(Game.withFullSet(dir, "frame").contains("text 207 192 #FF4CAF50 \"89%\""));
        // The unreadable file is left exactly as written, not overwritten with defaults.
        assertEquals(broken, Files.readString(dir.resolve("run/config/prirefen.json")));
    }

    @Test
    void toggleKeyDisablesOverlaysAndTooltips() throws Exception {
        List<List<String>> printed = Game.playWithFullSet(dir, "key v", "tick", "frame", "tooltip mainhand attack=7");
        // Commands are counted from 1: the five full-set commands, then key v at 6 and tick at 7,
        // so the frame is at 8 and the tooltip at 9.
        int tick = Game.FULL_SET.size() + 2;
        assertEquals(List.of("overlay: [Armor Insight] Overlays disabled"), printed.get(tick));
        // Once disabled, both the frame and the weapon tooltip produce nothing at all.
        assertEquals(List.of(), printed.get(tick + 1));
        assertEquals(List.of(), printed.get(tick + 2));
        // The toggle is saved to the config file.
        assertFalse(config().get("masterEnabled").getAsBoolean());
    }

    @Test
    void protectionPercentBesideArmorBarUntilGuiHidden() throws Exception {
        // The target command is at index 6 and the first frame at 7, which is FULL_SET.size() + 2;
        // after wait and f1, the last frame prints nothing because F1 hid the GUI.
        List<List<String>> printed = Game.playWithFullSet(dir, "target hostile attack=6", "frame", "wait 250", "f1", "frame");
        // armor 20, toughness 8 and EPF 16 keep 89% of the assumed 10 damage off
        assertTrue(printed.get(Game.FULL_SET.size() + 2).contains("text 207 192 #FF4CAF50 \"89%\""));
        assertEquals(List.of(), printed.get(printed.size() - 1));
    }

    @Test
    void armorIconsTintedByEnchantment() throws Exception {
        List<String> frame = Game.withFullSet(dir, "frame");
        for (int icon = 0; icon < 10; icon++) {
            // Icon i spans x 122 + 8i to 131 + 8i and y 191 to 200; 122 is the left x the game
            // passes, 427 / 2 - 91.
            String start = "fill " + (122 + 8 * icon) + " 191 " + (131 + 8 * icon) + " 200 #";
            // Any alpha is accepted, since only the low six hex digits of the fill colour are
            // checked, and each of the ten icons must have such a fill.
            assertTrue(frame.stream().anyMatch(call -> call.startsWith(start) && call.endsWith("FFD700")), start);
        }
    }

    @Test
    void durabilityBarWarnsOfLowestPiece() throws Exception {
        List<String> frames = new ArrayList<>();
        // 35 frames 100 ms apart cover about 3.5 seconds, so the flashing label is caught in at
        // least one of them.
        for (int i = 0; i < 35; i++) {
            frames.addAll(List.of("frame", "wait 100")); // the warning flashes
        }
        List<List<String>> printed = Game.playWithFullSet(dir, frames.toArray(String[]::new));
        // Index FULL_SET.size() + 1 is the first frame, right after the tick.
        List<String> frame = printed.get(Game.FULL_SET.size() + 1);
        // The track runs from x 122 to 203, 81 px wide; the fill below ends at 184, 62 px in,
        // because (3 × 100 + 6.3) / 4 ≈ 76.6% and 0.766 × 81 ≈ 62.
        assertTrue(frame.contains("fill 122 201 203 203 #60000000"));
        // average of 100, 100, 100 and 6.3%
        assertTrue(frame.stream().anyMatch(call -> call.startsWith("fill 122 201 184 203 #")));
        // The boots keep 363 - 340 = 23 of 363 durability, 6.3%, printed as 6%; every frame's
        // output is searched because the label flashes.
        assertTrue(printed.stream().anyMatch(calls -> calls.contains("text 135 205 #FFFF1744 \"Boots: 6%\"")));
    }

    @Test
    void toughnessMarkLeftOfArmorBar() throws Exception {
        List<String> frame = Game.withFullSet(dir, "frame");
        // Both rectangles of the mark lie left of x 122, where the first armor icon begins.
        assertTrue(frame.contains("fill 117 192 118 193 #FF4FC3F7"));
        assertTrue(frame.contains("fill 115 194 120 195 #FF4FC3F7"));
    }

    @Test
    void damagePreviewForHostileTargetOnly() throws Exception {
        // A passive mob gets no heart glyph anywhere in the output, in either frame.
        assertFalse(String.join("\n", Game.withFullSet(dir, "target passive attack=6", "frame", "wait 250", "frame"))
                .contains("❤"));
        List<String> frame = Game.withFullSet(dir, "target hostile attack=6", "frame", "wait 250", "frame");
        // Attack 6 shows as 3.0 hearts; armor 20 and toughness 8 give 20 - 6 / 4 = 18.5 points,
        // 74% off, leaving 1.56, and EPF 16 takes 64% more, leaving about 0.56 health, shown as
        // 0.3.
        assertTrue(frame.containsAll(List.of("text 180 132 #FFFF4444 \"3.0❤\"", "text 222 132 #FF44FF44 \"0.3❤\"")));
    }

    @Test
    void armorTooltipBreaksDownRelevantTypes() throws Exception {
        List<String> lines = Game.withFullSet(dir, "tooltip head armor=5 toughness=3 durability=407 fire_protection=4");
        // The breakdown starts after this header line; Fire Protection IV gives 4 × 2 = 8 EPF,
        // shown as 8 × 4 = 32%, and a blank line closes the section.
        int start = lines.indexOf("tooltip: Protection Breakdown:  [gray underline]");
        assertEquals(List.of("tooltip:  ⚔ Melee      ░░░░░░░░░░  0% EPF  [#FF5555]",
                "tooltip:  ✹ Fire       ████░░░░░░  32% EPF  [#FFAA00]", "tooltip: "), lines.subList(start + 1, start + 4));
    }

    @Test
    void armorTooltipComparesWithEquippedPiece() throws Exception {
        List<String> lines = Game.withFullSet(dir, "tooltip head armor=5 toughness=3 durability=407 fire_protection=4");
        // The comparison runs to the end of the tooltip and is made against the worn head piece
        // from FULL_SET: armor 5, toughness 2, durability 363 and Protection IV.
        int start = lines.indexOf("tooltip: Compared to equipped:  [gray italic]");
        assertEquals(List.of("tooltip:   ▼ 4.5% Protection  [#FF4444]", "tooltip:   ▲ +1.0 Toughness  [#44FE44]",
                "tooltip:   Durability: 363 → 407  [#44FE44]"), lines.subList(start + 1, lines.size()));
        // A tooltip item identical to the worn piece gets no comparison section.
        assertFalse(String.join("\n", Game.withFullSet(dir, "tooltip head armor=5 toughness=2 durability=363 protection=4"))
                .contains("Compared to equipped"));
    }

    @Test
    void weaponTooltipShowsDamageThroughArmor() throws Exception {
        // 4.0 hearts is 8 health, one more than attack=7; 8 damage on armor 20 and toughness 8
        // gives 18 points, 72% off, leaving 2.24, then 36% of that after EPF 16, about 0.81 health
        // or 0.4 hearts.
        assertEquals(List.of("tooltip: ", "tooltip: vs Your Armor: 4.0❤ → 0.4❤  [dark_aqua]"),
                Game.withFullSet(dir, "tooltip mainhand attack=7"));
    }
}
