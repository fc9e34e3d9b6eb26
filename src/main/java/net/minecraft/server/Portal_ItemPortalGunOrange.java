/*
 * The orange portal gun. Its data value picks the owner of the portals it stands for (see
 * mod_PortalGun.getOwnerName).
 */
package net.minecraft.server;

public class Portal_ItemPortalGunOrange extends Item
{
	public Portal_ItemPortalGunOrange(int i)
	{
		super(i);
	}
}
