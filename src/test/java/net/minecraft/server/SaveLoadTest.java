/*
 * Checks that the mod's entities and tile entities survive a save and load. Each test builds a
 * scene and calls reload to load the saved NBT into a fresh world. It then fetches the objects
 * again and checks their fields, their links to one another, and that they keep working. all lists
 * the live entities of a type in the current world.
 */
package net.minecraft.server;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import java.util.stream.Collectors;
import org.junit.jupiter.api.Test;

/** A saved world loads into a new world with the mod's entities and tile entities as they were. */
class SaveLoadTest extends ModTestBase {
    <T> List<T> all(Class<T> type) {
        return (List<T>) world.entityList.stream().filter(e -> type.isInstance(e) && !((Entity) e).dead).collect(Collectors.toList());
    }

    void reload() {
        NBTTagCompound save = world.save();
        // portalsList is static and outlives the world, so it is emptied before loading; the
        // loaded portals must list themselves again, which the later size check of 2 relies on.
        mod_PortalGun.portalsList.clear();
        world = new World();
        world.load(save);
    }

    @Test
    void aLoadedWorldKeepsTheApgCubeBallLaserAndPortalPair() {
        fill(-6, 0, -6, 6, 0, 6, Block.STONE);
        fill(-6, 1, 6, 6, 4, 6, Block.STONE);
        fill(-6, 1, -6, -6, 4, 6, Block.STONE);
        world.setTypeIdAndData(0, -1, 0, Block.LEVER.id, 8);
        place(mod_PortalGun.itemAPG, 0, 0, 0, 0, 1);
        Portal_EntityAPG apg = (Portal_EntityAPG) world.entityList.get(0);
        EntityPlayer steve = new EntityPlayer(world, "Steve");
        steve.inventory.items[0] = new ItemStack(mod_PortalGun.itemPGBlue, 1, 1);
        // Two gun interactions with data 1, blue then orange, leave 2 portals listed; after
        // loading, the APG is expected to carry gun colour 2 and owner coopA.
        assertTrue(apg.b(steve));
        tick(40);
        apg.damageEntity(DamageSource.playerAttack(steve), 1);
        steve.inventory.items[0] = new ItemStack(mod_PortalGun.itemPGOrange, 1, 1);
        assertTrue(apg.b(steve));
        tick(160);
        assertEquals(2, mod_PortalGun.portalsList.size());

        world.setTypeId(0, 0, 20, Block.STONE.id);
        world.setTypeId(0, 6, 20, Block.STONE.id);
        // Cube data 3 used under the block at y 6 gives a deployer at (0, 5, 20), whose cube loads
        // with type 2.
        place(mod_PortalGun.itemWeightedCube, 3, 0, 6, 20, 0);
        world.setTypeId(10, 5, 30, Block.STONE.id);
        world.setTypeId(6, 5, 30, Block.STONE.id);
        // The emitter at x 9 has stone at x 6 in its path, so its pellet keeps bouncing and its
        // bounce count can be compared across the load.
        place(mod_PortalGun.itemWeightedCube, 4, 10, 5, 30, 4);
        world.setTypeId(0, 1, 40, Block.STONE.id);
        place(mod_PortalGun.itemWeightedCube, 8, 0, 1, 40, 5);
        world.setTypeIdAndData(1, 2, 40, Block.LEVER.id, 8);
        tick(30);
        int bounced = all(Portal_EntityHEP.class).get(0).getBounced();
        assertTrue(bounced > 0);

        reload();
        tick(1);
        apg = all(Portal_EntityAPG.class).get(0);
        assertEquals(0.5D, apg.spawnX);
        assertEquals(1.0D, apg.spawnY);
        assertEquals(0.5D, apg.spawnZ);
        assertEquals(2, apg.gunColour);
        assertEquals("coopA", apg.owner);
        assertTrue(apg.getHasGun());

        Portal_EntityCube cube = all(Portal_EntityCube.class).get(0);
        assertEquals(2, cube.getType());
        assertSame(cube, ((Portal_TileEntityCubeDeployer) world.getTileEntity(0, 5, 20)).entCubeDeployed);
        Portal_EntityHEP ball = all(Portal_EntityHEP.class).get(0);
        assertTrue(ball.getBounced() >= bounced);
        assertSame(world.getTileEntity(9, 5, 30), ball.hep);
        Portal_TileEntityTDB tdb = (Portal_TileEntityTDB) world.getTileEntity(1, 1, 40);
        assertEquals(1, tdb.type);
        assertTrue(tdb.powered);
        // The new world has no activation sound, so a loaded powered beam resumes silently.
        assertFalse(world.sounds.contains("portalgun.laser_activation_"), "a loaded beam starts again");

        assertEquals(2, mod_PortalGun.portalsList.size());
        Portal_TileEntityPortal a = (Portal_TileEntityPortal) mod_PortalGun.portalsList.get(0);
        Portal_TileEntityPortal b = (Portal_TileEntityPortal) mod_PortalGun.portalsList.get(1);
        assertSame(a, a.tepPair.tepPair);
        assertSame(b, b.tepPair.tepPair);
        assertSame(b, a.getLink());
        assertSame(a, b.getLink());

        tick(40);
        // After 40 ticks there is still one cube, so the deployer does not add another beside the
        // cube it found again.
        assertEquals(1, all(Portal_EntityCube.class).size());
        for (int i = 0; i < 1200 && !ball.dead; i++) tick(1);
        assertTrue(ball.dead);
        tick(20);
        assertEquals(1, all(Portal_EntityHEP.class).size(), "the emitter releases its ball again");
        tick(400);
        assertTrue(world.sounds.contains("portalgun.apg_firing"), "the loaded APG fires");
    }

    @Test
    void aCubeWithoutADeployerKeepsItsType() {
        world.setTypeId(0, 0, 0, Block.STONE.id);
        add(new Portal_EntityCube(world, 0.5D, 1.5D, 0.5D, 4), 0.5D, 1.5D, 0.5D);
        reload();
        tick(5);
        Portal_EntityCube cube = all(Portal_EntityCube.class).get(0);
        assertEquals(4, cube.getType());
        assertFalse(cube.getFromDeployer());
    }

    @Test
    void aReceiverSavedWhileLitGoesDarkWhenNoBeamReachesItAfterTheLoad() {
        fill(0, 0, 0, 10, 0, 0, Block.STONE);
        world.setTypeId(0, 1, 0, Block.STONE.id);
        world.setTypeId(10, 1, 0, Block.STONE.id);
        place(mod_PortalGun.itemWeightedCube, 8, 0, 1, 0, 5);
        place(mod_PortalGun.itemWeightedCube, 9, 10, 1, 0, 4);
        world.setTypeIdAndData(1, 2, 0, Block.LEVER.id, 8);
        tick(1);
        assertTrue(((Portal_TileEntityTDB) world.getTileEntity(9, 1, 0)).active);
        // Stone at x 5 cuts the beam just before saving, so the receiver is saved lit and must go
        // dark once it is ticked after loading.
        world.setTypeId(5, 1, 0, Block.STONE.id);
        reload();
        tick(10);
        assertFalse(((Portal_TileEntityTDB) world.getTileEntity(9, 1, 0)).active);
        assertFalse(world.isBlockIndirectlyPowered(9, 2, 0));
    }
}
