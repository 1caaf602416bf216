package net.belvaria.dslib;

import java.io.BufferedWriter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import net.belvaria.wazetools.AppCfg;

public class ZipTool {

	/**
	 * "/tmp", or "C:/tmp" on Windows. The directory must already exist.
	 */
	private static final String ZIP_TEMP_DIR = (SysTool.isWindog() ? "C:" : "") + "/tmp";
	
	private String _Prefix;
	private String _Suffix;
	private String _FinalZipName;
	private String _FinalZipNameFull;

	public String getPrefix() {
		return _Prefix;
	}

	public String getSuffix() {
		return _Suffix;
	}

	public String getFinalZipName() {
		return _FinalZipName;
	}

	public String getFinalZipNameFull() {
		return _FinalZipNameFull;
	}

	public void setPrefix(String s) {
		_Prefix = s;
	}

	public void setSuffix(String s) {
		_Suffix = s;
	}

	public void setFinalZipName(String s) {
		_FinalZipName = s;
	}

	public void setFinalZipNameFull(String s) {
		_FinalZipNameFull = s;
	}
	
	/**
	 * The final name is prefix-base.suffix: "exp", "zip" and base "data" give "exp-data.zip" under
	 * AppCfg.getZipDestPath().
	 */
	public ZipTool(String prefix, String suffix) {
		this.setPrefix(prefix);
		this.setSuffix(suffix);
	}
	
	/**
	 * Creates a zipped file from a String of text
	 * 	(all strings are to be passed without trailing slash)
	 * @param strContents: The text to be saved into the final zip file
	 * @param intFileName: The name of the file to be saved into the zip package (NO SLASH)
	 * @param outpZipFile: The zip file base name, wrapped by prefix and suffix (NO SLASH)
	 * @throws Exception
	 */
	public void CreateFromString(String strContents, String intFileName, String outpZipFile)
			throws Exception {

		FileInputStream fileInputStream;
		ZipOutputStream zipOutputStream;
		ZipEntry zipEntry;
		int bytes;

		this.setFinalZipName(new StringBuilder()
				.append(this.getPrefix())
				.append("-")
				.append(outpZipFile)
				.append(".")
				.append(this.getSuffix())
				.toString());

		this.setFinalZipNameFull(new StringBuilder()
				.append(AppCfg.getZipDestPath())
				.append("/")
				.append(this.getFinalZipName())
				.toString());
		
		// Save the input String into a temporary file
		BufferedWriter bw = new BufferedWriter(new FileWriter(new StringBuilder()
				.append(ZIP_TEMP_DIR)
				.append("/")
				.append(intFileName)
				.toString()));
		// The temp file is named after intFileName, so calls with the same name must not overlap.
		// FileWriter uses the platform default charset.
		bw.write(strContents);
		bw.flush();
		bw.close();

		// Open it back and zip it to the final destination
		fileInputStream = new FileInputStream(new StringBuilder()
				.append(ZIP_TEMP_DIR)
				.append("/")
				.append(intFileName)
				.toString());
		
		zipOutputStream = new ZipOutputStream(new FileOutputStream(this.getFinalZipNameFull()));
		
		// The entry takes the bare intFileName, so the archive has no directory part.
		zipEntry = new ZipEntry(intFileName);
		
		zipOutputStream.putNextEntry(zipEntry);

		// Copies one byte per read call.
		while ((bytes = fileInputStream.read()) != -1) {
			zipOutputStream.write(bytes);
		}
		
		// The entry is closed before the stream so that the archive is finished. Both streams are
		// closed before the temp file is deleted.
		zipOutputStream.closeEntry();
		zipOutputStream.flush();
		zipOutputStream.close();
		fileInputStream.close();
		
		FilTool.DeleteFile(new StringBuilder()
				.append(ZIP_TEMP_DIR)
				.append("/")
				.append(intFileName)
				.toString());

	}
	
} // Main Class
