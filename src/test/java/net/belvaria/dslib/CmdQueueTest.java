/*
 * Runs CmdQueue against bash: queued lines go into a script file that is then executed, and its
 * output comes back as a string; stderr output or a failing external command is reported inside
 * the returned text rather than thrown.
 */
package net.belvaria.dslib;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.List;

import org.junit.jupiter.api.Test;

class CmdQueueTest {

	@Test
	void appendThenRunReturnsTheOutputAndResetsTheScript() throws Exception {
		CmdQueue queue = new CmdQueue();
		queue.Append("true");
		queue.Run();
		queue.Append("echo hello");
		queue.Append("echo world");
		assertEquals("hello\nworld\n", queue.Run());

		// The script starts with the bash shebang and its seventh line copies the script to a
		// .backup file, so the backup keeps the commands of the latest run.
		List<String> script = Files.readAllLines(Paths.get(queue.getBashFileName()));
		assertEquals("#!/bin/bash", script.get(0));
		assertEquals("cp " + queue.getBashFileName() + " " + queue.getBashFileName() + ".backup", script.get(6));
		assertTrue(Files.readAllLines(Paths.get(queue.getBashFileName() + ".backup")).contains("echo world"));
	}

	@Test
	void outputLargerThanThePipeDoesNotHang() throws Exception {
		CmdQueue queue = new CmdQueue();
		queue.Append("seq 1 30000");
		queue.Append("echo done >&2");
		String run = assertTimeoutPreemptively(Duration.ofSeconds(30), queue::Run);
		// Stderr output switches the result to the error prefix; the stderr text follows without
		// its newline, so "done" runs straight into the first stdout line "1", and all of stdout
		// follows.
		assertTrue(run.startsWith("+++ ERR +++ CmdQueue.Run() EXEC Error: done1\n") && run.endsWith("\n30000\n"));
		String ext = assertTimeoutPreemptively(Duration.ofSeconds(30), () -> CmdQueue.RunExtCmd(new String[] { "seq", "1", "30000" }, false));
		assertEquals(30000, ext.split("\n").length);
	}

	@Test
	void runExtCmdReturnsStdoutOrTheErrorText() {
		// Each array element is one argument, so the space inside "one two" reaches echo unsplit.
		assertEquals("one two\n", CmdQueue.RunExtCmd(new String[] { "echo", "one two" }, true));
		String err = CmdQueue.RunExtCmd(new String[] { "ls", "/no/such/dir" }, false);
		assertTrue(err.startsWith("CmdQueue.RunExtCmd(): java.lang.Exception: ls: "), err);
	}
}
