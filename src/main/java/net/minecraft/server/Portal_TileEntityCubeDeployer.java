/*
 * A cube deployer hanging under a block (AFP data 14). type is the kind of cube it makes: 1 a
 * cube, 2 a companion cube, 3 a redirection cube. It keeps one cube out. When it has none, or its
 * cube is dead, its update puts a new one in its own cell, from which the cube falls. A cube
 * loaded from a save points its deployer field back at it in Portal_EntityCube.F_, and the
 * deployer looks for such a cube before it makes another.
 */
package net.minecraft.server;

public class Portal_TileEntityCubeDeployer extends TileEntity
{
	/**
	 * The cube type passed to each cube made; Portal_BlockAFP.remove drops the item by it.
	 */
	public int type;
	/**
	 * The cube out now, killed by Portal_BlockAFP.remove when the deployer goes.
	 */
	public Portal_EntityCube entCubeDeployed;

	public Portal_TileEntityCubeDeployer()
	{
		type = 1;
		entCubeDeployed = null;
	}

	/**
	 * The new cube is centred in the cell with its box from y to y + 0.925, so that
	 * Portal_EntityCube.F_ counts it as still in the deployer's block.
	 */
	@Override
	public void q_()
	{
		if(world.isStatic || entCubeDeployed != null && !entCubeDeployed.dead)
		{
			return;
		}
		entCubeDeployed = null;

		for(Object o : world.entityList)
		{
			if(o instanceof Portal_EntityCube && !((Portal_EntityCube)o).dead && ((Portal_EntityCube)o).deployer == this)
			{
				entCubeDeployed = (Portal_EntityCube)o;
				return;
			}
		}
		entCubeDeployed = new Portal_EntityCube(world, x + 0.5D, y + 0.4625D, z + 0.5D, type, this);
		world.addEntity(entCubeDeployed);
	}

	@Override
	public void b(NBTTagCompound compound)
	{
		super.b(compound);
		compound.setInt("type", type);
	}

	@Override
	public void a(NBTTagCompound compound)
	{
		super.a(compound);
		type = compound.getInt("type");
	}
}
