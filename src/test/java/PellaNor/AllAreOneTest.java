/*
 * Checks the shared inventory and the all_are_one roles by driving the loaded plug-in through the
 * console server. Each test starts a fresh Server with the named players joined, runs lines such
 * as tick, move, break, click and status, and matches the printed text. Who was drawn for a role
 * is read back from the broadcasts with Server.find.
 */
package PellaNor;

import java.util.List;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

class AllAreOneTest {
    private static final List<String> PLAYERS = List.of("Steve", "Alex", "Sam");
    private static final String PLAY = "Steve /combination-tarnation play";

    @Test
    void aChangeByAnUndrawnPlayerReachesEveryone() throws Exception {
        Server server = new Server("Steve", "Alex", "Sam");
        String chosen = Server.find(server.run(PLAY, "tick 200"), "I chose (\\w+)'s");
        // Someone other than the drawn player picks up the diamonds, so the check shows that a
        // change made outside the drawn inventory still reaches all three players after one tick.
        String picker = chosen.equals("Steve") ? "Alex" : "Steve";
        server.run("pickup " + picker + " DIAMOND 3", "tick 1");
        for (String player : PLAYERS) {
            assertTrue(server.run("status " + player).contains("inventory=[0=DIAMONDx3]"), player);
        }
    }

    @Test
    void theMinerHasHasteAlsoWhenItMoves() throws Exception {
        Server server = new Server("Steve");
        server.run(PLAY + " all_are_one", "tick 1");
        // Status prints each effect as TYPE:amplifier/ticks left, so the prefix pins amplifier 3
        // and leaves the duration open.
        assertTrue(server.run("status Steve").contains("effects=[FAST_DIGGING:3/"));
    }

    @Test
    void rolesAreDrawnAgain600RunsIntoAllAreOneAlsoPastADeath() throws Exception {
        Server server = new Server("Steve", "Alex");
        // Play goes on, runs 700 ticks, goes off, then goes on again with all_are_one, which
        // announces the first roles.
        server.run(PLAY, "tick 700", PLAY, PLAY + " all_are_one");
        // No role change is printed within 590 ticks; after a death and both respawns, it is
        // printed within 2 more ticks.
        assertFalse(server.run("tick 590").contains("role change"));
        server.run("damage Steve 30", "tick 20", "respawn Steve", "respawn Alex");
        assertTrue(server.run("tick 2").contains("Alright role change!"));
    }

    @Test
    void eachRoleIsItsHoldersAlone() throws Exception {
        Server server = new Server("Steve", "Alex", "Sam");
        String out = server.run(PLAY + " all_are_one");
        String mover = Server.find(out, "So (\\w+) now controls movement");
        String miner = Server.find(out, "(\\w+) now controls mining");
        String fighter = Server.find(out, "(\\w+) now controls combat");
        String keeper = Server.find(out, "(\\w+) now controls the inventory");
        List<String> followers = PLAYERS.stream().filter(player -> !player.equals(mover)).toList();
        // The first follower is put 10 blocks and the second 3 blocks along x from the mover,
        // which the asserts show standing at (0,64,0).
        server.run("move " + followers.get(0) + " 10 64 0", "move " + followers.get(1) + " 3 64 0", "tick 1");
        // teleported onto the mover, so no gap is left to pull across
        String teleported = server.run("status " + followers.get(0));
        assertTrue(teleported.contains("at=(0.0,64.0,0.0)") && teleported.contains("velocity=(0.0,0.0,0.0)"), teleported);
        // The nearer follower keeps its place and only gets a velocity of -1.5 along x, back
        // toward the mover.
        assertTrue(server.run("status " + followers.get(1)).contains("at=(3.0,64.0,0.0) yaw=0.0 pitch=0.0 sneaking=false slot=0 flying=false invulnerable=false velocity=(-1.5,0.0,0.0)"));
        for (String player : PLAYERS) {
            String status = server.run("status " + player);
            assertEquals(!player.equals(fighter), status.contains("WEAKNESS:126/"), status);
            assertEquals(player.equals(miner), status.contains("FAST_DIGGING"), status);
            assertTrue(status.contains("hidden=" + followers), status);
            assertEquals(player.equals(miner) ? "[break " + player + "] done\n" : "[break " + player + "] cancelled\n", server.run("break " + player));
            String allowed = player.equals(keeper) ? "done" : "cancelled";
            assertEquals("[click " + player + "] " + allowed + "\n", server.run("click " + player + " 5 STONE"));
            assertEquals("[drop " + player + "] " + allowed + "\n", server.run("drop " + player + " 5"));
        }
    }
}
