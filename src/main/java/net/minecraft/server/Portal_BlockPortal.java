/*
 * Provides the block that holds a Portal_TileEntityPortal and lets that tile entity decide the
 * block's shape, light, replaceability and removal. updateShape gives a spawner tile that is not
 * yet set up a thin slab against the face chosen by spSet and spType, and gives every other portal
 * tile an empty box. canPlace decides whether a portal may rest on a face: it steps from the
 * portal's cell to the supporting block and checks liquids, nearby living APGs and the configured
 * block-ID list. doPhysics reuses canPlace to drop portals or spawners whose support no longer
 * qualifies, and remove hands cleanup to the tile entity, dropping a spawner item for a spawner
 * top instead of calling the superclass.
 */
package net.minecraft.server;

import forge.ITextureProvider;

import java.util.Random;

public class Portal_BlockPortal extends BlockContainer implements ITextureProvider {

    /**
     * When true, canPlace ignores the configured block list and accepts any face that is solid on
     * that side, or glowstone, except leaves; the constructor sets it to false and nothing else in
     * this class changes it.
     */
    public boolean isOnConversionGel;


    protected Portal_BlockPortal(int i, int j)
    {
        super(i, j, Material.ORIENTABLE);
        isOnConversionGel = false;
    }

    /**
     * Returns null for every position.
     */
    @Override
	public AxisAlignedBB e(World world, int i, int j, int k)
    {
        return null;
    }

    @Override
    public void updateShape(IBlockAccess iblockaccess, int i, int j, int k)
    {
        TileEntity tile = iblockaccess.getTileEntity(i, j, k);

        // Leaves the current bounds unchanged when no portal tile entity is at the position.
        if (tile == null || !(tile instanceof Portal_TileEntityPortal)) return;

        Portal_TileEntityPortal portal = (Portal_TileEntityPortal)tile;

        // A set-up portal and a non-spawner tile both get a zero-size box at the origin, so only a
        // spawner that is not yet set up gets a slab.
        if (!portal.isSpawner || portal.setup)
        {
            this.a(0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F);
            return;
        }

        // Each slab is a tenth of a block thick: spSet 0 hugs the top (y 0.9 to 1), spSet 1 the
        // bottom (y 0 to 0.1), and any other spSet picks a wall by spType, where 1 hugs z=0, 2
        // hugs x=1, 3 hugs z=1 and 4 hugs x=0. An spType outside 1 to 4 leaves the bounds as they
        // were.
        float thickness = 0.1F;

        if (portal.spSet == 0)
        {
            this.a(0.0F, 1.0F - thickness, 0.0F, 1.0F, 1.0F, 1.0F);
        }
        else if (portal.spSet == 1)
        {
            this.a(0.0F, 0.0F, 0.0F, 1.0F, thickness, 1.0F);
        }
        else
        {
            if (portal.spType == 1)
            {
                this.a(0.0F, 0.0F, 0.0F, 1.0F, 1.0F, thickness);
            }
            else if (portal.spType == 2)
            {
                this.a(1.0F - thickness, 0.0F, 0.0F, 1.0F, 1.0F, 1.0F);
            }
            else if (portal.spType == 3)
            {
                this.a(0.0F, 0.0F, 1.0F - thickness, 1.0F, 1.0F, 1.0F);
            }
            else if (portal.spType == 4)
            {
                this.a(0.0F, 0.0F, 0.0F, thickness, 1.0F, 1.0F);
            }
        }
    }

    public boolean interact(World world, int i, int j, int k, EntityHuman human)
    {
        TileEntity tile = world.getTileEntity(i, j, k);
        if (tile == null || !(tile instanceof Portal_TileEntityPortal)) return false;
        Portal_TileEntityPortal portal = (Portal_TileEntityPortal)tile;
        // Returns true only for a spawner tile while the canSpawnersBeEdited setting equals 1;
        // every other case returns false.
        if (portal.isSpawner && mod_PortalGun.getSettings("canSpawnersBeEdited") == 1) return true;
        return false;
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

	@Override
    public TileEntity a_()
    {
        // Every placed block gets a new Portal_TileEntityPortal, which the other methods here look
        // up by position.
        return new Portal_TileEntityPortal();
    }
    
    public int c()
    {
        return -1;
    }

    public void a(World world, int i, int j, int k, Entity entity)
    {
    }

	public String getTextureFile() {
		return "/portalgun/blocks.png";
	}

	/**
	 * facing names the face of the supporting block that the portal touches, and the branches
	 * below move from the portal's cell onto that block; for example, facing 0 raises j by one and
	 * facing 5 lowers i by one. Water or lava in the portal's own cell rejects at once.
	 */
	public boolean canPlace(World world, int i, int j, int k, int facing) {
        if (world.getMaterial(i, j, k) == Material.WATER || world.getMaterial(i, j, k) == Material.LAVA) return false;

        if (facing == 0)
        {
            j++;
        }
        else if (facing == 1)
        {
            // a floor portal may not be placed right under a living APG
            for (int ent = 0; ent < world.entityList.size(); ent++)
                {
                    Entity entity = (Entity)world.entityList.get(ent);
                    if (!(entity instanceof Portal_EntityAPG)) continue;
                    if (!entity.isAlive()) continue;
                    // The offsets run from the bottom centre of the portal's cell (i+0.5, j,
                    // k+0.5) to the APG, because j is lowered only after this loop.
                    float dx = (float)(i + 0.5D - entity.locX);
                    float dy = (float)(j - entity.locY);
                    float dz = (float)(k + 0.5D - entity.locZ);
                    float distSq = dx * dx + dy * dy + dz * dz;

                    if (MathHelper.c(distSq) < 0.4F)
                    {
                        return false;
                    }
                }
            j--;
        }
        else if (facing == 2)
        {
            k++;
        }
        else if (facing == 3)
        {
            k--;
        }
        else if (facing == 4)
        {
            i++;
        }
        else if (facing == 5)
        {
            i--;
        }

        int bID = world.getTypeId(i, j, k);
        int bMeta = world.getData(i, j, k);

        // When the support is blockAFP with metadata 10, the block beneath it is tested instead,
        // and j follows so that the solidity check uses that lower block.
        if (bID == mod_PortalGun.blockAFP.id && bMeta == 10)
        {
            bID = world.getTypeId(i, j - 1, k);
            bMeta = world.getData(i, j - 1, k);
            j--;
        }

        if (isOnConversionGel)
        {
            if (bID == Block.LEAVES.id) return false;
            return (world.isBlockSolidOnSide(i, j, k, facing) || bID == Block.GLOWSTONE.id);
        }
        
        // With portalWhitelist at 0, portalBlockIds works as a deny list: a match rejects the
        // face, and otherwise any solid face or glowstone other than leaves is accepted. Any other
        // value of the setting makes the list an allow list, which is handled further down.
        if (mod_PortalGun.getSettings("portalWhitelist") == 0)
        {
        	boolean listed = false;
        	
        	if (mod_PortalGun.isBlockIdInList(mod_PortalGun.portalBlockIds, bID))
	        {
	        	int[] metaArray = mod_PortalGun.getBlockMetaInList(mod_PortalGun.portalBlockIds, bID);
	        	// A metadata list whose first entry is -1 matches every metadata of that ID;
	        	// otherwise bMeta must equal one of the entries, so an empty list never matches.
	        	if (metaArray.length != 0 && metaArray[0] == -1) listed = true;
	        	else
	        	{
	        		for (int g = 0; g < metaArray.length; g++)
	        		{
			        	if (bMeta == metaArray[g])
			        	{
			        		listed = true;
			        		break;
			        	}
	        		}
	        	}
	        }
        	
        	if (listed) return false;
        	
        	if (bID == Block.LEAVES.id) return false;
        	return (world.isBlockSolidOnSide(i, j, k, facing) || bID == Block.GLOWSTONE.id);
        }
        
        // In allow-list mode the block must be on the list and must also be solid on the facing
        // side, or be glowstone.
        boolean listed = false;
        
        if (mod_PortalGun.isBlockIdInList(mod_PortalGun.portalBlockIds, bID))
        {
        	int[] metaArray = mod_PortalGun.getBlockMetaInList(mod_PortalGun.portalBlockIds, bID);
        	if (metaArray.length != 0 && metaArray[0] == -1) listed = true;
        	else
        	{
        		for (int g = 0; g < metaArray.length; g++)
        		{
		        	if (bMeta == metaArray[g])
		        	{
		        		listed = true;
		        		break;
		        	}
        		}
        	}
        }
        
        if (listed && (world.isBlockSolidOnSide(i, j, k, facing) || bID == Block.GLOWSTONE.id)) return true;

        return false;
    }
	
	/**
	 * Only a spawner tile that is not yet set up reports itself replaceable; a position without a
	 * portal tile returns false.
	 */
	public boolean isBlockReplaceable(World world, int i, int j, int k)
	{
		TileEntity tile = world.getTileEntity(i, j, k);
		
		if (tile != null && tile instanceof Portal_TileEntityPortal)
		{
			Portal_TileEntityPortal portal = (Portal_TileEntityPortal)tile;
			if (portal.isSpawner && !portal.setup) return true;
		}
		
		return false;
	}
	
	public int getLightValue(IBlockAccess access, int i, int j, int k)
    {
		TileEntity tile = access.getTileEntity(i, j, k);
        
        if (tile == null || !(tile instanceof Portal_TileEntityPortal)) return lightEmission[id];
        
        Portal_TileEntityPortal portal = (Portal_TileEntityPortal)tile;
        // A spawner that is not yet set up gives light 0; any other portal tile, or no tile at
        // all, uses this block's lightEmission entry.
        if (portal.isSpawner && !portal.setup) return 0;
        
        return lightEmission[id];
    }

	@Override
    public void onPlace(World world, int i, int j, int k)
    {
        super.onPlace(world, i, j, k);

        // On the server side (isStatic false), sand or gravel directly above spawns an
        // EntityFallingBlock at the centre of the block above, using that block's ID and data.
        if ((world.getTypeId(i, j + 1, k) != Block.SAND.id && world.getTypeId(i, j + 1, k) != Block.GRAVEL.id) || world.isStatic) return;

        EntityFallingBlock entityfallingblock = new EntityFallingBlock(world, i + 0.5F, j + 1.0F + 0.5F, k + 0.5F, world.getTypeId(i, j+1, k), world.getData(i, j+1, k));
        world.addEntity(entityfallingblock);
    }
    
    public void remove(World world, int i, int j, int k)
    {
        TileEntity tile = world.getTileEntity(i, j, k);
        
        if (tile != null && tile instanceof Portal_TileEntityPortal)
        {
            Portal_TileEntityPortal portal = (Portal_TileEntityPortal)tile;
            // A set-up portal runs its tile's removal() before anything else.
            if (portal.setup) portal.removal();
            
            // A spawner top returns before super.remove; on the server it first drops one
            // itemPortalSpawner, and on the client (isStatic) it drops nothing.
            if (portal.isSpawner && portal.spTop)
            {
                if (world.isStatic) return;

                float spread = 0.7F;
                // nextFloat() * 0.7 + 0.15 puts each offset between 0.15 and 0.85 inside the
                // block; a roll of 0.5 gives 0.5.
                double dx = world.random.nextFloat() * spread + (1.0F - spread) * 0.5D;
                double dy = world.random.nextFloat() * spread + (1.0F - spread) * 0.5D;
                double dz = world.random.nextFloat() * spread + (1.0F - spread) * 0.5D;
                EntityItem item = new EntityItem(world, i + dx, j + dy, k + dz, new ItemStack(mod_PortalGun.itemPortalSpawner, 1));
                item.pickupDelay = 10;
                world.addEntity(item);
                return;
            }
        }
        
        super.remove(world, i, j, k);
    }

    public void doPhysics(World world, int i, int j, int k, int l)
    {
        TileEntity tile = world.getTileEntity(i, j, k);
        
        if (tile != null && tile instanceof Portal_TileEntityPortal)
        {
            Portal_TileEntityPortal portal = (Portal_TileEntityPortal)tile;

            // A tile that is neither set up nor a spawner, or one still on its first update, is
            // passed to world.c with this block's id and 1, and no other check runs on this call.
            if (!portal.setup && !portal.isSpawner || portal.firstUpdate) 
            {
                world.c(i, j, k, id, 1);
                return;
            }
            
            if (portal.setup)
            {
                // A set-up portal needs its partner tepPair to still be a portal block holding
                // that same tile entity; otherwise portal.remove() runs.
                if (portal.tepPair != null && world.getTypeId(portal.tepPair.x, portal.tepPair.y, portal.tepPair.z) == mod_PortalGun.blockPortal.id)
                {
                    if (!world.getTileEntity(portal.tepPair.x, portal.tepPair.y, portal.tepPair.z).equals(portal.tepPair) || !portal.setup && !portal.firstUpdate)
                    {
                        portal.remove();
                    }
                }
                else
                {
                    portal.remove();
                }

                // The support is then rechecked: set 0 calls world.e on the block above, set 1
                // calls world.r on the block below, and wall portals repeat canPlace with the
                // stored sideOn.
                if (portal.set == 0)
                {
                    if (!world.e(i, j + 1, k)) portal.remove();
                }
                else if (portal.set == 1)
                {
                    if (!world.r(i, j - 1, k)) portal.remove();
                }
                else
                {
                    if (!canPlace(world, i, j, k, portal.sideOn))
                    {
                        portal.remove();
                    }
                }
            }
            
            // Spawners go through the same two checks against spPair, spSet and spSideOn, calling
            // removeSpawner() instead.
            if (portal.isSpawner)
            {
                if (portal.spPair != null && world.getTypeId(portal.spPair.x, portal.spPair.y, portal.spPair.z) == mod_PortalGun.blockPortal.id)
                {
                    if (!world.getTileEntity(portal.spPair.x, portal.spPair.y, portal.spPair.z).equals(portal.spPair))
                    {
                        portal.removeSpawner();
                    }
                }
                else
                {
                    portal.removeSpawner();
                }
                
                if (portal.spSet == 0)
                {
                    if (!world.e(i, j + 1, k)) portal.removeSpawner();
                }
                else if (portal.spSet == 1)
                {
                    if (!world.r(i, j - 1, k)) portal.removeSpawner();
                }
                else
                {
                    if (!canPlace(world, i, j, k, portal.spSideOn))
                    {
                        portal.removeSpawner();
                    }
                }
                
                if (portal.isSpawner && !world.tileEntityList.contains(portal)) // tick the spawner by hand when the world does not
                {
                    if (portal.world == null) portal.world = world;
                    portal.q_();
                }
            }
        }
        
        // This is the same sand and gravel step as in onPlace; it also runs for positions that
        // hold no portal tile.
        if ((world.getTypeId(i, j + 1, k) != Block.SAND.id && world.getTypeId(i, j + 1, k) != Block.GRAVEL.id) || world.isStatic) return;

        EntityFallingBlock entityfallingblock = new EntityFallingBlock(world, i + 0.5F, j + 1.0F + 0.5F, k + 0.5F, world.getTypeId(i, j+1, k), world.getData(i, j+1, k));
        world.addEntity(entityfallingblock);
    }
}
