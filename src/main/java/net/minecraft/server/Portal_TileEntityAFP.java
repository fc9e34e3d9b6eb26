/* SKELETON: to be written (issue 10). */
package net.minecraft.server;

public class Portal_TileEntityAFP extends TileEntity
{
	public Portal_TileEntityAFP AFPPair;
	public boolean top, firstUpdate = true;
	public int set, type;

	public boolean canStay() { return true; }
	public void remove() {}
	public void launchEntity(Entity entity) {}
}
