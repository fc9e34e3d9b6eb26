// Stand-in for the game server's MathHelper.
package net.minecraft.server;

public class MathHelper {
    /**
     * Exact Math.sin here; the game's MathHelper reads a table.
     */
    public static float sin(float f) {
        return (float) Math.sin(f);
    }

    public static float cos(float f) {
        return (float) Math.cos(f);
    }

    public static float sqrt(double d) {
        return (float) Math.sqrt(d);
    }

    public static float c(float f) {
        return (float) Math.sqrt(f);
    }

    public static int floor(double d) {
        return (int) Math.floor(d);
    }
}
