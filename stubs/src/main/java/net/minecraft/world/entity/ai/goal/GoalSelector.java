// Stand-in for Minecraft's type of this name: only what Overrun calls, plainly.
package net.minecraft.world.entity.ai.goal;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class GoalSelector {
    private final List<Goal> goals = new ArrayList<>();
    private final Map<Goal, Integer> priorities = new HashMap<>();
    private final Set<Goal> running = new LinkedHashSet<>();

    /** Lower numbers come first; equal ones keep the order they were added in. */
    public void addGoal(int priority, Goal goal) {
        priorities.put(goal, priority);
        goals.add(goal);
        goals.sort(Comparator.comparing(priorities::get));
    }

    /**
     * Stops the running goals that cannot continue, then starts by priority those that can be used,
     * stopping the running ones of lower priority that share a flag with them; ticks the running ones.
     */
    public void tick() {
        for (Goal goal : List.copyOf(running)) {
            if (!goal.canContinueToUse()) stop(goal);
        }
        for (Goal goal : goals) {
            if (running.contains(goal)) continue;
            List<Goal> conflicting = running.stream().filter(other -> !Collections.disjoint(other.getFlags(), goal.getFlags())).toList();
            if (conflicting.stream().allMatch(other -> priorities.get(other) > priorities.get(goal)) && goal.canUse()) {
                conflicting.forEach(this::stop);
                running.add(goal);
                goal.start();
            }
        }
        running.forEach(Goal::tick);
    }

    private void stop(Goal goal) {
        running.remove(goal);
        goal.stop();
    }
}
