package net.belvaria.dslib;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Paths;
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

		List<String> script = Files.readAllLines(Paths.get(queue.getBashFileName()));
		assertEquals("#!/bin/bash", script.get(0));
		assertEquals("cp " + queue.getBashFileName() + " " + queue.getBashFileName() + ".backup", script.get(6));
		assertTrue(Files.readAllLines(Paths.get(queue.getBashFileName() + ".backup")).contains("echo world"));
	}

	@Test
	void runExtCmdReturnsStdoutOrTheErrorText() {
		assertEquals("one two\n", CmdQueue.RunExtCmd(new String[] { "echo", "one two" }, true));
		String err = CmdQueue.RunExtCmd(new String[] { "ls", "/no/such/dir" }, false);
		assertTrue(err.startsWith("CmdQueue.RunExtCmd(): java.lang.Exception: ls: "), err);
	}
}
