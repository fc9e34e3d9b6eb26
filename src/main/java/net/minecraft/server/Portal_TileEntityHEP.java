/* SKELETON: to be written (issue 10). */
package net.minecraft.server;

public class Portal_TileEntityHEP extends TileEntity
{
	public boolean isCatcher, active;
	public int sideOn, hepReleaseTimer;
	public Portal_TileEntityHEP hepOrigin;

	public void releaseHEP() {}
}
