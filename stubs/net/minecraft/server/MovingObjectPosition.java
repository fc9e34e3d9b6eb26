// Stand-in for the game server's MovingObjectPosition: what a ray hit, a block face or an entity.
package net.minecraft.server;

public class MovingObjectPosition {
    /** The block hit (b, c, d are x, y, z) and the face hit: 0 -Y, 1 +Y, 2 -Z, 3 +Z, 4 -X, 5 +X. */
    public int b;
    public int c;
    public int d;
    public int face;
    public Vec3D pos;
    public Entity entity;

    public MovingObjectPosition(int x, int y, int z, int face, Vec3D pos) {
        b = x;
        c = y;
        d = z;
        this.face = face;
        this.pos = Vec3D.create(pos.a, pos.b, pos.c);
    }

    public MovingObjectPosition(Entity entity) {
        this.entity = entity;
        pos = Vec3D.create(entity.locX, entity.locY, entity.locZ);
    }
}
