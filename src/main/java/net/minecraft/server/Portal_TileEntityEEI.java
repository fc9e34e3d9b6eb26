/*
 * The EEI plate on a wall (AFP data 12). type 0 to 3 is the wall it hangs on, set by
 * Portal_BlockAFP.postPlace from the side it was placed against.
 */
package net.minecraft.server;

public class Portal_TileEntityEEI extends TileEntity
{
	public int type;

	public Portal_TileEntityEEI()
	{
		type = 0;
	}

	@Override
	public void b(NBTTagCompound compound)
	{
		super.b(compound);
		compound.setInt("type", type);
	}

	@Override
	public void a(NBTTagCompound compound)
	{
		super.a(compound);
		type = compound.getInt("type");
	}
}
