package net.belvaria.dslib;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.util.Scanner;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.junit.jupiter.api.Test;

import net.belvaria.wazetools.AppCfg;

class ZipToolTest {

	@Test
	void createFromStringZipsTheTextIntoTheZipPath() throws Exception {
		assertEquals("/zip", AppCfg.getZipDestPath());
		new File(AppCfg.getZipDestPath()).mkdirs();

		ZipTool zip = new ZipTool("exp", "zip");
		zip.CreateFromString("line one\nline two", "data.txt", "test");
		assertEquals("/zip/exp-test.zip", zip.getFinalZipNameFull());

		try (ZipFile file = new ZipFile(zip.getFinalZipNameFull())) {
			assertEquals(1, file.size());
			ZipEntry entry = file.getEntry("data.txt");
			try (Scanner text = new Scanner(file.getInputStream(entry)).useDelimiter("\\A")) {
				assertEquals("line one\nline two", text.next());
			}
		}
		assertFalse(new File("/tmp/data.txt").exists());
	}
}
