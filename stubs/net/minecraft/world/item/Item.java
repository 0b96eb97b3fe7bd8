// Stand-in for Minecraft's Item (host): only its tooltip context.
package net.minecraft.world.item;

public class Item {
    public interface TooltipContext {
        TooltipContext EMPTY = new TooltipContext() {
        };
    }
}
