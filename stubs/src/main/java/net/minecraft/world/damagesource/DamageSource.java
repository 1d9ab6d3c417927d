// Stand-in for Minecraft's type of this name: only what Overrun calls, plainly.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;

/** What hurt an entity: the attacker, or null. */
public record DamageSource(Entity getEntity) {
}
