/*
 * Each test builds a stone room, places the turret with itemAPG and hands it a gun held by steve;
 * the test then ticks the world and checks portalsList, the portals' cells and links, whether the
 * turret still has a gun, whether it died and which items lie dropped. APGGiveMode, autoKillAPG
 * and APGIsInvincible are changed with setting, either before or during a test.
 */
package net.minecraft.server;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

/** The APG turret loads a gun, fires portal balls on power, gives the gun back and breaks. */
class ApgTest extends ModTestBase {
    /**
     * Made fresh by apg and used by load to hand guns over; only some tests also add him to the
     * world.
     */
    EntityPlayer steve;

    /** A stone room (floor at y 0, walls at x and z of -6 and 6) with a turret placed at its centre facing +Z. */
    Portal_EntityAPG apg(boolean powered) {
        // Only two walls are built, along z 6 and along x -6, each four blocks high on the floor;
        // the first shot lands on the z 6 wall and a later one on the x -6 wall.
        fill(-6, 0, -6, 6, 0, 6, Block.STONE);
        fill(-6, 1, 6, 6, 4, 6, Block.STONE);
        fill(-6, 1, -6, -6, 4, 6, Block.STONE);
        // The lever under the stone the turret stands on is on at data 8, powering the turret.
        if (powered) world.setTypeIdAndData(0, -1, 0, Block.LEVER.id, 8);
        // Placed on the top face of (0, 0, 0), the turret is the only entity, so it is at index 0.
        place(mod_PortalGun.itemAPG, 0, 0, 0, 0, 1);
        steve = new EntityPlayer(world, "Steve");
        return (Portal_EntityAPG) world.entityList.get(0);
    }

    void load(Portal_EntityAPG apg, Item gun) {
        // The gun has data 0, so by mod_PortalGun.getOwnerName its portals belong to owner def.
        steve.inventory.items[1] = new ItemStack(gun, 1, 0);
        steve.inventory.itemInHandIndex = 1;
        assertTrue(apg.b(steve));
    }

    /**
     * With one owner, portalsList is expected to hold at most one portal of each colour, so the
     * first match is the one.
     */
    Portal_TileEntityPortal listed(int colour) {
        for (Object o : mod_PortalGun.portalsList)
            if (((Portal_TileEntityPortal) o).colour == colour) return (Portal_TileEntityPortal) o;
        return null;
    }

    void assertAt(Portal_TileEntityPortal portal, int x, int y, int z) {
        assertArrayEquals(new int[] {x, y, z}, new int[] {portal.x, portal.y, portal.z});
    }

    long drops(Item item) {
        return world.entityList.stream().filter(e -> e instanceof EntityItem && ((EntityItem) e).itemStack.id == item.id).count();
    }

    @Test
    void poweredApgPlacesABlueAndAnOrangePortalThatLink() {
        Portal_EntityAPG apg = apg(true);
        load(apg, mod_PortalGun.itemPGBlue);
        tick(40);
        assertTrue(apg.damageEntity(DamageSource.playerAttack(steve), 1));
        load(apg, mod_PortalGun.itemPGOrange);
        tick(160);

        Portal_TileEntityPortal blue = listed(1), orange = listed(2);
        assertEquals(2, mod_PortalGun.portalsList.size());
        // The listed half is the upper block at y 2, with its tepPair in the cell below; both
        // stand in front of the z 6 wall.
        assertAt(blue, 0, 2, 5);
        assertAt(blue.tepPair, 0, 1, 5);
        assertAt(orange, -5, 2, 0);
        // sideOn 5 puts the face centre at x 0.05 of its cell, against the x -6 wall, and gives a
        // yaw out of 270, towards +X.
        assertEquals(5, orange.sideOn);
        // Both portals are owned by def and set up, with different colours, so each is the other's
        // getLink.
        assertSame(orange, blue.getLink());
        assertSame(blue, orange.getLink());
    }

    @Test
    void secondShotOfTheSameColourReplacesTheFirst() {
        Portal_EntityAPG apg = apg(true);
        load(apg, mod_PortalGun.itemPGBlue);
        tick(40);
        assertAt(listed(1), 0, 2, 5);
        // A second blue portal of def replaces the first: one portal stays listed, and both cells
        // of the old one are air again.
        tick(160);
        assertEquals(1, mod_PortalGun.portalsList.size());
        assertAt(listed(1), -5, 2, 0);
        assertEquals(0, world.getTypeId(0, 2, 5));
        assertEquals(0, world.getTypeId(0, 1, 5));
    }

    @Test
    void givesTheGunBackOnAHitInMode2AndOnATouchInMode3() {
        Portal_EntityAPG apg = apg(false);
        setting("APGGiveMode", 2);
        load(apg, mod_PortalGun.itemPGBlue);
        // Steve stands 0.8 from the turret's centre at x 0.5; in mode 2 being near keeps the gun
        // in the turret, and only the hit gives it back.
        steve.setPosition(1.3D, 1.0D, 0.5D);
        world.addEntity(steve);
        tick(10);
        assertTrue(apg.getHasGun());
        apg.damageEntity(DamageSource.playerAttack(steve), 1);
        assertFalse(apg.getHasGun());
        // The returned gun is in slot 0, not in slot 1 where it was loaded from.
        assertEquals(mod_PortalGun.itemPGBlue.id, steve.inventory.items[0].id);

        setting("APGGiveMode", 3);
        // In mode 3, from (4.5, 1, 4.5) Steve is too far and a hit no longer gives the gun back;
        // moving next to the turret does, within one tick.
        steve.setPosition(4.5D, 1.0D, 4.5D);
        load(apg, mod_PortalGun.itemPGBlue);
        tick(10);
        apg.damageEntity(DamageSource.playerAttack(steve), 1);
        assertTrue(apg.getHasGun());
        steve.setPosition(1.3D, 1.0D, 0.5D);
        tick(1);
        assertFalse(apg.getHasGun());
    }

    @Test
    void autoKillApg2DiesAndDropsAfterTheGunIsTaken() {
        setting("autoKillAPG", 2);
        Portal_EntityAPG apg = apg(false);
        load(apg, mod_PortalGun.itemPGBlue);
        steve.setPosition(1.3D, 1.0D, 0.5D);
        world.addEntity(steve);
        // Without APGGiveMode set here, standing next to the turret takes its gun within ten
        // ticks; the turret is still alive just after that and dead within 81 more ticks, with one
        // itemAPG dropped.
        tick(10);
        assertFalse(apg.getHasGun());
        assertFalse(apg.dead);
        tick(81);
        assertTrue(apg.dead);
        assertEquals(1, drops(mod_PortalGun.itemAPG));
    }

    @Test
    void fiveQuickHitsDropTheApgUnlessInvincible() {
        Portal_EntityAPG apg = apg(false);
        setting("APGIsInvincible", 1);
        // The five hits come with no tick between them; invincibility stops all five, and once it
        // is off, four hits still leave the turret alive while the fifth kills it.
        for (int i = 0; i < 5; i++) apg.damageEntity(DamageSource.playerAttack(steve), 1);
        assertFalse(apg.dead);

        setting("APGIsInvincible", 0);
        for (int i = 0; i < 4; i++) apg.damageEntity(DamageSource.playerAttack(steve), 1);
        assertFalse(apg.dead);
        apg.damageEntity(DamageSource.playerAttack(steve), 1);
        assertTrue(apg.dead);
        assertEquals(1, drops(mod_PortalGun.itemAPG));
    }
}
