/*
 * A turret. The fizzler spares it and flags it inFizzler, the laser sets it burning, and an
 * energy pellet or a cube that meets it while no player holds it calls its aI().
 */
package net.minecraft.server;

public class Portal_EntityTurret extends EntityLiving
{
	public boolean inFizzler;

	public Portal_EntityTurret(World world)
	{
		super(world);
		b(0.6F, 1.2F);
		inFizzler = false;
	}

	@Override
	public void b(NBTTagCompound nbttagcompound)
	{
		super.b(nbttagcompound);
		nbttagcompound.setBoolean("inFizzler", inFizzler);
	}

	@Override
	public void a(NBTTagCompound nbttagcompound)
	{
		super.a(nbttagcompound);
		inFizzler = nbttagcompound.getBoolean("inFizzler");
	}
}
