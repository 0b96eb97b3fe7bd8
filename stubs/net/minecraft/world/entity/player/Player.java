// Stand-in for Minecraft's Player (host): a survival player.
package net.minecraft.world.entity.player;

import net.minecraft.world.entity.LivingEntity;

public class Player extends LivingEntity {
    /**
     * Always false here; Minecraft reports the player's game mode.
     */
    public boolean isSpectator() {
        return false;
    }
}
