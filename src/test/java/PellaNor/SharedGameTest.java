/*
 * Checks the shared game after play. It covers health and food kept in one pool, one death killing
 * everyone, the draw sharing a chosen player's inventory, experience and held slot, and hell
 * mode's shared look and crouch. Time moves by tick lines, state is read from status lines, and
 * the random draw is read back from the broadcasts.
 */
package PellaNor;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

class SharedGameTest {
    private static final String PLAY = "Steve /combination-tarnation play";

    @Test
    void healthIsSharedFromTheStartEvenBeforeTheDraw() throws Exception {
        Server server = new Server("Steve", "Alex");
        assertTrue(server.run(PLAY, "tick 30").contains("[broadcast] Heya! We meet again."));
        // Alex takes 3 of 20 and Steve shows 17; Steve heals 2 and Alex shows 19; Alex heals 5,
        // and Steve shows 20 rather than 24, the maximum.
        assertTrue(server.run("damage Alex 3", "tick 1", "status Steve").contains("health=17.0"));
        assertTrue(server.run("heal Steve 2", "tick 1", "status Alex").contains("health=19.0"));
        assertTrue(server.run("heal Alex 5", "tick 1", "status Steve").contains("health=20.0"));
        // healing while play is off leaves the pool alone
        server.run("damage Steve 4", "tick 1", PLAY, "heal Steve 3", PLAY);
        // Steve drops to 16 in play and heals to 19 while play is off, yet after play resumes and
        // a tick passes he shows 16 again.
        assertTrue(server.run("tick 1", "status Steve").contains("health=16.0"));
    }

    @Test
    void foodFollowsTheLastChange() throws Exception {
        Server server = new Server("Steve", "Alex");
        assertTrue(server.run(PLAY, "tick 40").contains("now all the 2 share food!"));
        // The trailing space keeps food=7 from matching a longer number.
        assertTrue(server.run("food Alex 7", "tick 1", "status Steve").contains("food=7 "));
    }

    @Test
    void oneDeathKillsAllAndSyncingWaitsForEveryRespawn() throws Exception {
        Server server = new Server("Steve", "Alex");
        server.run(PLAY, "tick 30", "damage Steve 30", "tick 2");
        // 30 damage kills Steve, and two ticks later Alex is at 0 too.
        assertTrue(server.run("status Alex").contains("health=0.0"));
        assertTrue(server.run("respawn Steve", "tick 2", "status Steve").contains("health=20.0"));
        server.run("respawn Alex", "tick 2", "damage Alex 5", "tick 1");
        // Steve respawns whole, but Alex's 5 damage reaches Steve only once Alex has respawned
        // too: 20 - 5 = 15.
        assertTrue(server.run("status Steve").contains("health=15.0"));
    }

    @Test
    void theDrawSharesTheChosenInventoryAndExperience() throws Exception {
        Server server = new Server("Steve", "Alex");
        server.run("xp Steve 0.5", "xp Alex 0.25", "pickup Steve DIAMOND 3");
        String out = server.run(PLAY, "tick 170");
        // Every title line printed during the draw is counted, so adding or dropping one changes
        // the expected 42.
        assertEquals(42, out.lines().filter(line -> line.contains("title: ")).count(), out);
        String chosen = Server.find(out, "I chose (\\w+)'s");
        // If Steve is drawn, both show exp 0.5 and his three diamonds in slot 0; if Alex is drawn,
        // both show exp 0.25 and an empty inventory.
        String shared = chosen.equals("Steve") ? "exp=0.5 .*inventory=\\[0=DIAMONDx3]" : "exp=0.25 .*inventory=\\[]";
        assertTrue(server.run("status Steve", "status Alex").matches("(?s)\\[status Steve].*" + shared + "\n\\[status Alex].*" + shared + "\n"));
    }

    @Test
    void theDrawnPlayersSlotIsEveryonesAndIsRedrawn() throws Exception {
        Server server = new Server("Steve", "Alex");
        String out = server.run("hold Steve 4", "hold Alex 6", PLAY, "tick 100");
        // Held slots start at 4 and 6, and both players end on the drawn holder's slot.
        String slot = Server.find(out, "(\\w+) now controls the held item!").equals("Steve") ? "slot=4" : "slot=6";
        assertTrue(server.run("status Steve").contains(slot));
        assertTrue(server.run("status Alex").contains(slot));
        assertTrue(server.run("tick 1800").contains("now controls the held item!"));
        // a death pauses syncing over the run the redraw falls due; it comes when syncing resumes
        server.run("tick 1770", "damage Steve 30", "tick 20", "respawn Steve", "respawn Alex");
        assertTrue(server.run("tick 2").contains("now controls the held item!"));
    }

    @Test
    void hellModeSharesTheDrawnLookAndCrouch() throws Exception {
        Server server = new Server("Steve", "Alex");
        String out = server.run("Steve /combination-tarnation hell_mode", PLAY, "tick 130");
        String looker = Server.find(out, "(\\w+) now controls the crosshair!");
        String croucher = Server.find(out, "(\\w+) now controls crouching!");
        String other = looker.equals("Steve") ? "Alex" : "Steve";
        // Yaw and pitch, a negative pitch included, reach the other player within one tick.
        assertTrue(server.run("look " + looker + " 90 30", "tick 1", "status " + other).contains("yaw=90.0 pitch=30.0"));
        assertTrue(server.run("look " + looker + " 90 -10", "tick 1", "status " + other).contains("yaw=90.0 pitch=-10.0"));
        other = croucher.equals("Steve") ? "Alex" : "Steve";
        assertTrue(server.run("sneak " + croucher + " true", "tick 1", "status " + other).contains("sneaking=true"));
    }
}
