/*
 * Checks FilTool on a JUnit temporary directory: name filtering, size and modification time, and
 * the fallback values once a file is gone.
 */
package net.belvaria.dslib;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Date;
import java.util.Vector;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class FilToolTest {

	@TempDir
	Path dir;

	@Test
	void filesInADirectory() throws Exception {
		Files.write(dir.resolve("a1.txt"), "12345".getBytes());
		Files.write(dir.resolve("a2.log"), "x".getBytes());
		Files.write(dir.resolve("b1.txt"), "x".getBytes());
		String a1 = dir.resolve("a1.txt").toString();

		// Both prefix and suffix must match: a2.log fails the suffix and b1.txt the prefix; a
		// missing directory gives an empty Vector, not an exception.
		Vector<Path> found = FilTool.getAll(dir.toString(), "a", ".txt");
		assertEquals(1, found.size());
		assertEquals("a1.txt", found.get(0).getFileName().toString());
		assertTrue(FilTool.getAll(dir.resolve("missing").toString(), "", "").isEmpty());

		assertTrue(FilTool.Exists(a1));
		assertEquals(5, FilTool.getSize(a1));
		assertEquals(new Date(new File(a1).lastModified()), FilTool.getLastModified(a1));

		assertTrue(FilTool.DeleteFile(a1));
		assertFalse(FilTool.Exists(a1));
		// Once the file is gone a second delete returns false, the size reads 0 and the date
		// DATEZERO.
		assertFalse(FilTool.DeleteFile(a1));
		assertEquals(0, FilTool.getSize(a1));
		assertEquals(FmtTool.DATEZERO, FilTool.getLastModified(a1));
	}
}
