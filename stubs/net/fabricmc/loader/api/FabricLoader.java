// Stand-in for Fabric Loader (host): reads each fabric.mod.json on the classpath, applies the HEAD
// injections of its mixins and starts its client entrypoints. Injections are called by name from
// the stand-in's target methods, in place of a bytecode transformer.
package net.fabricmc.loader.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import net.fabricmc.api.ClientModInitializer;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

public final class FabricLoader {
    private static final FabricLoader INSTANCE = new FabricLoader();
    private final List<Method> injectors = new ArrayList<>();

    public static FabricLoader getInstance() {
        return INSTANCE;
    }

    public Path getConfigDir() {
        // A relative path, resolved against the working directory; Fabric Loader returns the
        // config folder inside the game directory.
        return Path.of("run", "config");
    }

    /** Applies every mod's mixins, then calls every mod's client entrypoints. */
    public void launch() throws Exception {
        ClassLoader loader = FabricLoader.class.getClassLoader();
        List<JsonObject> mods = new ArrayList<>();
        for (URL url : Collections.list(loader.getResources("fabric.mod.json"))) {
            mods.add(read(url));
        }
        for (JsonObject mod : mods) {
            for (var config : array(mod, "mixins")) {
                applyMixins(loader, read(loader.getResource(config.getAsString())));
            }
        }
        for (JsonObject mod : mods) {
            for (var entrypoint : array(mod.getAsJsonObject("entrypoints"), "client")) {
                Class<?> type = Class.forName(entrypoint.getAsString(), true, loader);
                ((ClientModInitializer) type.getDeclaredConstructor().newInstance()).onInitializeClient();
            }
        }
    }

    private void applyMixins(ClassLoader loader, JsonObject config) throws ClassNotFoundException {
        String pkg = config.get("package").getAsString();
        for (String side : List.of("mixins", "client")) {
            for (var name : array(config, side)) {
                for (Method method : Class.forName(pkg + "." + name.getAsString(), true, loader).getDeclaredMethods()) {
                    Inject inject = method.getAnnotation(Inject.class);
                    // Only HEAD injections are kept; Mixin also applies other injection points,
                    // which this stub drops.
                    if (inject != null && Arrays.stream(inject.at()).anyMatch(at -> at.value().equals("HEAD"))) {
                        method.setAccessible(true);
                        injectors.add(method);
                    }
                }
            }
        }
    }

    /** Runs the HEAD injections into the static method {@code target}, with its arguments and a new CallbackInfo. */
    public void callInjectors(String target, Object... args) {
        Object[] withInfo = Arrays.copyOf(args, args.length + 1);
        for (Method method : injectors) {
            if (Arrays.asList(method.getAnnotation(Inject.class).method()).contains(target)) {
                // Always non-cancellable, whatever the annotation's cancellable flag says, unlike
                // Mixin.
                withInfo[args.length] = new CallbackInfo(target, false);
                try {
                    method.invoke(null, withInfo);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException("Injection into " + target + " failed", e);
                }
            }
        }
    }

    private static JsonArray array(JsonObject object, String key) {
        return object != null && object.has(key) ? object.getAsJsonArray(key) : new JsonArray();
    }

    private static JsonObject read(URL url) throws IOException {
        try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        }
    }
}
