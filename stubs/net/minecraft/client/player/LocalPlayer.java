// Stand-in for Minecraft's LocalPlayer (host): an overlay message is printed as one line.
package net.minecraft.client.player;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;

public class LocalPlayer extends Player {
    public void sendOverlayMessage(Component message) {
        System.out.println("overlay: " + message.getString());
    }
}
