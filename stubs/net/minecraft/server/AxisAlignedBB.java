// Stand-in for the game server's AxisAlignedBB: a box from (a, b, c) to (d, e, f).
package net.minecraft.server;

public class AxisAlignedBB {
    public double a, b, c, d, e, f;

    private AxisAlignedBB(double minX, double minY, double minZ, double maxX, double maxY, double maxZ) {
        a = minX;
        b = minY;
        c = minZ;
        d = maxX;
        e = maxY;
        f = maxZ;
    }

    public static AxisAlignedBB b(double minX, double minY, double minZ, double maxX, double maxY, double maxZ) {
        return new AxisAlignedBB(minX, minY, minZ, maxX, maxY, maxZ);
    }

    public AxisAlignedBB grow(double x, double y, double z) {
        return b(a - x, b - y, c - z, d + x, e + y, f + z);
    }

    /** The box swept along a motion. */
    public AxisAlignedBB a(double x, double y, double z) {
        return b(a + Math.min(x, 0), b + Math.min(y, 0), c + Math.min(z, 0), d + Math.max(x, 0), e + Math.max(y, 0), f + Math.max(z, 0));
    }

    public AxisAlignedBB offset(double x, double y, double z) {
        return b(a + x, b + y, c + z, d + x, e + y, f + z);
    }

    public boolean intersects(AxisAlignedBB o) {
        return o.d > a && o.a < d && o.e > b && o.b < e && o.f > c && o.c < f;
    }

    /** Where the line from start to end first enters this box, with the face it crosses, or null. */
    public MovingObjectPosition a(Vec3D start, Vec3D end) {
        double[] lo = {a, b, c}, hi = {d, e, f};
        double[] s = {start.a, start.b, start.c}, v = {end.a - start.a, end.b - start.b, end.c - start.c};
        double best = Double.MAX_VALUE;
        int bestFace = -1;
        for (int axis = 0; axis < 3; axis++) {
            for (int side = 0; side < 2; side++) {
                double plane = side == 0 ? lo[axis] : hi[axis];
                if (v[axis] == 0) continue;
                double t = (plane - s[axis]) / v[axis];
                if (t < 0 || t > 1 || t >= best) continue;
                boolean inside = true;
                for (int o = 0; o < 3; o++) {
                    if (o == axis) continue;
                    double p = s[o] + v[o] * t;
                    if (p < lo[o] || p > hi[o]) inside = false;
                }
                if (inside) {
                    best = t;
                    // faces: minY 0, maxY 1, minZ 2, maxZ 3, minX 4, maxX 5
                    bestFace = axis == 1 ? side : axis == 2 ? 2 + side : 4 + side;
                }
            }
        }
        if (bestFace < 0) return null;
        return new MovingObjectPosition(0, 0, 0, bestFace, Vec3D.create(s[0] + v[0] * best, s[1] + v[1] * best, s[2] + v[2] * best));
    }
}
