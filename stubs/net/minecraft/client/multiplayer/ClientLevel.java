// Stand-in for Minecraft's ClientLevel (host): a level whose enchantment registry holds the five protection keys.
package net.minecraft.client.multiplayer;

import java.util.List;

import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.Enchantments;

/**
 * Its enchantment registry holds only these five keys, unlike Minecraft's, which holds every
 * loaded enchantment.
 */
public class ClientLevel {
    private final RegistryAccess registryAccess = new RegistryAccess();

    public ClientLevel() {
        Registry<Enchantment> enchantments = new Registry<>();
        for (var key : List.of(Enchantments.PROTECTION, Enchantments.FIRE_PROTECTION, Enchantments.BLAST_PROTECTION,
                Enchantments.PROJECTILE_PROTECTION, Enchantments.FEATHER_FALLING)) {
            enchantments.register(key);
        }
        registryAccess.add(Registries.ENCHANTMENT, enchantments);
    }

    public RegistryAccess registryAccess() {
        return registryAccess;
    }
}
