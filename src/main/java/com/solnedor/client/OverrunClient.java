/*
 * Client-side startup hook that only writes two messages to the mod's shared logger and registers
 * no client behaviour.
 */
package com.solnedor.client;

import com.solnedor.Overrun;

import net.fabricmc.api.ClientModInitializer;

/**
 * Clientside entrypoint for the Overrun mod.
 */
public class OverrunClient implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
        // Nothing runs between these two messages, so they are logged back to back.
        Overrun.LOGGER.info("Overrun client initializer starting...");
        Overrun.LOGGER.info("Overrun client initializer complete.");
    }
}
