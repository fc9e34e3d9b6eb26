// Stand-in for the game server's EntityPlayer: a connected player whose packets are recorded.
package net.minecraft.server;

import java.util.ArrayList;
import java.util.List;

public class EntityPlayer extends EntityHuman {
    public static class NetServerHandler {
        public final List<Packet> sent = new ArrayList<>();

        public void sendPacket(Packet packet) {
            sent.add(packet);
        }
    }

    public NetServerHandler netServerHandler = new NetServerHandler();

    public EntityPlayer(World world, String name) {
        super(world, name);
    }
}
