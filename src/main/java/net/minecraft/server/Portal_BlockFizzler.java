/*
 * Implements a fizzler: two wall-mounted emitters joined by a line of field blocks. Emitters carry
 * data 0 for a field along z or 1 for one along x; field blocks share this block's id and carry
 * data 2 or 3. postPlace, and doPhysics on neighbour changes, call tryToOn, which scans up to 14
 * cells for a matching partner emitter and fills the gap between them with field blocks. isOn
 * decides from neighbouring cells, and optionally from redstone power, whether a cell is active.
 * The entity-contact method then removes portals, items, cubes or mobs according to the
 * fizzlerMode and fizzlerCubeMode settings, which are read from mod_PortalGun along with its
 * shared portal list.
 */
package net.minecraft.server;

import forge.ITextureProvider;

import java.util.ArrayList;
import java.util.Random;

/**
 * The class has no fields, so each cell's role and orientation are held entirely in its block data
 * value.
 */
public class Portal_BlockFizzler extends Block implements ITextureProvider {

	protected Portal_BlockFizzler(int i, int j) {
		super(i, j, Material.ORIENTABLE);
	}

	@Override
	public AxisAlignedBB e(World world, int i, int j, int k) {
		 return null;
	}
	
    public int getRenderBlockPass()
    {
        return 1;
    }
	
	@Override
	public void updateShape(IBlockAccess world, int i, int j, int k)
	{
		// Data 0 and 2 (fields along z) get a slab 0.1 thick centred at x 0.5 that spans the full
		// y and z. Data 1 and 3 get the same slab turned so it spans x.
		int l = world.getData(i, j, k);
		if (l == 0 || l == 2) {
	        a(0.45F, 0F, 0F, 0.55F, 1F, 1F);
		}
		else {
	        a(0F, 0F, 0.45F, 1F, 1F, 0.55F);
		}
    }
	
	@Override
    public boolean a() {
		return false;
	}
	
	@Override
	public boolean b() {
		return false;
	}
	
	@Override
	public int quantityDropped(int metadata, int fortune, Random random) {
		// Only emitters (data 0 or 1) drop an item. Field blocks (data 2 or 3) drop nothing.
		if (metadata <= 1) {
			return 1;
		}
		else {
			return 0;
		}
	}

	@Override
	public int a(Random random) {
		return 0;
	}

	@Override
	public int c() {
		return 0;
	}
	
	@Override
	public String getTextureFile() {
		return "/portalgun/blocks.png";
	}

	@Override
	public boolean canPlace(World world, int i, int j, int k, int l) {
		// Faces 0 and 1 are the bottom and top, so emitters can only be mounted on side walls.
		if (l == 0 || l == 1) {
			return false;
		}
		// Each side face moves the coordinates onto the block being placed against: face 2 looks
		// at k+1, face 3 at k-1, face 4 at i+1 and face 5 at i-1.
		if (l == 2) {
			k++;
		}
		else if (l == 3) {
			k--;
		}
		else if (l == 4) {
			i++;
		}
		else if (l == 5) {
			i--;
		}
		// The supporting block must not be leaves, water or lava, and world.e must report true for
		// it.
		return world.getTypeId(i, j, k) != Block.LEAVES.id && world.getMaterial(i, j, k) != Material.WATER && world.getMaterial(i, j, k) != Material.LAVA ? world.e(i, j, k) : false;
	}

	@Override
	public void postPlace(World world, int i, int j, int k, int l) {
		// Mounting on face 4 or 5 marks the emitter as data 1, a field running along x. Faces 2
		// and 3 keep the default data 0, a field along z.
		if (l == 4 || l == 5) {
			world.setRawData(i, j, k, 1);
		}
		// Without the fizzlerPowered setting, every new emitter counts as powered and tries to
		// connect at once.
		boolean powered = true;
		if (mod_PortalGun.getSettings("fizzlerPowered") == 1) {
			powered = world.isBlockIndirectlyPowered(i, j, k); 
			if (!powered) {
				int m = world.getData(i, j, k);
				if (m == 0) {
					// An unpowered emitter mounted on the block at k-1 scans k+1 to k+13 for the
					// first emitter with the same data and adopts that emitter's power state.
					// Cells in between are not checked, so the first match counts whatever lies
					// between.
					if (world.e(i, j, k-1)) {
						for (int h = k; h < k+14; h++) {
							if (world.getTypeId(i, j, h) == id && h != k && world.getData(i, j, h) == m) {
								powered = world.isBlockIndirectlyPowered(i, j, h);
								break;
							}
						}
					}
					else if (world.e(i, j, k+1)) {
						for (int h = k; h > k-14; h--) {
							if (world.getTypeId(i, j, h) == id && h != k && world.getData(i, j, h) == m) {
								powered = world.isBlockIndirectlyPowered(i, j, h);
								break;
							}
						}
					}
				}
				// The same partner search, done along x for data 1 emitters.
				if (m == 1) {
					if (world.e(i-1, j, k)) {
						for (int h = i; h < i+14; h++) {
							if (world.getTypeId(h, j, k) == id && h != i && world.getData(h, j, k) == m) {
								powered = world.isBlockIndirectlyPowered(h, j, k);
								break;
							}
						}
					}
					else if (world.e(i+1, j, k)) {
						for (int h = i; h > i-14; h--) {
							if (world.getTypeId(h, j, k) == id && h != i && world.getData(h, j, k) == m) {
								powered = world.isBlockIndirectlyPowered(h, j, k);
								break;
							}
						}
					}
				}
			}
		}
		if (powered) {
			// The placement face is passed on, so tryToOn scans away from the supporting wall.
			this.tryToOn(world, i, j, k, l);
		}
	}
	
	public void tryToOn(World world, int i, int j, int k, int l) {
		// Only an emitter with the same data m counts as a partner, and the field cells it writes
		// get data m+2.
		int m = world.getData(i, j, k);
		// Example: an emitter at z=10 placed on face 2 with a data-0 partner at z=5. The scan
		// reads z=9 down to z=6 (all empty) and matches at z=5. It then fills z=6 through z=9 with
		// data 2 and stops at z=10, the emitter itself. Partners up to 14 cells away are found.
		if (l == 2) {
			k--;
			int startZ = k;
			while (k > startZ - 14) {
				// Air, fire and snow count as empty. The first other block ends the search, and
				// only a matching emitter starts a fill.
				if (world.getTypeId(i, j, k) != 0 && world.getTypeId(i, j, k) != Block.FIRE.id && world.getTypeId(i, j, k) != Block.SNOW.id) {
					if (world.getTypeId(i, j, k) == id && world.getData(i, j, k) == m) {
						world.makeSound(i + 0.5, j + 0.5, k + 0.5, "portalgun.fizzler_start_", 0.1F, 1.0F);
						k++;
						// Steps back one cell toward the start and fills empty cells until the
						// first non-empty cell. That cell is normally the placing emitter.
						while (world.getTypeId(i, j, k) == 0 || world.getTypeId(i, j, k) == Block.FIRE.id || world.getTypeId(i, j, k) == Block.SNOW.id) {
							world.setTypeIdAndData(i, j, k, id, m + 2);
							k++;
						}
						world.makeSound(i + 0.5, j + 0.5, k + 0.5, "portalgun.fizzler_start_", 0.1F, 1.0F);
						return;
					}
					return;
				}
				k--;
			}
			return;
		}
		// Mirror of the face 2 case, scanning toward +z.
		if (l == 3) {
			k++;
			int startZ = k;
			while (k < startZ + 14) {
				if (world.getTypeId(i, j, k) != 0 && world.getTypeId(i, j, k) != Block.FIRE.id && world.getTypeId(i, j, k) != Block.SNOW.id) {
					if (world.getTypeId(i, j, k) == id && world.getData(i, j, k) == m) {
						world.makeSound(i + 0.5, j + 0.5, k + 0.5, "portalgun.fizzler_start_", 0.1F, 1.0F);
						k--;
						while (world.getTypeId(i, j, k) == 0 || world.getTypeId(i, j, k) == Block.FIRE.id || world.getTypeId(i, j, k) == Block.SNOW.id) {
							world.setTypeIdAndData(i, j, k, id, m + 2);
							k--;
						}
						world.makeSound(i + 0.5, j + 0.5, k + 0.5, "portalgun.fizzler_start_", 0.1F, 1.0F);
						return;
					}
					return;
				}
				k++;
			}
			return;
		}
		// Mirror of the face 2 case along x, scanning toward -x.
		if (l == 4) {
			i--;
			int startX = i;
			while (i > startX - 14) {
				if (world.getTypeId(i, j, k) != 0 && world.getTypeId(i, j, k) != Block.FIRE.id && world.getTypeId(i, j, k) != Block.SNOW.id) {
					if (world.getTypeId(i, j, k) == id && world.getData(i, j, k) == m) {
						world.makeSound(i + 0.5, j + 0.5, k + 0.5, "portalgun.fizzler_start_", 0.1F, 1.0F);
						i++;
						while (world.getTypeId(i, j, k) == 0 || world.getTypeId(i, j, k) == Block.FIRE.id || world.getTypeId(i, j, k) == Block.SNOW.id) {
							world.setTypeIdAndData(i, j, k, id, m + 2);
							i++;
						}
						world.makeSound(i + 0.5, j + 0.5, k + 0.5, "portalgun.fizzler_start_", 0.1F, 1.0F);
						return;
					}
					return;
				}
				i--;
			}
			return;
		}
		// Mirror of the face 4 case, scanning toward +x.
		if (l == 5) {
			i++;
			int startX = i;
			while (i < startX + 14) {
				if (world.getTypeId(i, j, k) != 0 && world.getTypeId(i, j, k) != Block.FIRE.id && world.getTypeId(i, j, k) != Block.SNOW.id) {
					if (world.getTypeId(i, j, k) == id && world.getData(i, j, k) == m) {
						world.makeSound(i + 0.5, j + 0.5, k + 0.5, "portalgun.fizzler_start_", 0.1F, 1.0F);
						i--;
						while (world.getTypeId(i, j, k) == 0 || world.getTypeId(i, j, k) == Block.FIRE.id || world.getTypeId(i, j, k) == Block.SNOW.id) {
							world.setTypeIdAndData(i, j, k, id, m + 2);
							i--;
						}
						world.makeSound(i + 0.5, j + 0.5, k + 0.5, "portalgun.fizzler_start_", 0.1F, 1.0F);
						return;
					}
					return;
				}
				i++;
			}
			return;
		}
	}
	
	@Override
	public void a(World world, int i, int j, int k, Entity entity) {
		// Nothing happens unless isOn reports this cell active. Field cells always are; emitters
		// depend on their neighbours and, optionally, on power.
		if (isOn(world, i, j, k)) {
			if (entity instanceof EntityHuman) {
				EntityHuman player = (EntityHuman)entity;
				for (int h = 0; h < player.inventory.items.length; h++) {
					ItemStack itemstack = player.inventory.items[h];					
					if (itemstack != null) {
						// In fizzlerMode 1 to 4, carrying a portal gun removes the listed portals
						// whose owner matches.
						if (itemstack.id == mod_PortalGun.itemPGBlue.id || itemstack.id == mod_PortalGun.itemPGOrange.id) {
							if (mod_PortalGun.getSettings("fizzlerMode") >= 1 && mod_PortalGun.getSettings("fizzlerMode") <= 4) {
								for (int e = mod_PortalGun.portalsList.size()-1; e >= 0; e--) {
									Portal_TileEntityPortal portal = (Portal_TileEntityPortal)mod_PortalGun.portalsList.get(e);
									// The owner is the one the gun in slot h stands for.
									if (portal.owner.equalsIgnoreCase(mod_PortalGun.getOwnerName(player, h))) {
										// A gun with data 4 keeps some portals: an orange gun
										// skips colour-1 portals, and a blue gun skips colour-2
										// portals.
										if (itemstack.getData() == 4 && ((portal.colour == 1 && itemstack.id == mod_PortalGun.itemPGOrange.id) || (portal.colour == 2 && itemstack.id == mod_PortalGun.itemPGBlue.id))) {
											continue;
										}
										portal.remove();
									}
								}
							}
						}
						else if (itemstack.id == mod_PortalGun.itemWeightedCube.id && (itemstack.getData() == 0 || itemstack.getData() == 1)) {
							// Weighted cubes with data 0 or 1 are removed from the inventory when
							// fizzlerCubeMode is 1 or 3.
							if (mod_PortalGun.getSettings("fizzlerCubeMode") == 1 || mod_PortalGun.getSettings("fizzlerCubeMode") == 3) {								
								player.inventory.items[h] = null;
							}
						}
						else if (itemstack.id != mod_PortalGun.itemLFB2.id && (mod_PortalGun.getSettings("fizzlerMode") == 2 || mod_PortalGun.getSettings("fizzlerMode") == 3)) {
							// In fizzlerMode 2 or 3, any other item except itemLFB2 is cleared
							// from its slot.
							player.inventory.items[h] = null;
						}
						// Mode 6 clears every occupied slot regardless of the checks above, guns
						// included, and then every armour slot.
						if (mod_PortalGun.getSettings("fizzlerMode") == 6) {
							player.inventory.items[h] = null;
						}
					}
				}
				if (mod_PortalGun.getSettings("fizzlerMode") == 6) {
					for (int h = 0; h < player.inventory.armor.length; h++) {
						if (player.inventory.armor[h] != null) {
							player.inventory.armor[h] = null;
						}
					}
				}
			}
			else if (entity instanceof EntityItem) {
	            EntityItem item = (EntityItem)entity;
	            if (item.itemStack != null) {
		            // In mode 6 a dropped gun fails this test and falls through to the else
		            // branch, where it is destroyed.
		            if ((item.itemStack.id == mod_PortalGun.itemPGBlue.id || item.itemStack.id == mod_PortalGun.itemPGOrange.id) && mod_PortalGun.getSettings("fizzlerMode") != 6) {
		            	if (mod_PortalGun.getSettings("fizzlerMode") >= 1 && mod_PortalGun.getSettings("fizzlerMode") <= 4) {
		            		// A dropped gun with data 3 is left untouched.
		            		if (item.itemStack.getData() == 3) {
		            			return;
		            		}
		            		boolean removedPortal = false;
	            			for (int e = mod_PortalGun.portalsList.size()-1; e >= 0; e--) {
								Portal_TileEntityPortal portal = (Portal_TileEntityPortal)mod_PortalGun.portalsList.get(e);
								if (portal.owner.equalsIgnoreCase(mod_PortalGun.getOwnerName(item.itemStack))) {
									if (item.itemStack.getData() == 4 && ((portal.colour == 1 && item.itemStack.id == mod_PortalGun.itemPGOrange.id) || (portal.colour == 2 && item.itemStack.id == mod_PortalGun.itemPGBlue.id))) {
										continue;
									}
									portal.remove();
									if (!removedPortal) {
										removedPortal = true;
									}
								}
							}
	            			if (removedPortal) {
	            				// The sound plays once, and only if at least one portal was
	            				// removed.
	            				world.makeSound(entity, "portalgun.wpn_portal_fizzler_shimmy_", 0.3F, 1F);
	            			}
		            	}
		            }
		            else if (item.itemStack.id != mod_PortalGun.itemLFB2.id && (mod_PortalGun.getSettings("fizzlerMode") == 2 || mod_PortalGun.getSettings("fizzlerMode") == 3) || mod_PortalGun.getSettings("fizzlerMode") == 6) {
						item.die();
			            for(int n = 0; n < 3; n++) {
			            	float motionScale = 0.25F;
			            	// Each puff starts a quarter of the item's motion behind it and uses
			            	// that motion as its velocity. For example, motX 0.4 places the puff
			            	// 0.1 behind the item on x.
			            	world.a("explode", item.locX-item.motX*motionScale, item.locY-item.motY*motionScale, item.locZ-item.motZ*motionScale, item.motX, item.motY, item.motZ);
			            }
		            } 
		            
	            }
			}
			else if (entity instanceof Portal_EntityBlock) {
				// Portal_EntityBlock entities are destroyed only in modes 2 and 3, with five
				// puffs.
				if (mod_PortalGun.getSettings("fizzlerMode") == 2 || mod_PortalGun.getSettings("fizzlerMode") == 3) {
		            entity.die();
		            for(int n = 0; n < 5; n++) {
		            	float motionScale = 0.25F;
		            	world.a("explode", entity.locX-entity.motX*motionScale, entity.locY-entity.motY*motionScale, entity.locZ-entity.motZ*motionScale, entity.motX, entity.motY, entity.motZ);
		            }
				}
			}
			else if (entity instanceof Portal_EntityCube || entity instanceof Portal_EntityRadio) {
				if (mod_PortalGun.getSettings("fizzlerCubeMode") == 1 || mod_PortalGun.getSettings("fizzlerCubeMode") == 3) {
					// Only the radio plays an extra sound before it is removed.
					if (entity instanceof Portal_EntityRadio) {
						world.makeSound(entity, "portalgun.dinosaur_fizzle", 0.3F, 1F);
					}
		            entity.die();
		            for(int n = 0; n < 5; n++) {
		            	float motionScale = 0.25F;
		            	world.a("explode", entity.locX-entity.motX*motionScale, entity.locY-entity.motY*motionScale, entity.locZ-entity.motZ*motionScale, entity.motX, entity.motY, entity.motZ);
		            }
				}
			}
			else if (entity instanceof EntityLiving && !(entity instanceof EntityHuman) && mod_PortalGun.getSettings("fizzlerMode") >= 3 && mod_PortalGun.getSettings("fizzlerMode") <= 5) {
				boolean kill = true;
				EntityLiving entityliving = (EntityLiving)entity;
				if (entityliving instanceof EntityTameableAnimal) {
					if (((EntityTameableAnimal)entityliving).isTamed()) {
						kill = false;
					}
				}
				if (entityliving instanceof Portal_EntityTurret) {
					// The turret is spared but flagged inFizzler.
					kill = false;
				    ((Portal_EntityTurret)entityliving).inFizzler = true;
				}
				if (kill) {
					world.makeSound(entityliving, entityliving.k(), 1F, 1F);
		            // Health is dropped to 1 first, so the 20 points of generic damage take it to
		            // -19 whatever its health was before.
		            entityliving.health = 1;
			        entityliving.damageEntity(DamageSource.GENERIC, 20);
		            entityliving.aC();
		            entityliving.die();
				}
			}
		}
	}
	
	public boolean isOn(World world, int i, int j, int k) {
		// Example: a data-0 emitter with a field cell (data 2) at k+1 is on because 2 is even. A
		// data-0 emitter directly at k+1 also makes it on, since there is no gap to fill. It is
		// also on if both z neighbours pass world.e.
		int l = world.getData(i, j, k);
		boolean isOn = false;
		if (l == 0) {
			isOn = world.getTypeId(i, j, k-1) == id && world.getData(i, j, k-1)%2 == 0
					|| world.getTypeId(i, j, k+1) == id && world.getData(i, j, k+1)%2 == 0
					|| world.e(i, j, k-1) && world.e(i, j, k+1);
		}
		else if (l == 1) {
			// Data 1 emitters use the x neighbours and require odd data (1 or 3) there.
			isOn = world.getTypeId(i-1, j, k) == id && world.getData(i-1, j, k)%2 == 1
					|| world.getTypeId(i+1, j, k) == id && world.getData(i+1, j, k)%2 == 1
					|| world.e(i-1, j, k) && world.e(i+1, j, k);
		}
		else if (l == 2 || l == 3) {
			isOn = true;
		}
		// With fizzlerPowered set, an emitter is turned off if it sits directly beside a same-data
		// emitter and neither is powered. If both sides pass world.e, its own power alone decides,
		// overriding the earlier checks.
		if (mod_PortalGun.getSettings("fizzlerPowered") == 1 && isOn && l <= 1) {
			boolean powered = world.isBlockIndirectlyPowered(i, j, k);
			if (l == 0) {
				if (world.getTypeId(i, j, k-1) == id && world.getData(i, j, k-1) == l) {
					if (!powered && !world.isBlockIndirectlyPowered(i, j, k-1)) {
						isOn = false;
					}
				}
				if (world.getTypeId(i, j, k+1) == id && world.getData(i, j, k+1) == l) {
					if (!powered && !world.isBlockIndirectlyPowered(i, j, k+1)) {
						isOn = false;
					}
				}
				if (world.e(i, j, k-1) && world.e(i, j, k+1)) {
					isOn = powered;
				}
			}
			else if (l == 1) {
				if (world.getTypeId(i-1, j, k) == id && world.getData(i-1, j, k) == l) {
					if (!powered && !world.isBlockIndirectlyPowered(i-1, j, k)) {
						isOn = false;
					}
				}
				if (world.getTypeId(i+1, j, k) == id && world.getData(i+1, j, k) == l) {
					if (!powered && !world.isBlockIndirectlyPowered(i+1, j, k)) {
						isOn = false;
					}
				}
				if (world.e(i-1, j, k) && world.e(i+1, j, k)) {
					isOn = powered;
				}
			}
		}
		return isOn;
	}
	
	@Override
	public void onPlace(World world, int i, int j, int k) {	}
	
	@Override
	public void remove(World world, int i, int j, int k) { }
	
	@Override
	public void doPhysics(World world, int i, int j, int k, int l) {
		// isSupported holds while the cell is still supported. An emitter needs world.e on at
		// least one side along its axis; a field cell needs this block's id on both sides.
		boolean isSupported = false;
		int m = world.getData(i, j, k);
		if (m == 0) {
			isSupported = world.e(i, j, k-1) || world.e(i, j, k+1);
		}
		else if (m == 1) {
			isSupported = world.e(i-1, j, k) || world.e(i+1, j, k);
		}
		else if (m == 2) {
			isSupported = world.getTypeId(i, j, k-1) == id && world.getTypeId(i, j, k+1) == id;
		}
		else if (m == 3) {
			isSupported = world.getTypeId(i-1, j, k) == id && world.getTypeId(i+1, j, k) == id;
		}
		if (!isSupported) {
			boolean isOn = false;
			if (m == 2) {
				// A field cell next to an emitter of matching orientation counts as on, so the
				// shutdown sound plays at the ends of the field.
				isOn = world.getTypeId(i, j, k-1) == id && world.getData(i, j, k-1) == 0
						|| world.getTypeId(i, j, k+1) == id && world.getData(i, j, k+1) == 0;
			}
			else if (m == 3) {
				isOn = world.getTypeId(i-1, j, k) == id && world.getData(i-1, j, k) == 1
						|| world.getTypeId(i+1, j, k) == id && world.getData(i+1, j, k) == 1;
			}
			else {
				isOn = this.isOn(world, i, j, k);
				// For emitters, a one-item stack of this block is passed to a(...) before the cell
				// is cleared.
				a(world, i, j, k, new ItemStack(this, 1));
			}
			if (isOn) {
				world.makeSound(i + 0.5, j + 0.5, k + 0.5, "portalgun.fizzler_shutdown_", 0.3F, 1.0F);
			}
			// Once this cell is air, the neighbouring field cell has only one same-id neighbour,
			// so its next doPhysics run removes it too. The field collapses one cell at a time.
			world.setTypeId(i, j, k, 0);
		}
		else if (mod_PortalGun.getSettings("fizzlerPowered") == 1) {
			boolean powered = world.isBlockIndirectlyPowered(i, j, k);
			if (powered && !isOn(world, i, j, k)) {
				// A powered but inactive emitter tries both directions along its axis, because its
				// partner could lie on either side.
				this.tryToOn(world, i, j, k, m == 0 ? 2 : 4);
				this.tryToOn(world, i, j, k, m == 0 ? 3 : 5);
			}
			// An active emitter that has lost power first checks its partner's power, using the
			// same 13-cell search as postPlace.
			if (!powered && isOn(world, i, j, k)) {
				if (m == 0) {
					if (world.e(i, j, k-1)) {
						for (int h = k; h < k+14; h++) {
							if (world.getTypeId(i, j, h) == id && h != k && world.getData(i, j, h) == m) {
								powered = world.isBlockIndirectlyPowered(i, j, h);
								break;
							}
						}
					}
					else if (world.e(i, j, k+1)) {
						for (int h = k; h > k-14; h--) {
							if (world.getTypeId(i, j, h) == id && h != k && world.getData(i, j, h) == m) {
								powered = world.isBlockIndirectlyPowered(i, j, h);
								break;
							}
						}
					}
				}
				if (m == 1) {
					if (world.e(i-1, j, k)) {
						for (int h = i; h < i+14; h++) {
							if (world.getTypeId(h, j, k) == id && h != i && world.getData(h, j, k) == m) {
								powered = world.isBlockIndirectlyPowered(h, j, k);
								break;
							}
						}
					}
					else if (world.e(i+1, j, k)) {
						for (int h = i; h > i-14; h--) {
							if (world.getTypeId(h, j, k) == id && h != i && world.getData(h, j, k) == m) {
								powered = world.isBlockIndirectlyPowered(h, j, k);
								break;
							}
						}
					}
				}
				// If it is still unpowered, only the field cells touching this emitter are
				// cleared. The rest of the field then collapses through the support check above.
				if (!powered) {
					if (m == 0) {
						if (world.getTypeId(i, j, k-1) == id && world.getData(i, j, k-1) == m+2) {
							world.setTypeId(i, j, k-1, 0);
						}
						if (world.getTypeId(i, j, k+1) == id && world.getData(i, j, k+1) == m+2) {
							world.setTypeId(i, j, k+1, 0);
						}
					}
					if (m == 1) {
						if (world.getTypeId(i-1, j, k) == id && world.getData(i-1, j, k) == m+2) {
							world.setTypeId(i-1, j, k, 0);
						}
						if (world.getTypeId(i+1, j, k) == id && world.getData(i+1, j, k) == m+2) {
							world.setTypeId(i+1, j, k, 0);
						}
					}
				}
			}
		}
		// Sand or gravel resting on this cell spawns a falling-block entity with the same id and
		// data, but only when world.isStatic is false. The block above is not cleared here.
		if ((world.getTypeId(i, j+1, k) == Block.SAND.id || world.getTypeId(i, j+1, k) == Block.GRAVEL.id) && !world.isStatic) {
            EntityFallingBlock entityfallingblock = new EntityFallingBlock(world, i+0.5F, j+1 + 0.5F, k+0.5F, world.getTypeId(i, j + 1, k), world.getData(i, j + 1, k));
            world.addEntity(entityfallingblock);
		}
	}
	
	@Override
	public void addCreativeItems(ArrayList arraylist) {
		// The creative stack has data 0, an emitter.
		arraylist.add(new ItemStack(this, 1));
	}
	
	@Override
	public float getHardness(int data) {
	    if (data <= 1) {
	    	// -1 makes the emitter unbreakable
	    	return mod_PortalGun.getSettings("fizzlerIndestructible") == 1 ? -1F : 0.5F;
	    }
	    else { 
	    	// Field cells (data 2 or 3) use the block's own strength value.
	    	return strength;
	    }
	}

}
