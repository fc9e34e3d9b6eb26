/* SKELETON: to be written (issue 10). */
package net.minecraft.server;

public class Portal_TileEntityCubeDeployer extends TileEntity
{
	public int type = 1;
	public Portal_EntityCube entCubeDeployed;
}
