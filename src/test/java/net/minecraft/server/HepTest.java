/*
 * Tests the mod's high-energy pellet parts in a test world. hep builds an emitter or catcher on a
 * stone support, lane pairs them along x at y 5, ball launches a free pellet, and balls counts
 * pellets not flagged dead. reload swaps the world field for one loaded from its own save, so
 * tiles fetched before it must be fetched again.
 */
package net.minecraft.server;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import java.util.stream.Collectors;
import org.junit.jupiter.api.Test;

class HepTest extends ModTestBase {
    /** An HEP part placed by its item on a support: sideOn 4 has it at x + 1, 5 at x - 1. */
    Portal_TileEntityHEP hep(int x, int sideOn, boolean catcher) {
        // The part appears beside the support the item is used on: hep(9, 4, false) puts stone at
        // x 10 and the emitter at 9, and hep(2, 5, true) puts stone at 1 and the catcher at 2,
        // which is why power is checked at (1, 5, 0).
        int support = sideOn == 4 ? x + 1 : x - 1;
        world.setTypeId(support, 5, 0, Block.STONE.id);
        place(mod_PortalGun.itemWeightedCube, catcher ? 5 : 4, support, 5, 0, sideOn);
        return (Portal_TileEntityHEP) world.getTileEntity(x, 5, 0);
    }

    /** An emitter at x 9 firing -X at a catcher at x 2 whose open side faces it. */
    Portal_TileEntityHEP lane() {
        hep(9, 4, false);
        return hep(2, 5, true);
    }

    List<Portal_EntityHEP> balls() {
        return (List<Portal_EntityHEP>) world.entityList.stream().filter(e -> e instanceof Portal_EntityHEP && !((Entity) e).dead)
                .collect(Collectors.toList());
    }

    Portal_EntityHEP ball(double x, double y, double motX) {
        Portal_EntityHEP ball = new Portal_EntityHEP(world, x, y, 0.5D);
        ball.motX = motX;
        world.addEntity(ball);
        return ball;
    }

    void reload() {
        NBTTagCompound save = world.save();
        world = new World();
        world.load(save);
    }

    @Test
    void anEmittersBallCrossesToACatcherWhichThenPowersItsBlock() {
        Portal_TileEntityHEP catcher = lane();
        // No pellet after 20 ticks but one after 21 pins the emitter's first release to the 21st
        // tick.
        tick(20);
        assertEquals(0, balls().size());
        tick(1);
        assertEquals(1, balls().size());
        tick(30);
        assertTrue(catcher.active);
        assertSame(world.getTileEntity(9, 5, 0), catcher.hepOrigin);
        assertTrue(world.isBlockIndirectlyPowered(1, 5, 0));
        // No pellet is out 100 ticks later, so a caught pellet is gone and the emitter stays quiet
        // while its catch is held.
        tick(100);
        assertEquals(0, balls().size(), "a caught ball is still out");
    }

    @Test
    void aSneakingPlayerReleasesACaughtBallWhenHepCanBeReleased() {
        Portal_TileEntityHEP catcher = lane();
        tick(60);
        EntityPlayer steve = new EntityPlayer(world, "Steve");
        // Release needs both a sneaking player and hepCanBeReleased at 1; a standing player, or a
        // setting of 0, gets false and leaves the catcher active.
        assertFalse(mod_PortalGun.blockAFP.interact(world, 2, 5, 0, steve));
        steve.sneaking = true;
        setting("hepCanBeReleased", 0);
        assertFalse(mod_PortalGun.blockAFP.interact(world, 2, 5, 0, steve));
        assertTrue(catcher.active);
        setting("hepCanBeReleased", 1);
        assertTrue(mod_PortalGun.blockAFP.interact(world, 2, 5, 0, steve));
        assertFalse(catcher.active);
        assertFalse(world.isBlockIndirectlyPowered(1, 5, 0));
        tick(19);
        assertEquals(0, balls().size());
        tick(1);
        assertEquals(1, balls().size());
    }

    @Test
    void aCatcherLetsABallLeavingFromItsBackPass() {
        Portal_TileEntityHEP catcher = hep(2, 5, true);
        // From x 2.1 at 0.2751 per tick, 10 free ticks reach about 4.85, so locX above 4 means the
        // pellet left uncaught and alive.
        Portal_EntityHEP ball = ball(2.1D, 5.5D, 0.2751D);
        tick(10);
        assertFalse(catcher.active);
        assertFalse(ball.dead);
        assertTrue(ball.locX > 4.0D);
    }

    @Test
    void hepModeDecidesWhetherMobsAndPlayersAreKilledThrownOrPassed() {
        // Two characters per mode, mob then player, read at mode * 2 - 2 + p: K killed, T thrown
        // above y 6 but alive, - passed with the pellet alive; mode 2's player reads index 3, '-'.
        String expected = "KKK-TTT-";
        for (int mode = 1; mode <= 4; mode++) {
            setting("hepMode", mode);
            for (int p = 0; p < 2; p++) {
                world = new World();
                fill(0, 4, 0, 6, 4, 0, Block.STONE);
                EntityLiving target = p == 0 ? new EntityMonster(world) : new EntityPlayer(world, "Steve");
                target.setPosition(5.5D, 5.0D, 0.5D);
                world.addEntity(target);
                Portal_EntityHEP ball = ball(0.5D, 5.5D, 0.2751D);
                tick(20);
                char what = expected.charAt(mode * 2 - 2 + p);
                String at = "mode " + mode + (p == 0 ? " mob" : " player");
                assertEquals(what == 'K', target.dead, at);
                assertEquals(what == 'T', !target.dead && target.locY > 6.0D, at);
                assertEquals(what == '-', !ball.dead, at);
                if (p == 1) assertEquals(what == '-', ((EntityPlayer) target).netServerHandler.sent.isEmpty(), at);
            }
        }
    }

    @Test
    void aBallDespawnsAfterTenBouncesOr1200TicksAndTheEmitterReleasesAgain() {
        world.setTypeId(5, 5, 0, Block.STONE.id);
        hep(9, 4, false);
        tick(21);
        Portal_EntityHEP first = balls().get(0);
        for (int i = 0; i < 300 && !first.dead; i++) tick(1);
        assertTrue(first.dead);
        assertTrue(first.getBounced() >= 10);
        // Counting the tick in which the first pellet died, its replacement comes on the 20th
        // tick, the same delay as after a catcher release.
        tick(18);
        assertEquals(0, balls().size());
        tick(1);
        assertEquals(1, balls().size());

        // With no blocks, the pellet rising from y 50.5 cannot bounce, so only its age ends it: it
        // is alive after 1214 ticks and dead on the 1215th.
        world = new World();
        Portal_EntityHEP free = ball(0.5D, 50.5D, 0.0D);
        free.motY = 0.2751D;
        tick(1214);
        assertFalse(free.dead);
        tick(1);
        assertTrue(free.dead);
    }

    @Test
    void aLoadedBallAndALoadedCatcherFindTheirEmitterAgain() {
        lane();
        // At tick 25 the pellet is in flight, so the save holds a moving pellet that must find the
        // x 9 emitter again after loading.
        tick(25);
        reload();
        tick(30);
        Portal_TileEntityHEP catcher = (Portal_TileEntityHEP) world.getTileEntity(2, 5, 0);
        assertTrue(catcher.active);
        assertSame(world.getTileEntity(9, 5, 0), catcher.hepOrigin);
        assertEquals(0, balls().size());

        reload();
        tick(1);
        ((Portal_TileEntityHEP) world.getTileEntity(2, 5, 0)).releaseHEP();
        tick(19);
        assertEquals(0, balls().size());
        tick(1);
        assertEquals(1, balls().size());
    }
}
