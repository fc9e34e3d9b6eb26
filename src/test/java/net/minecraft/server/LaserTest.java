/*
 * Tests the mod's laser parts. tdb places a part of a given type with item data type + 7 against a
 * support behind the target cell, and emitter and receiver build a beam lane along x at y 1, with
 * the emitter at x 1 and the receiver at x 9. Each test ticks the world and checks active flags,
 * redstone power, damage and sounds.
 */
package net.minecraft.server;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class LaserTest extends ModTestBase {
    /** A TDB of a type placed by its item on the sideOn face of the block behind (x, y, z). */
    Portal_TileEntityTDB tdb(int x, int y, int z, int sideOn, int type) {
        // The support is the cell one OFFSETS[sideOn] step behind (x, y, z); type 1 therefore uses
        // data 8, as SaveLoadTest also does.
        int[] o = World.OFFSETS[sideOn];
        place(mod_PortalGun.itemWeightedCube, type + 7, x - o[0], y - o[1], z - o[2], sideOn);
        return (Portal_TileEntityTDB) world.getTileEntity(x, y, z);
    }

    /** A floor and an emitter on a wall at x 0, at (1, 1, 0), facing +x; a lever above it powers it. */
    void emitter(boolean lever) {
        fill(0, 0, -1, 12, 0, 7, Block.STONE);
        world.setTypeId(0, 1, 0, Block.STONE.id);
        tdb(1, 1, 0, 5, 1);
        if (lever) world.setTypeIdAndData(1, 2, 0, Block.LEVER.id, 8);
    }

    /** A receiver at (9, 1, 0) on a stone wall at x 10. */
    Portal_TileEntityTDB receiver() {
        world.setTypeId(10, 1, 0, Block.STONE.id);
        return tdb(9, 1, 0, 4, 2);
    }

    @Test
    void aPoweredBeamCrossesGlassAndANodeToPowerAReceiverUntilStoneCutsIt() {
        emitter(false);
        world.setTypeId(3, 1, 0, Block.GLASS.id);
        Portal_TileEntityTDB node = tdb(5, 1, 0, 1, 3), receiver = receiver();
        EntityMonster mob = add(new EntityMonster(world), 7.5D, 1D, 0.5D);
        // Two unpowered ticks must light nothing; one tick after the lever appears, the beam has
        // crossed the glass and the node and has reached the receiver.
        tick(2);
        assertFalse(receiver.active || world.isBlockIndirectlyPowered(9, 2, 0));
        world.setTypeIdAndData(1, 2, 0, Block.LEVER.id, 8);
        tick(1);
        assertTrue(node.active && receiver.active);
        assertTrue(world.isBlockIndirectlyPowered(9, 2, 0) && world.isBlockIndirectlyPowered(8, 1, 0));
        // The monster at x 7.5 stands in the lit beam and loses 4 of its 20 health in that one
        // tick.
        assertEquals(20 - 4, mob.health);
        world.setTypeId(8, 1, 0, Block.STONE.id);
        // Stone at x 8 cuts the beam past the node, yet the receiver stays lit for 3 ticks and
        // goes dark on the 4th, while the node stays active.
        tick(3);
        assertTrue(receiver.active);
        tick(1);
        assertFalse(receiver.active || world.isBlockIndirectlyPowered(9, 2, 0));
        assertTrue(node.active);
        assertTrue(world.sounds.contains("portalgun.laser_node_power_off"));
    }

    @Test
    void tdbDoesDamageZeroHurtsNothingAndHigherTiersSpareMore() {
        setting("TDBDoesDamage", 0);
        emitter(true);
        EntityMonster mob = add(new EntityMonster(world), 7.5D, 1D, 0.5D);
        tick(2);
        assertEquals(20, mob.health);

        Portal_TileEntityTDB tdb = new Portal_TileEntityTDB();
        EntityTameableAnimal pet = new EntityTameableAnimal(world);
        pet.tamed = true;
        Entity[] targets = {new EntityPlayer(world, "Steve"), pet, new EntityAnimal(world), new EntityVillager(world), mob};
        for (int tier = 1; tier <= 4; tier++) {
            setting("TDBDoesDamage", tier);
            // Targets are ordered player, tamed pet, animal, villager, monster, and each tier
            // spares the first 0, 2, 4 or 5 of them: at tier 3 only the monster can be hurt, and
            // at tier 4 none can.
            int spared = tier == 1 ? 0 : tier == 2 ? 2 : tier == 3 ? 4 : 5;
            for (int i = 0; i < targets.length; i++)
                assertEquals(i >= spared, tdb.canDamage(targets[i]), "tier " + tier + " target " + i);
        }
    }

    @Test
    void cubesRadiosAndTurretsBlockTheBeamAndOnlyTheTurretBurns() {
        for (int kind = 0; kind < 3; kind++) {
            world = new World();
            emitter(true);
            Portal_TileEntityTDB receiver = receiver();
            Entity blocker = add(kind == 0 ? new Portal_EntityCube(world, 0, 0, 0, 1)
                    : kind == 1 ? new Portal_EntityRadio(world) : new Portal_EntityTurret(world), 5.5D, 1.5D, 0.5D);
            tick(2);
            assertFalse(receiver.active, "kind " + kind);
            // Every blocker keeps the receiver dark, but only kind 2, the turret, is set burning.
            assertEquals(kind == 2, blocker.fireTicks > 0, "kind " + kind);
        }
    }

    @Test
    void aRedirectionCubeTurnsTheBeamAndEachCubeRelaysItOnce() {
        emitter(true);
        Portal_EntityCube a = add(new Portal_EntityCube(world, 0, 0, 0, 3), 5.5D, 1.5D, 0.5D);
        Portal_EntityCube b = add(new Portal_EntityCube(world, 0, 0, 0, 3), 5.5D, 1.5D, 6.5D);
        a.yaw = 0F;
        b.yaw = 180F;
        EntityMonster mob = add(new EntityMonster(world), 5.5D, 1D, 3.5D);
        tick(1);
        assertTrue(a.active && b.active);
        // The monster between the two cubes loses 8, twice the single-beam hit of the first test,
        // so two beam segments struck it in one tick.
        assertEquals(20 - 2 * 4, mob.health);
    }

    @Test
    void aLinkedPortalPairCarriesTheBeamOnFromTheOtherPortal() {
        emitter(true);
        fill(7, 1, 0, 7, 2, 0, Block.STONE);
        fill(9, 1, 5, 9, 2, 5, Block.STONE);
        world.setTypeId(9, 1, 0, Block.STONE.id);
        Portal_TileEntityTDB receiver = tdb(9, 1, 1, 3, 2);
        // One portal alone carries nothing; once the second portal, backed by stone at z 5,
        // exists, the beam leaves it toward the receiver at z 1.
        portal(6, 1, 0, 4, "def", 1);
        tick(1);
        assertFalse(receiver.active);
        portal(9, 1, 4, 2, "def", 2);
        tick(1);
        assertTrue(receiver.active);
    }
}
