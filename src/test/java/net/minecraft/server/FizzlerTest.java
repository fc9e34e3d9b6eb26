/*
 * Tests the fizzler: emitters clicked onto two facing walls fill the cells between them with a
 * field, and entities dropped into the middle cell are fizzled or spared according to fizzlerMode
 * and fizzlerCubeMode. Other tests collapse the field when an emitter goes, hold it off until
 * power with fizzlerPowered, and remove the portals of the owner named by a gun that passes
 * through it. Each loop over modes starts a new World, so blocks and entities from one mode cannot
 * carry into the next.
 */
package net.minecraft.server;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class FizzlerTest extends ModTestBase {
    /**
     * Made by emitters; the tests fill its inventory and drop it into the field with put.
     */
    EntityPlayer player;

    /** A floor, stone walls at z 0 and 6, and emitters clicked onto them at (0, 1, 1) and (0, 1, 5). */
    void emitters() {
        player = new EntityPlayer(world, "Steve");
        // Face 3 of the stone at z 0 is its +Z side and face 2 of the stone at z 6 its -Z side, so
        // the emitters land at z 1 and z 5 and face each other.
        fill(-1, 0, 0, 1, 0, 6, Block.STONE);
        world.setTypeId(0, 1, 0, Block.STONE.id);
        world.setTypeId(0, 1, 6, Block.STONE.id);
        Item item = Item.byId[mod_PortalGun.blockFizzler.id];
        assertTrue(item.interactWith(new ItemStack(mod_PortalGun.blockFizzler, 1), player, world, 0, 1, 0, 3));
        assertTrue(item.interactWith(new ItemStack(mod_PortalGun.blockFizzler, 1), player, world, 0, 1, 6, 2));
    }

    /** The cells from z 1 to 5: the fizzler data of each, or - for air. */
    String row() {
        StringBuilder b = new StringBuilder();
        for (int z = 1; z <= 5; z++) b.append(world.getTypeId(0, 1, z) == 0 ? "-" : world.getData(0, 1, z) + "");
        return b.toString();
    }

    /** Drops an entity into the field cell (0, 1, 3). */
    <T extends Entity> T put(T e) {
        // A cube resting on y 1 has locY 1 plus its height, so this puts the entity's bottom at y
        // 1.2, inside the field cell at y 1.
        e.setPosition(0.5D, 1.2D + e.height, 3.5D);
        world.addEntity(e);
        return e;
    }

    boolean gone(Portal_TileEntityPortal p) {
        // A portal counts as gone only when its cell is air and it has also left portalsList.
        return world.getTypeId(p.x, p.y, p.z) == 0 && !mod_PortalGun.portalsList.contains(p);
    }

    @Test
    void emittersOnFacingWallsFillTheFieldThatFizzlesCubesAndRadios() {
        emitters();
        // The emitters read as data 0 at z 1 and z 5, with field data 2 in the three cells between
        // them.
        assertEquals("02220", row());
        Portal_EntityCube cube = put(new Portal_EntityCube(world, 0, 0, 0, 1));
        Portal_EntityRadio radio = put(new Portal_EntityRadio(world));
        EntityItem item = put(new EntityItem(world, 0, 0, 0, new ItemStack(Block.STONE, 1)));
        tick(3);
        assertTrue(cube.dead && radio.dead);
        // A plain stone item survives with fizzlerMode as the test starts, unlike the cube and the
        // radio.
        assertFalse(item.dead);
        assertTrue(world.sounds.contains("portalgun.dinosaur_fizzle"));
    }

    @Test
    void fizzlerModeDecidesWhatItemsBlocksMobsAndCarriedStacksLose() {
        for (int mode = 1; mode <= 6; mode++) {
            world = new World();
            setting("fizzlerMode", mode);
            emitters();
            EntityItem item = put(new EntityItem(world, 0, 0, 0, new ItemStack(Block.STONE, 1)));
            Portal_EntityBlock block = put(new Portal_EntityBlock(world));
            EntityMonster mob = put(new EntityMonster(world));
            EntityTameableAnimal pet = put(new EntityTameableAnimal(world));
            pet.tamed = true;
            Portal_EntityTurret turret = put(new Portal_EntityTurret(world));
            player.inventory.items[0] = new ItemStack(Block.STONE, 1);
            player.inventory.items[1] = new ItemStack(mod_PortalGun.itemLFB2, 1);
            player.inventory.armor[0] = new ItemStack(Block.GLASS, 1);
            put(player);
            tick(3);
            String m = "mode " + mode;
            // For example, mode 3 kills the item, the block and the mob and takes the stone from
            // slot 0 but keeps the LFB2 and the armour, while mode 6 takes all three stacks but
            // spares the block and the mob.
            assertEquals(mode == 2 || mode == 3 || mode == 6, item.dead, m);
            assertEquals(mode == 2 || mode == 3, block.dead, m);
            assertEquals(mode >= 3 && mode <= 5, mob.dead, m);
            assertEquals(mode >= 3 && mode <= 5, turret.inFizzler, m);
            assertFalse(pet.dead || turret.dead, m);
            assertEquals(mode == 2 || mode == 3 || mode == 6, player.inventory.items[0] == null, m);
            assertEquals(mode == 6, player.inventory.items[1] == null, m);
            assertEquals(mode == 6, player.inventory.armor[0] == null, m);
        }
    }

    @Test
    void fizzlerCubeModeOneAndThreeFizzleCubesRadiosAndCarriedCubes() {
        for (int mode = 0; mode <= 3; mode++) {
            world = new World();
            setting("fizzlerCubeMode", mode);
            emitters();
            Portal_EntityCube cube = put(new Portal_EntityCube(world, 0, 0, 0, 2));
            Portal_EntityRadio radio = put(new Portal_EntityRadio(world));
            player.inventory.items[0] = new ItemStack(mod_PortalGun.itemWeightedCube, 1, 1);
            put(player);
            tick(3);
            boolean fizzles = mode == 1 || mode == 3;
            assertEquals(fizzles, cube.dead, "mode " + mode);
            assertEquals(fizzles, radio.dead, "mode " + mode);
            assertEquals(fizzles, player.inventory.items[0] == null, "mode " + mode);
        }
    }

    @Test
    void theFieldCollapsesWithoutAnEmitterAndWaitsForPowerWhenFizzlerPowered() {
        emitters();
        // Removing the z 5 emitter collapses the field at once, leaving only the emitter at z 1.
        world.setTypeId(0, 1, 5, 0);
        assertEquals("0----", row());
        assertTrue(world.sounds.contains("portalgun.fizzler_shutdown_"));

        world = new World();
        // With fizzlerPowered at 1, the emitters stand with no field until the lever above the z 1
        // emitter is on at data 8; setting its data to 0 clears the field again, with no tick
        // needed either way.
        setting("fizzlerPowered", 1);
        emitters();
        assertEquals("0---0", row());
        world.setTypeIdAndData(0, 2, 1, Block.LEVER.id, 8);
        assertEquals("02220", row());
        world.setData(0, 2, 1, 0);
        assertEquals("0---0", row());
    }

    @Test
    void aCarriedOrDroppedGunRemovesItsOwnersPortalsInModesOneToFour() {
        emitters();
        fill(3, 1, 2, 3, 2, 4, Block.STONE);
        Portal_TileEntityPortal blue = portal(2, 1, 2, 4, "def", 1), orange = portal(2, 1, 3, 4, "def", 2);
        Portal_TileEntityPortal coop = portal(2, 1, 4, 4, "coopA", 1);
        player.inventory.items[0] = new ItemStack(Block.STONE, 1);
        // Data 1 makes the carried blue gun stand for coopA by mod_PortalGun.getOwnerName, so only
        // the coopA portal goes and def's two stay.
        player.inventory.items[2] = new ItemStack(mod_PortalGun.itemPGBlue, 1, 1);
        put(player);
        tick(2);
        assertTrue(gone(coop));
        assertFalse(gone(blue) || gone(orange));

        // Data 4 is not 1 or 2, so this orange gun stands for def; it removes def's orange portal
        // but leaves def's blue one.
        put(new EntityItem(world, 0, 0, 0, new ItemStack(mod_PortalGun.itemPGOrange, 1, 4)));
        tick(2);
        assertTrue(gone(orange));
        assertFalse(gone(blue));
        assertTrue(world.sounds.contains("portalgun.wpn_portal_fizzler_shimmy_"));

        // In mode 5 a blue gun of def passes through without removing def's blue portal, and the
        // gun item is not fizzled.
        setting("fizzlerMode", 5);
        EntityItem gun = put(new EntityItem(world, 0, 0, 0, new ItemStack(mod_PortalGun.itemPGBlue, 1)));
        tick(2);
        assertFalse(gone(blue) || gun.dead);
    }
}
