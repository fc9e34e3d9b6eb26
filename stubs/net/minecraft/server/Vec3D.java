// Stand-in for the game server's Vec3D: a point or vector (a, b, c are x, y, z).
package net.minecraft.server;

public class Vec3D {
    public double a;
    public double b;
    public double c;

    private Vec3D(double x, double y, double z) {
        a = x;
        b = y;
        c = z;
    }

    public static Vec3D create(double x, double y, double z) {
        return new Vec3D(x, y, z);
    }

    /** The distance to another point. */
    public double b(Vec3D other) {
        double dx = other.a - a, dy = other.b - b, dz = other.c - c;
        return Math.sqrt(dx * dx + dy * dy + dz * dz);
    }
}
