/*
 * The blue portal gun. Its data value picks the owner of the portals it stands for (see
 * mod_PortalGun.getOwnerName).
 */
package net.minecraft.server;

public class Portal_ItemPortalGunBlue extends Item
{
	public Portal_ItemPortalGunBlue(int i)
	{
		super(i);
	}
}
