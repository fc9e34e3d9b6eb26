// Stand-in for the game server's DataWatcher: numbered values an entity shares with clients.
package net.minecraft.server;

import java.util.HashMap;
import java.util.Map;

public class DataWatcher {
    private final Map<Integer, Object> values = new HashMap<>();

    /**
     * Accepts any slot number; the game's DataWatcher rejects slots above 31.
     */
    public void a(int slot, Object value) {
        if (values.containsKey(slot)) throw new IllegalArgumentException("Duplicate id value for " + slot);
        values.put(slot, value);
    }

    public void watch(int slot, Object value) {
        if (!values.containsKey(slot)) throw new IllegalArgumentException("Unregistered id value " + slot);
        values.put(slot, value);
    }

    public byte getByte(int slot) {
        return (Byte) values.get(slot);
    }

    public int getInt(int slot) {
        return (Integer) values.get(slot);
    }
}
