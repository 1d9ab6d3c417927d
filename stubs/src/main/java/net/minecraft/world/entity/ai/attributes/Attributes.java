// Stand-in for Minecraft's type of this name: only what Overrun calls, plainly.
package net.minecraft.world.entity.ai.attributes;

public final class Attributes {
    public static final Attribute MAX_HEALTH = new Attribute("max_health", 20.0);
    public static final Attribute ATTACK_DAMAGE = new Attribute("attack_damage", 2.0);
    /** Blocks walked per tick at speed modifier 1. */
    public static final Attribute MOVEMENT_SPEED = new Attribute("movement_speed", 0.1);
    /** Attacks per second. */
    public static final Attribute ATTACK_SPEED = new Attribute("attack_speed", 1.0);

    private Attributes() {}
}
