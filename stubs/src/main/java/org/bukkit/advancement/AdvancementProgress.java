package org.bukkit.advancement;

/**
 * Stand-in for the Bukkit server API: one player's progress on one advancement.
 */
public class AdvancementProgress {

    private final boolean done;

    public AdvancementProgress(boolean done) {
        this.done = done;
    }

    public boolean isDone() {
        return done;
    }
}
