/*
 * A portal gun's shot, fired by the APG turret with a colour (1 blue, 2 orange) and an owner name.
 * It starts at the shooter's head and flies straight along the shooter's yaw and pitch, using the
 * laser's yaw table (0 is +Z, 90 is -X, 180 is -Z, 270 is +X). Each tick it ray-traces its step;
 * on a block hit the cell in front of the hit face becomes a portal resting on that face. A wall
 * portal takes that cell and the one below it (or above it when below does not qualify), a floor
 * or ceiling portal that cell and the next one along the ball's heading. Both cells must be air
 * or a spawner placeholder, and must pass Portal_BlockPortal.canPlace; then the owner's earlier
 * portal of that colour goes and the new one is made. The ball dies on any block hit, and after
 * MAX_TICKS ticks without one.
 */
package net.minecraft.server;

public class Portal_EntityPortalBall extends Entity
{
	/**
	 * Blocks flown each tick, and the ticks it flies at most, so its range is 100 blocks.
	 */
	private static final double SPEED = 2.0D;
	private static final int MAX_TICKS = 50;
	/**
	 * The step out of each face of a block, 0 down to 5 +X; the items use it for the cell in
	 * front of the face they are used on.
	 */
	static final int[][] OFFSETS = {{0, -1, 0}, {0, 1, 0}, {0, 0, -1}, {0, 0, 1}, {-1, 0, 0}, {1, 0, 0}};

	private int colour;
	private String owner;
	private int ticksFlown;

	public Portal_EntityPortalBall(World world)
	{
		super(world);
		b(0.25F, 0.25F);
		colour = 1;
		owner = "def";
		ticksFlown = 0;
	}

	public Portal_EntityPortalBall(World world, Entity shooter, int colour, String owner)
	{
		this(world);
		this.colour = colour;
		this.owner = owner;
		yaw = shooter.yaw;
		pitch = shooter.pitch;
		setPosition(shooter.locX, shooter.locY + shooter.getHeadHeight(), shooter.locZ);
		float yawRad = yaw / 180.0F * (float)Math.PI;
		float pitchRad = pitch / 180.0F * (float)Math.PI;
		motX = -MathHelper.sin(yawRad) * MathHelper.cos(pitchRad) * SPEED;
		motZ = MathHelper.cos(yawRad) * MathHelper.cos(pitchRad) * SPEED;
		motY = -MathHelper.sin(pitchRad) * SPEED;
	}

	@Override
	public void F_()
	{
		super.F_();

		if (world.isStatic) return;

		// Blocks without a collision box, portal blocks and spawner placeholders among them, are
		// flown through, so a shot at a placeholder hits the block it rests on.
		MovingObjectPosition hit = world.rayTrace(Vec3D.create(locX, locY, locZ), Vec3D.create(locX + motX, locY + motY, locZ + motZ), false, true);

		if (hit != null && hit.entity == null)
		{
			placePortal(hit.b + OFFSETS[hit.face][0], hit.c + OFFSETS[hit.face][1], hit.d + OFFSETS[hit.face][2], hit.face);
			die();
			return;
		}

		setPosition(locX + motX, locY + motY, locZ + motZ);

		if (++ticksFlown >= MAX_TICKS) die();
	}

	/**
	 * Makes the portal in the cell (i, j, k) resting on face facing of the block behind it, when
	 * both its cells qualify.
	 */
	private void placePortal(int i, int j, int k, int facing)
	{
		int i2 = i;
		int j2 = j;
		int k2 = k;

		if (facing >= 2)
		{
			j2 = fits(i, j - 1, k, facing) ? j - 1 : j + 1;
		}
		else if (Math.abs(motX) > Math.abs(motZ))
		{
			i2 += motX > 0.0D ? 1 : -1;
		}
		else
		{
			k2 += motZ >= 0.0D ? 1 : -1;
		}

		if (!fits(i, j, k, facing) || !fits(i2, j2, k2, facing)) return;

		Portal_TileEntityPortal.removeOld(owner, colour);
		clearSpawner(i, j, k);
		clearSpawner(i2, j2, k2);

		// Both blocks are set before either tile is filled in; until their first update
		// Portal_BlockPortal.doPhysics leaves the new tiles alone.
		world.setTypeId(i, j, k, mod_PortalGun.blockPortal.id);
		world.setTypeId(i2, j2, k2, mod_PortalGun.blockPortal.id);
		TileEntity first = world.getTileEntity(i, j, k);
		TileEntity second = world.getTileEntity(i2, j2, k2);

		if (!(first instanceof Portal_TileEntityPortal) || !(second instanceof Portal_TileEntityPortal)) return;

		fill((Portal_TileEntityPortal)first, (Portal_TileEntityPortal)second, false, facing);
		fill((Portal_TileEntityPortal)second, (Portal_TileEntityPortal)first, true, facing);
		mod_PortalGun.portalsList.add(first);
	}

	/**
	 * A cell qualifies when it is air or a placeholder that reports itself replaceable, and the
	 * portal block may rest there on the face.
	 */
	private boolean fits(int i, int j, int k, int facing)
	{
		int id = world.getTypeId(i, j, k);
		if (id != 0 && (id != mod_PortalGun.blockPortal.id || !mod_PortalGun.blockPortal.isBlockReplaceable(world, i, j, k))) return false;
		return mod_PortalGun.blockPortal.canPlace(world, i, j, k, facing);
	}

	/**
	 * A spawner placeholder in a cell the portal takes goes as a whole, dropping its item.
	 */
	private void clearSpawner(int i, int j, int k)
	{
		if (world.getTypeId(i, j, k) != mod_PortalGun.blockPortal.id) return;
		TileEntity tileEntity = world.getTileEntity(i, j, k);
		if (tileEntity instanceof Portal_TileEntityPortal) ((Portal_TileEntityPortal)tileEntity).removeSpawner();
		if (world.getTypeId(i, j, k) == mod_PortalGun.blockPortal.id) world.setTypeId(i, j, k, 0);
	}

	private void fill(Portal_TileEntityPortal portal, Portal_TileEntityPortal pair, boolean top, int facing)
	{
		portal.tepPair = pair;
		portal.top = top;
		portal.set = facing == 0 ? 0 : (facing == 1 ? 1 : 2);
		portal.sideOn = facing;
		portal.colour = colour;
		portal.owner = owner;
		portal.setup = true;
	}

	@Override
	protected void b(NBTTagCompound compound)
	{
		compound.setInt("colour", colour);
		compound.setString("owner", owner);
		compound.setInt("ticksFlown", ticksFlown);
	}

	@Override
	protected void a(NBTTagCompound compound)
	{
		colour = compound.getInt("colour");
		owner = compound.getString("owner");
		ticksFlown = compound.getInt("ticksFlown");
	}
}
