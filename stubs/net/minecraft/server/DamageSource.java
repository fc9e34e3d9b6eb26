// Stand-in for the game server's DamageSource: a kind of damage and who dealt it.
package net.minecraft.server;

public class DamageSource {
    public static final DamageSource GENERIC = new DamageSource("generic");
    public static final DamageSource FIRE = new DamageSource("onFire");
    public static final DamageSource EXPLOSION = new DamageSource("explosion");

    public final String translationIndex;
    protected Entity entity;

    protected DamageSource(String name) {
        translationIndex = name;
    }

    /**
     * The game returns an EntityDamageSource here, unlike this plain DamageSource.
     */
    public static DamageSource playerAttack(EntityHuman human) {
        DamageSource source = new DamageSource("player");
        source.entity = human;
        return source;
    }

    public static DamageSource projectile(Entity projectile, Entity shooter) {
        return new EntityDamageSourceIndirect("thrown", projectile, shooter);
    }

    public Entity getEntity() {
        return entity;
    }
}
