/*
 * Wraps one console server that loads the built plug-in from target/classes and prints everything
 * into an in-memory buffer. The constructor joins each player in order, run feeds lines and hands
 * back only the text printed since the previous run, and find pulls a capture group out of such
 * text.
 */
package PellaNor;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import server.Console;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * The stand-in server with the built plug-in loaded from its plugin.yml, fed console lines.
 */
class Server {
    private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    private final Console console = new Console(new PrintStream(bytes, true, StandardCharsets.UTF_8));
    /**
     * How many chars of the buffer earlier runs have already returned.
     */
    private int read;

    Server(String... players) throws Exception {
        console.load(Path.of("target/classes"));
        for (String player : players) {
            run("join " + player);
        }
    }

    /** Runs the lines and returns what they printed; fails on a printed exception. */
    String run(String... lines) {
        for (String line : lines) {
            if (line.equals("stop")) console.stop();
            else console.exec(line);
        }
        String all = bytes.toString(StandardCharsets.UTF_8);
        String out = all.substring(read);
        read = all.length();
        // Any [error] in the new output fails the calling test, with the output as the message.
        assertFalse(out.contains("[error]"), out);
        return out;
    }

    /** The first group of the regex in the output. */
    static String find(String out, String regex) {
        Matcher matcher = Pattern.compile(regex).matcher(out);
        assertTrue(matcher.find(), regex + " in " + out);
        return matcher.group(1);
    }
}
