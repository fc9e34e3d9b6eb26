/*
 * Tests where the mod's two-block portals may be placed and when they are removed. room builds a
 * floor and a wall at z 3, shoot fires a portal ball from (0.5, 1, 0.5) and returns the first
 * listed portal after 5 ticks or null, and canPlace asks the portal block about cell (0, 1, 0).
 * Removal is also checked through the static mod_PortalGun.portalsList.
 */
package net.minecraft.server;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

/** Where portals may rest, when they go, and portal spawners. */
class PortalTest extends ModTestBase {
    /** A stone floor at y 0 and a stone wall at z 3. */
    void room() {
        fill(-3, 0, -3, 3, 0, 3, Block.STONE);
        fill(-3, 1, 3, 3, 3, 3, Block.STONE);
    }

    /** A ball of a colour and owner shot from a player's feet at (0.5, 1, 0.5); the listed portals after it flew. */
    Portal_TileEntityPortal shoot(int colour, String owner, float pitch) {
        EntityPlayer shooter = new EntityPlayer(world, "Steve");
        shooter.setPosition(0.5D, 1.0D, 0.5D);
        shooter.pitch = pitch;
        world.addEntity(new Portal_EntityPortalBall(world, shooter, colour, owner));
        tick(5);
        return mod_PortalGun.portalsList.isEmpty() ? null : (Portal_TileEntityPortal) mod_PortalGun.portalsList.get(0);
    }

    Portal_TileEntityPortal tile(int x, int y, int z) {
        return (Portal_TileEntityPortal) world.getTileEntity(x, y, z);
    }

    boolean canPlace(int facing) {
        return mod_PortalGun.blockPortal.canPlace(world, 0, 1, 0, facing);
    }

    @Test
    void shotMakesAWallPortalThatGoesWithItsSupport() {
        room();
        Portal_TileEntityPortal portal = shoot(1, "def", 0.0F);
        // At pitch 0 the ball hits the wall at z 3, giving sideOn 2: the listed half sits at (0,
        // 2, 2), and its pair, flagged top, sits at (0, 1, 2).
        assertEquals(2, portal.sideOn);
        assertArrayEquals(new int[] {0, 2, 2}, new int[] {portal.x, portal.y, portal.z});
        assertSame(tile(0, 1, 2), portal.tepPair);
        assertTrue(portal.tepPair.top && portal.tepPair.setup);

        // Removing the wall block behind the lower half must clear both halves and unlist the
        // portal.
        world.setTypeId(0, 1, 3, 0);
        assertEquals(0, world.getTypeId(0, 2, 2));
        assertEquals(0, world.getTypeId(0, 1, 2));
        assertTrue(mod_PortalGun.portalsList.isEmpty());
    }

    @Test
    void portalGoesWithItsOtherHalfAndWithItsFloor() {
        room();
        shoot(1, "def", 0.0F);
        // Filling the upper half's cell with stone removes the lower half too.
        world.setTypeId(0, 2, 2, Block.STONE.id);
        assertEquals(0, world.getTypeId(0, 1, 2));
        assertTrue(mod_PortalGun.portalsList.isEmpty());

        // At pitch 90 the ball lands on the floor: set is 1, both halves share one y, and removing
        // the floor under one half takes down the other.
        Portal_TileEntityPortal floor = shoot(1, "def", 90.0F);
        assertEquals(1, floor.set);
        assertEquals(floor.y, floor.tepPair.y);
        world.setTypeId(floor.tepPair.x, 0, floor.tepPair.z, 0);
        assertEquals(0, world.getTypeId(floor.x, 1, floor.z));
        assertTrue(mod_PortalGun.portalsList.isEmpty());
    }

    @Test
    void denyListAndAllowListWithMetadata() {
        // By default the list denies: stone (id 1) is refused only with metadata 5, and sand (id
        // 12) with any metadata. With portalWhitelist at 1 the same list allows, so stone 4 is
        // refused and sand accepted.
        mod_PortalGun.portalBlockIds = "1:5,12:-1";
        world.setTypeIdAndData(0, 0, 0, Block.STONE.id, 5);
        assertFalse(canPlace(1));
        world.setTypeIdAndData(0, 0, 0, Block.STONE.id, 4);
        assertTrue(canPlace(1));
        world.setTypeIdAndData(0, 0, 0, Block.SAND.id, 3);
        assertFalse(canPlace(1));

        setting("portalWhitelist", 1);
        assertTrue(canPlace(1));
        world.setTypeIdAndData(0, 0, 0, Block.STONE.id, 5);
        assertTrue(canPlace(1));
        world.setTypeIdAndData(0, 0, 0, Block.STONE.id, 4);
        assertFalse(canPlace(1));
    }

    @Test
    void leavesAndLiquidsRefusePortals() {
        world.setTypeId(0, 2, 0, Block.LEAVES.id);
        // Facing 0 rests the portal under the block above, so leaves there refuse it; water or
        // lava in the cell itself refuses it as well.
        assertFalse(canPlace(0));
        world.setTypeId(0, 2, 0, Block.STONE.id);
        assertTrue(canPlace(0));
        world.setTypeId(0, 1, 0, Block.WATER.id);
        assertFalse(canPlace(0));
        world.setTypeId(0, 1, 0, Block.LAVA.id);
        assertFalse(canPlace(0));
    }

    @Test
    void livingApgRightAboveRefusesAFloorPortal() {
        world.setTypeId(0, 0, 0, Block.STONE.id);
        Portal_EntityAPG apg = new Portal_EntityAPG(world, 0.5D, 1.0D, 0.5D, 1);
        world.addEntity(apg);
        // A live APG standing just above the floor block blocks a floor portal until it dies.
        assertFalse(canPlace(1));
        apg.die();
        assertTrue(canPlace(1));
    }

    @Test
    void aPlacedSpawnerTurnsIntoItsPortalWhilePoweredAndDropsItsItemWhenRemoved() {
        room();
        world.setTypeId(-2, 1, 2, Block.LEAVES.id);
        assertFalse(use(new ItemStack(mod_PortalGun.itemPortalSpawner, 1, 7), -2, 1, 2, 2));
        // Data 7 used on the wall makes a spawner of colour 2, owned by the placing player, in
        // cells (2, 1, 2) and (2, 2, 2); the same item was refused on leaves.
        place(mod_PortalGun.itemPortalSpawner, 7, 2, 2, 3, 2);
        Portal_TileEntityPortal low = tile(2, 1, 2), high = tile(2, 2, 2);
        assertTrue(low.isSpawner && low.spTop && high.spPair == low && low.colour == 2 && high.owner.equals("Steve"));
        world.setTypeIdAndData(2, 1, 1, Block.LEVER.id, 0);
        Portal_TileEntityPortal old = shoot(2, "steve", 0.0F);
        assertFalse(low.setup);
        assertTrue(mod_PortalGun.blockPortal.isBlockReplaceable(world, 2, 1, 2));

        world.setData(2, 1, 1, 8);
        tick(1);
        // Powering the lever sets up both spawner halves, takes down the portal shot earlier and
        // clears (0, 2, 2), so only the spawner's high half is listed.
        assertTrue(low.setup && high.setup && low.top && !old.setup);
        assertEquals(java.util.List.of(high), mod_PortalGun.portalsList);
        assertEquals(0, world.getTypeId(0, 2, 2));

        world.setData(2, 1, 1, 0);
        tick(1);
        assertFalse(low.setup || high.setup);
        assertTrue(mod_PortalGun.portalsList.isEmpty());

        world.setTypeId(2, 2, 3, 0);
        // Removing the wall behind clears both cells and drops exactly one spawner item, not one
        // per half.
        assertEquals(0, world.getTypeId(2, 1, 2));
        assertEquals(0, world.getTypeId(2, 2, 2));
        long drops = world.entityList.stream().filter(e -> e instanceof EntityItem
                && ((EntityItem) e).itemStack.id == mod_PortalGun.itemPortalSpawner.id).count();
        assertEquals(1, drops);

        // Data 0 used on top of the floor block gives a floor spawner of colour 1 owned by def,
        // with its pair at (0, 1, 0).
        place(mod_PortalGun.itemPortalSpawner, 0, 0, 0, 0, 1);
        Portal_TileEntityPortal floor = tile(0, 1, 1);
        assertTrue(floor.spTop && floor.spSet == 1 && floor.spPair == tile(0, 1, 0) && floor.colour == 1 && floor.owner.equals("def"));
    }
}
