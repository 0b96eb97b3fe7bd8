// Stand-in for Fabric API's KeyMappingHelper (host): a KeyMapping already answers its key once made.
package net.fabricmc.fabric.api.client.keymapping.v1;

import net.minecraft.client.KeyMapping;

public final class KeyMappingHelper {
    /**
     * This registers nothing, whereas Fabric API adds the mapping to the game's key options.
     */
    public static KeyMapping registerKeyMapping(KeyMapping keyMapping) {
        return keyMapping;
    }
}
