/* SKELETON: to be written (issue 9). */
package net.minecraft.server;

public class Portal_TileEntityPortal extends TileEntity
{
	public Portal_TileEntityPortal tepPair, spPair;
	public boolean top, setup, linkInSpace, firstUpdate = true, isSpawner, spTop;
	public int set, sideOn, colour, spSet, spType, spSideOn;
	public String owner = "def";

	public Portal_TileEntityPortal getLink() { return null; }
	public double getXCenter() { return 0.5D; }
	public double getYCenter() { return 0.5D; }
	public double getZCenter() { return 0.5D; }
	public float getRotationYawOut() { return 0F; }
	public float getRotationYawIn() { return 0F; }
	public double getDistanceFrom(double px, double py, double pz) { return 0D; }
	public void remove() {}
	public void removal() {}
	public void removeSpawner() {}
}
