// Stand-in for the game server's Packet: a message to clients, here only recorded.
package net.minecraft.server;

public abstract class Packet {
    public boolean lowPriority;
}
