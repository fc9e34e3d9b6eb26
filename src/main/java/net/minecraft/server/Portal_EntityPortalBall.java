/* SKELETON: to be written (issue 9). */
package net.minecraft.server;

public class Portal_EntityPortalBall extends Entity
{
	public Portal_EntityPortalBall(World world) { super(world); }
	public Portal_EntityPortalBall(World world, Entity shooter, int colour, String owner) { super(world); }
}
