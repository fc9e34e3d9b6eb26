/*
 * The APG turret's item. Used on a block face it sets a turret in the cell in front of that face,
 * which must be empty: it stands at the middle of the cell's floor, which is its spawn point, and
 * faces the quarter turn nearest the player's yaw. The stack shrinks by one.
 */
package net.minecraft.server;

public class Portal_ItemAPG extends Item
{
	public Portal_ItemAPG(int i)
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

		if (itemstack.count == 0 || world.getTypeId(i, j, k) != 0) return false;

		// The turret's last argument counts quarter turns from 1, which is yaw 0.
		if (!world.isStatic) world.addEntity(new Portal_EntityAPG(world, i + 0.5D, j, k + 0.5D, (MathHelper.floor(entityhuman.yaw / 90.0F + 0.5D) & 3) + 1));
		itemstack.count--;
		return true;
	}
}
