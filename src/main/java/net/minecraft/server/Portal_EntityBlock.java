/*
 * A loose block entity: collidable and pushable, so it blocks the laser, is pushed by cubes and
 * turns an energy pellet back. The fizzler removes it in fizzlerMode 2 or 3.
 */
package net.minecraft.server;

public class Portal_EntityBlock extends Entity
{
	public Portal_EntityBlock(World world)
	{
		super(world);
		b(0.98F, 0.98F);
	}

	@Override
	public boolean o_()
	{
		return !dead;
	}

	@Override
	public boolean e_()
	{
		return !dead;
	}
}
