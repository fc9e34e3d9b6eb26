/*
 * A checkpoint on a floor (AFP data 10). powering is true while a player stands on it, and a
 * change sends block updates so that Portal_BlockAFP.d powers the block below it.
 */
package net.minecraft.server;

public class Portal_TileEntityCheckpoint extends TileEntity
{
	public boolean powering;

	public Portal_TileEntityCheckpoint()
	{
		powering = false;
	}

	/**
	 * Looks for a player standing in the cell above the block's base, and sends block updates
	 * when that changes.
	 */
	@Override
	public void q_()
	{
		boolean playerOn = false;
		AxisAlignedBB box = AxisAlignedBB.b(x, y + 1, z, x + 1, y + 1.25D, z + 1);
		for (Object o : world.getEntities(null, box))
		{
			if (o instanceof EntityHuman)
			{
				playerOn = true;
				break;
			}
		}
		if (playerOn != powering)
		{
			powering = playerOn;
			world.notify(x, y, z);
			world.applyPhysics(x, y, z, mod_PortalGun.blockAFP.id);
			world.applyPhysics(x, y - 1, z, mod_PortalGun.blockAFP.id);
		}
	}

	@Override
	public void b(NBTTagCompound compound)
	{
		super.b(compound);
		compound.setBoolean("powering", powering);
	}

	@Override
	public void a(NBTTagCompound compound)
	{
		super.a(compound);
		powering = compound.getBoolean("powering");
	}
}
