/*
 * Drives the plugin end to end through the stub server: run feeds console lines to standard input
 * and returns everything printed, and the tests search that text. Each run sets noproxy.url to
 * nothing, to a temporary folder of answer files named by address, or to a socket that never
 * answers.
 */
package biz.evtenix.noproxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.ServerSocket;
import java.nio.file.Files;

import org.bukkit.Server;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class NoProxyTest {
	@Rule
	public TemporaryFolder answers = new TemporaryFolder();

	String run(String url, String lines) throws Exception {
		System.setProperty("noproxy.url", url);
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		PrintStream out = System.out;
		System.setIn(new ByteArrayInputStream(lines.getBytes()));
		System.setOut(new PrintStream(output));
		Server.main(null);
		System.setOut(out);
		return output.toString();
	}

	@Test
	public void opsSwitchChecks() throws Exception {
		// The "Refused: guest" line comes from the stub when the non-op's command is rejected, and
		// a repeated /npo or /npon must report the already-set state.
		String output = run("", "op 127.0.0.1 op\nguest 127.0.0.2\nop /noproxy\nguest /noproxy\nop /npo\nop /npo\nop /npon\nop /npon\n");
		for (String line : new String[] { "Type: /npon", "Refused: guest", "disabled now", "already disabled", "enabled now", "already enabled" })
			assertTrue(line, output.contains(line));
	}

	@Test(timeout = 20000)
	public void proxiesAreKickedWhileOn() throws Exception {
		Files.writeString(answers.newFile("10.0.0.1").toPath(), "proxy\ny\n");
		Files.writeString(answers.newFile("10.0.0.2").toPath(), "N\n");
		String output = run(answers.getRoot().toURI().toString(), "op 127.0.0.1 op\nproxy 10.0.0.1\nclean 10.0.0.2\nunknown 10.0.0.3\nop /npo\noff 10.0.0.1\nop /npon\nagain 10.0.0.1\n");
		assertTrue(output.contains("proxy was kicked") && output.contains("again was kicked"));
		// Three pieces means exactly two kicks, proxy and again, so clean, unknown and off all got
		// in.
		assertEquals(3, output.split("was kicked").length);
		// Port 0 picks a free port, and the socket never accepts a connection, so this run must
		// end inside the 20-second timeout.
		try (ServerSocket silent = new ServerSocket(0)) {
			run("http://localhost:" + silent.getLocalPort() + "/", "slow 10.0.0.1\n");
		}
	}
}
