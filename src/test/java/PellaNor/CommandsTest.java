/*
 * Checks the replies of /combination-tarnation and /sumshi as typed by joined players. It covers
 * missing and unknown arguments, play toggling with all_are_one, the options listing and time
 * settings, hell_mode, tab completion per argument position, and the sumshi helpers. Output lines
 * carry the recipient in brackets, or [broadcast] for messages to everyone.
 */
package PellaNor;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

class CommandsTest {
    private static final String TARNATION = "Steve /combination-tarnation ";

    @Test
    void answersNoAndUnknownArgumentAndLogsOnStop() throws Exception {
        Server server = new Server("Steve");
        String out = server.run("Steve /combination-tarnation", TARNATION + "jump");
        assertTrue(out.contains("[Steve] What in tarnation?!?!?!"), out);
        assertTrue(out.contains("[Steve] Invalid argument 'jump'"), out);
        // stop goes to Console.stop, whose only output here is this log line.
        assertEquals("[INFO] Failed to load CombinationTarnation v1.0\n", server.run("stop"));
    }

    @Test
    void playTurnsOnAndOffAndAllAreOneAnnouncesFourRoles() throws Exception {
        Server server = new Server("Steve", "Alex");
        assertTrue(server.run(TARNATION + "play").contains("[broadcast] The plugin is now on!"));
        assertTrue(server.run(TARNATION + "play").contains("[broadcast] The plugin is now off!"));
        String out = server.run(TARNATION + "play all_are_one");
        assertTrue(out.contains("The plugin is now on!") && out.contains("The all are one"), out);
        String name = "(Steve|Alex)";
        // find fails the test unless one sentence names a holder for movement, mining, combat and
        // the inventory, each either Steve or Alex.
        Server.find(out, "So " + name + " now controls movement, " + name + " now controls mining, "
                + name + " now controls combat and " + name + " now controls the inventory");
    }

    @Test
    void optionsListAndSetTheTimes() throws Exception {
        Server server = new Server("Steve");
        String out = server.run(TARNATION + "options");
        // Six lines, one per combination time (health, food, inv, slot, look and crouch), with
        // health defaulting to 1 second and crouch to 6.
        assertEquals(6, out.lines().filter(line -> line.startsWith("[Steve] The time of combining")).count(), out);
        assertTrue(out.contains("combining health is set to: 1 seconds") && out.contains("combining crouch is set to: 6 seconds"), out);
        assertTrue(server.run(TARNATION + "options health_combine_time 45").contains("health is set to: 45 seconds"));
        // The min unit is reported back as minutes, with the number echoed unchanged.
        assertTrue(server.run(TARNATION + "options inv_combine_time 2 min").contains("inv is set to: 2 minutes"));
        assertTrue(server.run(TARNATION + "options food_combine_time abc").contains("Invalid input: 'abc' is not a valid number."));
        // The unit hours is refused outright, so slot keeps its default of 4 seconds, as the next
        // listing shows.
        assertEquals("[Steve] Invalid time type 'hours'\n", server.run(TARNATION + "options slot_combine_time 75 hours"));
        out = server.run(TARNATION + "options");
        assertTrue(out.contains("health is set to: 45 seconds") && out.contains("slot is set to: 4 seconds"), out);
        // Look and crouch times are refused as disabled until hell_mode is on; after that, crouch
        // accepts 9.
        assertTrue(server.run(TARNATION + "options look_combine_time 5").contains("This option is currently disabled"));
        server.run(TARNATION + "hell_mode");
        assertTrue(server.run(TARNATION + "options crouch_combine_time 9").contains("crouch is set to: 9 seconds"));
    }

    @Test
    void hellModeTurnsOnAndOff() throws Exception {
        Server server = new Server("Steve");
        String out = server.run(TARNATION + "hell_mode");
        // The first hell_mode broadcasts a warning and the second broadcasts that it is off again.
        assertTrue(out.contains("[broadcast] WARNING! You just turned on hell mode.") && out.contains("turned of by default"), out);
        assertTrue(server.run(TARNATION + "hell_mode").contains("[broadcast] Hell mode is now turned off"));
        assertTrue(server.run(TARNATION + "hell_mode all").contains("All extra combination's have been turned on."));
        server.run(TARNATION + "hell_mode");
        // With three arguments the reply is Unknown argument, and it names all rather than more.
        assertTrue(server.run(TARNATION + "hell_mode all more").contains("Unknown argument 'all'"));
    }

    @Test
    void tabCompletesEachArgument() throws Exception {
        Server server = new Server("Steve");
        String tab = "tab " + TARNATION;
        // Completions depend on the position: play and options first, all_are_one after play, and
        // the time names after options (four until hell_mode adds look and crouch). Nothing is
        // offered for the number, and then the units min and sec.
        assertEquals("[tab Steve] [play, options]\n", server.run(tab));
        assertEquals("[tab Steve] [all_are_one]\n", server.run(tab + "play "));
        assertEquals("[tab Steve] [health_combine_time, food_combine_time, inv_combine_time, slot_combine_time]\n", server.run(tab + "options "));
        assertEquals("[tab Steve] []\n", server.run(tab + "options health_combine_time "));
        assertEquals("[tab Steve] [min, sec]\n", server.run(tab + "options health_combine_time 5 "));
        server.run(TARNATION + "hell_mode");
        assertTrue(server.run(tab + "options ").contains("slot_combine_time, look_combine_time, crouch_combine_time]"));
    }

    @Test
    void sumshi() throws Exception {
        Server server = new Server("Steve", "Alex");
        assertTrue(server.run("Steve /sumshi fly", "status Steve").contains("flying=true"));
        assertTrue(server.run("Steve /sumshi ride", "status Steve").matches("(?s).*passengers=\\[(Steve|Alex)].*"));
        assertEquals("[Steve] true\n", server.run("Steve /sumshi see"));
        assertEquals("[broadcast] <Alex> hello\n", server.run("Steve /sumshi chat Alex hello"));
        assertEquals("[Steve] 0\n", server.run("Steve /sumshi ping"));
        assertTrue(server.run("Steve /sumshi hide Alex", "status Steve").contains("hidden=[Alex]"));
        assertTrue(server.run("Steve /sumshi show", "status Steve").contains("hidden=[]"));
        assertTrue(server.run("Steve /sumshi ip").matches("\\[Steve] .*/127\\.0\\.0\\.1:\\d+\n"));
    }
}
