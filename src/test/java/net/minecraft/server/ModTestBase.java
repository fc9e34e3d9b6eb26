package net.minecraft.server;

import static org.junit.jupiter.api.Assertions.*;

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

    /** A working wall portal of two blocks, (x, y, z) and the one above, resting on face sideOn. */
    Portal_TileEntityPortal portal(int x, int y, int z, int sideOn, String owner, int colour) {
        Portal_TileEntityPortal[] halves = new Portal_TileEntityPortal[2];
        fill(x, y, z, x, y + 1, z, mod_PortalGun.blockPortal);
        for (int i = 0; i < 2; i++) {
            Portal_TileEntityPortal p = halves[i] = (Portal_TileEntityPortal) world.getTileEntity(x, y + i, z);
            p.set = 2;
            p.sideOn = sideOn;
            p.owner = owner;
            p.colour = colour;
            p.setup = true;
            p.firstUpdate = false;
            p.top = i == 1;
        }
        halves[0].tepPair = halves[1];
        halves[1].tepPair = halves[0];
        mod_PortalGun.portalsList.add(halves[0]);
        return halves[0];
    }

    /** Steve uses a stack on a block face; whether the item was used. */
    boolean use(ItemStack stack, int x, int y, int z, int face) {
        return stack.getItem().interactWith(stack, new EntityPlayer(world, "Steve"), world, x, y, z, face);
    }

    /** Steve uses one of an item with a data value on a block face, and it is used up. */
    void place(Item item, int data, int x, int y, int z, int face) {
        ItemStack stack = new ItemStack(item, 1, data);
        assertTrue(use(stack, x, y, z, face));
        assertEquals(0, stack.count);
    }

    <T extends Entity> T add(T entity, double x, double y, double z) {
        entity.setPosition(x, y, z);
        world.addEntity(entity);
        return entity;
    }

    void tick(int ticks) {
        for (int i = 0; i < ticks; i++) world.tick();
    }
}
