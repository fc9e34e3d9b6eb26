/*
 * A loose block entity: collidable and pushable, so it blocks the laser, is pushed by cubes and
 * turns an energy pellet back. The fizzler removes it in fizzlerMode 2 or 3. It falls and moves by
 * its motion, which is how it meets the fizzler's cells and takes a cube's push.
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
	public void F_()
	{
		super.F_();
		motY -= 0.04D;
		move(motX, motY, motZ);
		motX *= 0.98D;
		motY *= 0.98D;
		motZ *= 0.98D;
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
