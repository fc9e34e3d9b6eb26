/*
 * Serves one block id as six variants picked by data values 10 to 15, and getBlockEntity gives
 * each variant its own tile entity class. Shape, collision box, hardness, drops, support checks
 * and the side queries all branch on the data value first. They then read that tile entity's
 * fields (type, sideOn, set, isCatcher, active). canPlace and postPlace only ever produce the
 * data-12 variant, and postPlace stores the clicked side in its tile entity. On neighbour changes
 * doPhysics removes any variant whose support is gone, and remove hands out the items because
 * quantityDropped always yields nothing.
 */
package net.minecraft.server;

import forge.ITextureProvider;

import java.util.ArrayList;
import java.util.Random;

public class Portal_BlockAFP extends BlockContainer implements ITextureProvider
{
	protected Portal_BlockAFP(int i, int j)
	{
		super(i, j, Material.ORE);
	}

	public int getRenderBlockPass()
	{
		return 1;
	}

	/**
	 * Checkpoints (data 10) take the light value of the block below them.
	 */
	@Override
	public int getLightValue(IBlockAccess iblockaccess, int i, int j, int k)
	{
		// Only data 10 borrows light from below: air below (id 0) gives 0, any other block gives
		// that block's own light value at j - 1. Every other data value uses this block's fixed
		// lightEmission.
		return iblockaccess.getData(i, j, k) == 10 ? iblockaccess
				.getTypeId(i, j - 1, k) != 0 ? Block.byId[iblockaccess.getTypeId(i,
						j - 1, k)].getLightValue(iblockaccess, i, j - 1, k) : 0
						: lightEmission[id];
	}

	/**
	 * Returns current texture according to side and current data in block's
	 * array
	 */
	public int a(int i, int j)
	{
		// j is the block data, so each variant from 10 to 15 gets its own index into the sheet
		// named by getTextureFile. Data below 10, such as the data-0 stack listed for creative
		// mode, falls back to textureId. The side argument i is ignored.
		return j == 15 ? 10 : j == 14 ? 21 : j == 13 ? 26 : j == 12 ? 18 : j == 11 ? 38
				: j == 10 ? 47 : textureId;
	}

	/**
	 * Returns the collision box of the block, depending on its data.
	 */
	@Override
	public AxisAlignedBB e(World world, int i, int j, int k)
	{
		// Each branch only sets the block bounds with a(...). The final super.e call builds the
		// box from those bounds, so a branch that sets none returns whatever bounds the block held
		// last.
		int meta = world.getData(i, j, k);
		float plateThickness = 0.0625F;
		// plateThickness is 1/16 and plateInset is 3/16. For EEI type 0 the box runs x 0.1875 to
		// 0.8125, y the same, and z 0.9375 to 1.0: a plate 1/16 thick against the +z face.
		float plateInset = 0.1875F;
		TileEntity tileentity = world.getTileEntity(i, j, k);
		if (meta == 12)
		{
			// Types 0 to 3 match the neighbours that canPlace checks for sides 2 to 5, because
			// postPlace stores type = side - 2.
			if (tileentity != null && tileentity instanceof Portal_TileEntityEEI)
			{
				Portal_TileEntityEEI tileentityeei = (Portal_TileEntityEEI) tileentity;
				if (tileentityeei.type == 0)
				{
					a(plateInset, plateInset, 1.0F - plateThickness, 1.0F - plateInset, 1.0F - plateInset, 1.0F);
				} else if (tileentityeei.type == 1)
				{
					a(plateInset, plateInset, 0.0F, 1.0F - plateInset, 1.0F - plateInset, plateThickness);
				} else if (tileentityeei.type == 2)
				{
					a(1.0F - plateThickness, plateInset, plateInset, 1.0F, 1.0F - plateInset, 1.0F - plateInset);
				} else if (tileentityeei.type == 3)
				{
					a(0.0F, plateInset, plateInset, plateThickness, 1.0F - plateInset, 1.0F - plateInset);
				}
			}
		} else if (meta == 14)
		{
			a(0.0F, 0.0F, 0.0F, 1.0F, 1.0F, 1.0F);
		} else if (meta == 13)
		{
			if (tileentity != null && tileentity instanceof Portal_TileEntityHEP)
			{
				Portal_TileEntityHEP tileentityhep = (Portal_TileEntityHEP) tileentity;
				float catcherThickness = 0.25F;
				// A catcher is a quarter-block slab on its sideOn face (sideOn 0 is the top, y
				// 0.75 to 1.0). A non-catcher is a full cube.
				if (tileentityhep.isCatcher)
				{
					if (tileentityhep.sideOn == 0)
					{
						a(0.0F, 1.0F - catcherThickness, 0.0F, 1.0F, 1.0F, 1.0F);
					} else if (tileentityhep.sideOn == 1)
					{
						a(0.0F, 0.0F, 0.0F, 1.0F, catcherThickness, 1.0F);
					} else if (tileentityhep.sideOn == 2)
					{
						a(0.0F, 0.0F, 1.0F - catcherThickness, 1.0F, 1.0F, 1.0F);
					} else if (tileentityhep.sideOn == 3)
					{
						a(0.0F, 0.0F, 0.0F, 1.0F, 1.0F, catcherThickness);
					} else if (tileentityhep.sideOn == 4)
					{
						a(1.0F - catcherThickness, 0.0F, 0.0F, 1.0F, 1.0F, 1.0F);
					} else if (tileentityhep.sideOn == 5)
					{
						a(0.0F, 0.0F, 0.0F, catcherThickness, 1.0F, 1.0F);
					}
				} else
				{
					a(0.0F, 0.0F, 0.0F, 1.0F, 1.0F, 1.0F);
				}
			}
		} else if (meta == 11)
		{
			if (tileentity != null && tileentity instanceof Portal_TileEntityTDB)
			{
				Portal_TileEntityTDB tileentitytdb = (Portal_TileEntityTDB) tileentity;
				// Only TDB type 3 collides. Types 1 and 2 have a shape in updateShape but return
				// no collision box here.
				if (tileentitytdb.type != 3)
				{
					return null;
				}
				// postInset insets the box 0.3 on the two cross axes, and postDepth is its depth from
				// the face.
				// For sideOn 0 that gives x 0.3 to 0.7, y 0.35 to 1.0 and z 0.3 to 0.7.
				float postDepth = 0.65F;
				float postInset = 0.3F;
				if (tileentitytdb.sideOn == 0)
				{
					a(0.0F + postInset, 1.0F - postDepth, 0.0F + postInset, 1.0F - postInset, 1.0F, 1.0F - postInset);
				} else if (tileentitytdb.sideOn == 1)
				{
					a(0.0F + postInset, 0.0F, 0.0F + postInset, 1.0F - postInset, postDepth, 1.0F - postInset);
				} else if (tileentitytdb.sideOn == 2)
				{
					a(0.0F + postInset, 0.0F + postInset, 1.0F - postDepth, 1.0F - postInset, 1.0F - postInset, 1.0F);
				} else if (tileentitytdb.sideOn == 3)
				{
					a(0.0F + postInset, 0.0F + postInset, 0.0F, 1.0F - postInset, 1.0F - postInset, postDepth);
				} else if (tileentitytdb.sideOn == 4)
				{
					a(1.0F - postDepth, 0.0F + postInset, 0.0F + postInset, 1.0F, 1.0F - postInset, 1.0F - postInset);
				} else if (tileentitytdb.sideOn == 5)
				{
					a(0.0F, 0.0F + postInset, 0.0F + postInset, postDepth, 1.0F - postInset, 1.0F - postInset);
				}
			}
		} else if (meta == 10)
		{
			a(0.0F, 0.0F, 0.0F, 1.0F, 1.0F, 1.0F);
		} else
			return null;
		return super.e(world, i, j, k);
	}

	@Override
	public void updateShape(IBlockAccess iblockaccess, int i, int j, int k)
	{
		// Keeps the same geometry as e for data 12, 13 and the TDB type-3 post, and adds shapes
		// that have no collision: AFP (15) and the thin TDB types 1 and 2.
		int meta = iblockaccess.getData(i, j, k);
		float plateThickness = 0.0625F;
		float plateInset = 0.1875F;
		TileEntity tileentity = iblockaccess.getTileEntity(i, j, k);
		if (meta == 12)
		{
			if (tileentity != null && tileentity instanceof Portal_TileEntityEEI)
			{
				Portal_TileEntityEEI tileentityeei = (Portal_TileEntityEEI) tileentity;
				if (tileentityeei.type == 0)
				{
					a(plateInset, plateInset, 1.0F - plateThickness, 1.0F - plateInset, 1.0F - plateInset, 1.0F);
				} else if (tileentityeei.type == 1)
				{
					a(plateInset, plateInset, 0.0F, 1.0F - plateInset, 1.0F - plateInset, plateThickness);
				} else if (tileentityeei.type == 2)
				{
					a(1.0F - plateThickness, plateInset, plateInset, 1.0F, 1.0F - plateInset, 1.0F - plateInset);
				} else if (tileentityeei.type == 3)
				{
					a(0.0F, plateInset, plateInset, plateThickness, 1.0F - plateInset, 1.0F - plateInset);
				}
			}
		} else if (meta == 15)
		{
			float afpThickness = 0.1F;
			if (tileentity != null && tileentity instanceof Portal_TileEntityAFP)
			{
				Portal_TileEntityAFP tileentityafp = (Portal_TileEntityAFP) tileentity;
				// set 0 and set 1 win over type, giving a 0.1-thick slab on the top or bottom
				// face. Any other set value picks one of four walls by type 1 to 4; type 1, for
				// example, gives z 0 to 0.1.
				if (tileentityafp.set == 0)
				{
					a(0.0F, 1.0F - afpThickness, 0.0F, 1.0F, 1.0F, 1.0F);
				} else if (tileentityafp.set == 1)
				{
					a(0.0F, 0.0F, 0.0F, 1.0F, afpThickness, 1.0F);
				} else if (tileentityafp.type == 1)
				{
					a(0.0F, 0.0F, 0.0F, 1.0F, 1.0F, afpThickness);
				} else if (tileentityafp.type == 2)
				{
					a(1.0F - afpThickness, 0.0F, 0.0F, 1.0F, 1.0F, 1.0F);
				} else if (tileentityafp.type == 3)
				{
					a(0.0F, 0.0F, 1.0F - afpThickness, 1.0F, 1.0F, 1.0F);
				} else if (tileentityafp.type == 4)
				{
					a(0.0F, 0.0F, 0.0F, afpThickness, 1.0F, 1.0F);
				}
			}
		} else if (meta == 14 || meta == 10)
		{
			a(0.0F, 0.0F, 0.0F, 1.0F, 1.0F, 1.0F);
		} else if (meta == 13)
		{
			if (tileentity != null && tileentity instanceof Portal_TileEntityHEP)
			{
				Portal_TileEntityHEP tileentityhep = (Portal_TileEntityHEP) tileentity;
				float catcherThickness = 0.25F;
				if (tileentityhep.isCatcher)
				{
					if (tileentityhep.sideOn == 0)
					{
						a(0.0F, 1.0F - catcherThickness, 0.0F, 1.0F, 1.0F, 1.0F);
					} else if (tileentityhep.sideOn == 1)
					{
						a(0.0F, 0.0F, 0.0F, 1.0F, catcherThickness, 1.0F);
					} else if (tileentityhep.sideOn == 2)
					{
						a(0.0F, 0.0F, 1.0F - catcherThickness, 1.0F, 1.0F, 1.0F);
					} else if (tileentityhep.sideOn == 3)
					{
						a(0.0F, 0.0F, 0.0F, 1.0F, 1.0F, catcherThickness);
					} else if (tileentityhep.sideOn == 4)
					{
						a(1.0F - catcherThickness, 0.0F, 0.0F, 1.0F, 1.0F, 1.0F);
					} else if (tileentityhep.sideOn == 5)
					{
						a(0.0F, 0.0F, 0.0F, catcherThickness, 1.0F, 1.0F);
					}
				} else
				{
					a(0.0F, 0.0F, 0.0F, 1.0F, 1.0F, 1.0F);
				}
			}
		} else if (meta == 11)
		{
			if (tileentity != null && tileentity instanceof Portal_TileEntityTDB)
			{
				Portal_TileEntityTDB tileentitytdb = (Portal_TileEntityTDB) tileentity;
				float tdbThickness = 0.1F;
				// TDB types 1 and 2 are a 0.1-thick plate on the sideOn face. The face order is
				// the same as the HEP catcher's.
				if (tileentitytdb.type == 1 || tileentitytdb.type == 2)
				{
					if (tileentitytdb.sideOn == 0)
					{
						a(0.0F, 1.0F - tdbThickness, 0.0F, 1.0F, 1.0F, 1.0F);
					} else if (tileentitytdb.sideOn == 1)
					{
						a(0.0F, 0.0F, 0.0F, 1.0F, tdbThickness, 1.0F);
					} else if (tileentitytdb.sideOn == 2)
					{
						a(0.0F, 0.0F, 1.0F - tdbThickness, 1.0F, 1.0F, 1.0F);
					} else if (tileentitytdb.sideOn == 3)
					{
						a(0.0F, 0.0F, 0.0F, 1.0F, 1.0F, tdbThickness);
					} else if (tileentitytdb.sideOn == 4)
					{
						a(1.0F - tdbThickness, 0.0F, 0.0F, 1.0F, 1.0F, 1.0F);
					} else if (tileentitytdb.sideOn == 5)
					{
						a(0.0F, 0.0F, 0.0F, tdbThickness, 1.0F, 1.0F);
					}
				} else if (tileentitytdb.type == 3)
				{
					float postDepth = 0.65F;
					float postInset = 0.3F;
					if (tileentitytdb.sideOn == 0)
					{
						a(0.0F + postInset, 1.0F - postDepth, 0.0F + postInset, 1.0F - postInset, 1.0F, 1.0F - postInset);
					} else if (tileentitytdb.sideOn == 1)
					{
						a(0.0F + postInset, 0.0F, 0.0F + postInset, 1.0F - postInset, postDepth, 1.0F - postInset);
					} else if (tileentitytdb.sideOn == 2)
					{
						a(0.0F + postInset, 0.0F + postInset, 1.0F - postDepth, 1.0F - postInset, 1.0F - postInset, 1.0F);
					} else if (tileentitytdb.sideOn == 3)
					{
						a(0.0F + postInset, 0.0F + postInset, 0.0F, 1.0F - postInset, 1.0F - postInset, postDepth);
					} else if (tileentitytdb.sideOn == 4)
					{
						a(1.0F - postDepth, 0.0F + postInset, 0.0F + postInset, 1.0F, 1.0F - postInset, 1.0F - postInset);
					} else if (tileentitytdb.sideOn == 5)
					{
						a(0.0F, 0.0F + postInset, 0.0F + postInset, postDepth, 1.0F - postInset, 1.0F - postInset);
					}
				}
			}
		}
	}

	public boolean a()
	{
		return false;
	}

	public boolean b()
	{
		return false;
	}

	public int a(Random random)
	{
		return 0;
	}

	public int quantityDropped(int i, int j, Random random)
	{
		// Nothing drops through the normal path. remove spawns each variant's item itself through
		// dropSelfAsItem.
		return 0;
	}

	public float getHardness(int i)
	{
		// Example: data 12 gives 0.3, data 14 or 10 gives 0.7, and data 11, 13 or 15 gives the
		// block's base strength.
		return i == 12 ? 0.3F : i != 14 && i != 10 ? strength : 0.7F;
	}

	@Override
	public TileEntity a_()
	{
		// Used as the fallback in getBlockEntity, so data outside 10 to 15 gets no tile entity.
		return null;
	}

	@Override
	public TileEntity getBlockEntity(int i)
	{
		// This mapping defines which tile entity class every other method expects for each data
		// value. Changing it means changing every instanceof branch below.
		return i == 15 ? new Portal_TileEntityAFP() : i == 14 ? new Portal_TileEntityCubeDeployer()
				: i == 13 ? new Portal_TileEntityHEP() : i == 12 ? new Portal_TileEntityEEI()
						: i == 11 ? new Portal_TileEntityTDB()
								: i == 10 ? new Portal_TileEntityCheckpoint() : a_();
	}

	public boolean interact(World world, int i, int j, int k, EntityHuman entityhuman)
	{
		int meta = world.getData(i, j, k);
		// With AFPCanBeEdited set to 1, a click while not sneaking returns true and is taken as
		// handled, with no further action in this method.
		if (meta == 15)
		{
			if (mod_PortalGun.getSettings("AFPCanBeEdited") == 1 && !entityhuman.isSneaking())
			{
				return true;
			}
		} else if (meta == 13)
		{
			// Releasing needs the hepCanBeReleased setting at 1, a sneaking player, and a catcher
			// that is currently active. Every other case returns false.
			if (mod_PortalGun.getSettings("hepCanBeReleased") == 1 && entityhuman.isSneaking())
			{
				TileEntity tileentity = world.getTileEntity(i, j, k);
				if (tileentity != null && tileentity instanceof Portal_TileEntityHEP)
				{
					Portal_TileEntityHEP tileentityhep = (Portal_TileEntityHEP) tileentity;
					if (tileentityhep.isCatcher && tileentityhep.active)
					{
						tileentityhep.releaseHEP();
						return true;
					}
				}
			}
		}
		return false;
	}

	public int c()
	{
		return 0;
	}

	/**
	 * Launches entities touching a paired faith plate; an unpaired one is removed.
	 */
	public void a(World world, int i, int j, int k, Entity entity)
	{
		// Projectiles of these two classes never touch the tile entity. The cast after the check
		// assumes data 15 always carries a Portal_TileEntityAFP.
		if (world.getData(i, j, k) == 15 && !(entity instanceof Portal_EntityAPG)
				&& !(entity instanceof EntityArrow))
		{
			Portal_TileEntityAFP tileentityafp = (Portal_TileEntityAFP) world
					.getTileEntity(i, j, k);
			if (tileentityafp.AFPPair == null)
			{
				tileentityafp.remove();
			} else
			{
				tileentityafp.launchEntity(entity);
			}
		}
	}

	public String getTextureFile()
	{
		// Sprite sheet that the indices returned by a(int, int) point into.
		return "/portalgun/blocks.png";
	}

	public boolean hasTileEntity(int i)
	{
		// Matches getBlockEntity: data 10 and up can own a tile entity. Data 10 to 15 get one from
		// the mapping, while higher values fall back to a_(), which gives none.
		return isTileEntity && i >= 10;
	}

	public boolean o()
	{
		return true;
	}

	/**
	 * Checks to see if its valid to put this block at the specified coordinates. On
	 * data = 12, side = the side the EEI is.
	 */
	public boolean canPlace(World world, int i, int j, int k, int l)
	{
		// l is the side clicked. Sides 0 and 1 are always refused. For sides 2 to 5 world.r is
		// checked on the opposite neighbour; side 2, for example, checks (i, j, k + 1).
		return l == 2 && world.r(i, j, k + 1) ? true : l == 3 && world.r(i, j, k - 1) ? true
				: l == 4 && world.r(i + 1, j, k) ? true : l == 5 && world.r(i - 1, j, k);
	}

	/**
	 * This method is called after the EEI is placed. On data = 12, side = the side
	 * the EEI is.
	 */
	@Override
	public void postPlace(World world, int i, int j, int k, int l)
	{
		// The data is set to 12 before the tile entity is looked up, and the instanceof check
		// keeps the type from being written to any other kind. Side 2 to 5 becomes type 0 to 3,
		// the index that updateShape, e and doPhysics use.
		world.setData(i, j, k, 12);
		TileEntity tileentity = world.getTileEntity(i, j, k);
		if (tileentity != null && tileentity instanceof Portal_TileEntityEEI)
		{
			((Portal_TileEntityEEI) tileentity).type = l - 2;
		}
	}

	/**
	 * Called whenever the block is added into the world. Args: world, x, y, z
	 */
	@Override
	public void onPlace(World world, int i, int j, int k)
	{
		super.onPlace(world, i, j, k);
		// Sand or gravel directly above makes that block fall. It spawns as a falling entity at
		// the centre of the cell above, with its id and data. This happens only when
		// world.isStatic is false, and doPhysics runs the same check again.
		if (world.getTypeId(i, j + 1, k) == Block.SAND.id || world.getTypeId(i, j + 1, k) == Block.GRAVEL.id)
		{
			if (!world.isStatic)
			{
				EntityFallingBlock entityfallingblock = new EntityFallingBlock(world, i
						+ 0.5F, j + 1.0F + 0.5F, k + 0.5F, world.getTypeId(i, j + 1, k),
						world.getData(i, j + 1, k));
				world.addEntity(entityfallingblock);
			}
		}
	}

	/**
	 * Called upon block removal. Dispels builds drops and removes tile entities.
	 */
	@Override
	public void remove(World world, int i, int j, int k)
	{
		// Every field is read from the tile entity before super.remove runs at the end.
		TileEntity tileentity = world.getTileEntity(i, j, k);
		if (tileentity != null)
		{
			if (tileentity instanceof Portal_TileEntityAFP)
			{
				// Only an AFP whose top flag is set drops the item, so removing one with top unset
				// yields nothing.
				if (((Portal_TileEntityAFP) tileentity).top)
				{
					dropSelfAsItem(world, i, j, k, new ItemStack(mod_PortalGun.itemAFP, 1));
				}
			} else if (tileentity instanceof Portal_TileEntityCubeDeployer)
			{
				Portal_TileEntityCubeDeployer tileentitycubedeployer = (Portal_TileEntityCubeDeployer) tileentity;
				dropSelfAsItem(
						world,
						i,
						j,
						k,
						new ItemStack(mod_PortalGun.itemWeightedCube, 1,
								tileentitycubedeployer.type <= 2 ? tileentitycubedeployer.type + 1
										: 7));
				if (tileentitycubedeployer.entCubeDeployed != null)
				{
					tileentitycubedeployer.entCubeDeployed.die();

					// The five particles all spawn at the same point, a quarter of its motion
					// behind the deployed cube, after the cube is killed.
					for (int l = 0; l < 5; l++)
					{
						float f = 0.25F;
						world.a(
								"explode",
								tileentitycubedeployer.entCubeDeployed.locX
										- tileentitycubedeployer.entCubeDeployed.motX * f,
								tileentitycubedeployer.entCubeDeployed.locY
										- tileentitycubedeployer.entCubeDeployed.motY * f,
								tileentitycubedeployer.entCubeDeployed.locZ
										- tileentitycubedeployer.entCubeDeployed.motZ * f,
								tileentitycubedeployer.entCubeDeployed.motX,
								tileentitycubedeployer.entCubeDeployed.motY,
								tileentitycubedeployer.entCubeDeployed.motZ);
					}

				}
			} else if (tileentity instanceof Portal_TileEntityHEP)
			{
				Portal_TileEntityHEP tileentityhep = (Portal_TileEntityHEP) tileentity;
				dropSelfAsItem(world, i, j, k, new ItemStack(mod_PortalGun.itemWeightedCube, 1,
						tileentityhep.isCatcher ? 5 : 4));
				int neighbourX = i;
				int neighbourY = j;
				int neighbourZ = k;
				// Steps one cell toward the face it sits on (0 is y + 1, 1 is y - 1, 2 is z + 1, 3
				// is z - 1, 4 is x + 1, 5 is x - 1). applyPhysics then runs at that neighbour. An
				// unmatched sideOn runs it on this cell.
				if (tileentityhep.sideOn == 0)
				{
					neighbourY++;
				} else if (tileentityhep.sideOn == 1)
				{
					neighbourY--;
				} else if (tileentityhep.sideOn == 2)
				{
					neighbourZ++;
				} else if (tileentityhep.sideOn == 3)
				{
					neighbourZ--;
				} else if (tileentityhep.sideOn == 4)
				{
					neighbourX++;
				} else if (tileentityhep.sideOn == 5)
				{
					neighbourX--;
				}
				world.applyPhysics(neighbourX, neighbourY, neighbourZ, world.getTypeId(neighbourX, neighbourY, neighbourZ));
			} else if (tileentity instanceof Portal_TileEntityEEI)
			{
				dropSelfAsItem(world, i, j, k, new ItemStack(mod_PortalGun.blockAFP, 1));
			} else if (tileentity instanceof Portal_TileEntityTDB)
			{
				Portal_TileEntityTDB tileentitytdb = (Portal_TileEntityTDB) tileentity;
				dropSelfAsItem(world, i, j, k, new ItemStack(mod_PortalGun.itemWeightedCube, 1,
						tileentitytdb.type + 7));
				int neighbourX = i;
				int neighbourY = j;
				int neighbourZ = k;
				if (tileentitytdb.sideOn == 0)
				{
					neighbourY++;
				} else if (tileentitytdb.sideOn == 1)
				{
					neighbourY--;
				} else if (tileentitytdb.sideOn == 2)
				{
					neighbourZ++;
				} else if (tileentitytdb.sideOn == 3)
				{
					neighbourZ--;
				} else if (tileentitytdb.sideOn == 4)
				{
					neighbourX++;
				} else if (tileentitytdb.sideOn == 5)
				{
					neighbourX--;
				}
				world.applyPhysics(neighbourX, neighbourY, neighbourZ, world.getTypeId(neighbourX, neighbourY, neighbourZ));
			}
		}
		super.remove(world, i, j, k);
	}

	/**
	 * Spawns the given ItemStack as an EntityItem into the World at the given
	 * position
	 */
	public void dropSelfAsItem(World world, int i, int j, int k, ItemStack itemstack)
	{
		if (!world.isStatic)
		{
			float spread = 0.7F;
			// Each axis offset is nextFloat() * 0.7 + 0.15, so the item lands between 0.15 and
			// 0.85 inside the cell. It appears only when world.isStatic is false.
			double dx = world.random.nextFloat() * spread + (1.0F - spread) * 0.5D;
			double dy = world.random.nextFloat() * spread + (1.0F - spread) * 0.5D;
			double dz = world.random.nextFloat() * spread + (1.0F - spread) * 0.5D;
			EntityItem entityitem = new EntityItem(world, i + dx, j + dy, k + dz, itemstack);
			entityitem.pickupDelay = 10;
			world.addEntity(entityitem);
		}
	}

	/**
	 * adds all items to the list
	 */
	public void addCreativeItems(ArrayList arraylist)
	{
		// Only the data-0 stack is listed. The variants with data 10 to 15 are reached by
		// placement and by tile entity mapping, not through this list.
		arraylist.add(new ItemStack(this, 1, 0));
	}

	public void doPhysics(World world, int i, int j, int k, int l)
	{
		int meta = world.getData(i, j, k);
		TileEntity tileentity = world.getTileEntity(i, j, k);
		// Same check as in onPlace, so sand or gravel placed above later also falls once a
		// neighbour changes.
		if (world.getTypeId(i, j + 1, k) == Block.SAND.id || world.getTypeId(i, j + 1, k) == Block.GRAVEL.id)
		{
			if (!world.isStatic)
			{
				EntityFallingBlock entityfallingblock = new EntityFallingBlock(world, i
						+ 0.5F, j + 1.0F + 0.5F, k + 0.5F, world.getTypeId(i, j + 1, k),
						world.getData(i, j + 1, k));
				world.addEntity(entityfallingblock);
			}
		}
		if (meta == 12)
		{
			if (tileentity != null && tileentity instanceof Portal_TileEntityEEI)
			{
				Portal_TileEntityEEI tileentityeei = (Portal_TileEntityEEI) tileentity;
				boolean supported = false;
				// The type-to-neighbour mapping matches canPlace: type t is valid when world.r
				// holds at the cell that side t + 2 would check. If it fails, b(...) is called
				// before the cell is set to air.
				if (tileentityeei.type == 0)
				{
					if (world.r(i, j, k + 1))
					{
						supported = true;
					}
				}
				if (tileentityeei.type == 1)
				{
					if (world.r(i, j, k - 1))
					{
						supported = true;
					}
				}
				if (tileentityeei.type == 2)
				{
					if (world.r(i + 1, j, k))
					{
						supported = true;
					}
				}
				if (tileentityeei.type == 3)
				{
					if (world.r(i - 1, j, k))
					{
						supported = true;
					}
				}
				if (!supported)
				{
					b(world, i, j, k, meta, 0);
					world.setTypeId(i, j, k, 0);
				}
			}
		} else if (meta == 15)
		{
			if (tileentity != null && tileentity instanceof Portal_TileEntityAFP)
			{
				Portal_TileEntityAFP tileentityafp = (Portal_TileEntityAFP) tileentity;
				// Nothing is checked while firstUpdate is set. After that the AFP is removed if
				// canStay fails, if AFPPair is null, or if the pair's cell no longer holds this
				// block id. It is also removed if the tile entity at the pair's cell is not the
				// stored pair object.
				if (!tileentityafp.firstUpdate)
				{
					if (tileentityafp.canStay())
					{
						if (tileentityafp.AFPPair != null
								&& world.getTypeId(tileentityafp.AFPPair.x,
										tileentityafp.AFPPair.y, tileentityafp.AFPPair.z) == id)
						{
							if (!world.getTileEntity(tileentityafp.AFPPair.x,
									tileentityafp.AFPPair.y, tileentityafp.AFPPair.z).equals(
									tileentityafp.AFPPair))
							{
								tileentityafp.remove();
							}
						} else
						{
							tileentityafp.remove();
						}
					} else
					{
						tileentityafp.remove();
					}
				}
			}

		} else if (meta == 14)
		{
			// Data 14 depends only on the cell above.
			if (!world.r(i, j + 1, k))
			{
				world.setTypeId(i, j, k, 0);
			}
		} else if (meta == 13)
		{
			if (tileentity != null && tileentity instanceof Portal_TileEntityHEP)
			{
				Portal_TileEntityHEP tileentityhep = (Portal_TileEntityHEP) tileentity;
				boolean supported = false;
				// Uses the face order from remove: sideOn 0 is the cell above, 1 is the cell
				// below, and so on. A sideOn outside 0 to 5 leaves supported false, so the block
				// is removed.
				if (tileentityhep.sideOn == 0)
				{
					if (world.r(i, j + 1, k))
					{
						supported = true;
					}
				} else if (tileentityhep.sideOn == 1)
				{
					if (world.r(i, j - 1, k))
					{
						supported = true;
					}
				} else if (tileentityhep.sideOn == 2)
				{
					if (world.r(i, j, k + 1))
					{
						supported = true;
					}
				} else if (tileentityhep.sideOn == 3)
				{
					if (world.r(i, j, k - 1))
					{
						supported = true;
					}
				} else if (tileentityhep.sideOn == 4)
				{
					if (world.r(i + 1, j, k))
					{
						supported = true;
					}
				} else if (tileentityhep.sideOn == 5)
				{
					if (world.r(i - 1, j, k))
					{
						supported = true;
					}
				}
				if (!supported)
				{
					world.setTypeId(i, j, k, 0);
				}
			}
		} else if (meta == 11)
		{
			if (tileentity != null && tileentity instanceof Portal_TileEntityTDB)
			{
				Portal_TileEntityTDB tileentitytdb = (Portal_TileEntityTDB) tileentity;
				boolean supported = false;
				if (tileentitytdb.sideOn == 0)
				{
					if (world.r(i, j + 1, k))
					{
						supported = true;
					}
				} else if (tileentitytdb.sideOn == 1)
				{
					if (world.r(i, j - 1, k))
					{
						supported = true;
					}
				} else if (tileentitytdb.sideOn == 2)
				{
					if (world.r(i, j, k + 1))
					{
						supported = true;
					}
				} else if (tileentitytdb.sideOn == 3)
				{
					if (world.r(i, j, k - 1))
					{
						supported = true;
					}
				} else if (tileentitytdb.sideOn == 4)
				{
					if (world.r(i + 1, j, k))
					{
						supported = true;
					}
				} else if (tileentitytdb.sideOn == 5)
				{
					if (world.r(i - 1, j, k))
					{
						supported = true;
					}
				}
				if (!supported)
				{
					world.setTypeId(i, j, k, 0);
				}
			}
		} else if (meta == 10)
		{
			// A data-10 block is removed when world.r fails below it, or when the block below is
			// this same block id. That second case blocks stacking even though isBlockSolidOnSide
			// reports a data-10 block as solid.
			if (!world.r(i, j - 1, k) || world.getTypeId(i, j - 1, k) == id)
			{
				world.setTypeId(i, j, k, 0);
			}
		}
	}

	public boolean a(IBlockAccess iblockaccess, int i, int j, int k, int l)
	{
		// Gives true only for an active HEP catcher or an active TDB of type 2 or 3. The side
		// argument l is never read.
		int meta = iblockaccess.getData(i, j, k);
		TileEntity tileentity = iblockaccess.getTileEntity(i, j, k);
		if (meta == 13)
		{
			if (tileentity != null && tileentity instanceof Portal_TileEntityHEP)
			{
				Portal_TileEntityHEP tileentityhep = (Portal_TileEntityHEP) tileentity;
				return tileentityhep.isCatcher && tileentityhep.active;
			}
		} else if (meta == 11 && tileentity != null && tileentity instanceof Portal_TileEntityTDB)
		{
			Portal_TileEntityTDB tileentitytdb = (Portal_TileEntityTDB) tileentity;
			return tileentitytdb.type == 2 || tileentitytdb.type == 3 ? tileentitytdb.active
					: false;
		}
		return false;
	}

	public boolean d(World world, int i, int j, int k, int l)
	{
		int meta = world.getData(i, j, k);
		TileEntity tileentity = world.getTileEntity(i, j, k);
		if (meta == 13)
		{
			if (tileentity != null && tileentity instanceof Portal_TileEntityHEP)
			{
				Portal_TileEntityHEP tileentityhep = (Portal_TileEntityHEP) tileentity;
				// Same as a(IBlockAccess, ...) but also requires l to equal the block's sideOn. A
				// data-10 checkpoint answers true only for l == 1 while powering is set.
				return tileentityhep.isCatcher && tileentityhep.active && l == tileentityhep.sideOn;
			}
		} else if (meta == 11)
		{
			if (tileentity != null && tileentity instanceof Portal_TileEntityTDB)
			{
				Portal_TileEntityTDB tileentitytdb = (Portal_TileEntityTDB) tileentity;
				return (tileentitytdb.type == 2 || tileentitytdb.type == 3) && tileentitytdb.active
						&& l == tileentitytdb.sideOn;
			}
		} else if (meta == 10)
		{
			if (tileentity != null && tileentity instanceof Portal_TileEntityCheckpoint)
			{
				Portal_TileEntityCheckpoint tileentitycheckpoint = (Portal_TileEntityCheckpoint) tileentity;
				return tileentitycheckpoint.powering && l == 1;
			}
		}
		return false;
	}

	public boolean isBlockSolidOnSide(World world, int x, int y, int z, int side)
	{
		int meta = world.getData(x, y, z);
		TileEntity tileEntity = world.getTileEntity(x, y, z);

		// A checkpoint with its tile entity counts as solid on every side, whatever the value of
		// side. Anything else defers to isBlockNormalCube.
		if (meta == 10 && tileEntity instanceof Portal_TileEntityCheckpoint)
		{
			return true;
		}
		return isBlockNormalCube(world, x, y, z);
	}

	/** This block can provide redstone power */
	public boolean isPowerSource()
	{
		return true;
	}

}
