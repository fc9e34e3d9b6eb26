// Stand-in for the game server itself: only its player list, which records what is sent.
package net.minecraft.server;

import java.util.ArrayList;
import java.util.List;

public class MinecraftServer {
    public final ServerConfigurationManager serverConfigurationManager = new ServerConfigurationManager();

    public static class ServerConfigurationManager {
        public final List<Packet> sent = new ArrayList<>();
        public final List<Integer> sentToDimension = new ArrayList<>();

        /** Sends a packet to every player in a dimension; here it is recorded. */
        public void a(Packet packet, int dimension) {
            sent.add(packet);
            sentToDimension.add(dimension);
        }
    }
}
