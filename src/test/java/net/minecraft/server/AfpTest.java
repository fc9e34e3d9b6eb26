/*
 * Tests the parts built on blockAFP and placed by itemAFP or by data values of itemWeightedCube:
 * paired faith plates that launch a walking player and a dropped cube, a lone plate, the
 * checkpoint that powers the block under a player, a wall-placed EEI, the cube deployer and the
 * support rules that refuse a part. Each test builds blocks with fill, use and place, drives the
 * world with tick, and then checks block ids, data values, tile entities, entities and the items
 * gathered by drops.
 */
package net.minecraft.server;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import java.util.stream.Collectors;
import org.junit.jupiter.api.Test;

class AfpTest extends ModTestBase {
    <T extends TileEntity> T afp(int x, int y, int z, int data) {
        world.setTypeIdAndData(x, y, z, mod_PortalGun.blockAFP.id, data);
        return (T) world.getTileEntity(x, y, z);
    }

    /** Two floor plates on a stone floor placed by one item, the first at x 3; the other one's tile. */
    Portal_TileEntityAFP plates() {
        // The stone slab from x 0 to 8 at y 4 is the floor; each plate goes in the air cell at y 5
        // above the clicked top face.
        fill(0, 4, 0, 8, 4, 2, Block.STONE);
        ItemStack stack = new ItemStack(mod_PortalGun.itemAFP, 1);
        assertTrue(use(stack, 3, 4, 1, 1));
        // After the first click (3, 5, 1) is still air; only the second click at x 7 puts plates
        // in, and the single item is used up by then.
        assertEquals(0, world.getTypeId(3, 5, 1));
        assertTrue(use(stack, 7, 4, 1, 1));
        assertEquals(0, stack.count);
        return (Portal_TileEntityAFP) world.getTileEntity(7, 5, 1);
    }

    /** The dropped items as "id:data", taken out of the world. */
    List<String> drops() {
        // The dropped items are taken out of the world as they are read, so each later call sees
        // only items dropped since.
        List<String> drops = (List<String>) world.entityList.stream().filter(e -> e instanceof EntityItem)
                .map(e -> ((EntityItem) e).itemStack.id + ":" + ((EntityItem) e).itemStack.getData()).collect(Collectors.toList());
        world.entityList.removeIf(e -> e instanceof EntityItem);
        return drops;
    }

    @Test
    void aPairOfPlacedFaithPlatesThrowsUpAPlayerWalkingOntoOneAndACubeDroppedOnTheOther() {
        Portal_TileEntityAFP other = plates();
        // The plate returned is the one from the second click; its partner is marked top, and each
        // points to the other.
        assertTrue(other.AFPPair.top && other.AFPPair.AFPPair == other && !other.top);
        // Steve starts at x 2.5, short of the x 3 plate, and moves 0.5 a tick along +X, so he
        // reaches it well within the five ticks.
        EntityPlayer steve = add(new EntityPlayer(world, "Steve"), 2.5D, 5.0D, 1.5D);
        steve.motX = 0.5D;
        place(mod_PortalGun.itemWeightedCube, 0, 7, 5, 1, 1);
        // The cube goes on the x 7 plate; it is the second entity in the list, after Steve.
        Portal_EntityCube cube = (Portal_EntityCube) world.entityList.get(1);
        tick(5);
        assertTrue(steve.locY > 7.0D);
        assertTrue(cube.locY > 8.0D);
        // The launch reaches the player as a velocity packet, the first packet sent to him.
        assertInstanceOf(Packet28EntityVelocity.class, steve.netServerHandler.sent.get(0));
        assertEquals(mod_PortalGun.blockAFP.id, world.getTypeId(3, 5, 1));
    }

    @Test
    void faithPlatesGoTogetherWhenUnsupportedOrUnpairedAndAreEditedByAFPCanBeEdited() {
        plates();
        EntityPlayer steve = new EntityPlayer(world, "Steve");
        // With AFPCanBeEdited left as the test starts, interacting with a plate is accepted;
        // setting it to 0 makes the same call refuse.
        assertTrue(mod_PortalGun.blockAFP.interact(world, 3, 5, 1, steve));
        setting("AFPCanBeEdited", 0);
        assertFalse(mod_PortalGun.blockAFP.interact(world, 3, 5, 1, steve));

        // The pair must outlive a save and load: one tick runs on the loaded world, then removing
        // the stone under the x 7 plate must take both plates and drop just one itemAFP.
        NBTTagCompound save = world.save();
        world = new World();
        world.load(save);
        tick(1);
        world.setTypeId(7, 4, 1, 0);
        assertEquals(0, world.getTypeId(7, 5, 1));
        assertEquals(0, world.getTypeId(3, 5, 1));
        assertEquals(List.of(mod_PortalGun.itemAFP.id + ":0"), drops());

        ((Portal_TileEntityAFP) afp(5, 5, 1, 15)).set = 1;
        add(new EntityMonster(world), 5.5D, 5.0D, 1.5D);
        tick(1);
        assertEquals(0, world.getTypeId(5, 5, 1));
    }

    @Test
    void aPlayerOnACheckpointPowersTheBlockBelowIt() {
        world.setTypeId(0, 4, 0, Block.STONE.id);
        // Steve stands at y 6, on top of the block at y 5; the stone at y 4 beneath is powered
        // only while he is there, checked one tick after each move.
        afp(0, 5, 0, 10);
        EntityPlayer steve = add(new EntityPlayer(world, "Steve"), 0.5D, 6.0D, 0.5D);
        tick(1);
        assertTrue(world.isBlockIndirectlyPowered(0, 4, 0));
        steve.setPosition(5.5D, 6.0D, 0.5D);
        tick(1);
        assertFalse(world.isBlockIndirectlyPowered(0, 4, 0));
    }

    @Test
    void anEeiPlacedOnAWallByItsItemDropsWhenTheWallGoes() {
        world.setTypeId(0, 5, 0, Block.STONE.id);
        ItemStack stack = new ItemStack(mod_PortalGun.blockAFP, 1);
        // Face 2 is the stone's -Z side, so the part goes to (0, 5, -1) with data 12 and an EEI
        // tile entity of type 0; removing the wall drops it as the block item with data 0.
        assertTrue(Item.byId[mod_PortalGun.blockAFP.id].interactWith(stack, new EntityPlayer(world, "Steve"), world, 0, 5, 0, 2));
        assertEquals(12, world.getData(0, 5, -1));
        assertEquals(0, ((Portal_TileEntityEEI) world.getTileEntity(0, 5, -1)).type);
        world.setTypeId(0, 5, 0, 0);
        assertEquals(0, world.getTypeId(0, 5, -1));
        assertEquals(List.of(mod_PortalGun.blockAFP.id + ":0"), drops());
    }

    @Test
    void aDeployerKeepsOneCubeOutAndItsCubeGoesWithIt() {
        world.setTypeId(0, 0, 0, Block.STONE.id);
        world.setTypeId(0, 6, 0, Block.STONE.id);
        // Data 3 clicked on the underside (face 0) of the stone at y 6 hangs a deployer at (0, 5,
        // 0); its cube is of type 2 and falls to the stone at y 0.
        place(mod_PortalGun.itemWeightedCube, 3, 0, 6, 0, 0);
        tick(40);
        List<Object> cubes = (List<Object>) world.entityList.stream().filter(e -> e instanceof Portal_EntityCube).collect(Collectors.toList());
        assertEquals(1, cubes.size());
        Portal_EntityCube cube = (Portal_EntityCube) cubes.get(0);
        assertEquals(2, cube.getType());
        assertTrue(cube.locY < 2.0D);
        // A tick after the out cube dies, a new one is out and the dead one has left the list, so
        // exactly one entity remains.
        cube.die();
        tick(1);
        assertEquals(1, world.entityList.size());
        Portal_EntityCube next = (Portal_EntityCube) world.entityList.get(0);
        assertFalse(next.dead);
        // Removing the stone above takes the deployer, kills its cube and drops the item with data
        // 3.
        world.setTypeId(0, 6, 0, 0);
        assertTrue(next.dead);
        assertEquals(List.of(mod_PortalGun.itemWeightedCube.id + ":3"), drops());
    }

    @Test
    void eachPartPlacedByItsItemDropsThatItemWhenRemoved() {
        world.setTypeId(0, 6, 0, Block.STONE.id);
        // Each data value is hung under the stone at (0, 6, 0) and then cleared from (0, 5, 0);
        // the drop must carry the same data, and drops empties the list between rounds.
        for (int data : new int[] {2, 3, 4, 5, 7, 8, 9, 10}) {
            place(mod_PortalGun.itemWeightedCube, data, 0, 6, 0, 0);
            world.setTypeId(0, 5, 0, 0);
            assertEquals(List.of(mod_PortalGun.itemWeightedCube.id + ":" + data), drops(), "data " + data);
        }
    }

    @Test
    void aPartIsRefusedOnAFaceItsSupportRuleWouldRemoveItFrom() {
        // Snow takes none of the four parts, neither on its side (face 2) nor on its top (face 1),
        // and a refused use keeps the count at 1.
        world.setTypeId(0, 5, 0, Block.SNOW.id);
        world.setTypeId(5, 5, 0, Block.STONE.id);
        ItemStack[] stacks = {new ItemStack(mod_PortalGun.itemWeightedCube, 1, 4), new ItemStack(mod_PortalGun.itemWeightedCube, 1, 10),
                new ItemStack(mod_PortalGun.itemAFP, 1), new ItemStack(mod_PortalGun.itemWeightedCube, 1, 2)};
        for (ItemStack stack : stacks) {
            assertFalse(use(stack, 0, 5, 0, 2));
            assertFalse(use(stack, 0, 5, 0, 1));
            assertEquals(1, stack.count);
        }
        assertFalse(use(stacks[3], 5, 5, 0, 1), "a deployer needs a block above it");
        assertTrue(use(stacks[3], 5, 5, 0, 0));
        // Block ids are never negative, so a zero sum means all three cells the refused uses aimed
        // at are still air.
        assertEquals(0, world.getTypeId(0, 5, -1) + world.getTypeId(0, 6, 0) + world.getTypeId(5, 6, 0));
    }
}
