/*
 * Injects logging at the head of MinecraftServer's loadLevel and stopServer, so the mod logger
 * records when the server loads its level and when it begins shutting down; it changes no server
 * state.
 */
package com.solnedor.mixin;

import com.solnedor.Overrun;

import net.minecraft.server.MinecraftServer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(MinecraftServer.class)
public class ExampleMixin {
	/**
	 * Runs before loadLevel's own body, so this message comes before the world load.
	 */
	@Inject(at = @At("HEAD"), method = "loadLevel")
	private void onServerStart(CallbackInfo info) {
		Overrun.LOGGER.info("Server starting - initializing Overrun threat phase system");
	}

	/**
	 * Injected at the head of stopServer; it only logs and releases nothing.
	 */
	@Inject(at = @At("HEAD"), method = "stopServer")
	private void onServerStop(CallbackInfo info) {
		Overrun.LOGGER.info("Server stopping - cleaning up Overrun threat phase system");
	}
}
