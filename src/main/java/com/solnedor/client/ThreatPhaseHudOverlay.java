package com.solnedor.client;

/**
 * Placeholder for a HUD overlay displaying the current threat phase.
 */
public class ThreatPhaseHudOverlay {
}
