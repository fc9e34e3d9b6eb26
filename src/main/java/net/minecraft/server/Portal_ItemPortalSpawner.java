/*
 * The portal spawner's item. Used on a block face it sets a spawner placeholder of two portal
 * blocks resting on that face, in the cells a portal gun's shot would take: on a wall the cell in
 * front of the face and the one below it (or above it when below does not qualify), on a floor or
 * ceiling that cell and the next one along the player's heading. Both cells must be empty and pass
 * Portal_BlockPortal.canPlace, which Portal_BlockPortal.doPhysics checks the spawner against. The
 * second cell is the top half, the one that drops the item. The spawner's portal takes its colour
 * and owner from the item's data, as a portal gun's data gives its owner: data 0 to 3 make a blue
 * portal and 4 to 7 an orange one, whose owner by the data's remainder by 4 is def, coopA, coopB
 * or the placing player. The stack shrinks by one.
 */
package net.minecraft.server;

public class Portal_ItemPortalSpawner extends Item
{
	/** The placeholder's spType for each wall face, the wall its slab hugs; 0 for a floor or ceiling. */
	private static final int[] WALL_TYPE = {0, 0, 3, 1, 2, 4};

	public Portal_ItemPortalSpawner(int i)
	{
		super(i);
	}

	@Override
	public boolean interactWith(ItemStack itemstack, EntityHuman entityhuman, World world, int i, int j, int k, int l)
	{
		int[] offset = Portal_EntityPortalBall.OFFSETS[l];
		i += offset[0];
		j += offset[1];
		k += offset[2];
		int i2 = i;
		int j2 = j;
		int k2 = k;

		if (l >= 2)
		{
			j2 = fits(world, i, j - 1, k, l) ? j - 1 : j + 1;
		}
		else
		{
			float yaw = entityhuman.yaw / 180.0F * (float)Math.PI;
			float dirX = -MathHelper.sin(yaw);
			float dirZ = MathHelper.cos(yaw);
			if (Math.abs(dirX) > Math.abs(dirZ)) i2 += dirX > 0.0F ? 1 : -1;
			else k2 += dirZ >= 0.0F ? 1 : -1;
		}

		if (itemstack.count == 0 || !fits(world, i, j, k, l) || !fits(world, i2, j2, k2, l)) return false;

		world.setTypeId(i, j, k, mod_PortalGun.blockPortal.id);
		world.setTypeId(i2, j2, k2, mod_PortalGun.blockPortal.id);
		Portal_TileEntityPortal first = (Portal_TileEntityPortal)world.getTileEntity(i, j, k);
		Portal_TileEntityPortal second = (Portal_TileEntityPortal)world.getTileEntity(i2, j2, k2);
		int data = itemstack.getData();
		String owner = (data & 3) == 3 ? entityhuman.name : mod_PortalGun.getOwnerName(new ItemStack(this, 1, data & 3));
		fill(first, second, false, l, (data & 4) == 0 ? 1 : 2, owner);
		fill(second, first, true, l, (data & 4) == 0 ? 1 : 2, owner);
		itemstack.count--;
		return true;
	}

	private static boolean fits(World world, int i, int j, int k, int facing)
	{
		return world.getTypeId(i, j, k) == 0 && mod_PortalGun.blockPortal.canPlace(world, i, j, k, facing);
	}

	private static void fill(Portal_TileEntityPortal portal, Portal_TileEntityPortal pair, boolean top, int facing, int colour, String owner)
	{
		portal.isSpawner = true;
		portal.spPair = pair;
		portal.spTop = top;
		portal.spSet = facing == 0 ? 0 : (facing == 1 ? 1 : 2);
		portal.spType = WALL_TYPE[facing];
		portal.spSideOn = facing;
		portal.colour = colour;
		portal.owner = owner;
	}
}
