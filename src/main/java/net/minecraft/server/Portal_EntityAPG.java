/*
 * Implements a stationary turret entity that holds a portal gun, turns one degree per tick between
 * 90-degree stops, and fires portal balls while the block beneath it is powered. Each server tick
 * F_ pins it to spawnX/Y/Z, and a spawn point of all zeros makes it die. Data watcher slot 17
 * holds the has-gun flag and slot 16 the render colour, while gunColour, itemDmg and owner record
 * which gun to hand back. b(EntityHuman) loads a gun from the player's hand, and damageEntity, a_
 * and dropAsItem return it according to the APGGiveMode and autoKillAPG settings. Yaw and firing
 * state are sent in a packet each time yaw reaches a multiple of 90, and are saved to NBT.
 */
package net.minecraft.server;

import forge.MinecraftForge;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class Portal_EntityAPG extends EntityLiving implements IAnimal {
    
    /**
     * This is the fixed position the entity is reset to on each server tick; if all three values
     * are 0.0, F_ kills the entity.
     */
    public double spawnX;
    public double spawnY;
    public double spawnZ;
    
    /**
     * A value of 1 returns the blue gun item and any other value returns the orange one; itemDmg
     * is the data of the returned stack.
     */
    public int gunColour;
	public int itemDmg;
    /**
     * Counts up once kill is set, and the entity dies on the tick the count passes 80.
     */
    public int killTimer;
    /**
     * Counts ticks since a firing cycle began: a sound plays at 0, a portal ball spawns at 20, and
     * the turret turns and stops at 80.
     */
    public int firingTimer;
    /**
     * Ticks left before timesHit resets; each damaging hit restarts it at 20, so five hits inside
     * that window drop the turret.
     */
    public int lastHit;
    public int timesHit;
    /**
     * Set to 5 when a newly loaded gun is seen; both give-back paths wait until it reaches 0.
     */
    public int pickupTimeout;
    
    public boolean kill;
    public boolean firing;
    /**
     * Holds getHasGun() from the previous tick; the give-back paths require the two to agree, so
     * they never act in the tick the flag changes.
     */
    public boolean hadGun;
    /**
     * Limits the sync packet to one send for each stretch of ticks spent at a multiple of 90
     * degrees.
     */
    public boolean sentPacket;
    
    /**
     * Holds "def", "coopA", "coopB" or a player name, chosen from the gun's data in
     * b(EntityHuman), and is passed to each portal ball.
     */
    public String owner;
    
    public Portal_EntityAPG(World world, double lx, double ly, double lz, int yaw)
    {
        this(world);
        // The last argument counts quarter turns: yaw*90-90, so 1 gives 0 degrees and 2 gives 90.
        this.yaw = (yaw*90)-90;
        spawnX = lx;
        spawnY = ly;
        spawnZ = lz;
        setPosition(lx, ly, lz);
    }

    public Portal_EntityAPG(World world)
    {
        super(world);
        b(0.4F, 1.4F);
        texture = "/portalgun/skin_apg.png";
        health = 1;
        V = 0.0F;
        yaw = 0.0F;
        killTimer = 0;
        itemDmg = 0;
        lastHit = 0;
        timesHit = 0;
        pickupTimeout = 0;
        // Because the spawn point starts at the origin, F_ kills an entity built by this
        // constructor alone unless the spawn fields are set later, as the other constructor and
        // NBT loading do.
        spawnX = 0.0;
        spawnY = 0.0;
        spawnZ = 0.0;
        cd = true;
        fireProof = true;
        kill = false;
        hadGun = false;
        sentPacket = false;
        owner = "def";
    }
    
    public float getHeadHeight()
    {
        return 1.3F;
    }
    
	public int getMaxHealth()
    {
        return 0;
    }

	@Override
    protected void burn(int i)
    {
        extinguish();
    }
    
    public boolean getHasGun()
    {
        // Bit 0 of watcher byte 17 is the has-gun flag.
        return (datawatcher.getByte(17) & 1) != 0;
    }
    
    public void setHasGun(boolean flag)
    {
        if (flag) datawatcher.watch(17, (byte)1);
        else datawatcher.watch(17, (byte)0);
    }
    
    public int getRenderColour()
    {
        return datawatcher.getInt(16);
    }
    
    public void setRenderColour(int colour)
    {
        datawatcher.watch(16, colour);
    }
	
	@Override
	public boolean damageEntity(DamageSource damagesource, int i)
    {
        // In give modes 1 and 2, a direct player hit on a settled turret that holds a gun tries to
        // move the gun into that player's inventory on the server. Success clears the flag and
        // firing and returns true, a full inventory returns false, and neither case deals damage.
        if ((mod_PortalGun.getSettings("APGGiveMode") == 1 || mod_PortalGun.getSettings("APGGiveMode") == 2) && getHasGun() && getHasGun() == hadGun && damagesource.getEntity() instanceof EntityHuman && !(damagesource instanceof EntityDamageSourceIndirect) && pickupTimeout <= 0 && !world.isStatic)
        {
            if (((EntityHuman)damagesource.getEntity()).inventory.pickup(new ItemStack(gunColour == 1 ? mod_PortalGun.itemPGBlue : mod_PortalGun.itemPGOrange, 1, itemDmg)))
            {
                setHasGun(false);
                firing = false;
            }
            else
            {
                return false;
            }
            return true;
        }
        // Otherwise, zero damage or the APGIsInvincible setting ignores the hit. A fifth hit
        // inside the 20-tick window drops the turret on the server, and earlier hits only make
        // smoke.
        if (i <= 0 || mod_PortalGun.getSettings("APGIsInvincible") == 1) return false;
        
        lastHit = 20;
        timesHit++;
        
        if (timesHit >= 5 && !world.isStatic)
        {
            dropAsItem();
        }
        else
        {
            world.a("largesmoke", locX, locY + 1.0D, locZ, 0.0D, 0.0D, 0.0D);
        }

        return true;
    }
    
    public boolean b(EntityHuman human)
    {
        ItemStack t_itemstack = human.U();
        
        // Unless no gun is loaded and the held item is a blue or orange portal gun, the click is
        // passed to damageEntity with 0 damage, where it can only return a gun in give modes 1 and
        // 2.
        if (getHasGun() || t_itemstack == null || (!(t_itemstack.getItem() instanceof Portal_ItemPortalGunBlue) && !(t_itemstack.getItem() instanceof Portal_ItemPortalGunOrange)))
            return damageEntity(DamageSource.playerAttack(human), 0);
        
        setHasGun(true);
        // The render colour is getCHex of the result of getOwnerName with 1 or 2 appended for blue
        // or orange.
        setRenderColour(mod_PortalGun.getCHex(mod_PortalGun.getOwnerName(human, human.inventory.itemInHandIndex) + (t_itemstack.getItem() instanceof Portal_ItemPortalGunBlue ? 1 : 2)));
        gunColour = t_itemstack.getItem() instanceof Portal_ItemPortalGunBlue ? 1 : 2;
		itemDmg = t_itemstack.getData();
        
        // The held stack is cleared only when the selected index is a hotbar slot from 0 to 8.
        if (human.inventory.itemInHandIndex < 9 && human.inventory.itemInHandIndex >= 0) human.inventory.items[human.inventory.itemInHandIndex] = null;

        // Loading a gun cancels any pending auto-kill.
        kill = false;
        killTimer = 0;
        // Gun data 0 maps to def, 1 to coopA, 2 to coopB, 3 to the player's name, and any other
        // value to def.
        owner = t_itemstack.getData() == 0 ? "def" : t_itemstack.getData() == 1 ? "coopA" : t_itemstack.getData() == 2 ? "coopB" : t_itemstack.getData() == 3 ? human.name : "def";
        return true;
    }
    
	@Override
    public void F_()
    {
        Y = lastYaw;
        X = yaw;
        V = 0.0F;
        W = 0.0F;

        if (!world.isStatic)
        {
            if (spawnX == 0.0 && spawnY == 0.0 && spawnZ == 0.0)
            {
                die();
                return;
            }

            setPosition(spawnX, spawnY, spawnZ);
            motX = 0.0;
            motY = 0.0;
            motZ = 0.0;
            setAirTicks(300);
            pitch = 0.0F;
        }

        // When the watched flag changes, hadGun follows it, and a newly loaded gun starts a 5-tick
        // pickupTimeout.
        if (getHasGun() != hadGun)
        {
            hadGun = getHasGun();
            if (getHasGun())
            {
                pickupTimeout = 5;
            }
        }
        if (pickupTimeout > 0) pickupTimeout--;

        // When world.r holds at the feet or head cell, kill is set with killTimer at 80, so the
        // check at the end of this same tick raises it to 81 and calls die().
        if (world.r((int)Math.floor(locX), (int)Math.floor(locY), (int)Math.floor(locZ)) || world.r((int)Math.floor(locX), (int)Math.floor(locY) + 1, (int)Math.floor(locZ)))
        {
            kill = true;
            killTimer = 80;
        }

        // When world.r fails for the cell below, the turret is dropped as an item.
        if (world.r((int)Math.floor(locX), (int)Math.floor(locY) - 1, (int)Math.floor(locZ)))
        {
            // Power on that cell, or a cycle already running, lets a loaded turret fire. For
            // example, a tick at yaw 89 turns it to 90 and sends the packet; the next tick sees
            // 90, starts a cycle and moves to 91, and it stays there for the 80 cycle ticks before
            // stepping to 92 and turning one degree per tick toward 180.
            if (world.isBlockIndirectlyPowered((int)Math.floor(locX), (int)Math.floor(locY) - 1, (int)Math.floor(locZ)) || firing)
            {
                if (getHasGun())
                {
                    if (firing)
                    {
                        if (firingTimer == 0)
                        {
                            world.makeSound(this, "portalgun.apg_firing", 0.4F, 1);
                        }
                        else if (firingTimer == 20 && !world.isStatic)
                        {
                            world.addEntity(new Portal_EntityPortalBall(world, this, gunColour, owner));
                        }
                        else if (firingTimer == 80)
                        {
                            world.makeSound(this, "portalgun.apg_turn", 0.2F, 1);
                            yaw++;
                            firing = false;
                        }
                        firingTimer++;
                    }
                    else
                    {
                        if (yaw % 90.0F == 0.0F)
                        {
                            firing = true;
                            firingTimer = 0;
                        }
                        yaw++;
                    }
                }
                else
                {
                    // Without a gun, or without power, the turret keeps turning only until it
                    // reaches the next multiple of 90.
                    if (yaw % 90.0F != 0.0F) yaw++;
                }
            }
            else
            {
                if (yaw % 90.0F != 0.0F) yaw++;
            }
        }
        else
        {
            dropAsItem();
        }
        
        if (yaw % 90.0F == 0.0F)
        {
            if (!sentPacket)
            {
                sentPacket = true;
                // The payload is the entity id, yaw, the firing flag and firingTimer, tagged with
                // this mod's ID and b = 5, and handed to serverConfigurationManager.a with this
                // world's dimension.
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                DataOutputStream outputStream = new DataOutputStream(bos);
                try 
                {
                    outputStream.writeInt(id);
                    outputStream.writeFloat(yaw);
                    outputStream.writeBoolean(firing);
                    outputStream.writeInt(firingTimer);
                } 
                catch (IOException ex) 
                {
                    ex.printStackTrace();
                }
                Packet131ItemData packet = new Packet131ItemData();
                packet.a = (short)MinecraftForge.getModID(mod_PortalGun.instance);
                packet.b = 5;
                packet.c = bos.toByteArray();
                ModLoader.getMinecraftServerInstance().serverConfigurationManager.a(packet, world.worldProvider.dimension);
            }
        }
        else
        {
            // Leaving a multiple of 90 re-arms the next send.
            sentPacket = false;
        }
        
        if (lastHit > 0)
        {
            lastHit--;
            if (lastHit == 0) timesHit = 0;
        }
        
        if (kill)
        {
            killTimer++;
            // After die(), autoKillAPG 2 also drops the turret as an item; dropAsItem calls die()
            // itself and does nothing on the client.
            if (killTimer > 80)
            {
                die();
                if (mod_PortalGun.getSettings("autoKillAPG") == 2) dropAsItem();
            }
        }
        
        // Keeps yaw within (-360, 360); negative yaw such as the -90 from a quarter count of 0
        // stays negative.
        yaw %= 360.0F;
    }
    
    protected void attackEntity(Entity entity, float f) {}
    
	@Override
    protected void b()
    {
        super.b();

        // Registers slot 16 with a default colour and slot 17 with no gun loaded.
        datawatcher.a(16, Integer.valueOf(6666239));
        datawatcher.a(17, Byte.valueOf((byte)0));
    }
    
    protected boolean n()
    {
        return false;
    }
    
    protected void d_()
    {
    }
    
	@Override
    public boolean o_()
    {
        return true;
    }
    
	@Override
    public boolean e_()
    {
        return false;
    }
    
    public void a_(EntityHuman human)
    {
        // In give modes 1 and 3, a player for whom i(human) is below 1.25 takes the gun from a
        // settled turret on the server. If the inventory is full, the gun stays loaded and kill is
        // not set.
        if ((mod_PortalGun.getSettings("APGGiveMode") == 1 || mod_PortalGun.getSettings("APGGiveMode") == 3) && getHasGun() && getHasGun() == hadGun && i(human) < 1.25F && pickupTimeout <= 0 && !world.isStatic)
        {
            if (human.inventory.pickup(new ItemStack(gunColour == 1 ? mod_PortalGun.itemPGBlue : mod_PortalGun.itemPGOrange, 1, itemDmg)))
            {
                setHasGun(false);
                firing = false;
            }
            // Once the gun is gone, an autoKillAPG above 0 marks the turret to die after 80 ticks.
            if (!getHasGun() && mod_PortalGun.getSettings("autoKillAPG") > 0) kill = true;
        }
    }
    
    /**
     * On the server only, kills the entity and drops one itemAPG, plus the held gun with its
     * colour and data when one is loaded. Each drop lands 0.15 to 0.85 from the entity's position
     * on each axis, with a pickup delay of 10.
     */
    public void dropAsItem()
    {
        if (world.isStatic) return;

        die();

        float spread = 0.7F;
        double dx = world.random.nextFloat() * spread + (1.0F - spread) * 0.5D;
        double dy = world.random.nextFloat() * spread + (1.0F - spread) * 0.5D;
        double dz = world.random.nextFloat() * spread + (1.0F - spread) * 0.5D;
        EntityItem item = new EntityItem(world, locX + dx, locY + dy, locZ + dz, new ItemStack(mod_PortalGun.itemAPG, 1));
        item.pickupDelay = 10;
        world.addEntity(item);
        
        if (getHasGun())
        {
            dx = world.random.nextFloat() * spread + (1.0F - spread) * 0.5D;
            dy = world.random.nextFloat() * spread + (1.0F - spread) * 0.5D;
            dz = world.random.nextFloat() * spread + (1.0F - spread) * 0.5D;
            EntityItem gunItem = new EntityItem(world, locX + dx, locY + dy, locZ + dz, new ItemStack(gunColour == 1 ? mod_PortalGun.itemPGBlue : mod_PortalGun.itemPGOrange, 1, itemDmg));
            gunItem.pickupDelay = 10;
            world.addEntity(gunItem);
        }
    }
    
    protected float getBlockPathWeight(int i, int j, int k)
    {
        return 1.0F;
    }
    
    protected String j()
    {
        return null;
    }
    
	@Override
    protected String k()
    {
        return null;
    }
    
    public void a(Entity entity, int i, double d, double d1) {}
    
	@Override
    public void die()
    {
        super.die();
    }
    
	@Override
	public void b(NBTTagCompound nbttagcompound)
    {
        // hadGun, lastHit, timesHit and pickupTimeout are not stored, so after loading, hadGun
        // starts false and the first tick re-syncs it and starts a 5-tick pickupTimeout if a gun
        // is held.
        super.b(nbttagcompound);
        
        nbttagcompound.setFloat("renderYawOffset", V);
        nbttagcompound.setInt("gunColour", gunColour);
        nbttagcompound.setInt("itemDmg", itemDmg);
        nbttagcompound.setInt("killTimer", killTimer);
        nbttagcompound.setInt("firingTimer", firingTimer);
        nbttagcompound.setInt("renderColour", getRenderColour());
        nbttagcompound.setDouble("spawnX", spawnX);
        nbttagcompound.setDouble("spawnY", spawnY);
        nbttagcompound.setDouble("spawnZ", spawnZ);
        nbttagcompound.setBoolean("kill", kill);
        nbttagcompound.setBoolean("firing", firing);
        nbttagcompound.setBoolean("hasGun", getHasGun());
        nbttagcompound.setString("owner", owner);
    }
    
	@Override
    public void a(NBTTagCompound nbttagcompound)
    {
        super.a(nbttagcompound);
        
        V = nbttagcompound.getFloat("renderYawOffset");
        gunColour = nbttagcompound.getInt("gunColour");
        itemDmg = nbttagcompound.getInt("itemDmg");
        killTimer = nbttagcompound.getInt("killTimer");
        firingTimer = nbttagcompound.getInt("firingTimer");
        // setRenderColour and setHasGun write the loaded values straight into the watcher slots.
        setRenderColour(nbttagcompound.getInt("renderColour"));
        spawnX = nbttagcompound.getDouble("spawnX");
        spawnY = nbttagcompound.getDouble("spawnY");
        spawnZ = nbttagcompound.getDouble("spawnZ");
        kill = nbttagcompound.getBoolean("kill");
        firing = nbttagcompound.getBoolean("firing");
        setHasGun(nbttagcompound.getBoolean("hasGun"));
        owner = nbttagcompound.getString("owner");
    }
}
