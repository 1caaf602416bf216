package net.belvaria.dslib;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.LinkOption;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Date;
import java.util.Vector;

// ========================================================================= //
public class FilTool {
// ========================================================================= //
	// Check if a file/director exists or not
	public static boolean Exists (String FullPath)
	{
		// With NOFOLLOW_LINKS a symbolic link counts as existing even when its target is missing.
		return Files.exists (Paths.get(FullPath), LinkOption.NOFOLLOW_LINKS);
	}

	// ... Returns a list of NOT-recursive files matchings startsWith and endsWith
	//		NOTE: This method doesn't throw exception, so the caller should report
	//			  as a non trivial problem if the returned vector is empty
	public static Vector<Path> getAll (String dirName, String startsWith, String endsWith)
	{
		Vector<Path> vecResult = new Vector<Path>();

		try
		{
			// Depth 1 also yields the directory itself if its name matches, and subdirectories are
			// returned alongside files. A missing directory gives an empty vector.
			Files.walk(Paths.get(dirName), 1)
					.filter (p -> p.getFileName().toString().startsWith(startsWith))
					.filter (p -> p.getFileName().toString().endsWith(endsWith))
					.forEach(filePath -> vecResult.add(filePath));
		} catch (Exception e)
		{
		}
		return vecResult;
	}

	// Returns size
	public static long getSize (String FullPath)
	{
		// Returns 0 on error, which cannot be told apart from an empty file.
		long rc = 0l;

		try
		{
			rc = Files.size (Paths.get(FullPath));
		} catch (Exception e)
		{
			System.err.println (e.toString());
		}

		return rc;
	}

	// Returns the date/time when file was last modified, or the default date
    //		when the file doesn't exist
	public static Date getLastModified(final String FileName)
	{
		File f = new File (FileName);
		// DATEZERO stands in for a missing file.
		return f.exists() ? new Date(f.lastModified()) : FmtTool.DATEZERO;
	}

	public static boolean DeleteFile (final String FileName)
    {
	    boolean rc       = false;

		File f = new File(FileName);
	    // Returns false when the file is absent, not writable, or not deleted.
	    if (f.exists() && f.canWrite())
		{
            rc = f.delete();
		}

	    return rc;
    }

// ========================================================================= //
}
// ========================================================================= //
