/*
 * A faith plate (AFP data 15). Two plates are paired through AFPPair, and only the one with top
 * set drops the item when they go. set 0 puts the plate on a ceiling and set 1 on a floor; any
 * other set puts it on the wall picked by type 1 to 4, the same choice updateShape makes. A plate
 * throws what touches it out of its face, can stay while the block behind it is a full solid
 * block, and takes its pair with it when it goes. The pair is saved by position and found again
 * on the first update after a load; until that update Portal_BlockAFP.doPhysics leaves it alone.
 */
package net.minecraft.server;

public class Portal_TileEntityAFP extends TileEntity
{
	/**
	 * The other plate of the two. remove turns both cells to air.
	 */
	public Portal_TileEntityAFP AFPPair;
	/**
	 * top marks the plate that drops the item. firstUpdate stays set until the first q_().
	 */
	public boolean top, firstUpdate;
	/**
	 * set 0 is a ceiling plate and set 1 a floor plate. Any other set is a wall plate whose type
	 * 1 to 4 faces +Z, -X, -Z and +X, so a type 1 plate lies against the block at z - 1.
	 */
	public int set, type;
	/**
	 * The pair's x, y and z read by a, looked up on the first update. Null when none was saved.
	 */
	public int[] pairPos;

	public Portal_TileEntityAFP()
	{
		AFPPair = null;
		top = false;
		firstUpdate = true;
		set = 0;
		type = 0;
		pairPos = null;
	}

	/**
	 * The first update finds a loaded plate's pair again. Tile entities are all loaded before
	 * the first tick, so the pair's cell already holds its tile.
	 */
	@Override
	public void q_()
	{
		if(firstUpdate)
		{
			firstUpdate = false;

			if(AFPPair == null && pairPos != null)
			{
				TileEntity tileEntity = world.getTileEntity(pairPos[0], pairPos[1], pairPos[2]);

				if(tileEntity instanceof Portal_TileEntityAFP)
				{
					AFPPair = (Portal_TileEntityAFP)tileEntity;
				}
			}
			pairPos = null;
		}
	}

	/**
	 * The unit step out of the plate's face: {0, -1, 0} for a ceiling plate, {0, 1, 0} for a
	 * floor plate. A wall plate of a type outside 1 to 4 has no face and gives null.
	 */
	private int[] getFace()
	{
		if(set == 0)
		{
			return new int[] {0, -1, 0};
		}
		else if(set == 1)
		{
			return new int[] {0, 1, 0};
		}
		else if(type == 1)
		{
			return new int[] {0, 0, 1};
		}
		else if(type == 2)
		{
			return new int[] {-1, 0, 0};
		}
		else if(type == 3)
		{
			return new int[] {0, 0, -1};
		}
		else if(type == 4)
		{
			return new int[] {1, 0, 0};
		}
		return null;
	}

	/**
	 * The supporting block sits one step behind the face; for example a floor plate needs a full
	 * solid block at y - 1.
	 */
	public boolean canStay()
	{
		int[] face = getFace();
		return face != null && world.r(x - face[0], y - face[1], z - face[2]);
	}

	/**
	 * Turns this plate's cell and its pair's cell to air. The pair's cell is cleared only while
	 * it still holds that pair, since the first removal may already have taken it through
	 * doPhysics.
	 */
	public void remove()
	{
		Portal_TileEntityAFP pair = AFPPair;
		AFPPair = null;

		if(world.getTileEntity(x, y, z) == this)
		{
			world.setTypeId(x, y, z, 0);
		}

		if(pair != null && pair.world == world && world.getTileEntity(pair.x, pair.y, pair.z) == pair)
		{
			world.setTypeId(pair.x, pair.y, pair.z, 0);
		}
	}

	/**
	 * Sets the entity's motion along the face to 1 block per tick, keeping its other motion. An
	 * entity already leaving the face at half that speed or more was thrown on an earlier tick
	 * and is left as it is. A player is sent the new motion, as the client moves it.
	 */
	public void launchEntity(Entity entity)
	{
		int[] face = getFace();
		double speed = 1.0D;

		if(face == null || face[0] * entity.motX + face[1] * entity.motY + face[2] * entity.motZ >= speed / 2.0D)
		{
			return;
		}

		if(face[0] != 0)
		{
			entity.motX = face[0] * speed;
		}

		if(face[1] != 0)
		{
			entity.motY = face[1] * speed;
		}

		if(face[2] != 0)
		{
			entity.motZ = face[2] * speed;
		}

		if(entity instanceof EntityPlayer)
		{
			EntityPlayer player = (EntityPlayer)entity;
			player.netServerHandler.sendPacket(new Packet28EntityVelocity(player.id, player.motX, player.motY, player.motZ));
		}
		world.makeSound(x + 0.5D, y + 0.5D, z + 0.5D, "portalgun.faith_plate_launch", 1.0F, 1.0F);
	}

	/**
	 * The pair is written by position, and only while there is one.
	 */
	@Override
	public void b(NBTTagCompound compound)
	{
		super.b(compound);
		compound.setBoolean("top", top);
		compound.setInt("set", set);
		compound.setInt("type", type);

		if(AFPPair != null)
		{
			compound.setInt("pairX", AFPPair.x);
			compound.setInt("pairY", AFPPair.y);
			compound.setInt("pairZ", AFPPair.z);
		}
	}

	@Override
	public void a(NBTTagCompound compound)
	{
		super.a(compound);
		top = compound.getBoolean("top");
		set = compound.getInt("set");
		type = compound.getInt("type");

		if(compound.hasKey("pairX"))
		{
			pairPos = new int[] {compound.getInt("pairX"), compound.getInt("pairY"), compound.getInt("pairZ")};
		}
	}
}
