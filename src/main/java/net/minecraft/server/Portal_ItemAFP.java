/*
 * The faith plate item, which stands for a pair of plates. Two uses place it: the first marks a
 * block face, the second puts a plate in front of each of the two faces and pairs them, and the
 * stack shrinks by one. The plate of the marked face is the top one, which drops the item when the
 * pair goes. A plate lies on the clicked block and throws out of the clicked face: set 0 under a
 * ceiling, set 1 on a floor, and on a wall the type 1 to 4 whose face that is. A face whose block
 * is not a full solid block, or whose cell in front is not empty, is refused, since
 * Portal_BlockAFP.doPhysics would remove the plate at once. When the marked face no longer takes a
 * plate, the second face is marked in its place. Each player, by name, marks a face of his own.
 */
package net.minecraft.server;

import java.util.HashMap;
import java.util.Map;

public class Portal_ItemAFP extends Item
{
	/** The plate type for each wall face; faces 0 and 1 are a ceiling and a floor. */
	private static final int[] WALL_TYPE = {0, 0, 3, 1, 2, 4};

	/** The face each player marked with his first use: x, y, z and the face. */
	private final Map<String, int[]> marked = new HashMap<String, int[]>();

	public Portal_ItemAFP(int i)
	{
		super(i);
	}

	@Override
	public boolean interactWith(ItemStack itemstack, EntityHuman entityhuman, World world, int i, int j, int k, int l)
	{
		int[] face = {i, j, k, l};

		if (itemstack.count == 0 || !fits(world, face)) return false;

		int[] first = marked.remove(entityhuman.name);

		if (first == null || !fits(world, first) || cell(first, 0) == cell(face, 0) && cell(first, 1) == cell(face, 1) && cell(first, 2) == cell(face, 2))
		{
			marked.put(entityhuman.name, face);
			return true;
		}
		Portal_TileEntityAFP top = place(world, first);
		Portal_TileEntityAFP other = place(world, face);
		top.top = true;
		top.AFPPair = other;
		other.AFPPair = top;
		itemstack.count--;
		return true;
	}

	/** One coordinate of the cell in front of a face. */
	private static int cell(int[] face, int axis)
	{
		return face[axis] + Portal_EntityPortalBall.OFFSETS[face[3]][axis];
	}

	private static boolean fits(World world, int[] face)
	{
		return world.getTypeId(cell(face, 0), cell(face, 1), cell(face, 2)) == 0 && world.r(face[0], face[1], face[2]);
	}

	private static Portal_TileEntityAFP place(World world, int[] face)
	{
		int x = cell(face, 0);
		int y = cell(face, 1);
		int z = cell(face, 2);
		world.setTypeIdAndData(x, y, z, mod_PortalGun.blockAFP.id, 15);
		Portal_TileEntityAFP plate = (Portal_TileEntityAFP)world.getTileEntity(x, y, z);
		plate.set = face[3] == 0 ? 0 : face[3] == 1 ? 1 : 2;
		plate.type = WALL_TYPE[face[3]];
		return plate;
	}
}
