/*
 * Simulates a ball of energy that moves in a straight line by its own velocity each tick. It
 * bounces off blocks, held turrets, cubes and Portal_EntityBlock entities, and it acts on living
 * entities it meets according to the hepMode setting. The Portal_TileEntityHEP constructor places
 * and aims the ball from the emitter's sideOn. Each tick, F_ ray-traces the next step, prefers the
 * nearest qualifying entity over a block hit, applies that hit, then runs the despawn countdown,
 * the sound loop and heading smoothing before moving. The bounce count lives in datawatcher slot
 * 16 and is saved to NBT. Each path that plays the explosion sound and removes the ball also sets
 * a linked emitter's hepReleaseTimer to 20, while a catcher that accepts the ball gets the emitter
 * as its hepOrigin instead.
 */
package net.minecraft.server;

import cpw.mods.fml.server.FMLBukkitHandler;

import java.util.ArrayList;
import java.util.List;

public class Portal_EntityHEP extends Entity
{
	/**
	 * Block faces the ball bounced off, each an int[]{x, y, z, face}. The list keeps at most 20
	 * entries, and an entry is dropped once its face stops being solid or a portal block sits in
	 * front of it.
	 */
	public List hitList;
	/**
	 * Ticks counted while the despawn condition holds; the ball is removed when this reaches 15.
	 */
	public int expTimer;
	/**
	 * Toggles between 0 and 1 so the loop sound is played every second tick.
	 */
	public int soundTick;
	/**
	 * Ticks lived; reaching 1200 starts the despawn countdown.
	 */
	public int liveTime;
	/**
	 * Number of the loop sound clip to play next, cycling through 1 to 17.
	 */
	public short curSound;
	/**
	 * Emitter that fired the ball; null when spawned by coordinates or when the saved emitter
	 * could not be found.
	 */
	public Portal_TileEntityHEP hep;
	/**
	 * Compound kept from loading, read once on the first tick to find the emitter again.
	 */
	public NBTTagCompound nbt;
	public boolean firstUpdate;

	public Portal_EntityHEP(World world)
	{
		super(world);
		b(0.4F, 0.4F);
		length = 0.0F;
		be = 10.0D;
		bf = true;
		cd = true;
		this.setBounced(0);
		this.expTimer = 0;
		this.soundTick = 0;
		this.liveTime = 0;
		this.curSound = 1;
		this.firstUpdate = true;
		this.hep = null;
		this.nbt = null;
		this.hitList = new ArrayList();
	}

	public Portal_EntityHEP(World world, double x, double y, double z)
	{
		this(world);
		setPosition(x, y, z);
	}

	/**
	 * Places the ball 0.001 outside the emitter face given by sideOn and aims it straight out at
	 * 0.2751 blocks per tick. For example, sideOn 4 gives position (x - 0.001, y + 0.5, z + 0.5)
	 * and velocity (-0.2751, 0, 0). Values 0 to 5 map to -Y, +Y, -Z, +Z, -X and +X, and any other
	 * value leaves the ball at the block centre with zero velocity.
	 */
	public Portal_EntityHEP(World world, Portal_TileEntityHEP newHep)
	{
		this(world);
		this.hep = newHep;
		double speed = 0.2751D;

		//Set the position
		this.setPosition(this.hep.sideOn == 4 ? this.hep.x - 0.001D : this.hep.sideOn == 5 ? this.hep.x + 1.001D : this.hep.x + 0.5D, this.hep.sideOn == 0 ? this.hep.y - 0.001D : this.hep.sideOn == 1 ? this.hep.y + 1.001D : this.hep.y + 0.5D, this.hep.sideOn == 2 ? this.hep.z - 0.001D : this.hep.sideOn == 3 ? this.hep.z + 1.001D : this.hep.z + 0.5D);

		//Set the velocity
		this.setVelocity(this, this.hep.sideOn == 4 ? -speed : this.hep.sideOn == 5 ? speed : 0.0D,
				this.hep.sideOn == 0 ? -speed : this.hep.sideOn == 1 ? speed : 0.0D,
				this.hep.sideOn == 2 ? -speed : this.hep.sideOn == 3 ? speed : 0.0D);
	}

	/**
	 * Writes the motion of any given entity, not only this ball, which is how hits push their
	 * targets; a null entity is ignored.
	 */
	public void setVelocity(Entity entity, double motionX, double motionY, double motionZ)
	{
		if(entity != null)
		{
			entity.motX = motionX;
			entity.motY = motionY;
			entity.motZ = motionZ;
		}
	}

	protected void b()
	{
		// Slot 16 holds the bounce count that getBounced and setBounced read and write; ten
		// bounces start the despawn countdown.
		datawatcher.a(16, Integer.valueOf(0)); // Bounce times
	}

	public int getBounced()
	{
		return this.datawatcher.getInt(16);
	}

	public void setBounced(int i)
	{
		this.datawatcher.watch(16, Integer.valueOf(i));
	}

	public boolean o_()
	{
		return !dead;
	}

	public void F_()
	{
		// Runs once, on the first tick, so a loaded ball can find its emitter by the saved
		// coordinates. Only a non-catcher HEP tile is accepted; otherwise hep stays as it was.
		if(this.firstUpdate)
		{
			this.firstUpdate = false;
			if(this.nbt != null)
			{
				TileEntity hepTile = this.world.getTileEntity(this.nbt.getInt("hepX"), this.nbt.getInt("hepY"), this.nbt.getInt("hepZ"));
				if(hepTile != null && hepTile instanceof Portal_TileEntityHEP)
					if(!((Portal_TileEntityHEP) hepTile).isCatcher)
						this.hep = (Portal_TileEntityHEP)hepTile;
			}
		}

		super.F_();

		//Do raytrace first
		Vec3D vec3d = Vec3D.create(locX, locY, locZ);
		Vec3D vec3d1 = Vec3D.create(locX + motX, locY + motY, locZ + motZ);
		MovingObjectPosition movingobjectposition = world.rayTrace(vec3d, vec3d1, false, true);
		Vec3D vec3d2 = Vec3D.create(locX, locY, locZ);
		Vec3D vec3d3 = Vec3D.create(locX + motX, locY + motY, locZ + motZ);
		// The second segment's end is clipped to the block hit, so entities behind that block are
		// not considered.
		if(movingobjectposition != null)
		{
			vec3d3 = Vec3D.create(movingobjectposition.pos.a, movingobjectposition.pos.b, movingobjectposition.pos.c);
		}
		Entity entity = null;

		//Entity Check
		List list = world.getEntities(this, boundingBox.a(motX, motY, motZ).grow(1.0D, 1.0D, 1.0D));
		double space = 0.0D;
		for(int i = 0; i < list.size(); i++)
		{
			Entity entity1 = (Entity)list.get(i);
			// Items, arrows, Portal_EntityAPG entities and entities whose o_() returns false are
			// ignored.
			if(entity1.o_() && !(entity1 instanceof EntityItem) && !(entity1 instanceof EntityArrow) && !(entity1 instanceof Portal_EntityAPG))
			{
				//BoundingBox for entities
				float f = 0.3F;
				MovingObjectPosition movingobjectposition1 = entity1.boundingBox.grow(f, f, f).a(vec3d2, vec3d3);
				if(movingobjectposition1 != null)
				{
					double hitDistance = vec3d2.b(movingobjectposition1.pos);
					// A space of 0 means no candidate yet; otherwise the candidate with the
					// smallest vec3d2.b value for its hit point wins.
					if(hitDistance < space || space == 0.0D)
					{
						entity = entity1;
						space = hitDistance;
					}
				}
			}
		}
		// An entity hit replaces any block hit found by the ray trace.
		if(entity != null)
		{
			movingobjectposition = new MovingObjectPosition(entity);
		}

		//Raytrace stuff
		if(movingobjectposition != null)
		{
			if(movingobjectposition.entity != null)
			{
				//Entity hits
				if((movingobjectposition.entity instanceof EntityLiving) && !world.isStatic)
				{
					EntityLiving entityliving = (EntityLiving)movingobjectposition.entity;
					if((entityliving instanceof Portal_EntityTurret))
					{
						// A turret nobody is grabbing gets aI(); a grabbed one reflects the ball
						// straight back and counts a bounce.
						if(!mod_PortalGun.isPlayerGrabbing(entityliving)) ((Portal_EntityTurret) entityliving).aI();
						else
						{
							//Bounce back off a held turret
							motX = -motX;
							motY = -motY;
							motZ = -motZ;

							//Bounce sound
							this.setBounced(getBounced() + 1);
							world.makeSound(this, "portalgun.energy_bounce", 0.4F, 1.0F / (random.nextFloat() * 0.2F + 0.9F));
						}
					}
					else if(mod_PortalGun.getSettings("hepMode") == 1 || mod_PortalGun.getSettings("hepMode") == 2)
					{
						// In mode 2 players are skipped and the ball continues; other living
						// entities are hit in both modes.
						if(movingobjectposition.entity instanceof EntityPlayer)
						{
							if(mod_PortalGun.getSettings("hepMode") == 1)
							{
								EntityPlayer entityplayer = (EntityPlayer) entityliving;
								// Health is set to 1 before 20 damage is dealt. The player is then
								// thrown at five times the ball's horizontal motion, for example
								// motX 0.2751 becomes 1.3755, plus 0.42 upward. The velocity
								// packet makes the player's client use the new motion.
								world.makeSound(entityplayer, entityplayer.k(), 0.8F, 1.0F);
								entityplayer.health = 1;
								if(FMLBukkitHandler.instance().getCurrentLanguage().equalsIgnoreCase("en_US"))
									entityplayer.damageEntity(new DamageSource("hep"), 20);
								else entityplayer.damageEntity(DamageSource.EXPLOSION, 20);
								this.setVelocity(entityplayer, motX * 5D, entityplayer.motY + 0.42D, motZ * 5D);
								entityplayer.netServerHandler.sendPacket(new Packet28EntityVelocity(entityplayer.id, entityplayer.motX, entityplayer.motY, entityplayer.motZ));

								//Explosion effect and die
								world.makeSound(this, "portalgun.energy_sing_explosion", 0.4F, 1.0F / (random.nextFloat() * 0.2F + 0.9F));
								die();
								if(this.hep != null) this.hep.hepReleaseTimer = 20;
							}
						}
						else
						{
							// A non-player living entity is hit the same way but also given aC()
							// and die() directly, with no knock-back.
							world.makeSound(entityliving, entityliving.k(), 0.8F, 1.0F);
							entityliving.health = 1;
							entityliving.damageEntity(DamageSource.projectile(this, entityliving), 20);
							entityliving.aC();
							entityliving.die();

							//Explosion effect and die
							world.makeSound(this, "portalgun.energy_sing_explosion", 1.0F, 1.0F / (random.nextFloat() * 0.2F + 0.9F));
							die();
							if(this.hep != null) this.hep.hepReleaseTimer = 20;
						}
					}
					else if(mod_PortalGun.getSettings("hepMode") == 3 || mod_PortalGun.getSettings("hepMode") == 4)
					{
						// Mode 3 launches every living entity; mode 4 leaves EntityHuman alone,
						// and the ball flies on past them.
						if(!(movingobjectposition.entity instanceof EntityHuman) || mod_PortalGun.getSettings("hepMode") != 4)
						{
							//Launch the entity
							entityliving.aC();
							// Any motX or motZ below 0.1, negative ones included, is replaced by a
							// third of the target's own motion before tripling. For example, the
							// ball's 0.2751 gives the target 0.8253, plus 1.0 added to its upward
							// motion.
							if(motX < 0.1D) motX = entityliving.motX / 3D;
							if(motZ < 0.1D) motZ = entityliving.motZ / 3D;
							this.setVelocity(entityliving, motX * 3D, entityliving.motY + 1D, motZ * 3D);
							if(entityliving instanceof EntityPlayer)
							{
								EntityPlayer player = (EntityPlayer)entityliving;
								player.netServerHandler.sendPacket(new Packet28EntityVelocity(player.id, player.motX, player.motY, player.motZ));
							}

							//Explosion effect and die
							world.makeSound(this, "portalgun.energy_sing_explosion", 1.0F, 1.0F / (random.nextFloat() * 0.2F + 0.9F));
							die();
							if(this.hep != null) this.hep.hepReleaseTimer = 20;
						}
					}
				}
				else if(movingobjectposition.entity instanceof Portal_EntityCube)
				{
					//Make it bounce on the cube
					if(Math.sqrt(motX * motX) + Math.sqrt(motZ * motZ) < 0.1D && Math.sqrt(motY * motY) > 0.2D) motY = -motY;
					else this.bounceOffCube((Portal_EntityCube)movingobjectposition.entity);

					//Bounce sound
					this.setBounced(getBounced() + 1);
					world.makeSound(this, "portalgun.energy_bounce", 0.4F, 1.0F / (random.nextFloat() * 0.2F + 0.9F));
				}
				else if(movingobjectposition.entity instanceof Portal_EntityBlock)
				{
					//Make it bounce in the other direction
					motX = -motX;
					motY = -motY;
					motZ = -motZ;

					//Bounce sound
					this.setBounced(getBounced() + 1);
					world.makeSound(this, "portalgun.energy_bounce", 0.4F, 1.0F / (random.nextFloat() * 0.2F + 0.9F));
				}
			}
			else
			{
				//Block hits
				//Get data from block hit
				int i = movingobjectposition.b;
				int j = movingobjectposition.c;
				int k = movingobjectposition.d;
				int l = world.getTypeId(i, j, k);

				//Don't bounce in these blocks
				if(l != mod_PortalGun.blockFizzler.id && l != mod_PortalGun.blockPortal.id && Block.byId[l].E_())
				{
					//Change this to false under these specifications
					boolean bounce = true;

					//Bounce on the catcher that is not holding
					if(l == mod_PortalGun.blockAFP.id)
					{
						TileEntity tileentity1 = world.getTileEntity(i, j, k);
						if(tileentity1 != null && (tileentity1 instanceof Portal_TileEntityHEP))
						{
							Portal_TileEntityHEP hepC = (Portal_TileEntityHEP)tileentity1;
							//Can pass in this direction
							if(hepC.isCatcher)
							{
								bounce = false;
								if(((hepC.sideOn == 0 && motY > 0.1D) || (hepC.sideOn == 1 && motY < -0.1D) || (hepC.sideOn == 2 && motZ > 0.1D) ||
										(hepC.sideOn == 3 && motZ < -0.1D) || (hepC.sideOn == 4 && motX > 0.1D) || (hepC.sideOn == 5 && motX < -0.1D)))
								{
									//Accept the ball of goo
									if(!hepC.active)
									{
										//Accept it
										if(!world.isStatic)
										{
											hepC.active = true;
											hepC.hepOrigin = this.hep;

											//Hit sound
											world.makeSound(this, "portalgun.superphys_small_zap", 1.0F, 1.0F / (random.nextFloat() * 0.2F + 0.9F));

											//This Block
											world.notify(i, j, k);
											world.applyPhysics(i, j, k, mod_PortalGun.blockAFP.id);

											//Block towards the output
											if(hepC.sideOn == 0) j += 1;
											else if(hepC.sideOn == 1) j -= 1;
											else if(hepC.sideOn == 2) k += 1;
											else if(hepC.sideOn == 3) k -= 1;
											else if(hepC.sideOn == 4) i += 1;
											else if(hepC.sideOn == 5) i -= 1;
											world.applyPhysics(i, j, k, world.getTypeId(i, j, k));

											ModLoader.getMinecraftServerInstance().serverConfigurationManager.a(hepC.d(), hepC.world.worldProvider.dimension);

											this.die();
										}
										return;
									}
									else
									{
										//Let it on the Catcher if it's the design block
										if(((int)Math.floor(locX)) == i && ((int)Math.floor(locY)) == j && ((int)Math.floor(locZ)) == k) bounce = true;
									}
								}
							}
						}
					}

					//Should it bounce?
					if(bounce)
					{
						//Get direction bounced on and adjust speed respectively
						int m = movingobjectposition.face;
						if(m == 0 || m == 1) motY = -motY;
						else if(m == 2 || m == 3) motZ = -motZ;
						else if(m == 4 || m == 5) motX = -motX;

						//Bounce sound
						this.setBounced(getBounced() + 1);
						world.makeSound(this, "portalgun.energy_bounce", 0.4F, 1.0F / (random.nextFloat() * 0.2F + 0.9F));

						//Remember solid faces that were hit
						if(world.isBlockSolidOnSide(movingobjectposition.b, movingobjectposition.c, movingobjectposition.d, m))
						{
							// When 20 faces are already stored, the oldest is removed first.
							if(this.hitList.size() >= 20) this.hitList.remove(0);
							this.hitList.add(new int[]{movingobjectposition.b, movingobjectposition.c, movingobjectposition.d, m});
						}
					}
				}
			}
		}

		//Take care of the hitList
		for(int j = 0; j < this.hitList.size(); j++)
		{
			int[] bounceData = (int[])this.hitList.get(j);

			int posX = bounceData[0];
			int posY = bounceData[1];
			int posZ = bounceData[2];
			// The entry's face picks the neighbour block in front of it; for example, {10, 64, 10,
			// 1} checks (10, 65, 10) for a portal block.
			if(bounceData[3] == 0) posY--;
			else if(bounceData[3] == 1) posY++;
			else if(bounceData[3] == 2) posZ--;
			else if(bounceData[3] == 3) posZ++;
			else if(bounceData[3] == 4) posX--;
			else if(bounceData[3] == 5) posX++;

			if(!world.isBlockSolidOnSide(bounceData[0], bounceData[1], bounceData[2], bounceData[3]) || world.getTypeId(posX, posY, posZ) == mod_PortalGun.blockPortal.id)
			{
				this.hitList.remove(j--);
			}
		}

		//Count the Distance from the hep if any
		double distance = 0.0D;
		// Stays 0 without an emitter, so the 300 limit can only fire while an emitter is linked.
		if(this.hep != null) distance = f(this.hep.x, this.hep.y, this.hep.z);

		//"Despawn" the ball if it should be gone
		if(getBounced() >= 10 || distance >= 300D || this.liveTime >= 1200)
		{
			this.expTimer++;
			// Integer division means no particles until expTimer reaches 8, and j = 0 is always
			// skipped. So expTimer 8 gives one explode particle, 12 gives two, and the ball is
			// removed at 15.
			for(int j = 0; j < (int) (Math.floor(this.expTimer / 4)); j++)
			{
				if(j > 0)
				{
					float off = 0.25F;
					world.a("explode", locX - motX * off, locY - motY * off, locZ - motZ * off, motX, motY, motZ);
				}
			}
			if(this.expTimer >= 15)
			{
				//Explosion effect and die
				world.makeSound(this, "portalgun.energy_sing_explosion", 0.4F, 1.0F / (random.nextFloat() * 0.2F + 0.9F));
				die();
				if(this.hep != null) this.hep.hepReleaseTimer = 20;
			}
		}

		//Sound handling
		this.liveTime++;
		this.soundTick++;
		if(this.soundTick >= 2)
		{
			this.soundTick = 0;
			// Each clip plays for two ticks, so the 17 clips repeat every 34 ticks.
			world.makeSound(this, "portalgun.heploop.energy_sing_" + this.curSound + "_loop", 0.3F, 1.0F);
			this.curSound++;
			if(this.curSound >= 18) this.curSound = 1;
		}

		//AngleNoticer
		float horizontalSpeed = MathHelper.sqrt(motX * motX + motZ * motZ);
		// Heading in degrees from the motion: yaw from the X and Z motion, pitch from Y against
		// horizontal speed.
		yaw = (float)((Math.atan2(motX, motZ) * 180D) / Math.PI);
		pitch = (float)((Math.atan2(motY, horizontalSpeed) * 180D) / Math.PI);
		//Keep the angle differences within -180..180 for the interpolation below
		while(pitch - lastPitch < -180F) lastPitch -= 360F;
		while(pitch - lastPitch >= 180F) lastPitch += 360F;
		while(yaw - lastYaw < -180F) lastYaw -= 360F;
		while(yaw - lastYaw >= 180F) lastYaw += 360F;
		// Moves only 20% toward the target angle each tick. For example, lastYaw 170 and yaw -170
		// first becomes lastYaw -190, then yaw is -190 + 20 * 0.2 = -186.
		pitch = lastPitch + (pitch - lastPitch) * 0.2F;
		yaw = lastYaw + (yaw - lastYaw) * 0.2F;

		//Water
		if(h_())
		{
			// Spawns one bubble particle a quarter step behind the ball before it is removed.
			float offset = 0.25F;
			world.a("bubble", locX - motX * offset, locY - motY * offset, locZ - motZ * offset, motX, motY, motZ);

			//Explosion effect and die
			world.makeSound(this, "portalgun.energy_sing_explosion", 0.4F, 1.0F / (random.nextFloat() * 0.2F + 0.9F));
			die();
			if(this.hep != null) this.hep.hepReleaseTimer = 20;
		}

		//Lava
		if(aV())
		{
			//Explosion effect and die
			world.makeSound(this, "portalgun.energy_sing_explosion", 0.4F, 1.0F / (random.nextFloat() * 0.2F + 0.9F));
			die();
			if(this.hep != null) this.hep.hepReleaseTimer = 20;
		}

		//Set last position
		lastX = locX;
		lastY = locY;
		lastZ = locZ;

		//Set position to proceed to next point
		locX += motX;
		locY += motY;
		locZ += motZ;

		//Apply the new position
		setPosition(locX, locY, locZ);
	}

	/**
	 * Rebounds the ball off a cube's rotated square footprint. It intersects the ball's XZ motion
	 * line with each of the four sides and takes the side with the strictly nearest crossing. It
	 * then reflects the horizontal motion about that side, and motY is never changed.
	 */
	public void bounceOffCube(Portal_EntityCube pcube)
	{
		if(pcube != null)
		{
			//Only use one yaw, since this normally but not always works
			double f = 0.9250D / 2D;

			//Offs
			double xzOff = f * Math.sin(Math.toRadians(pcube.yaw));
			double xOff2 = f * Math.cos(Math.toRadians(pcube.yaw));

			//Cube Cross
			double v1x = (pcube.locX + -xzOff + xOff2);
			double v1y = (pcube.locX - (xzOff + xOff2));
			double v1z = (pcube.locX - (-xzOff + xOff2));
			double v1a = (pcube.locX + xzOff + xOff2);
			double v2x = (pcube.locZ + xzOff + xOff2);
			double v2y = (pcube.locZ - (xzOff - xOff2));
			double v2z = (pcube.locZ - (xzOff + xOff2));
			double v2a = (pcube.locZ + (xzOff - xOff2));

			//Now for our first wall
			double v3x = this.locX + this.motX;
			double v3y = this.locZ + this.motZ;
			double v4x = this.locX;
			double v4y = this.locZ;

			//Check if our wall collided with any side of the cube... we should only collide with 2 max..
			double k = (v3y - this.locZ) / (v3x - this.locX);
			boolean invert = false;
			// A zero X step with a nonzero Z step makes the slope infinite. The axes are then
			// swapped so the same line formulas work with Z as the run.
			if(k == Double.POSITIVE_INFINITY || k == Double.NEGATIVE_INFINITY) invert = true;

			//Swap the X and Z axes when the slope is infinite
			if(invert)
			{
				k = (v3x - this.locX) / (v3y - this.locZ);
				v2x = (pcube.locX + -xzOff + xOff2);
				v2y = (pcube.locX - (xzOff + xOff2));
				v2z = (pcube.locX - (-xzOff + xOff2));
				v2a = (pcube.locX + xzOff + xOff2);
				v1x = (pcube.locZ + xzOff + xOff2);
				v1y = (pcube.locZ - (xzOff - xOff2));
				v1z = (pcube.locZ - (xzOff + xOff2));
				v1a = (pcube.locZ + (xzOff - xOff2));
				v4x = this.locZ;
				v4y = this.locX;
			}

			//Get the slope of cube side 1
			float k1 = (float)((v2x - v2y) / (v1x - v1y));
			//Intersect the motion line with cube side 1
			float x = (float)((-(k * v4x) + v4y + k1 * v1x - v2x) / (k1 - k));
			float y = (float)(k1 * (x - v1x) + v2x);
			boolean perpfound = false;
			if((v1x <= x && v1y >= x) || (v1x >= x && v1y <= x))
			{
				if((v2x <= y && v2y >= y) || (v2x >= y && v2y <= y))
				{
					//Perp found on cube side 1
					perpfound = true;
				}
			}

			//Now for side 2... aaand 3... etc...
			k1 = (float)((v2y - v2z) / (v1y - v1z));
			float x2 = (float)((-(k * v4x) + v4y + k1 * v1y - v2y) / (k1 - k));
			float y2 = (float)(k1 * (x2 - v1y) + v2y);
			boolean perpfound2 = false;
			if((v1y <= x2 && v1z >= x2) || (v1y >= x2 && v1z <= x2))
			{
				if((v2y <= y2 && v2z >= y2) || (v2y >= y2 && v2z <= y2))
				{
					//Perp found on cube side 2
					perpfound2 = true;
				}
			}

			k1 = (float)((v2x - v2y) / (v1x - v1y));
			float x3 = (float)((-(k * v4x) + v4y + k1 * v1z - v2z) / (k1 - k));
			float y3 = (float)(k1 * (x3 - v1z) + v2z);
			boolean perpfound3 = false;
			if((v1z <= x3 && v1a >= x3) || (v1z >= x3 && v1a <= x3))
			{
				if((v2z <= y3 && v2a >= y3) || (v2z >= y3 && v2a <= y3))
				{
					//Perp found on cube side 3
					perpfound3 = true;
				}
			}

			k1 = (float)((v2y - v2z) / (v1y - v1z));
			float x4 = (float)((-(k * v4x) + v4y + k1 * v1a - v2a) / (k1 - k));
			float y4 = (float)(k1 * (x4 - v1a) + v2a);
			boolean perpfound4 = false;
			if((v1a <= x4 && v1x >= x4) || (v1a >= x4 && v1x <= x4))
			{
				if((v2a <= y4 && v2x >= y4) || (v2a >= y4 && v2x <= y4))
				{
					//Perp found on cube side 4
					perpfound4 = true;
				}
			}

			//Get us a crappy irrational "high" value for now, and adjust it afterwards
			float e = 5.0F + i(pcube);
			float s1 = e;
			float s2 = e;
			float s3 = e;
			float s4 = e;

			//Get the distances (set them very extremely high if not found)
			if(perpfound) s1 = (float)f(x, locY, y);
			if(perpfound2) s2 = (float)f(x2, locY, y2);
			if(perpfound3) s3 = (float)f(x3, locY, y3);
			if(perpfound4) s4 = (float)f(x4, locY, y4);

			// With swapped axes, the point's coordinates are swapped back for the distance, and
			// the corners are rebuilt in normal order.
			if(invert)
			{
				s1 = perpfound ? (float)f(y, locY, x) : s1;
				s2 = perpfound2 ? (float)f(y2, locY, x2) : s2;
				s3 = perpfound3 ? (float)f(y3, locY, x3) : s3;
				s4 = perpfound4 ? (float)f(y4, locY, x4) : s4;

				v1x = (pcube.locX + -xzOff + xOff2);
				v1y = (pcube.locX - (xzOff + xOff2));
				v1z = (pcube.locX - (-xzOff + xOff2));
				v1a = (pcube.locX + xzOff + xOff2);
				v2x = (pcube.locZ + xzOff + xOff2);
				v2y = (pcube.locZ - (xzOff - xOff2));
				v2z = (pcube.locZ - (xzOff + xOff2));
				v2a = (pcube.locZ + (xzOff - xOff2));
			}

			//Now, get our second wall to work with find the perp point with the shortest distance
			double r1x = v1x;
			double r1y = v1y;
			double r2x = v2x;
			double r2y = v2y;

			//Get the smallest
			if(s1 < s2 && s1 < s3 && s1 < s4)
			{
				r1x = v1x;
				r1y = v1y;
				r2x = v2x;
				r2y = v2y;
			}
			if(s2 < s1 && s2 < s3 && s2 < s4)
			{
				r1x = v1y;
				r1y = v1z;
				r2x = v2y;
				r2y = v2z;
			}
			if(s3 < s1 && s3 < s2 && s3 < s4)
			{
				r1x = v1z;
				r1y = v1a;
				r2x = v2z;
				r2y = v2a;
			}
			if(s4 < s1 && s4 < s2 && s4 < s3)
			{
				r1x = v1a;
				r1y = v1x;
				r2x = v2a;
				r2y = v2x;
			}

			//Rebound on cube
			double fp = 0.925D;

			//Get the vector math moving
			double nx = (r1x - r1y) / fp;
			double ny = (r2x - r2y) / fp;
			// The steps reduce to mot = 2 * (mot . n) * n - mot with n being the chosen side
			// divided by 0.925. For example, n = (1, 0) and motion (0.2, 0.1) give (0.2, -0.1).
			double vdot = motX * nx + motZ * ny;
			double dotxDot = vdot * nx;
			double dotyDot = vdot * ny;

			//Calculate the difference from the intersections of the wall perp bounds
			double diffxDot = motX - dotxDot;
			double diffyDot = motZ - dotyDot;

			//Calculate the bounced motion using this vector
			this.motX = diffxDot - dotxDot;
			this.motZ = diffyDot - dotyDot;
			//Invert the horizontal motion
			this.motX *= -1D;
			this.motZ *= -1D;
		}
	}

	/**
	 * Only the emitter position, bounce count and sound index are saved. hitList, expTimer and
	 * liveTime start over after loading, and the emitter keys are written only while an emitter is
	 * linked.
	 */
	public void b(NBTTagCompound nbttagcompound)
	{
		if(this.hep != null)
		{
			nbttagcompound.setInt("hepX", this.hep.x);
			nbttagcompound.setInt("hepY", this.hep.y);
			nbttagcompound.setInt("hepZ", this.hep.z);
		}
		nbttagcompound.setInt("bounced", getBounced());
		nbttagcompound.setShort("curSound", this.curSound);
	}

	/**
	 * The compound is kept so the first F_ tick can look up the emitter tile, which may not be
	 * reachable while loading.
	 */
	public void a(NBTTagCompound nbttagcompound)
	{
		this.setBounced(nbttagcompound.getInt("bounced"));
		this.curSound = nbttagcompound.getShort("curSound");
		this.nbt = nbttagcompound;
	}

	/**
	 * The ball casts no shadow.
	 */
	public float getShadowSize()
	{
		return 0.0F;
	}
}
