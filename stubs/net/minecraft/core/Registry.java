// Stand-in for Minecraft's Registry (host): finds its entries by id.
package net.minecraft.core;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

public class Registry<T> {
    private final Map<Identifier, Holder.Reference<T>> entries = new HashMap<>();

    public void register(ResourceKey<T> key) {
        // Duplicates overwrite here; Minecraft's registries reject duplicate keys.
        entries.put(key.identifier(), new Holder.Reference<>());
    }

    public Optional<Holder.Reference<T>> get(Identifier id) {
        return Optional.ofNullable(entries.get(id));
    }
}
