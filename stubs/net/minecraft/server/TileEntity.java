// Stand-in for the game server's TileEntity: data and a tick tied to one block cell, saved by
// its registered name.
package net.minecraft.server;

import java.util.HashMap;
import java.util.Map;

public class TileEntity {
    private static final Map<String, Class<? extends TileEntity>> byName = new HashMap<>();
    private static final Map<Class<? extends TileEntity>, String> names = new HashMap<>();

    public World world;
    public int x;
    public int y;
    public int z;

    static void register(Class<? extends TileEntity> tileClass, String name) {
        byName.put(name, tileClass);
        names.put(tileClass, name);
    }

    /** Creates a tile entity again from what b(NBTTagCompound) wrote, or null for an unknown name. */
    public static TileEntity c(NBTTagCompound nbt) {
        Class<? extends TileEntity> tileClass = byName.get(nbt.getString("id"));
        if (tileClass == null) return null;
        try {
            TileEntity tile = tileClass.getDeclaredConstructor().newInstance();
            tile.a(nbt);
            return tile;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The world's tick. */
    public void q_() {
    }

    public void a(NBTTagCompound nbt) {
        x = nbt.getInt("x");
        y = nbt.getInt("y");
        z = nbt.getInt("z");
    }

    public void b(NBTTagCompound nbt) {
        String name = names.get(getClass());
        if (name == null) throw new IllegalStateException(getClass() + " is missing a mapping");
        nbt.setString("id", name);
        nbt.setInt("x", x);
        nbt.setInt("y", y);
        nbt.setInt("z", z);
    }

    /** The packet that describes it to clients, or null. */
    public Packet d() {
        return null;
    }
}
