package ru.cynono.addons;

public class Direction {

    /**
     * Clockwise from straight ahead, one arrow per 45 degrees.
     */
    private static final String[] ARROWS = {"↑", "↗", "→", "↘", "↓", "↙", "←", "↖"};

    /**
     * Takes the yaw difference in steps of 45 degrees: negative steps turn right, positive ones
     * left, and any multiple of 8 is a full turn.
     */
    public String getdirection(int yaw) {
        return ARROWS[Math.floorMod(-yaw, 8)];
    }
}
