// Stand-in for Minecraft's type of this name: only what Overrun calls, plainly.
package net.minecraft.server.level;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.player.Player;

/** An online player who is not an operator. What they are sent is printed to the console. */
public class ServerPlayer extends Player {
    public ServerPlayer(ServerLevel level, String name) {
        super(level, name);
    }

    @Override
    public void tick() {
        super.tick();
    }

    @Override
    public void die(DamageSource source) {
        super.die(source);
        System.out.println(getName().getString() + " died");
    }

    public void sendSystemMessage(Component message) {
        System.out.println("[-> " + getName().getString() + "] " + message);
    }

    public CommandSourceStack createCommandSourceStack() {
        return new CommandSourceStack(level().getServer(), getName().getString(), 0);
    }
}
