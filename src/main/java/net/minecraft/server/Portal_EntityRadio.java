/*
 * A radio. It blocks the laser without burning, and the fizzler removes it in fizzlerCubeMode 1
 * or 3.
 */
package net.minecraft.server;

public class Portal_EntityRadio extends EntityLiving
{
	public Portal_EntityRadio(World world)
	{
		super(world);
		b(0.5F, 0.5F);
	}
}
