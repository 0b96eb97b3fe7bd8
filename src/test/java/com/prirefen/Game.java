package com.prirefen;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** Starts the game as its start command does, in a folder of its own, and plays commands into it. */
final class Game {

    /** What the game printed: element 0 at start-up, element i for the i-th command. */
    static List<List<String>> play(Path dir, List<String> commands) throws IOException, InterruptedException {
        // The child runs this JVM's java with the same classpath, so the stub game and the mod
        // load together. Its stderr is discarded so it cannot fill a pipe and stall the game.
        Process game = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                "-Dfile.encoding=UTF-8", "-cp", System.getProperty("java.class.path"), "net.minecraft.client.main.Main")
                .directory(dir.toFile()).redirectError(ProcessBuilder.Redirect.DISCARD).start();
        // All commands are written and stdin is closed before any output is read. The close ends
        // the game's read loop, so its output stream reaches an end.
        try (Writer in = new OutputStreamWriter(game.getOutputStream(), StandardCharsets.UTF_8)) {
            in.write(String.join("\n", commands) + "\n");
        }
        // Group 0 takes the start-up lines, and each "> " echo opens the next group. A blank
        // command is not echoed, so it gets no group and later indices shift.
        List<List<String>> printed = new ArrayList<>(List.of(new ArrayList<>()));
        new String(game.getInputStream().readAllBytes(), StandardCharsets.UTF_8).lines().forEach(line -> {
            if (line.startsWith("> ")) {
                printed.add(new ArrayList<>());
            } else {
                printed.get(printed.size() - 1).add(line);
            }
        });
        assertTrue(game.waitFor(60, TimeUnit.SECONDS));
        return printed;
    }

    /** The full set below, then the given commands. */
    static List<List<String>> playWithFullSet(Path dir, String... commands) throws IOException, InterruptedException {
        List<String> all = new ArrayList<>(FULL_SET);
        all.addAll(List.of(commands));
        return play(dir, all);
    }

    /** What the last of the commands after the full set printed. */
    static List<String> withFullSet(Path dir, String... commands) throws IOException, InterruptedException {
        List<List<String>> printed = playWithFullSet(dir, commands);
        return printed.get(printed.size() - 1);
    }

    /** Four pieces of armor 5, toughness 2 and Protection IV, the boots worn down to 6%, then a tick. */
    static final List<String> FULL_SET = List.of(
            "wear head armor=5 toughness=2 durability=363 protection=4",
            "wear chest armor=5 toughness=2 durability=363 protection=4",
            "wear legs armor=5 toughness=2 durability=363 protection=4",
            "wear feet armor=5 toughness=2 durability=363 damage=340 protection=4",
            "tick");
}
