/*
 * A physics cube entity for a portal-gun mod that keeps its type, bounciness and deployer origin
 * in data-watcher slots 16 to 18. Each tick, F_ first links a deployer-made cube to its deployer
 * from the NBT that a() kept, then moves it and applies gravity, drag, collisions and glass
 * breaking unless a player is grabbing it. b(EntityHuman) turns the cube into type 2 when used
 * with a rose and makes it bouncy with ink-sack data 6. damageEntity counts closely spaced hits
 * until the cube breaks into a dropped item, and b/a(NBTTagCompound) save and restore the watched
 * state.
 */
package net.minecraft.server;

import forge.MinecraftForge;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * A cube.
 */
public class Portal_EntityCube extends Entity {
	/**
	 * Countdown in ticks, set to 20 by each hit; when F_ brings it to zero, timesHit resets, so
	 * breaking needs hits no more than 20 ticks apart.
	 */
	public int lastHit;
	public int timesHit;
	/**
	 * Advanced only for type 3 cubes while active; once it passes 3, active is cleared.
	 */
	public int activeTimeout;
	/**
	 * Makes F_ resolve the deployer once, on the first tick, after any NBT load has run.
	 */
	public boolean firstUpdate;

	public boolean active;
	public boolean wasCollided;

	public float rotationChangeFactor;
	public float rotationChangeFactor2;
	public Portal_TileEntityCubeDeployer deployer;
	public NBTTagCompound nbt;

	public Portal_EntityCube(World world) {
		super(world);
		setType(1);
		be = 10D;
		bf = true;
		b(0.925F, 0.925F);
		// With a size of 0.925 this gives 0.4625, which F_ subtracts from locY to find the block
		// the cube stands in.
		height = length / 2.0F;
		lastHit = 0;
		timesHit = 0;
		activeTimeout = 0;
		fireProof = true;
		cd = true;
		yaw = 0.1F;
		rotationChangeFactor = 0.0F;
		rotationChangeFactor2 = 0.0F;
		deployer = null;
		nbt = null;
		// These setters write watcher slots that b() registers, so slots 16 to 18 must already
		// exist here.
		setFromDeployer(false);

		active = false;
		setBouncy(false);
		wasCollided = false;
		firstUpdate = true;
	}

	public Portal_EntityCube(World world, double x, double y, double z, int type) {
		super(world);
		be = 10D;
		setType(type);
		bf = true;
		fireProof = true;
		cd = true;
		yaw = 0.1F;
		b(0.925F, 0.925F);
		height = length / 2.0F;
		setPosition(x, y, z);
		motX = 0.0D;
		motY = 0.0D;
		motZ = 0.0D;
		lastX = x;
		lastY = y;
		lastZ = z;
		lastHit = 0;
		timesHit = 0;
		activeTimeout = 0;
		rotationChangeFactor = 0.0F;
		rotationChangeFactor2 = 0.0F;
		setFromDeployer(false);

		active = false;
		setBouncy(false);
		wasCollided = false;
		firstUpdate = true;
		deployer = null;
		nbt = null;
	}

	public Portal_EntityCube(World world, double x, double y, double z, int type, Portal_TileEntityCubeDeployer deployer) {
		this(world, x, y, z, type);

		if (deployer != null) {
			setFromDeployer(true);
			this.deployer = deployer;
		}
	}

	protected boolean g_() {
		return false;
	}

	protected void b() {
		// Registers type as an int (default 1) and bouncy and fromDeployer as bytes (defaults 1
		// and 0); the constructors then set bouncy back to false.
		datawatcher.a(16, 1);
		datawatcher.a(17, (byte) 1);
		datawatcher.a(18, (byte) 0);
	}

	/**
	 * Returns the type of the cube: 1 = normal, 2 = companion cube; a cube of
	 * type 0 is removed on update
	 */
	public int getType() {
		return datawatcher.getInt(16);
	}

	public void setType(int i) {
		datawatcher.watch(16, i);
	}

	public boolean getBouncy() {
		return (datawatcher.getByte(17) & 1) != 0;
	}

	public void setBouncy(boolean flag) {
		if (flag) {
			datawatcher.watch(17, (byte) 1);
		} else {
			datawatcher.watch(17, (byte) 0);
		}
	}

	public boolean getFromDeployer() {
		return (datawatcher.getByte(18) & 1) != 0;
	}

	public void setFromDeployer(boolean flag) {
		if (flag) {
			datawatcher.watch(18, (byte) 1);
		} else {
			datawatcher.watch(18, (byte) 0);
		}
	}

	@Override
	public boolean o_() {
		return !dead;
	}

	public AxisAlignedBB b_(Entity entity) {
		return entity.boundingBox;
	}

	public AxisAlignedBB h() {
		return boundingBox;
	}

	@Override
	public boolean e_() {
		return !dead;
	}

	@Override
	public void F_() {
		lastYaw = yaw;
		extinguish();

		if (firstUpdate) {
			firstUpdate = false;

			// nbt is non-null only when a() loaded a deployer cube, so freshly spawned cubes skip
			// this lookup.
			if (getFromDeployer() && nbt != null) {
				TileEntity tileentity = world.getTileEntity(nbt.getInt("depX"), nbt.getInt("depY"), nbt.getInt("depZ"));

				if (tileentity == null || !(tileentity instanceof Portal_TileEntityCubeDeployer)) {
					die();
					return;
				}

				deployer = (Portal_TileEntityCubeDeployer) tileentity;

				// If the cube is not in the deployer's own block, it becomes the deployer's
				// tracked cube when that slot is free, or dies as a second copy. Example: locY
				// 10.4625 minus 0.4625 floors to block 10.
				if ((int) Math.floor(locX) != deployer.x || (int) Math.floor(locY - height) != deployer.y || (int) Math.floor(locZ) != deployer.z) {
					if (deployer.entCubeDeployed == null) {
						deployer.entCubeDeployed = this;
					} else {
						die();
					}
				}
			}
		}

		if (getType() == 0) {
			die();
		} else {
			if (lastHit > 0) {
				--lastHit;

				if (lastHit == 0) {
					timesHit = 0;
				}
			}

			int i = MathHelper.floor(locX);
			int j = MathHelper.floor(locY);
			int k = MathHelper.floor(locZ);

			// Saved before move so the previous position is the one before this tick's motion.
			lastX = locX;
			lastY = locY;
			lastZ = locZ;

			move(motX, motY, motZ);

			if (getType() == 3 && active) {
				activeTimeout++;

				if (activeTimeout > 3) {
					activeTimeout = 0;
					active = false;
				}
			}

			// While a player grabs the cube, gravity, drag, collisions and bouncing are all
			// skipped.
			if (!mod_PortalGun.isPlayerGrabbing(this)) {
				// Gravity 0.04 and then 0.98 drag; from rest, motY after one tick is -0.04 × 0.98
				// = -0.0392.
				motY -= 0.04F;

				motX *= 0.98F;
				motY *= 0.98F;
				motZ *= 0.98F;

				if (getFromDeployer() && deployer == null) {
					die();
				}

				// The search box reaches 0.05 plus the current speed sideways but only the speed
				// vertically, so fast cubes still meet what they are about to hit.
				List list = world.getEntities(this, boundingBox.grow(0.05000000298023224D + Math.abs(motX), 0.0D + Math.abs(motY), 0.05000000298023224D + Math.abs(motZ)));

				if (list != null && list.size() > 0) {
					for (int l = 0; l < list.size(); ++l) {
						Entity entity = (Entity) list.get(l);

						// Pushes entities whose bottom is below this cube's top; other cubes and
						// blocks must also have their top above this cube's bottom.
						if (entity.e_() && entity.boundingBox.b < boundingBox.e && (!(entity instanceof Portal_EntityCube) && !(entity instanceof Portal_EntityBlock) || entity.boundingBox.e > boundingBox.b)) {
							collide(entity);
						}

						// Turrets that are not grabbed and whose bottom lies below this cube's top
						// are passed to aI().
						if (entity instanceof Portal_EntityTurret && !mod_PortalGun.isPlayerGrabbing(entity) && entity.boundingBox.b < boundingBox.e) {
							entity.aI();
						}
					}
				}

				yaw += rotationChangeFactor;
				pitch += rotationChangeFactor2;

				// When bA is set, the spin gets random rates from -22 to 22, and the block three
				// motion steps ahead is checked for thin glass.
				if (bA) {
					rotationChangeFactor = random.nextInt(23) * (random.nextInt(2) == 0 ? 1 : -1);
					rotationChangeFactor2 = random.nextInt(23) * (random.nextInt(2) == 0 ? 1 : -1);

					i = (int) Math.floor(locX + 3D * motX);
					j = (int) Math.floor(locY + 3D * motY);
					k = (int) Math.floor(locZ + 3D * motZ);

					if (world.getTypeId(i, j, k) == Block.THIN_GLASS.id) {
						world.makeSound(i, j, k, "random.glass", 0.6F, 1.0F + (random.nextFloat() - random.nextFloat()) * 0.2F);

						// Only the server removes the glass, with a one-in-four chance per tick.
						if (!world.isStatic && random.nextInt(4) == 0) {
							world.setTypeId(i, j, k, 0);
						}
					}

					// A bouncy cube gets a random new velocity whose horizontal direction follows
					// its pitch.
					if (getBouncy() && !world.isStatic) {
						motY = random.nextFloat() * (random.nextInt(2) == 0 ? 1 : -1);
						motX = random.nextFloat() * Math.sin(pitch);
						motZ = random.nextFloat() * Math.cos(pitch);
					}
				}

				// Plays only when bA has just gone from set to clear.
				if (wasCollided && !bA && getBouncy()) {
					world.makeSound(this, "portalgun.phys_bouncy_cube_lg_", 0.2F, 1.0F);
				}

				// A grounded, non-bouncy cube stops spinning and loses a random share of its
				// speed, up to all of it.
				if (onGround && !getBouncy()) {
					rotationChangeFactor = 0.0F;
					rotationChangeFactor2 = 0.0F;
					pitch *= 0.80;

					motX *= random.nextFloat() * 0.8F;
					motY *= random.nextFloat() * 0.8F;
					motZ *= random.nextFloat() * 0.8F;
				}

				wasCollided = bA;
			}

			// With fizzlerCubeMode 2 or 3 the cube dies and leaves five explosion particles
			// trailing behind its motion.
			if (aV() && (mod_PortalGun.getSettings("fizzlerCubeMode") == 2 || mod_PortalGun.getSettings("fizzlerCubeMode") == 3)) {
				die();

				for (int l = 0; l < 5; l++) {
					float offset = 0.25F;
					world.a("explode", locX - motX * offset, locY - motY * offset, locZ - motZ * offset, motX, motY, motZ);
				}
			}

			if (h_()) {
				setBouncy(false);
			}
		}
	}

	/**
	 * Returns true when the click was used. A rose turns a type 1 cube into type 2 and consumes
	 * one rose unless the player builds instantly or this is the client. An emptied stack clears
	 * the slot only for hotbar indices 0 to 8.
	 */
	public boolean b(EntityHuman entityhuman) {
		ItemStack itemstack = entityhuman.inventory.getItemInHand();

		if (!getFromDeployer()) {
			if (getType() == 1 && itemstack != null && itemstack.getItem().id == Block.RED_ROSE.id) {
				if (!entityhuman.abilities.canInstantlyBuild && !world.isStatic) {
					itemstack.count--;

					if (itemstack.count == 0 && entityhuman.inventory.itemInHandIndex < 9 && entityhuman.inventory.itemInHandIndex >= 0) {
						entityhuman.inventory.items[entityhuman.inventory.itemInHandIndex] = null;
					}
				}

				setType(2);
			}

			if (getType() == 2) {
				for (int i = 0; i < 11; i++) {
					double velX = random.nextGaussian() * 0.02D;
					double velY = random.nextGaussian() * 0.02D;
					double velZ = random.nextGaussian() * 0.02D;
					world.a("heart", locX + random.nextFloat() * 2.0F - 1.0D, locY + random.nextFloat(), locZ + random.nextFloat() * 2.0F - 1.0D, velX, velY, velZ);
				}

				entityhuman.C_();

				ByteArrayOutputStream bytearrayoutputstream = new ByteArrayOutputStream();
				DataOutputStream dataoutputstream = new DataOutputStream(bytearrayoutputstream);

				try {
					dataoutputstream.writeInt(id);
				} catch (IOException ioexception) {
					ioexception.printStackTrace();
				}

				// Sends the cube's entity id on the mod's channel to every player in this
				// dimension.
				Packet131ItemData packet = new Packet131ItemData();
				packet.a = (short) MinecraftForge.getModID(mod_PortalGun.instance);
				packet.b = 0;
				packet.c = bytearrayoutputstream.toByteArray();

				ModLoader.getMinecraftServerInstance().serverConfigurationManager.a(packet, world.worldProvider.dimension);

				// Falls through only when holding ink-sack data 6, so a type 2 cube can be made
				// bouncy in the same click.
				if (itemstack == null || itemstack.id != Item.INK_SACK.id || itemstack.getData() != 6) {
					return true;
				}
			}
		}

		if (itemstack != null && itemstack.id == Item.INK_SACK.id && itemstack.getData() == 6) {
			setBouncy(true);
			entityhuman.C_();

			if (!entityhuman.abilities.canInstantlyBuild && !world.isStatic) {
				if (--itemstack.count == 0 && entityhuman.inventory.itemInHandIndex < 9 && entityhuman.inventory.itemInHandIndex >= 0) {
					entityhuman.inventory.items[entityhuman.inventory.itemInHandIndex] = null;
				}
			}

			return true;
		}

		return false;
	}

	@Override
	protected void burn(int i) {
	}

	@Override
	public boolean damageEntity(DamageSource damagesource, int i) {
		// Damage is always reported as not taken; invincible or deployer cubes also skip hit
		// counting.
		if (mod_PortalGun.getSettings("cubeIsInvincible") == 1 || getFromDeployer()) {
			return false;
		} else {
			lastHit = 20;

			timesHit++;

			motY = motY + 0.1D;

			// The fifth hit within the window breaks the cube. The server drops a weighted cube
			// item with damage 0 for type 1, 1 for type 2, or 6 for any other type. Offsets are
			// 0.7 × random + 0.15, giving 0.15 to 0.85.
			if (timesHit >= 5 && !dead) {
				for (int j = 0; j < 3; j++) {
					double velX = random.nextGaussian() * 0.02D;
					double velY = random.nextGaussian() * 0.02D;
					double velZ = random.nextGaussian() * 0.02D;
					world.a("explode", locX + random.nextFloat() * width * 2.0F - width, locY + random.nextFloat() * length, locZ + random.nextFloat() * width * 2.0F - width, velX, velY, velZ);
				}

				die();

				if (!world.isStatic) {
					float spread = 0.7F;
					double dx = world.random.nextFloat() * spread + (1.0F - spread) * 0.5D;
					double dy = world.random.nextFloat() * spread + (1.0F - spread) * 0.5D;
					double dz = world.random.nextFloat() * spread + (1.0F - spread) * 0.5D;

					EntityItem entityitem = new EntityItem(world, locX + dx, locY + dy, locZ + dz, new ItemStack(mod_PortalGun.itemWeightedCube, 1, getType() <= 2 ? getType() - 1 : 6));
					entityitem.pickupDelay = 10;
					world.addEntity(entityitem);
				}
			}

			return false;
		}
	}

	protected void b(NBTTagCompound nbttagcompound) {
		nbttagcompound.setByte("type", (byte) getType());
		nbttagcompound.setBoolean("fromDeployer", getFromDeployer());
		nbttagcompound.setBoolean("bouncy", getBouncy());

		// Deployer coordinates are written only when the deployer reference is known.
		if (getFromDeployer() && deployer != null) {
			nbttagcompound.setInt("depX", deployer.x);
			nbttagcompound.setInt("depY", deployer.y);
			nbttagcompound.setInt("depZ", deployer.z);
		}
	}

	protected void a(NBTTagCompound nbttagcompound) {
		// Masking reads the stored byte as 0 to 255, not as a negative value.
		setType(nbttagcompound.getByte("type") & 0xFF);
		setFromDeployer(nbttagcompound.getBoolean("fromDeployer"));
		setBouncy(nbttagcompound.getBoolean("bouncy"));

		if (getFromDeployer()) {
			// Kept so the first F_ tick can read depX, depY and depZ once the world's tile
			// entities exist.
			nbt = nbttagcompound;
		}
	}

	public float getShadowSize() {
		return 0.0F;
	}

	public World getWorld() {
		return world;
	}
}
