/*
 * The mod's start, loaded by the mod loader. load() reads the settings (the shipped
 * PortalGun.properties, overridden key by key by a file of that name in the server's folder) and
 * registers the blocks, items, entities and tile entities. It also keeps the placed portals, the
 * owner names a gun stands for, their colours and the block list portals are checked against.
 */
package net.minecraft.server;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

public class mod_PortalGun extends BaseMod
{
	public static final String SETTINGS_FILE = "PortalGun.properties";

	public static mod_PortalGun instance;
	public static final Map<String, Integer> settings = new HashMap<String, Integer>();
	/** Block ids with their data values, as "id:data:data,id" (an id alone, or -1, is every data value). */
	public static String portalBlockIds = "";
	/** The placed portals, one tile entity for each. */
	public static List portalsList = new ArrayList();
	/** The entities players are holding. */
	public static List grabbedEntities = new ArrayList();

	public static Portal_BlockPortal blockPortal;
	public static Portal_BlockFizzler blockFizzler;
	public static Portal_BlockAFP blockAFP;
	public static Item itemPGBlue;
	public static Item itemPGOrange;
	public static Item itemPortalSpawner;
	public static Item itemAFP;
	public static Item itemWeightedCube;
	public static Item itemLFB2;
	public static Item itemAPG;

	@Override
	public String getVersion()
	{
		return "1.0";
	}

	@Override
	public void load()
	{
		instance = this;
		readSettings();
		if (blockPortal == null)
		{
			blockPortal = new Portal_BlockPortal(200, 0);
			blockFizzler = new Portal_BlockFizzler(201, 1);
			blockAFP = new Portal_BlockAFP(202, 2);
			itemPGBlue = new Portal_ItemPortalGunBlue(7000);
			itemPGOrange = new Portal_ItemPortalGunOrange(7001);
			itemPortalSpawner = new Portal_ItemPortalSpawner(7002);
			itemAFP = new Portal_ItemAFP(7003);
			itemWeightedCube = new Portal_ItemWeightedCube(7004);
			itemLFB2 = new Item(7005);
			itemAPG = new Portal_ItemAPG(7006);
		}
		ModLoader.registerBlock(blockPortal);
		ModLoader.registerBlock(blockFizzler);
		ModLoader.registerBlock(blockAFP);
		ModLoader.registerEntityID(Portal_EntityAPG.class, "PortalAPG", 0);
		ModLoader.registerEntityID(Portal_EntityCube.class, "PortalCube", 1);
		ModLoader.registerEntityID(Portal_EntityHEP.class, "PortalHEP", 2);
		ModLoader.registerEntityID(Portal_EntityPortalBall.class, "PortalBall", 3);
		ModLoader.registerEntityID(Portal_EntityTurret.class, "PortalTurret", 4);
		ModLoader.registerEntityID(Portal_EntityRadio.class, "PortalRadio", 5);
		ModLoader.registerEntityID(Portal_EntityBlock.class, "PortalBlock", 6);
		ModLoader.registerTileEntity(Portal_TileEntityPortal.class, "PortalPortal");
		ModLoader.registerTileEntity(Portal_TileEntityTDB.class, "PortalTDB");
		ModLoader.registerTileEntity(Portal_TileEntityAFP.class, "PortalAFP");
		ModLoader.registerTileEntity(Portal_TileEntityCubeDeployer.class, "PortalCubeDeployer");
		ModLoader.registerTileEntity(Portal_TileEntityHEP.class, "PortalHEP");
		ModLoader.registerTileEntity(Portal_TileEntityEEI.class, "PortalEEI");
		ModLoader.registerTileEntity(Portal_TileEntityCheckpoint.class, "PortalCheckpoint");
	}

	/** Reads the shipped settings, then the server folder's file over them. */
	public static void readSettings()
	{
		Properties props = new Properties();
		try
		{
			InputStream in = mod_PortalGun.class.getResourceAsStream("/" + SETTINGS_FILE);
			props.load(in);
			in.close();
			File local = new File(System.getProperty("user.dir"), SETTINGS_FILE);
			if (local.isFile())
			{
				in = new FileInputStream(local);
				props.load(in);
				in.close();
			}
		}
		catch (IOException e)
		{
			throw new IllegalStateException("cannot read " + SETTINGS_FILE, e);
		}
		settings.clear();
		for (String key : props.stringPropertyNames())
		{
			if (key.equals("portalBlockIds")) portalBlockIds = props.getProperty(key).trim();
			else settings.put(key, Integer.parseInt(props.getProperty(key).trim()));
		}
	}

	public static int getSettings(String key)
	{
		Integer value = settings.get(key);
		return value == null ? 0 : value;
	}

	/** The entry of a block id in a list, or null. */
	private static String[] entryInList(String list, int id)
	{
		for (String entry : list.split(","))
		{
			String[] parts = entry.trim().split(":");
			if (parts[0].length() > 0 && Integer.parseInt(parts[0]) == id) return parts;
		}
		return null;
	}

	public static boolean isBlockIdInList(String list, int id)
	{
		return entryInList(list, id) != null;
	}

	/** The data values listed for a block id; {-1} for every data value, empty for an id not listed. */
	public static int[] getBlockMetaInList(String list, int id)
	{
		String[] parts = entryInList(list, id);
		if (parts == null) return new int[0];
		if (parts.length == 1) return new int[] {-1};
		int[] meta = new int[parts.length - 1];
		for (int i = 1; i < parts.length; i++) meta[i - 1] = Integer.parseInt(parts[i]);
		return meta;
	}

	/** The owner a gun in a player's slot stands for: data 0 def, 1 coopA, 2 coopB, 3 the player. */
	public static String getOwnerName(EntityHuman human, int slot)
	{
		ItemStack stack = slot >= 0 && slot < human.inventory.items.length ? human.inventory.items[slot] : null;
		if (stack != null && stack.getData() == 3) return human.name;
		return stack == null ? "def" : getOwnerName(stack);
	}

	/** The owner a gun stands for by its data alone; data 3 names no player here, so it is def. */
	public static String getOwnerName(ItemStack stack)
	{
		int data = stack.getData();
		return data == 1 ? "coopA" : data == 2 ? "coopB" : "def";
	}

	/** The colour of an owner's portals, the owner name ending in 1 for blue or 2 for orange. */
	public static int getCHex(String ownerAndColour)
	{
		return ownerAndColour.endsWith("2") ? 16750899 : 6666239;
	}

	public static boolean isPlayerGrabbing(Entity entity)
	{
		return grabbedEntities.contains(entity);
	}
}
