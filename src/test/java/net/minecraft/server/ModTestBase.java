package net.minecraft.server;

import org.junit.jupiter.api.BeforeEach;

/** Loads the mod once through the ModLoader stand-in; each test gets default settings and a new world. */
abstract class ModTestBase {
    World world;

    @BeforeEach
    void loadModAndWorld() {
        if (mod_PortalGun.instance == null) ModLoader.loadMod(mod_PortalGun.class);
        mod_PortalGun.readSettings();
        mod_PortalGun.portalsList.clear();
        mod_PortalGun.grabbedEntities.clear();
        world = new World();
    }

    static void setting(String key, int value) {
        mod_PortalGun.settings.put(key, value);
    }

    /** Fills a box of cells, both corners included, with a block. */
    void fill(int x1, int y1, int z1, int x2, int y2, int z2, Block block) {
        for (int x = x1; x <= x2; x++)
            for (int y = y1; y <= y2; y++)
                for (int z = z1; z <= z2; z++) world.setTypeId(x, y, z, block.id);
    }

    void tick(int ticks) {
        for (int i = 0; i < ticks; i++) world.tick();
    }
}
