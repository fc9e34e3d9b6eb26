/*
 * Tests Portal_EntityCube: placing it with itemWeightedCube, turning it with a rose and ink,
 * breaking it with hits, and dying in lava depending on fizzlerCubeMode.
 */
package net.minecraft.server;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class CubeTest extends ModTestBase {
    Portal_EntityCube cube(double y) {
        // A type 1 cube put straight into the world over the centre of column (0, 0) at the given
        // height.
        Portal_EntityCube cube = new Portal_EntityCube(world, 0.5D, y, 0.5D, 1);
        world.addEntity(cube);
        return cube;
    }

    void hit(Portal_EntityCube cube, int times) {
        for (int i = 0; i < times; i++) cube.damageEntity(DamageSource.GENERIC, 1);
    }

    @Test
    void aCubePlacedOnTheFloorStaysOnItBecomesACompanionWithARoseBouncyWithInkAndBreaksIntoItsItem() {
        fill(-1, 0, -1, 1, 0, 1, Block.STONE);
        // Data 0 gives a cube of type 1; after 30 ticks its locY is the floor top, y 1, plus its
        // height.
        place(mod_PortalGun.itemWeightedCube, 0, 0, 0, 0, 1);
        Portal_EntityCube cube = (Portal_EntityCube) world.entityList.get(0);
        assertEquals(1, cube.getType());
        tick(30);
        assertTrue(cube.onGround);
        assertEquals(1D + cube.height, cube.locY, 1e-6);

        EntityPlayer player = new EntityPlayer(world, "Steve");
        // A held rose is used up as the cube becomes type 2 and a message goes out; ink with data
        // 6 then makes it bouncy.
        player.inventory.items[0] = new ItemStack(Block.RED_ROSE, 1);
        assertTrue(cube.b(player));
        assertEquals(2, cube.getType());
        assertNull(player.inventory.items[0]);
        assertFalse(ModLoader.getMinecraftServerInstance().serverConfigurationManager.sent.isEmpty());
        player.inventory.items[0] = new ItemStack(Item.INK_SACK, 1, 6);
        assertTrue(cube.b(player));
        assertTrue(cube.getBouncy());

        // Five quick hits break it, and the item it leaves has data 1 even though the cube has
        // become type 2.
        hit(cube, 5);
        assertTrue(cube.dead);
        EntityItem item = (EntityItem) world.entityList.get(world.entityList.size() - 1);
        assertEquals(mod_PortalGun.itemWeightedCube.id, item.itemStack.id);
        assertEquals(1, item.itemStack.getData());
    }

    @Test
    void hitsBreakOnlyAVulnerableCubeAndOnlyWhenLessThanASecondApart() {
        fill(-1, 0, -1, 1, 0, 1, Block.STONE);
        Portal_EntityCube cube = cube(1.5D);
        // The 20-tick pause splits the hits into four and one, so the cube lives; with
        // cubeIsInvincible at 1, five quick hits leave it too, and no item appears.
        hit(cube, 4);
        tick(20);
        hit(cube, 1);
        assertFalse(cube.dead);
        setting("cubeIsInvincible", 1);
        hit(cube, 5);
        assertFalse(cube.dead);
        assertEquals(1, world.entityList.size());
    }

    @Test
    void lavaKillsACubeInFizzlerCubeModesTwoAndThree() {
        // Each mode gets a new World; a cube starting in the lava cell at y 1.5 dies within three
        // ticks only in modes 2 and 3.
        for (int mode = 0; mode <= 3; mode++) {
            world = new World();
            setting("fizzlerCubeMode", mode);
            world.setTypeId(0, 0, 0, Block.STONE.id);
            world.setTypeId(0, 1, 0, Block.LAVA.id);
            Portal_EntityCube cube = cube(1.5D);
            tick(3);
            assertEquals(mode >= 2, cube.dead, "mode " + mode);
        }
    }
}
