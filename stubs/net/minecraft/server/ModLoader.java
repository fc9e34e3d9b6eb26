// Stand-in for the game server's mod loader: loads mods and keeps what they register.
package net.minecraft.server;

import java.util.ArrayList;
import java.util.List;

public class ModLoader {
    private static final MinecraftServer server = new MinecraftServer();
    public static final List<BaseMod> mods = new ArrayList<>();

    public static MinecraftServer getMinecraftServerInstance() {
        return server;
    }

    /** Creates the mod and calls its load(), as the server does at start. */
    public static BaseMod loadMod(Class<? extends BaseMod> modClass) {
        try {
            BaseMod mod = modClass.getDeclaredConstructor().newInstance();
            mods.add(mod);
            mod.load();
            return mod;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot load " + modClass.getName(), e);
        }
    }

    /** Registers a block with the item that places it. */
    public static void registerBlock(Block block) {
        Item.byId[block.id] = new ItemBlock(block.id - 256);
    }

    public static void registerEntityID(Class<? extends Entity> entityClass, String name, int id) {
        Entity.register(entityClass, name);
    }

    public static void registerTileEntity(Class<? extends TileEntity> tileClass, String name) {
        TileEntity.register(tileClass, name);
    }
}
