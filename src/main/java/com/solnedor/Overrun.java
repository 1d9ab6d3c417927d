package com.solnedor;

import com.solnedor.command.OverrunCommand;
import com.solnedor.config.OverrunConfig;
import com.solnedor.server.OverrunServer;
import com.solnedor.threat.ThreatPhaseManager;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Overrun - A Minecraft zombie survival mod.
 * 
 * Provides progressive difficulty through threat phases, mob AI behavior
 * based on the current phase, and configurable block breaking.
 */
public class Overrun implements ModInitializer {
	/**
	 * Namespace for every identifier built by id(), e.g. id("foo") gives "overrun:foo".
	 */
	public static final String MOD_ID = "overrun";
	public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

	/**
	 * Starts as a default instance so reads before onInitialize get defaults. Reload replaces the
	 * object, so read Overrun.CONFIG each time rather than keeping a reference.
	 */
	public static OverrunConfig CONFIG = new OverrunConfig();
	public static ThreatPhaseManager threatPhaseManager = new ThreatPhaseManager();

	/**
	 * Creates a resource identifier for the Overrun mod.
	 * @param path The path component of the identifier
	 * @return An identifier in the form "overrun:path"
	 */
	public static Identifier id(String path) {
		return Identifier.fromNamespaceAndPath(MOD_ID, path);
	}

	@Override
	public void onInitialize() {
		LOGGER.info("Overrun mod initializing...");

		// Load configuration
		CONFIG = OverrunConfig.load();
		LOGGER.info("Configuration loaded successfully.");

		// Initialize threat phase manager
		threatPhaseManager.init();

		// Register server tick event using Fabric API
		ServerTickEvents.END_SERVER_TICK.register(OverrunServerHandler::onServerTick);

		// Register commands
		OverrunCommand.register();

		LOGGER.info("Overrun mod initialized successfully!");
	}

	/**
	 * Handler class for delegating server tick events to OverrunServer.
	 */
	private static class OverrunServerHandler {
		/**
		 * Runs at the end of every server tick and forwards straight to OverrunServer.
		 */
		static void onServerTick(MinecraftServer server) {
			OverrunServer.onServerTick(server);
		}
	}
}
