/*
 * The example: does the host's part in the game-server stand-in. The mod loader loads
 * mod_PortalGun, a room of stone is built, a player places an APG turret with its item on a powered
 * block and loads it with a blue gun and later an orange one, the world ticks, and the portals it
 * places are printed.
 */
package net.minecraft.server;

public class PortalGunExample
{
	public static void main(String[] args)
	{
		ModLoader.loadMod(mod_PortalGun.class);
		World world = new World();
		for (int x = -6; x <= 6; x++)
		{
			for (int z = -6; z <= 6; z++)
			{
				world.setTypeId(x, 0, z, Block.STONE.id);
				for (int y = 1; y <= 4 && (Math.abs(x) == 6 || Math.abs(z) == 6); y++) world.setTypeId(x, y, z, Block.STONE.id);
			}
		}
		world.setTypeIdAndData(0, -1, 0, Block.LEVER.id, 8);

		EntityPlayer player = new EntityPlayer(world, "Steve");
		mod_PortalGun.itemAPG.interactWith(new ItemStack(mod_PortalGun.itemAPG, 1), player, world, 0, 0, 0, 1);
		Portal_EntityAPG apg = (Portal_EntityAPG) world.entityList.get(0);
		player.inventory.items[0] = new ItemStack(mod_PortalGun.itemPGBlue, 1, 3);
		apg.b(player);
		System.out.println("APG loaded with " + player.name + "'s blue gun, on a powered block");
		for (int i = 0; i < 40; i++) world.tick();
		report();

		apg.damageEntity(DamageSource.playerAttack(player), 1);
		player.inventory.items[1] = new ItemStack(mod_PortalGun.itemPGOrange, 1, 3);
		player.inventory.itemInHandIndex = 1;
		apg.b(player);
		System.out.println("APG given " + player.name + "'s orange gun");
		for (int i = 0; i < 160; i++) world.tick();
		report();
	}

	private static void report()
	{
		for (Object o : mod_PortalGun.portalsList)
		{
			Portal_TileEntityPortal portal = (Portal_TileEntityPortal) o;
			Portal_TileEntityPortal link = portal.getLink();
			System.out.println((portal.colour == 1 ? "blue" : "orange") + " portal of " + portal.owner + " at " + portal.x + "," + portal.y + "," + portal.z
					+ (link == null ? ", not linked" : ", linked to the portal at " + link.x + "," + link.y + "," + link.z));
		}
	}
}
