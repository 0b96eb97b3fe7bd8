package com.prirefen.calc;

/**
 * Damage types that armor enchantments protect against.
 */
public enum DamageType {
    /**
     * Each color is 24-bit 0xRRGGBB with no alpha byte, the form tooltip styles print, as in
     * #FF5555.
     */
    MELEE("Melee", 0xFF5555),
    PROJECTILE("Projectile", 0xFFFF55),
    FIRE("Fire", 0xFFAA00),
    BLAST("Blast", 0xAAAAAA),
    FALL("Fall", 0x55FFFF);

    private final String displayName;
    private final int color;

    DamageType(String displayName, int color) {
        this.displayName = displayName;
        this.color = color;
    }

    public String getDisplayName() {
        return displayName;
    }

    // RGB color for tooltip lines
    public int getColor() {
        return color;
    }
}
