/*
 * Tests mod_PortalGun's loading and its static helpers: reading a settings file from the server
 * folder, block lists in id:meta form, and owner names chosen by gun item data.
 */
package net.minecraft.server;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ModTest extends ModTestBase {
    @Test
    void loadReadsServerFolderSettingsOverDefaultsAndRegistersEverything(@TempDir Path dir) throws Exception {
        Files.writeString(dir.resolve(mod_PortalGun.SETTINGS_FILE), "fizzlerMode=4\nportalBlockIds=1:3\n");
        String home = System.getProperty("user.dir");
        // The test expects the settings file to be found through user.dir, so the property points
        // at the temp folder during the load and is restored in finally so later tests read the
        // usual folder.
        System.setProperty("user.dir", dir.toString());
        try {
            ModLoader.loadMod(mod_PortalGun.class);
        } finally {
            System.setProperty("user.dir", home);
        }
        assertEquals(4, mod_PortalGun.getSettings("fizzlerMode"));
        // hepMode is absent from the file, so its default of 1 must survive beside the values the
        // file sets.
        assertEquals(1, mod_PortalGun.getSettings("hepMode"));
        assertEquals("1:3", mod_PortalGun.portalBlockIds);
        assertSame(mod_PortalGun.blockAFP, Block.byId[mod_PortalGun.blockAFP.id]);
        assertTrue(Item.byId[mod_PortalGun.blockFizzler.id] instanceof ItemBlock);

        NBTTagCompound nbt = new NBTTagCompound();
        nbt.setString("id", "PortalCube");
        assertTrue(Entity.create(nbt, world) instanceof Portal_EntityCube);
        nbt.setString("id", "PortalCheckpoint");
        assertTrue(TileEntity.c(nbt) instanceof Portal_TileEntityCheckpoint);
    }

    @Test
    void blockListMatchesListedMetadataEveryMetadataOrNothing() {
        String list = "35:1:2,79,20:-1";
        // 35:1:2 lists metadata 1 and 2; a bare 79 and 20:-1 both give {-1}, meaning any metadata;
        // an unlisted id gives an empty array.
        assertArrayEquals(new int[] {1, 2}, mod_PortalGun.getBlockMetaInList(list, 35));
        assertArrayEquals(new int[] {-1}, mod_PortalGun.getBlockMetaInList(list, 79));
        assertArrayEquals(new int[] {-1}, mod_PortalGun.getBlockMetaInList(list, 20));
        assertFalse(mod_PortalGun.isBlockIdInList(list, 3));
        assertEquals(0, mod_PortalGun.getBlockMetaInList(list, 3).length);
    }

    @Test
    void ownerNamesFollowGunData() {
        EntityPlayer player = new EntityPlayer(world, "Steve");
        // Gun data 0 to 4 gives def, coopA, coopB, the holder's name, and then def again for data
        // past 3.
        String[] expected = {"def", "coopA", "coopB", "Steve", "def"};
        for (int data = 0; data < expected.length; data++) {
            player.inventory.items[data] = new ItemStack(mod_PortalGun.itemPGBlue, 1, data);
            assertEquals(expected[data], mod_PortalGun.getOwnerName(player, data));
        }
        // With only a stack and no player, data 3 falls back to def.
        assertEquals("def", mod_PortalGun.getOwnerName(new ItemStack(mod_PortalGun.itemPGOrange, 1, 3)));
        assertNotEquals(mod_PortalGun.getCHex("def1"), mod_PortalGun.getCHex("def2"));
    }
}
