/*
 * One half of a portal. A portal is two portal blocks, each holding one of these: tepPair is the
 * other half, and top marks the second one, which stays out of mod_PortalGun.portalsList. set is
 * 0 on a ceiling, 1 on a floor and 2 on a wall, and sideOn is the face of the supporting block the
 * portal rests on. colour (1 blue, 2 orange) and owner pick the link: the working portal of the
 * same owner and the other colour. setup is true while the portal works. remove() takes a portal
 * away from its own side, removal() when Portal_BlockPortal.remove finds one of its blocks gone.
 * A spawner (isSpawner) is a placeholder of two blocks with its own spSet, spType, spSideOn,
 * spTop and spPair; while either half is powered it is set up as a portal of its colour and owner,
 * and it turns back into a placeholder when the power goes. The halves are saved by position and
 * found again on the first update after a load, which also puts a loaded portal back in the list.
 */
package net.minecraft.server;

public class Portal_TileEntityPortal extends TileEntity
{
	public Portal_TileEntityPortal tepPair, spPair;
	public boolean top, setup, linkInSpace, firstUpdate = true, isSpawner, spTop;
	public int set, sideOn, colour, spSet, spType, spSideOn;
	public String owner = "def";
	/**
	 * The positions of tepPair and spPair read by a, looked up on the first update; null when
	 * none was saved.
	 */
	private int[] pairPos, spPairPos;

	/**
	 * The first update finds the halves of a loaded portal again and lists a loaded working
	 * portal in place of any listed one of the same owner and colour. A spawner then follows the
	 * power at either half.
	 */
	@Override
	public void q_()
	{
		if (firstUpdate)
		{
			firstUpdate = false;
			if (tepPair == null && pairPos != null) tepPair = find(pairPos);
			if (spPair == null && spPairPos != null) spPair = find(spPairPos);
			pairPos = null;
			spPairPos = null;

			if (setup && !top && !mod_PortalGun.portalsList.contains(this))
			{
				for (int e = mod_PortalGun.portalsList.size() - 1; e >= 0; e--)
				{
					Portal_TileEntityPortal portal = (Portal_TileEntityPortal)mod_PortalGun.portalsList.get(e);
					if (portal.colour == colour && portal.owner.equalsIgnoreCase(owner)) mod_PortalGun.portalsList.remove(e);
				}
				mod_PortalGun.portalsList.add(this);
			}
		}

		// Portal_BlockPortal.doPhysics may tick a spawner by hand, also after its block is gone.
		if (!isSpawner || spPair == null || world.isStatic || world.getTileEntity(x, y, z) != this) return;

		boolean powered = world.isBlockIndirectlyPowered(x, y, z) || world.isBlockIndirectlyPowered(spPair.x, spPair.y, spPair.z);

		if (powered && !setup)
		{
			removeOld(owner, colour);
			setUpSpawner(this);
			setUpSpawner(spPair);
			mod_PortalGun.portalsList.add(top ? spPair : this);
		}
		else if (!powered && setup)
		{
			remove();
		}
	}

	private Portal_TileEntityPortal find(int[] pos)
	{
		TileEntity tileEntity = world.getTileEntity(pos[0], pos[1], pos[2]);
		return tileEntity instanceof Portal_TileEntityPortal ? (Portal_TileEntityPortal)tileEntity : null;
	}

	private static void setUpSpawner(Portal_TileEntityPortal portal)
	{
		portal.setup = true;
		portal.set = portal.spSet;
		portal.sideOn = portal.spSideOn;
		portal.top = portal.spTop;
		portal.tepPair = portal.spPair;
	}

	/**
	 * Removes the listed working portal of an owner (any case) and colour, as a new one of them
	 * is made.
	 */
	static void removeOld(String owner, int colour)
	{
		for (int e = mod_PortalGun.portalsList.size() - 1; e >= 0; e--)
		{
			if (e >= mod_PortalGun.portalsList.size()) continue;
			Portal_TileEntityPortal portal = (Portal_TileEntityPortal)mod_PortalGun.portalsList.get(e);
			if (portal.colour == colour && portal.owner.equalsIgnoreCase(owner)) portal.remove();
		}
	}

	/**
	 * The working portal of the same owner, ignoring case, and the other colour, or null.
	 */
	public Portal_TileEntityPortal getLink()
	{
		for (int e = 0; e < mod_PortalGun.portalsList.size(); e++)
		{
			Portal_TileEntityPortal portal = (Portal_TileEntityPortal)mod_PortalGun.portalsList.get(e);
			if (portal != this && portal.setup && portal.colour != colour && portal.owner.equalsIgnoreCase(owner)) return portal;
		}
		return null;
	}

	/**
	 * The centre of the portal's face in its cell: 0.05 against the support at the low side of
	 * an axis (sideOn 1, 3, 5), 0.95 at the high side (sideOn 0, 2, 4), 0.5 on the other axes.
	 */
	public double getXCenter()
	{
		return sideOn == 5 ? 0.05D : (sideOn == 4 ? 0.95D : 0.5D);
	}

	public double getYCenter()
	{
		return sideOn == 1 ? 0.05D : (sideOn == 0 ? 0.95D : 0.5D);
	}

	public double getZCenter()
	{
		return sideOn == 3 ? 0.05D : (sideOn == 2 ? 0.95D : 0.5D);
	}

	/**
	 * The yaw out of a wall portal, where 0 is +Z, 90 is -X, 180 is -Z and 270 is +X; a floor or
	 * ceiling portal gives 0.
	 */
	public float getRotationYawOut()
	{
		return sideOn == 5 ? 270.0F : (sideOn == 2 ? 180.0F : (sideOn == 4 ? 90.0F : 0.0F));
	}

	/**
	 * The yaw of something going in, the opposite of getRotationYawOut.
	 */
	public float getRotationYawIn()
	{
		return (getRotationYawOut() + 180.0F) % 360.0F;
	}

	/**
	 * The squared distance from the centre of the portal's face.
	 */
	public double getDistanceFrom(double px, double py, double pz)
	{
		double dx = x + getXCenter() - px;
		double dy = y + getYCenter() - py;
		double dz = z + getZCenter() - pz;
		return dx * dx + dy * dy + dz * dz;
	}

	/**
	 * Both halves stop working and leave the list.
	 */
	private void takeDown()
	{
		setup = false;
		mod_PortalGun.portalsList.remove(this);
		Portal_TileEntityPortal pair = isSpawner ? spPair : tepPair;
		if (pair != null)
		{
			pair.setup = false;
			mod_PortalGun.portalsList.remove(pair);
		}
	}

	/**
	 * Turns a half's cell to air while its block still holds that half.
	 */
	private void clear(Portal_TileEntityPortal portal)
	{
		if (portal != null && world.getTypeId(portal.x, portal.y, portal.z) == mod_PortalGun.blockPortal.id && world.getTileEntity(portal.x, portal.y, portal.z) == portal)
		{
			world.setTypeId(portal.x, portal.y, portal.z, 0);
		}
	}

	/**
	 * The portal goes: both blocks turn to air and it leaves the list. A set-up spawner only
	 * turns back into a placeholder.
	 */
	public void remove()
	{
		if (!setup) return;
		takeDown();
		if (isSpawner) return;
		clear(this);
		clear(tepPair);
	}

	/**
	 * Run by Portal_BlockPortal.remove when this working portal's block is removed: the portal
	 * leaves the list and the other half goes too.
	 */
	public void removal()
	{
		takeDown();
		clear(isSpawner ? spPair : tepPair);
	}

	/**
	 * Removes both blocks of a spawner; Portal_BlockPortal.remove drops the item for the top one.
	 */
	public void removeSpawner()
	{
		takeDown();
		clear(this);
		clear(spPair);
	}

	@Override
	public void b(NBTTagCompound compound)
	{
		super.b(compound);
		compound.setBoolean("top", top);
		compound.setBoolean("setup", setup);
		compound.setBoolean("linkInSpace", linkInSpace);
		compound.setBoolean("isSpawner", isSpawner);
		compound.setBoolean("spTop", spTop);
		compound.setInt("set", set);
		compound.setInt("sideOn", sideOn);
		compound.setInt("colour", colour);
		compound.setInt("spSet", spSet);
		compound.setInt("spType", spType);
		compound.setInt("spSideOn", spSideOn);
		compound.setString("owner", owner);
		writePos(compound, "pair", tepPair);
		writePos(compound, "spPair", spPair);
	}

	@Override
	public void a(NBTTagCompound compound)
	{
		super.a(compound);
		top = compound.getBoolean("top");
		setup = compound.getBoolean("setup");
		linkInSpace = compound.getBoolean("linkInSpace");
		isSpawner = compound.getBoolean("isSpawner");
		spTop = compound.getBoolean("spTop");
		set = compound.getInt("set");
		sideOn = compound.getInt("sideOn");
		colour = compound.getInt("colour");
		spSet = compound.getInt("spSet");
		spType = compound.getInt("spType");
		spSideOn = compound.getInt("spSideOn");
		owner = compound.getString("owner");
		pairPos = readPos(compound, "pair");
		spPairPos = readPos(compound, "spPair");
	}

	private static void writePos(NBTTagCompound compound, String key, Portal_TileEntityPortal portal)
	{
		if (portal == null) return;
		compound.setInt(key + "X", portal.x);
		compound.setInt(key + "Y", portal.y);
		compound.setInt(key + "Z", portal.z);
	}

	private static int[] readPos(NBTTagCompound compound, String key)
	{
		if (!compound.hasKey(key + "X")) return null;
		return new int[] {compound.getInt(key + "X"), compound.getInt(key + "Y"), compound.getInt(key + "Z")};
	}
}
