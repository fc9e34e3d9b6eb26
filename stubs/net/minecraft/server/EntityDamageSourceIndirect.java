// Stand-in for the game server's EntityDamageSourceIndirect: damage by a projectile.
package net.minecraft.server;

public class EntityDamageSourceIndirect extends DamageSource {
    public final Entity projectile;

    public EntityDamageSourceIndirect(String name, Entity projectile, Entity shooter) {
        super(name);
        this.projectile = projectile;
        entity = shooter;
    }
}
