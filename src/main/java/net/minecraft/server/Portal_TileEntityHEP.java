/*
 * An HEP emitter or catcher (AFP data 13), mounted by its sideOn face in the order of
 * Portal_BlockAFP.remove: 0 the block above, 1 below, 2 z + 1, 3 z - 1, 4 x + 1 and 5 x - 1. An
 * emitter releases a Portal_EntityHEP out of its opposite face when it has none out, first when
 * its hepReleaseTimer runs down and then each time a ball it released ends, which sets the timer
 * to 20. A ball caught by a catcher dies without setting the timer and still counts as out, so the
 * emitter waits until the catcher's releaseHEP hands the release back. A catcher made active by a
 * ball powers its block through Portal_BlockAFP.a and d until releaseHEP. The emitter a catcher
 * holds a ball of is saved by position and found again on the first update after a load, which
 * an emitter sits out so that it never counts a loaded ball or catcher as gone.
 */
package net.minecraft.server;

import forge.MinecraftForge;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class Portal_TileEntityHEP extends TileEntity
{
	/**
	 * A catcher takes balls; anything else is an emitter. active is set on a catcher holding a
	 * ball.
	 */
	public boolean isCatcher, active;
	/**
	 * Set until the first q_(), which an emitter sits out so that balls and catchers loaded with
	 * it can link to it first.
	 */
	public boolean firstUpdate;
	/**
	 * sideOn is the face the block is mounted by. hepReleaseTimer is the emitter's countdown to
	 * its next release, 20 at first.
	 */
	public int sideOn, hepReleaseTimer;
	/**
	 * The emitter of the ball a catcher holds, or null.
	 */
	public Portal_TileEntityHEP hepOrigin;
	/**
	 * The ball this emitter released last.
	 */
	public Portal_EntityHEP hepReleased;
	/**
	 * hepOrigin's x, y and z read by a, looked up on the first update. Null when none was saved.
	 */
	public int[] originPos;

	public Portal_TileEntityHEP()
	{
		isCatcher = false;
		active = false;
		firstUpdate = true;
		sideOn = 0;
		hepReleaseTimer = 20;
		hepOrigin = null;
		hepReleased = null;
		originPos = null;
	}

	/**
	 * On the first update a loaded catcher finds its hepOrigin. After that an emitter counts its
	 * timer down, and at 0 releases a ball unless one of its balls is out.
	 */
	@Override
	public void q_()
	{
		if(firstUpdate)
		{
			firstUpdate = false;

			if(originPos != null)
			{
				TileEntity tileEntity = world.getTileEntity(originPos[0], originPos[1], originPos[2]);

				if(tileEntity instanceof Portal_TileEntityHEP && !((Portal_TileEntityHEP)tileEntity).isCatcher)
				{
					hepOrigin = (Portal_TileEntityHEP)tileEntity;
				}
				originPos = null;
			}
			return;
		}

		if(isCatcher || world.isStatic)
		{
			return;
		}

		if(hepReleaseTimer > 0)
		{
			--hepReleaseTimer;
		}

		if(hepReleaseTimer == 0 && !isHEPOut())
		{
			hepReleased = new Portal_EntityHEP(world, this);
			world.addEntity(hepReleased);
		}
	}

	/**
	 * A ball is out while a live Portal_EntityHEP has this emitter as its hep, which also finds a
	 * ball loaded from a save, or while an active catcher holds one of its balls.
	 */
	private boolean isHEPOut()
	{
		if(hepReleased != null && !hepReleased.dead && hepReleased.hep == this)
		{
			return true;
		}
		hepReleased = null;

		for(Object o : world.entityList)
		{
			if(o instanceof Portal_EntityHEP && !((Portal_EntityHEP)o).dead && ((Portal_EntityHEP)o).hep == this)
			{
				hepReleased = (Portal_EntityHEP)o;
				return true;
			}
		}

		for(Object o : world.tileEntityList)
		{
			if(o instanceof Portal_TileEntityHEP && ((Portal_TileEntityHEP)o).isCatcher && ((Portal_TileEntityHEP)o).active && ((Portal_TileEntityHEP)o).hepOrigin == this)
			{
				return true;
			}
		}
		return false;
	}

	/**
	 * Lets a catcher's ball go: the catcher turns inactive, its emitter releases again in 20
	 * ticks, and the block updates and packet go out as on a capture in Portal_EntityHEP.
	 */
	public void releaseHEP()
	{
		active = false;

		if(hepOrigin != null)
		{
			hepOrigin.hepReleaseTimer = 20;
			hepOrigin = null;
		}
		world.notify(x, y, z);
		world.applyPhysics(x, y, z, mod_PortalGun.blockAFP.id);
		int i = x;
		int j = y;
		int k = z;

		if(sideOn == 0)
		{
			++j;
		}
		else if(sideOn == 1)
		{
			--j;
		}
		else if(sideOn == 2)
		{
			++k;
		}
		else if(sideOn == 3)
		{
			--k;
		}
		else if(sideOn == 4)
		{
			++i;
		}
		else if(sideOn == 5)
		{
			--i;
		}
		world.applyPhysics(i, j, k, world.getTypeId(i, j, k));
		ModLoader.getMinecraftServerInstance().serverConfigurationManager.a(d(), world.worldProvider.dimension);
	}

	/**
	 * Channel 13 carries x, y, z, sideOn, isCatcher and active, in that order, for 18 bytes.
	 */
	@Override
	public Packet d()
	{
		ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
		DataOutputStream dataStream = new DataOutputStream(byteStream);
		Packet131ItemData packet = new Packet131ItemData();
		packet.lowPriority = true;
		packet.a = (short)MinecraftForge.getModID(mod_PortalGun.instance);
		packet.b = 13;
		try
		{
			dataStream.writeInt(x);
			dataStream.writeInt(y);
			dataStream.writeInt(z);
			dataStream.writeInt(sideOn);
			dataStream.writeBoolean(isCatcher);
			dataStream.writeBoolean(active);
		}
		catch(IOException e)
		{
			e.printStackTrace();
		}
		packet.c = byteStream.toByteArray();
		return packet;
	}

	/**
	 * hepOrigin is written by position, and only while there is one.
	 */
	@Override
	public void b(NBTTagCompound compound)
	{
		super.b(compound);
		compound.setBoolean("isCatcher", isCatcher);
		compound.setInt("sideOn", sideOn);
		compound.setBoolean("active", active);
		compound.setInt("hepReleaseTimer", hepReleaseTimer);

		if(hepOrigin != null)
		{
			compound.setInt("originX", hepOrigin.x);
			compound.setInt("originY", hepOrigin.y);
			compound.setInt("originZ", hepOrigin.z);
		}
	}

	@Override
	public void a(NBTTagCompound compound)
	{
		super.a(compound);
		isCatcher = compound.getBoolean("isCatcher");
		sideOn = compound.getInt("sideOn");
		active = compound.getBoolean("active");
		hepReleaseTimer = compound.getInt("hepReleaseTimer");

		if(compound.hasKey("originX"))
		{
			originPos = new int[] {compound.getInt("originX"), compound.getInt("originY"), compound.getInt("originZ")};
		}
	}
}
