// Stand-in for the Minecraft client's main class (host): loads the mods through Fabric Loader, puts a
// survival player into a level, then plays the commands read from standard input, one a line.
package net.minecraft.client.main;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.item.v1.ItemTooltipCallback;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElement;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.ItemAttributeModifiers;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.ItemEnchantments;
import net.minecraft.world.item.equipment.Equippable;
import net.minecraft.world.phys.EntityHitResult;

public final class Main {
    public static void main(String[] args) throws Exception {
        Minecraft client = new Minecraft();
        FabricLoader.getInstance().launch();
        client.level = new ClientLevel();
        client.player = new LocalPlayer();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            if (line.isBlank()) {
                continue;
            }
            System.out.println("> " + line.trim());
            try {
                run(client, line.trim().split("\\s+"));
            } catch (IllegalArgumentException e) {
                System.out.println("cannot read '" + line.trim() + "': " + e.getMessage());
            }
        }
    }

    private static void run(Minecraft client, String[] words) throws InterruptedException {
        List<String> args = List.of(words).subList(1, words.length);
        switch (words[0]) {
            // Tick listeners run only when this command comes, not about twenty times a second as
            // in the game.
            case "tick" -> ClientTickEvents.END_CLIENT_TICK.listeners().forEach(tick -> tick.onEndTick(client));
            case "frame" -> frame(client);
            case "f1" -> client.options.hideGui = !client.options.hideGui;
            case "wait" -> Thread.sleep(Long.parseLong(arg(args, 0)));
            case "key" -> {
                if (!arg(args, 0).matches("[a-zA-Z]")) {
                    throw new IllegalArgumentException("a key is one letter");
                }
                KeyMapping.click(args.get(0).toUpperCase(Locale.ROOT).charAt(0)); // GLFW's letter codes are ASCII
            }
            case "wear" -> {
                EquipmentSlot slot = slot(arg(args, 0));
                client.player.setItemSlot(slot, args.equals(List.of(args.get(0), "none")) ? ItemStack.EMPTY
                        : item(client, slot, args.subList(1, args.size())));
            }
            case "tooltip" -> tooltip(client, item(client, slot(arg(args, 0)), args.subList(1, args.size())));
            case "target" -> client.hitResult = args.equals(List.of("none")) ? null : new EntityHitResult(mob(args));
            default -> throw new IllegalArgumentException("unknown command");
        }
    }

    private static String arg(List<String> args, int index) {
        if (index >= args.size()) {
            throw new IllegalArgumentException("too few words");
        }
        return args.get(index);
    }

    private static LivingEntity mob(List<String> args) {
        if (args.size() != 2 || !args.get(1).startsWith("attack=")) {
            throw new IllegalArgumentException("a target is hostile|passive attack=N, or none");
        }
        LivingEntity mob = switch (args.get(0)) {
            case "hostile" -> new Monster();
            case "passive" -> new LivingEntity();
            default -> throw new IllegalArgumentException("a target is hostile, passive or none");
        };
        mob.setBaseValue(Attributes.ATTACK_DAMAGE, Double.parseDouble(args.get(1).substring("attack=".length())));
        return mob;
    }

    /** Vanilla's armor bar unless the GUI is hidden, then each HUD element; prints the recorded calls. */
    private static void frame(Minecraft client) {
        GuiGraphicsExtractor graphics = new GuiGraphicsExtractor();
        int width = client.getWindow().getGuiScaledWidth();
        int height = client.getWindow().getGuiScaledHeight();
        if (!client.options.hideGui) {
            Gui.renderArmor(graphics, client.player, height - 39, 1, 10, width / 2 - 91);
        }
        for (HudElement element : HudElementRegistry.elements()) {
            element.render(graphics, DeltaTracker.ZERO);
        }
        graphics.calls().forEach(System.out::println);
    }

    private static void tooltip(Minecraft client, ItemStack stack) {
        List<Component> lines = new ArrayList<>();
        for (ItemTooltipCallback callback : ItemTooltipCallback.EVENT.listeners()) {
            // The lines list starts empty, whereas the game has already added the item name and
            // its own lines before Fabric's callback runs.
            callback.getTooltip(stack, Item.TooltipContext.EMPTY, TooltipFlag.NORMAL, lines);
        }
        for (Component line : lines) {
            String style = line instanceof MutableComponent styled ? styled.getStyle().toString() : "";
            System.out.println("tooltip: " + line.getString() + (style.isEmpty() ? "" : "  [" + style + "]"));
        }
    }

    private static EquipmentSlot slot(String name) {
        return EquipmentSlot.valueOf(name.toUpperCase(Locale.ROOT));
    }

    /** An item for the slot from keys such as armor=5 toughness=2 durability=363 damage=10 protection=4 attack=6. */
    private static ItemStack item(Minecraft client, EquipmentSlot slot, List<String> keys) {
        List<ItemAttributeModifiers.Entry> modifiers = new ArrayList<>();
        Map<Holder<Enchantment>, Integer> enchantments = new HashMap<>();
        int durability = 0;
        int damage = 0;
        for (String key : keys) {
            String[] pair = key.split("=", 2);
            if (pair.length != 2) {
                throw new IllegalArgumentException("expected key=value, got " + key);
            }
            switch (pair[0]) {
                case "armor" -> modifiers.add(modifier(Attributes.ARMOR, pair[1], slot));
                case "toughness" -> modifiers.add(modifier(Attributes.ARMOR_TOUGHNESS, pair[1], slot));
                case "attack" -> modifiers.add(modifier(Attributes.ATTACK_DAMAGE, pair[1], slot));
                case "durability" -> durability = Integer.parseInt(pair[1]);
                case "damage" -> damage = Integer.parseInt(pair[1]);
                default -> enchantments.put(client.level.registryAccess().lookupOrThrow(Registries.ENCHANTMENT)
                        .get(Identifier.fromNamespaceAndPath("minecraft", pair[0]))
                        .orElseThrow(() -> new IllegalArgumentException("unknown key " + pair[0])),
                        Integer.parseInt(pair[1]));
            }
        }
        ItemStack stack = new ItemStack(durability, damage, new ItemEnchantments(enchantments))
                .set(DataComponents.ATTRIBUTE_MODIFIERS, new ItemAttributeModifiers(modifiers));
        return slot == EquipmentSlot.MAINHAND ? stack : stack.set(DataComponents.EQUIPPABLE, new Equippable(slot));
    }

    private static ItemAttributeModifiers.Entry modifier(Holder<Attribute> attribute, String amount, EquipmentSlot slot) {
        return new ItemAttributeModifiers.Entry(attribute, new AttributeModifier(Double.parseDouble(amount)), slot);
    }
}
