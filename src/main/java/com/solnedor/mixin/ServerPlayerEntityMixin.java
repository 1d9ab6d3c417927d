/*
 * Hooks server player death: when the current threat phase is hostile, it raises the dying
 * player's threat level by 10 under their UUID and broadcasts a chat line naming the player and
 * the phase to every connected player.
 */
package com.solnedor.mixin;

import com.solnedor.Overrun;
import com.solnedor.threat.ThreatPhase;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(ServerPlayer.class)
public abstract class ServerPlayerEntityMixin {
    /**
     * Runs at the head of die, before the vanilla death handling.
     */
    @Inject(method = "die", at = @At("HEAD"))
    private void onPlayerDeath(CallbackInfo info) {
        ServerPlayer player = (ServerPlayer)(Object)this;

        // Track threat deaths - increase personal threat level
        ThreatPhase currentPhase = Overrun.threatPhaseManager.getCurrentPhase();

        // A death in a phase that is not hostile leaves the threat level unchanged and sends no
        // message.
        if (currentPhase.isHostile()) {
            // Every hostile-phase death adds the same 10, so three such deaths add 30.
            Overrun.threatPhaseManager.addPlayerThreatLevel(player.getUUID(), 10);

            String msg = String.format(
                "[Overrun] %s was slain during %s!",
                player.getName().getString(),
                currentPhase.getFormattedName()
            );
            // The overlay flag is false, so the message appears in chat rather than above the
            // hotbar.
            player.level().getServer().getPlayerList().broadcastSystemMessage(Component.literal(msg), false);
        }
    }

    @Inject(method = "tick", at = @At("HEAD"))
    private void onPlayerTick(CallbackInfo info) {
        ThreatPhase currentPhase = Overrun.threatPhaseManager.getCurrentPhase();
        if (currentPhase.isAggressive() && Overrun.threatPhaseManager.isHordeActive()) {
        }
    }
}
