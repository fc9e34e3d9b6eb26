// Stand-in for the game server's Packet131ItemData: a mod's packet (a mod id, b kind, c payload).
package net.minecraft.server;

public class Packet131ItemData extends Packet {
    public short a;
    public short b;
    public byte[] c;
}
