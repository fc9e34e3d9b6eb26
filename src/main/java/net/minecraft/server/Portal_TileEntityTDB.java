/*
 * Runs a redstone-driven beam block. A tile of type 1 fires a beam while powered, and tiles of
 * type 2 or 3 act as receivers that the beam switches on. On each update, a powered emitter traces
 * the beam in straight segments. rayTrace walks the blocks, two entity passes find what stops the
 * beam and burn or push what it crosses, and the segment's end decides whether the beam restarts
 * from a redirection cube or a linked portal. A receiver that is hit is set active with a
 * five-tick timeout, and its own update counts that down before switching it off with block
 * updates. Placement, type and both flags are saved to NBT and sent in a description packet.
 */
package net.minecraft.server;

import forge.MinecraftForge;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class Portal_TileEntityTDB extends TileEntity
{
	/**
	 * Face index 0–5 that picks the beam's start point and direction in getYaw, getPitch and
	 * getStart*, and picks which neighbour gets block updates. The default of 1 aims the beam
	 * straight up.
	 */
	public int sideOn;
	/**
	 * Type 1 emits when powered. Types 2 and 3 are receivers, and a type 3 hit on any face other
	 * than sideOn lets the beam pass through it.
	 */
	public int type;
	/**
	 * Ticks left before a receiver switches off. Every hit resets it to 5, so a steady beam keeps
	 * the receiver on.
	 */
	public int activeTimeout;
	/**
	 * Spin angle in degrees, advanced while active. prevRotation holds the value from before this
	 * update's change.
	 */
	public float rotation, prevRotation;
	/**
	 * powered is the redstone state seen at the end of the previous update, so the activation
	 * sound plays only on the update when power arrives.
	 */
	public boolean active, powered;
	/**
	 * Type 3 tiles that the block trace passed through during the current segment. The list is
	 * cleared per segment and read right after it.
	 */
	public List activates;

	public Portal_TileEntityTDB()
	{
		sideOn = 1;
		type = 1;
		activeTimeout = 0;

		rotation = prevRotation = 0.0F;
		active = false;
		powered = false;

		activates = new ArrayList();
	}

	public String getInvName()
	{
		return "Thermal Discouragement Beam";
	}

	/**
	 * No range check is made. A sideOn outside 0–5 falls through to yaw 0, pitch 0 and a centred
	 * start, which gives a +Z beam from the block centre.
	 */
	public void setupType(int sideOn, int type)
	{
		this.sideOn = sideOn;
		this.type = type;
	}

	/**
	 * Emitter tracing comes first, then the receiver countdown, and power is recorded last so the
	 * next update can detect a rising edge.
	 */
	public void q_()
	{
		// Copied before any change below, so the two values differ by exactly this update's spin.
		prevRotation = rotation;

		if(type == 1 && isPowered())
		{
			// powered still holds last update's state here, so this sound fires only on the first
			// powered update.
			if(!powered)
			{
				world.makeSound(x + 0.5D, y + 0.5D, z + 0.5D, "portalgun.laser_activation_", 0.1F, 1.0F);
			}
			// Each loop pass traces one straight segment. The start point, yaw, pitch, cube and
			// source are rewritten when a segment ends on a redirection cube or a linked portal.
			boolean searching = true;
			int iterations = 0;
			double startX = getStartX();
			double startY = getStartY();
			double startZ = getStartZ();
			float yaw = getYaw();
			float pitch = getPitch();
			Portal_EntityCube cube = null;
			TileEntity source = this;
			ArrayList visitedCubes = new ArrayList();
			// iterations is tested at 0 through 20, so at most 21 segments are traced. This bounds
			// chains such as two portals facing each other.
			while(searching && iterations <= 20)
			{
				++iterations;
				// Cleared here because the rayTrace call below refills it for this segment alone.
				activates.clear();
				// Kept because startX, startY and startZ may be overwritten by a redirect before
				// the activates check measures from the segment start.
				double originX = startX;
				double originY = startY;
				double originZ = startZ;

				if(source == null)
				{
					break;
				}
				// Yaw 0 points +Z, 90 points -X, 180 points -Z and 270 points +X. Pitch 90 points
				// down and -90 points up. For example, sideOn 5 gives yaw 270, so dirX =
				// -sin(270°) = 1.
				double dirX = -MathHelper.sin(yaw / 180.0F * (float)Math.PI) * MathHelper.cos(pitch / 180.0F * (float)Math.PI);
				double dirZ = MathHelper.cos(yaw / 180.0F * (float)Math.PI) * MathHelper.cos(pitch / 180.0F * (float)Math.PI);
				double dirY = -MathHelper.sin(pitch / 180.0F * (float)Math.PI);
				// The three components already form a unit vector up to float rounding. The
				// division keeps it at unit length, and the scaling below sets a reach of 39.99
				// blocks.
				float length = MathHelper.sqrt(dirX * dirX + dirY * dirY + dirZ * dirZ);

				dirX /= length;
				dirY /= length;
				dirZ /= length;
				dirX *= 39.99D;
				dirY *= 39.99D;
				dirZ *= 39.99D;
				// skipActivates is false, so type 3 nodes crossed on the way are gathered into
				// activates. rayTrace moves its start vector, which is why rayStart is built fresh
				// on the next line.
				MovingObjectPosition hit = rayTrace(Vec3D.create(startX, startY, startZ), Vec3D.create(startX + dirX, startY + dirY, startZ + dirZ), false, true);
				Vec3D rayStart = Vec3D.create(startX, startY, startZ);
				Vec3D rayEnd;

				// rayEnd is either the block hit point or the full reach when no block was hit.
				if(hit != null)
				{
					rayEnd = Vec3D.create(hit.pos.a, hit.pos.b, hit.pos.c);
				}
				else
				{
					rayEnd = Vec3D.create(startX + dirX, startY + dirY, startZ + dirZ);
				}
				Entity hitEntity = null;
				// Block bounds are shared per block type. The shape is refreshed for the source
				// position first, because getSelectedBoundingBoxFromPool reads minX through maxZ.
				Block.byId[world.getTypeId(source.x, source.y, source.z)].updateShape(world, source.x, source.y, source.z);
				// The search box is the source block's bounds, or the relaying cube's box, swept
				// along the segment and grown by 1. The cube is passed as the excluded entity, so
				// it never stops the beam it relays.
				List entities = world.getEntities(cube, cube == null ? getSelectedBoundingBoxFromPool(world, source.x, source.y, source.z).a(dirX, dirY, dirZ).grow(1.0D, 1.0D, 1.0D) : cube.boundingBox.a(dirX, dirY, dirZ).grow(1.0D, 1.0D, 1.0D));
				// Zero doubles as "nothing found yet", so a candidate at a later index replaces a
				// hit at distance exactly 0.
				double closestDistance = 0.0D;

				int i;
				Entity candidate;
				float expand;
				MovingObjectPosition intercept;
				double distance;

				// Find the nearest entity that stops the beam
				for(i = 0; i < entities.size(); ++i)
				{
					candidate = (Entity)entities.get(i);

					// Blockers must be collidable and must not be items, arrows or energy pellets.
					// Among living entities, only turrets and radios block the beam.
					if(candidate.o_() && !(candidate instanceof EntityItem) && !(candidate instanceof EntityArrow) && (!(candidate instanceof EntityLiving) || candidate instanceof Portal_EntityTurret || candidate instanceof Portal_EntityRadio) && !(candidate instanceof Portal_EntityHEP))
					{
						// The box is widened by 0.3 on each side, so the beam also counts near
						// misses.
						expand = 0.3F;
						intercept = candidate.boundingBox.grow(expand, expand, expand).a(rayStart, rayEnd);

						if(intercept != null)
						{
							distance = rayStart.b(intercept.pos);

							if(distance < closestDistance || closestDistance == 0.0D)
							{
								hitEntity = candidate;
								hit = intercept;
								closestDistance = distance;
							}
						}
					}
				}

				// rayEnd is shortened to the blocking entity, so the second pass below only
				// affects entities in front of it.
				if(hitEntity != null)
				{
					rayEnd = Vec3D.create(hit.pos.a, hit.pos.b, hit.pos.c);
				}
				List entitiesInBeam = world.getEntities(cube, cube == null ? getSelectedBoundingBoxFromPool(world, source.x, source.y, source.z).a(dirX, dirY, dirZ).grow(1.0D, 1.0D, 1.0D) : cube.boundingBox.a(dirX, dirY, dirZ).grow(1.0D, 1.0D, 1.0D));
				Portal_EntityHEP hep;

				int j;
				double closestDistanceInBeam = 0.0D;

				// Burn living entities and trigger energy pellets along the beam
				for(j = 0; j < entitiesInBeam.size(); ++j)
				{
					candidate = (Entity)entitiesInBeam.get(j);

					// Unlike the first pass, this filter keeps living entities so they can be
					// burned, and it skips Portal_EntityAPG.
					if(candidate.o_() && !(candidate instanceof EntityItem) && !(candidate instanceof EntityArrow) && !(candidate instanceof Portal_EntityAPG))
					{
						expand = 0.3F;
						intercept = candidate.boundingBox.grow(expand, expand, expand).a(rayStart, rayEnd);

						if(intercept != null)
						{
							if(candidate != null)
							{
								if(candidate instanceof EntityLiving && !(candidate instanceof Portal_EntityRadio))
								{
									// Turrets are set burning for 8 and take no knockback, sound
									// or setting-based damage.
									if(candidate instanceof Portal_EntityTurret)
									{
										if(!world.isStatic)
										{
											candidate.burn(8);
										}
										continue;
									}
									// Other living entities react only when on the ground. They
									// are pushed away from the impact point by a quarter of the
									// horizontal offset, so standing 1 block east of it gives motX
									// 0.25.
									if(candidate.onGround)
									{
										world.makeSound(candidate, "portalgun.pl_burnpain", 0.2F, 1.0F);
										candidate.motX = 0.25D * (candidate.locX - intercept.pos.a);
										candidate.motZ = 0.25D * (candidate.locZ - intercept.pos.c);
										((EntityLiving)candidate).hurtTicks = 10;

										// A TDBDoesDamage setting of 0 disables damage, and higher
										// settings narrow the targets through canDamage.
										if(mod_PortalGun.getSettings("TDBDoesDamage") >= 1 && canDamage(candidate))
										{
											if(!world.isStatic)
											{
												candidate.damageEntity(DamageSource.FIRE, mod_PortalGun.getSettings("TDBDamage"));
											}
										}
									}
									continue;
								}
								if(candidate instanceof Portal_EntityHEP)
								{
									if(!world.isStatic)
									{
										hep = (Portal_EntityHEP)candidate;
										// A large liveTime with an expTimer of 10 sets the
										// pellet's timers; this is skipped when the world is
										// static.
										hep.liveTime = 50000;
										hep.expTimer = 10;
									}
									continue;
								}
							}
							// Any other entity crossed only moves hit to the nearest intercept.
							// hitEntity stays as chosen by the first pass.
							distance = rayStart.b(intercept.pos);

							if(distance < closestDistanceInBeam || closestDistanceInBeam == 0.0D)
							{
								hit = intercept;
								closestDistanceInBeam = distance;
							}
						}
					}
				}

				Portal_TileEntityPortal portal = null;
				Portal_TileEntityPortal linkedPortal = null;
				// cube is reset here and set again only if this segment ends on a redirection cube
				// not found in visitedCubes.
				cube = null;
				boolean found = false;
				int typeId;

				if(hit != null)
				{
					TileEntity tileEntity;

					if(hitEntity != null)
					{
						if(hitEntity instanceof Portal_EntityCube)
						{
							Portal_EntityCube hitCube = (Portal_EntityCube)hitEntity;

							// Redirection cubes continue the beam from their own position and facing
							if(hitCube.getType() == 3)
							{
								for(j = 0; j < visitedCubes.size(); ++j)
								{
									if(visitedCubes.get(j) == hitCube)
									{
										found = true;
										break;
									}
								}

								// The cube becomes the next segment's source and excluded entity,
								// and the beam restarts from its position.
								if(!found)
								{
									visitedCubes.add(hitCube);
									hitCube.active = true;
									hitCube.activeTimeout = 0;
									cube = hitCube;
									startX = hitCube.locX;
									startY = hitCube.locY;
									startZ = hitCube.locZ;
									yaw = hitCube.yaw;
									pitch = hitCube.pitch;
								}
							}
						}
					}
					else
					{
						// Step to the block in front of the hit face
						if(hit.face == 0)
						{
							--hit.c;
						}
						else if(hit.face == 1)
						{
							++hit.c;
						}
						else if(hit.face == 2)
						{
							--hit.d;
						}
						else if(hit.face == 3)
						{
							++hit.d;
						}
						else if(hit.face == 4)
						{
							--hit.b;
						}
						else if(hit.face == 5)
						{
							++hit.b;
						}
						// The type is read from the stepped-to position, not from the block the
						// beam struck.
						typeId = world.getTypeId(hit.b, hit.c, hit.d);

						if(typeId == mod_PortalGun.blockPortal.id)
						{
							tileEntity = world.getTileEntity(hit.b, hit.c, hit.d);

							if(tileEntity != null && tileEntity instanceof Portal_TileEntityPortal)
							{
								portal = (Portal_TileEntityPortal)tileEntity;
								linkedPortal = portal.getLink();

								// Redirecting needs a set-up portal with a link that is not
								// linkInSpace. For a top portal whose partner has a tepPair, the
								// beam leaves from that pair instead.
								if(portal.setup && !portal.linkInSpace && linkedPortal != null)
								{
									if(portal.top && linkedPortal.tepPair != null)
									{
										linkedPortal = linkedPortal.tepPair;
									}
									// The next segment starts at the centre of the exit portal.
									startX = linkedPortal.x + linkedPortal.getXCenter();
									startY = linkedPortal.y + linkedPortal.getYCenter();
									startZ = linkedPortal.z + linkedPortal.getZCenter();

									// When portal.set is 0 or 1, the outgoing direction depends
									// only on linkedPortal.set. A value of 0 gives pitch 90
									// (down), 1 gives pitch -90 (up), and 2 gives a level beam at
									// the exit's yaw.
									if(portal.set == 0)
									{
										if(linkedPortal.set == 0)
										{
											yaw = 0.0F;
											pitch = 90.0F;
										}
										else if(linkedPortal.set == 1)
										{
											yaw = 0.0F;
											pitch = -90.0F;
										}
										else if(linkedPortal.set == 2)
										{
											yaw = linkedPortal.getRotationYawOut();
											pitch = 0.0F;
										}
									}

									if(portal.set == 1)
									{
										if(linkedPortal.set == 0)
										{
											yaw = 0.0F;
											pitch = 90.0F;
										}
										else if(linkedPortal.set == 1)
										{
											yaw = 0.0F;
											pitch = -90.0F;
										}
										else if(linkedPortal.set == 2)
										{
											yaw = linkedPortal.getRotationYawOut();
											pitch = 0.0F;
										}
									}

									if(portal.set == 2)
									{
										if(linkedPortal.set == 0)
										{
											yaw = 0.0F;
											pitch = 90.0F;
										}
										else if(linkedPortal.set == 1)
										{
											yaw = 0.0F;
											pitch = -90.0F;
										}

										if(linkedPortal.set == 2)
										{
											// A centre at 0.95 or 0.05 on X means the portal lies
											// in a plane of constant x, so the offset is taken
											// along z and rotated by the yaw difference. With a
											// difference of 0, pitch 0 and an offset of 0.3,
											// startZ gains 0.3.
											if(portal.getXCenter() == 0.95D || portal.getXCenter() == 0.05D)
											{
												distance = hit.pos.c - (portal.z + portal.getZCenter());
												startX += distance * -MathHelper.sin((linkedPortal.getRotationYawOut() - portal.getRotationYawIn()) / 180.0F * (float)Math.PI) * MathHelper.cos(pitch / 180.0F * (float)Math.PI);
												startZ += distance * MathHelper.cos((linkedPortal.getRotationYawOut() - portal.getRotationYawIn()) / 180.0F * (float)Math.PI) * MathHelper.cos(pitch / 180.0F * (float)Math.PI);
											}

											if(portal.getZCenter() == 0.95D || portal.getZCenter() == 0.05D)
											{
												distance = hit.pos.a - (portal.x + portal.getXCenter());
												startZ -= distance * -MathHelper.sin((linkedPortal.getRotationYawOut() - portal.getRotationYawIn()) / 180.0F * (float)Math.PI) * MathHelper.cos(pitch / 180.0F * (float)Math.PI);
												startX += distance * MathHelper.cos((linkedPortal.getRotationYawOut() - portal.getRotationYawIn()) / 180.0F * (float)Math.PI) * MathHelper.cos(pitch / 180.0F * (float)Math.PI);
											}
											// The vertical offset from the entry centre is carried
											// to the exit unchanged.
											startY += hit.pos.b - (portal.y + portal.getYCenter());
											// The incoming yaw is turned by exit-out minus
											// entry-in. For example, 90 + (180 - 90) gives 180. A
											// negative remainder from % still works in sin and
											// cos.
											yaw = (yaw + (linkedPortal.getRotationYawOut() - portal.getRotationYawIn())) % 360.0F;
											pitch = 0.0F;
										}
									}
									// The next segment's updateShape call and entity box then use
									// the exit portal's block.
									source = linkedPortal;
								}
							}
						}
						else
						{
							boolean isNode;

							if(typeId == mod_PortalGun.blockAFP.id)
							{
								tileEntity = world.getTileEntity(hit.b, hit.c, hit.d);

								if(tileEntity != null && tileEntity instanceof Portal_TileEntityTDB)
								{
									Portal_TileEntityTDB tdb = (Portal_TileEntityTDB)tileEntity;

									if(tdb.type == 2 || tdb.type == 3)
									{
										// wasActive limits the sound and block updates to the
										// moment a type 2 node switches on. A directly hit type 3
										// gets only the timeout refresh.
										boolean wasActive = tdb.active;
										isNode = tdb.type == 2;

										if(!world.isStatic)
										{
											tdb.active = true;
											tdb.activeTimeout = 5;
										}

										if(!wasActive && tdb.type == 2)
										{
											// The sound is placed at this emitter's position, not
											// at the node's.
											world.makeSound(x + 0.5D, y + 0.5D, z + 0.5D, "portalgun.laser_node_power_on", 0.3F, 1.0F);
											world.notify(tdb.x, tdb.y, tdb.z);
											world.applyPhysics(tdb.x, tdb.y, tdb.z, mod_PortalGun.blockAFP.id);
											int neighbourX = tdb.x;
											int neighbourY = tdb.y;
											int neighbourZ = tdb.z;

											if(tdb.sideOn == 0)
											{
												++neighbourY;
											}
											else if(tdb.sideOn == 1)
											{
												--neighbourY;
											}
											else if(tdb.sideOn == 2)
											{
												++neighbourZ;
											}
											else if(tdb.sideOn == 3)
											{
												--neighbourZ;
											}
											else if(tdb.sideOn == 4)
											{
												++neighbourX;
											}
											else if(tdb.sideOn == 5)
											{
												--neighbourX;
											}
											world.applyPhysics(neighbourX, neighbourY, neighbourZ, world.getTypeId(neighbourX, neighbourY, neighbourZ));
										}
									}
								}
							}
						}
					}
				}
				// Only a fresh redirection cube or a linked portal continues the beam. A plain
				// block, an entity, an unlinked portal or an empty segment ends the loop.
				searching = cube != null || portal != null && linkedPortal != null;

				// Activate pass-through nodes that lie within the traced beam segment
				if(activates.size() != 0 && !world.isStatic)
				{
					for(j = 0; j < activates.size(); ++j)
					{
						Portal_TileEntityTDB target = (Portal_TileEntityTDB)activates.get(j);
						// This is the node's centre distance from where this segment began.
						double targetDistance = target.getDistanceSqrtFrom(originX, originY, originZ);
						double beamLength = 0.0D;

						// beamLength is how far this segment really reached. That is the cube or
						// portal distance for a redirect, the hit point otherwise, and the full
						// 39.99 reach when nothing was hit.
						if(searching)
						{
							if(cube != null)
							{
								beamLength = cube.f(originX, originY, originZ);
							}
							else
							{
								beamLength = Math.sqrt(portal.getDistanceFrom(originX, originY, originZ));
							}
						}
						else if(!searching && hit != null)
						{
							double dx = hit.pos.a - originX;
							double dy = hit.pos.b - originY;
							double dz = hit.pos.c - originZ;
							beamLength = Math.sqrt(dx * dx + dy * dy + dz * dz);
						}
						else if(!searching && hit == null)
						{
							beamLength = Math.sqrt(dirX * dirX + dirY * dirY + dirZ * dirZ);
						}

						// This drops nodes beyond where the beam actually stopped, for example
						// behind a blocking entity. A node 6.5 from the origin, with a hit at 10,
						// is activated.
						if(targetDistance < beamLength)
						{
							boolean wasActive = target.active;
							target.active = true;
							target.activeTimeout = 5;

							// Block updates go only on the switch-on, because a steady beam
							// refreshes the timeout on every update.
							if(!wasActive)
							{
								world.notify(target.x, target.y, target.z);
								world.applyPhysics(target.x, target.y, target.z, mod_PortalGun.blockAFP.id);
								int neighbourX = target.x;
								int neighbourY = target.y;
								int neighbourZ = target.z;

								if(target.sideOn == 0)
								{
									++neighbourY;
								}
								else if(target.sideOn == 1)
								{
									--neighbourY;
								}
								else if(target.sideOn == 2)
								{
									++neighbourZ;
								}
								else if(target.sideOn == 3)
								{
									--neighbourZ;
								}
								else if(target.sideOn == 4)
								{
									++neighbourX;
								}
								else if(target.sideOn == 5)
								{
									--neighbourX;
								}
								world.applyPhysics(neighbourX, neighbourY, neighbourZ, mod_PortalGun.blockAFP.id);
							}
						}
					}
				}
			}
		}

		if((type == 2 || type == 3) && active)
		{
			// Spin speed follows the remaining timeout. At 5 the tile turns 10° per update and at
			// 1 it turns 2°.
			rotation += activeTimeout / 5.0F * 10.0F;
			rotation %= 360.0F;

			if(!world.isStatic)
			{
				--activeTimeout;
			}

			// A node that is no longer struck counts down from 5 and switches off at 0, or below it
			// when a save without the timeout loads it at 0, updating itself and the neighbour chosen
			// by sideOn.
			if(activeTimeout <= 0)
			{
				active = false;

				if(type == 2)
				{
					world.makeSound(x + 0.5D, y + 0.5D, z + 0.5D, "portalgun.laser_node_power_off", 0.3F, 1.0F);
				}
				world.notify(x, y, z);
				world.applyPhysics(x, y, z, mod_PortalGun.blockAFP.id);
				int neighbourX = x;
				int neighbourY = y;
				int neighbourZ = z;

				if(sideOn == 0)
				{
					++neighbourY;
				}
				else if(sideOn == 1)
				{
					--neighbourY;
				}
				else if(sideOn == 2)
				{
					++neighbourZ;
				}
				else if(sideOn == 3)
				{
					--neighbourZ;
				}
				else if(sideOn == 4)
				{
					++neighbourX;
				}
				else if(sideOn == 5)
				{
					--neighbourX;
				}
				world.applyPhysics(neighbourX, neighbourY, neighbourZ, mod_PortalGun.blockAFP.id);
			}
		}
		// Stored last so the next update's !powered test sees this update's state.
		powered = isPowered();
	}

	/**
	 * Damage tiers depend on the setting. At 1, any entity qualifies. At 2 and above, players and
	 * tamed animals are spared. At 3 and above, animals and villagers are also spared. At 4,
	 * monsters are spared too.
	 */
	public boolean canDamage(Entity entity)
	{
		if(mod_PortalGun.getSettings("TDBDoesDamage") >= 2)
		{
			if(entity instanceof EntityHuman)
			{
				return false;
			}

			if(entity instanceof EntityTameableAnimal && ((EntityTameableAnimal)entity).isTamed())
			{
				return false;
			}

			if(mod_PortalGun.getSettings("TDBDoesDamage") >= 3)
			{
				if(entity instanceof EntityAnimal || entity instanceof EntityVillager)
				{
					return false;
				}

				if(mod_PortalGun.getSettings("TDBDoesDamage") >= 4)
				{
					if(entity instanceof EntityMonster)
					{
						return false;
					}
				}
			}
		}
		return true;
	}

	/**
	 * sideOn 5→270, 2→180, 4→90, and anything else→0, matching the direction table used in q_.
	 */
	public float getYaw()
	{
		return sideOn == 5 ? 270.0F : (sideOn == 2 ? 180.0F : (sideOn == 4 ? 90.0F : 0.0F));
	}

	/**
	 * sideOn 1 aims up and sideOn 0 aims down. Other faces give a level beam.
	 */
	public float getPitch()
	{
		return sideOn == 1 ? -90.0F : (sideOn == 0 ? 90.0F : 0.0F);
	}

	/**
	 * The start point sits 0.4 from the centre towards the side the beam leaves from; for example,
	 * sideOn 4 at x 10 starts at 10.9 and fires towards -X.
	 */
	public double getStartX()
	{
		return sideOn == 4 ? x + 0.9D : (sideOn == 5 ? x + 0.1D : x + 0.5D);
	}

	public double getStartY()
	{
		return sideOn == 0 ? y + 0.9D : (sideOn == 1 ? y + 0.1D : y + 0.5D);
	}

	public double getStartZ()
	{
		return sideOn == 2 ? z + 0.9D : (sideOn == 3 ? z + 0.1D : z + 0.5D);
	}

	public boolean isPowered()
	{
		return world.isBlockIndirectlyPowered(x, y, z);
	}

	/**
	 * Returns -1 for every point.
	 */
	public double getDistanceFrom(double x2, double y2, double z2)
	{
		return -1.0D;
	}

	/**
	 * Despite the name, this returns the plain distance from the block centre, which is the square
	 * root of the sum of squares.
	 */
	public double getDistanceSqrtFrom(double px, double py, double pz)
	{
		double dx = x + 0.5D - px;
		double dy = y + 0.5D - py;
		double dz = z + 0.5D - pz;
		return Math.sqrt(dx * dx + dy * dy + dz * dz);
	}

	/**
	 * The ints and booleans go out in a fixed order, x, y, z, sideOn, type, active, powered, for
	 * 22 bytes in all. Any reader of channel 12 must decode them in the same order.
	 */
	public Packet d()
	{
		ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
		DataOutputStream dataStream = new DataOutputStream(byteStream);
		Packet131ItemData packet = new Packet131ItemData();
		packet.lowPriority = true;
		packet.a = (short)MinecraftForge.getModID(mod_PortalGun.instance);
		packet.b = 12;
		try
		{
			dataStream.writeInt(x);
			dataStream.writeInt(y);
			dataStream.writeInt(z);
			dataStream.writeInt(sideOn);
			dataStream.writeInt(type);
			dataStream.writeBoolean(active);
			dataStream.writeBoolean(powered);
		}
		catch(IOException e)
		{
			e.printStackTrace();
		}
		packet.c = byteStream.toByteArray();
		return packet;
	}

	/**
	 * Only these five fields are saved. rotation keeps its constructor value after a load.
	 */
	@Override
	public void b(NBTTagCompound compound)
	{
		super.b(compound);
		compound.setInt("sideOn", sideOn);
		compound.setInt("type", type);
		compound.setBoolean("active", active);
		compound.setBoolean("powered", powered);
		compound.setInt("activeTimeout", activeTimeout);
	}

	/**
	 * The keys must match the ones written by b.
	 */
	@Override
	public void a(NBTTagCompound compound)
	{
		super.a(compound);
		sideOn = compound.getInt("sideOn");
		type = compound.getInt("type");
		active = compound.getBoolean("active");
		powered = compound.getBoolean("powered");
		activeTimeout = compound.getInt("activeTimeout");
	}

	/**
	 * Returns the bounding box of the block at the given position, or null for air.
	 */
	public AxisAlignedBB getSelectedBoundingBoxFromPool(World world, int blockX, int blockY, int blockZ)
	{
		// The block is looked up in this tile's own world.
		int typeId = this.world.getTypeId(blockX, blockY, blockZ);

		// An id of 0 returns null.
		if(typeId > 0)
		{
			Block block = Block.byId[typeId];
			return AxisAlignedBB.b(blockX + block.minX, blockY + block.minY, blockZ + block.minZ, blockX + block.maxX, blockY + block.maxY, blockZ + block.maxZ);
		}
		else
		{
			return null;
		}
	}

	/**
	 * Traces a line through the blocks between the two points.
	 */
	public MovingObjectPosition rayTrace(Vec3D start, Vec3D end, boolean hitLiquids, boolean ignoreNoCollision)
	{
		// This overload always records pass-through nodes into activates.
		return rayTrace(start, end, hitLiquids, ignoreNoCollision, false);
	}

	/**
	 * Traces a line through the blocks between the two points. Glass and iron bars let the beam pass,
	 * as do type 3 nodes hit from another side than the one they sit on; those are collected in activates.
	 */
	public MovingObjectPosition rayTrace(Vec3D start, Vec3D end, boolean hitLiquids, boolean ignoreNoCollision, boolean skipActivates)
	{
		// A NaN in either endpoint returns null before any block is read.
		if(!Double.isNaN(start.a) && !Double.isNaN(start.b) && !Double.isNaN(start.c))
		{
			if(!Double.isNaN(end.a) && !Double.isNaN(end.b) && !Double.isNaN(end.c))
			{
				int endX = MathHelper.floor(end.a);
				int endY = MathHelper.floor(end.b);
				int endZ = MathHelper.floor(end.c);
				int blockX = MathHelper.floor(start.a);
				int blockY = MathHelper.floor(start.b);
				int blockZ = MathHelper.floor(start.c);
				// The start block is tested first, so a beam that begins inside a solid shape
				// stops at once.
				int typeId = world.getTypeId(blockX, blockY, blockZ);
				int data = world.getData(blockX, blockY, blockZ);
				Block block = Block.byId[typeId];

				// With ignoreNoCollision set, a block must have a collision box. It also has to
				// accept the hitLiquids test before its shape is traced.
				if((!ignoreNoCollision || block == null || block.e(world, blockX, blockY, blockZ) != null) && typeId > 0 && block.a(data, hitLiquids))
				{
					MovingObjectPosition position = block.a(world, blockX, blockY, blockZ, start, end);

					if(position != null)
					{
						return position;
					}
				}
				// The counter runs from 200 down to 0, which allows 201 block crossings.
				int steps = 200;

				while(steps-- >= 0)
				{
					if(Double.isNaN(start.a) || Double.isNaN(start.b) || Double.isNaN(start.c))
					{
						return null;
					}

					// Reaching the end block without a hit means the line missed everything.
					if(blockX == endX && blockY == endY && blockZ == endZ)
					{
						return null;
					}
					boolean stepX = true;
					boolean stepY = true;
					boolean stepZ = true;
					// A value of 999 marks an axis whose block coordinate already matches the end,
					// so it can never win the comparison below.
					double nextX = 999.0D;
					double nextY = 999.0D;
					double nextZ = 999.0D;

					if(endX > blockX)
					{
						nextX = blockX + 1.0D;
					}
					else if(endX < blockX)
					{
						nextX = blockX + 0.0D;
					}
					else
					{
						stepX = false;
					}

					if(endY > blockY)
					{
						nextY = blockY + 1.0D;
					}
					else if(endY < blockY)
					{
						nextY = blockY + 0.0D;
					}
					else
					{
						stepY = false;
					}

					if(endZ > blockZ)
					{
						nextZ = blockZ + 1.0D;
					}
					else if(endZ < blockZ)
					{
						nextZ = blockZ + 0.0D;
					}
					else
					{
						stepZ = false;
					}
					// Each t is the fraction of the remaining line needed to reach that axis's
					// next boundary. The smallest fraction picks the next block.
					double tX = 999.0D;
					double tY = 999.0D;
					double tZ = 999.0D;
					double deltaX = end.a - start.a;
					double deltaY = end.b - start.b;
					double deltaZ = end.c - start.c;

					if(stepX)
					{
						tX = (nextX - start.a) / deltaX;
					}

					if(stepY)
					{
						tY = (nextY - start.b) / deltaY;
					}

					if(stepZ)
					{
						tZ = (nextZ - start.c) / deltaZ;
					}
					byte face = 0;

					if(tX < tY && tX < tZ)
					{
						if(endX > blockX)
						{
							face = 4;
						}
						else
						{
							face = 5;
						}
						// start is advanced to the crossing point, which mutates the caller's
						// vector.
						start.a = nextX;
						start.b += deltaY * tX;
						start.c += deltaZ * tX;
					}
					else if(tY < tZ)
					{
						if(endY > blockY)
						{
							face = 0;
						}
						else
						{
							face = 1;
						}
						start.a += deltaX * tY;
						start.b = nextY;
						start.c += deltaZ * tY;
					}
					else
					{
						if(endZ > blockZ)
						{
							face = 2;
						}
						else
						{
							face = 3;
						}
						start.a += deltaX * tZ;
						start.b += deltaY * tZ;
						start.c = nextZ;
					}
					Vec3D blockPos = Vec3D.create(start.a, start.b, start.c);
					// When moving in a negative direction, the boundary equals the coordinate of
					// the block being left. The index is therefore lowered by 1 to enter the next
					// block.
					blockX = (int)(blockPos.a = MathHelper.floor(start.a));

					if(face == 5)
					{
						--blockX;
						++blockPos.a;
					}
					blockY = (int)(blockPos.b = MathHelper.floor(start.b));

					if(face == 1)
					{
						--blockY;
						++blockPos.b;
					}
					blockZ = (int)(blockPos.c = MathHelper.floor(start.c));

					if(face == 3)
					{
						--blockZ;
						++blockPos.c;
					}
					int nextTypeId = world.getTypeId(blockX, blockY, blockZ);

					// Glass, thin glass and iron bars are treated as transparent, so the beam
					// crosses them.
					if(nextTypeId == Block.IRON_FENCE.id || nextTypeId == Block.GLASS.id || nextTypeId == Block.THIN_GLASS.id)
					{
						continue;
					}
					int nextData = world.getData(blockX, blockY, blockZ);
					Block nextBlock = Block.byId[nextTypeId];

					if((!ignoreNoCollision || nextBlock == null || nextBlock.e(world, blockX, blockY, blockZ) != null) && nextTypeId > 0 && nextBlock.a(nextData, hitLiquids))
					{
						MovingObjectPosition position = nextBlock.a(world, blockX, blockY, blockZ, start, end);

						// A null result means the line misses this block's actual shape.
						if(position == null)
						{
							continue;
						}

						if(nextTypeId == mod_PortalGun.blockAFP.id)
						{
							TileEntity tileEntity = world.getTileEntity(blockX, blockY, blockZ);

							if(tileEntity != null && tileEntity instanceof Portal_TileEntityTDB)
							{
								Portal_TileEntityTDB tdb = (Portal_TileEntityTDB)tileEntity;

								// Pass-through nodes are remembered once each and do not stop the
								// trace.
								if(tdb.type == 3 && position.face != tdb.sideOn)
								{
									if(!skipActivates && !activates.contains(tdb))
									{
										activates.add(tdb);
									}
									continue;
								}
							}
						}
						return position;
					}
				}
				return null;
			}
			else
			{
				return null;
			}
		}
		else
		{
			return null;
		}
	}
}
