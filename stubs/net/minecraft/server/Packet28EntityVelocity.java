// Stand-in for the game server's Packet28EntityVelocity: an entity's new motion.
package net.minecraft.server;

public class Packet28EntityVelocity extends Packet {
    public int a;
    public double b;
    public double c;
    public double d;

    public Packet28EntityVelocity(int entityId, double motX, double motY, double motZ) {
        a = entityId;
        b = motX;
        c = motY;
        d = motZ;
    }
}
