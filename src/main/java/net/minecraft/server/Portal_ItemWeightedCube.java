/*
 * The item of the cubes and of the AFP block's parts, picked by its data value as the parts drop
 * it: 0, 1 and 6 a cube of type 1, 2 and 3; 2, 3 and 7 a cube deployer of type 1, 2 and 3; 4 an
 * HEP emitter and 5 an HEP catcher; 8, 9 and 10 a laser (TDB) of type 1, 2 and 3 (emitter,
 * receiver, pass-through node). Used on a block face it puts its part in the cell in front of that
 * face, which must be empty: a cube standing on the cell's floor, or the AFP block with the
 * variant's data value and its tile entity set up. An HEP part or a TDB is mounted on the clicked
 * block (its sideOn is the clicked face) and a deployer hangs under the block above its cell; a
 * face where that block is not a full solid block is refused, since Portal_BlockAFP.doPhysics
 * would remove the part at once. The stack shrinks by one on success.
 */
package net.minecraft.server;

public class Portal_ItemWeightedCube extends Item
{
	public Portal_ItemWeightedCube(int i)
	{
		super(i);
	}

	@Override
	public boolean interactWith(ItemStack itemstack, EntityHuman entityhuman, World world, int i, int j, int k, int l)
	{
		int data = itemstack.getData();
		int[] offset = Portal_EntityPortalBall.OFFSETS[l];
		int x = i + offset[0];
		int y = j + offset[1];
		int z = k + offset[2];

		if (itemstack.count == 0 || data > 10 || world.getTypeId(x, y, z) != 0) return false;

		if (data == 0 || data == 1 || data == 6)
		{
			if (!world.isStatic) world.addEntity(new Portal_EntityCube(world, x + 0.5D, y + 0.4625D, z + 0.5D, data == 6 ? 3 : data + 1));
		}
		else if (data == 2 || data == 3 || data == 7)
		{
			if (!world.r(x, y + 1, z)) return false;
			((Portal_TileEntityCubeDeployer)place(world, x, y, z, 14)).type = data == 7 ? 3 : data - 1;
		}
		else if (!world.r(i, j, k))
		{
			return false;
		}
		else if (data <= 5)
		{
			Portal_TileEntityHEP hep = (Portal_TileEntityHEP)place(world, x, y, z, 13);
			hep.sideOn = l;
			hep.isCatcher = data == 5;
		}
		else
		{
			((Portal_TileEntityTDB)place(world, x, y, z, 11)).setupType(l, data - 7);
		}
		itemstack.count--;
		return true;
	}

	/** Sets the AFP block with a variant's data value and gives back its tile entity. */
	private static TileEntity place(World world, int x, int y, int z, int data)
	{
		world.setTypeIdAndData(x, y, z, mod_PortalGun.blockAFP.id, data);
		return world.getTileEntity(x, y, z);
	}
}
