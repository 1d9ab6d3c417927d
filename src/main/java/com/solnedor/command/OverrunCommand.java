package com.solnedor.command;

import com.mojang.brigadier.arguments.BoolArgumentType;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.solnedor.Overrun;
import com.solnedor.config.OverrunConfig;
import com.solnedor.threat.ThreatPhase;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;

/**
 * Command system for Overrun mod administration.
 * Provides operator commands for managing threat phases and configuration.
 */
public class OverrunCommand {
    /**
     * The permission required to use Overrun commands.
     * Set to gamemaster and above.
     */
    private static final net.minecraft.server.permissions.Permission REQUIRED_PERMISSION =
        net.minecraft.server.permissions.Permissions.COMMANDS_GAMEMASTER;
    
    /**
     * Registers all Overrun commands.
     */
    public static void register() {
        // Commands are added whenever the dispatcher is built, so register() only needs to run
        // once at startup.
        CommandRegistrationCallback.EVENT.register((dispatcher, buildContext, selection) -> {
            dispatcher.register(
                Commands.literal("overrun")
                    .requires(source -> source.permissions().hasPermission(REQUIRED_PERMISSION))

                    // /overrun phase <number> - Set threat phase (1-6)
                    .then(Commands.literal("phase")
                        .then(Commands.argument("phase", IntegerArgumentType.integer(1, 6))
                            .executes(ctx -> setPhase(ctx, IntegerArgumentType.getInteger(ctx, "phase")))
                        )
                    )

                    // /overrun setday <day> - Set world age in days for threat phase calculation
                    .then(Commands.literal("setday")
                        .then(Commands.argument("day", IntegerArgumentType.integer(1))
                            .executes(ctx -> setDay(ctx, IntegerArgumentType.getInteger(ctx, "day")))
                        )
                    )

                    // /overrun blockbreaking <enabled> - Toggle block breaking
                    .then(Commands.literal("blockbreaking")
                        .then(Commands.argument("enabled", BoolArgumentType.bool())
                            .executes(ctx -> setBlockbreaking(ctx, BoolArgumentType.getBool(ctx, "enabled")))
                        )
                    )

                    // /overrun reload - Reload configuration
                    .then(Commands.literal("reload")
                        .executes(OverrunCommand::reloadConfig)
                    )

                    // /overrun status - Display current mod status
                    .then(Commands.literal("status")
                        .executes(OverrunCommand::showStatus)
                    )
            );
        });
    }
    
    /**
     * Sets the threat phase to the specified phase.
     */
    private static int setPhase(CommandContext<CommandSourceStack> ctx, int phaseNumber) {
        CommandSourceStack source = ctx.getSource();
        
        ThreatPhase newPhase = ThreatPhase.fromNumber(phaseNumber);
        
        // Update the phase manager
        Overrun.threatPhaseManager.setPhase(newPhase, source.getServer());
        
        // Run a manager tick immediately so the change takes effect
        Overrun.threatPhaseManager.tick(source.getServer());
        
        // Send response
        String msg = String.format("Overrun phase set to %s", newPhase.getFormattedName());
        // The second argument true also broadcasts the change to other operators.
        source.sendSuccess(() -> Component.literal(msg).withStyle(net.minecraft.ChatFormatting.DARK_RED), true);
        
        Overrun.LOGGER.info("[Overrun] Operator set phase to {} (Phase {})", newPhase.getName(), phaseNumber);
        
        return 1;
    }
    
    /**
     * Sets the world age in days to calculate the appropriate threat phase.
     */
    private static int setDay(CommandContext<CommandSourceStack> ctx, int day) {
        CommandSourceStack source = ctx.getSource();
        
        // Set the world age
        Overrun.threatPhaseManager.setWorldAgeDays(day);
        
        // Get the phase that corresponds to this day
        ThreatPhase newPhase = Overrun.threatPhaseManager.getCurrentPhase();
        
        // Run a manager tick immediately so the new phase takes effect
        Overrun.threatPhaseManager.tick(source.getServer());
        
        // Send response
        String msg = String.format("Overrun day set to Day %d. Active phase: %s", day, newPhase.getFormattedName());
        source.sendSuccess(() -> Component.literal(msg).withStyle(net.minecraft.ChatFormatting.GOLD), true);
        
        Overrun.LOGGER.info("[Overrun] Operator set day to {} (Phase: {})", day, newPhase.getName());
        
        return 1;
    }
    
    /**
     * Enables or disables block breaking.
     */
    private static int setBlockbreaking(CommandContext<CommandSourceStack> ctx, boolean enabled) {
        CommandSourceStack source = ctx.getSource();
        
        // Update config
        Overrun.CONFIG.enable_block_breaking = enabled;
        Overrun.CONFIG.save();
        
        // Send response
        String msg = String.format("Overrun block breaking %s (config updated)", enabled ? "enabled" : "disabled");
        source.sendSuccess(() -> Component.literal(msg).withStyle(
            enabled ? net.minecraft.ChatFormatting.GREEN : net.minecraft.ChatFormatting.RED
        ), true);
        
        Overrun.LOGGER.info("[Overrun] Operator {} block breaking", enabled ? "enabled" : "disabled");
        
        return 1;
    }
    
    /**
     * Reloads the configuration.
     */
    private static int reloadConfig(CommandContext<CommandSourceStack> ctx) {
        CommandSourceStack source = ctx.getSource();
        
        // Replaces the whole config object. Any code still holding the previous instance keeps the
        // old values.
        Overrun.CONFIG = OverrunConfig.load();
        
        String msg = "Overrun configuration reloaded successfully!";
        source.sendSuccess(() -> Component.literal(msg).withStyle(net.minecraft.ChatFormatting.AQUA), true);
        
        Overrun.LOGGER.info("[Overrun] Operator reloaded configuration");
        
        return 1;
    }
    
    /**
     * Shows the current status of the mod.
     */
    private static int showStatus(CommandContext<CommandSourceStack> ctx) {
        CommandSourceStack source = ctx.getSource();
        
        ThreatPhase phase = Overrun.threatPhaseManager.getCurrentPhase();
        OverrunConfig config = Overrun.CONFIG;
        
        StringBuilder status = new StringBuilder();
        status.append("=== Overrun Threat System ===\n");
        status.append(String.format("Phase: %s\n", phase.getFormattedName()));
        status.append(String.format("Current Day: %d\n", Overrun.threatPhaseManager.getWorldAgeDays()));
        status.append(String.format("Block Breaking: %s\n", config.enable_block_breaking ? "Enabled" : "Disabled"));
        // One decimal place, so a multiplier of 1.5 shows as "1.5x".
        status.append(String.format("Mob Cap Multiplier: %.1fx", config.mob_cap_multiplier));
        
        // The argument false shows the status only to the caller, with no broadcast to operators.
        source.sendSuccess(() -> Component.literal(status.toString()).withStyle(net.minecraft.ChatFormatting.GOLD), false);
        
        return 1;
    }
}
