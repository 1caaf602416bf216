package net.belvaria.dslib;

import java.io.BufferedReader;
import java.io.FileWriter;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.FutureTask;

// ========================================================================= //
// --- IMPORTANT --- Be carefull not to create a loop if a command .append()
// 		ed to the queue appends another command to it ... 
public class CmdQueue {
// ========================================================================= //
	private String _BashFileName;
	
	public String  getBashFileName()                       { return _BashFileName; }
  	public void    setBashFileName(String bashFileName)    { _BashFileName = bashFileName; }
	
	// ... Constructor, will read/set filenames from config file
	public CmdQueue () throws Exception {
		// The name is trimmed, so a value of only blanks counts as missing and fails the check
		// below.
		setBashFileName (new SiteCfg().getBashQueue().getBashScriptFile().trim());

		if (getBashFileName().equals(""))
			throw new Exception ("CmdQueue(): No bash script filename found in JSON Config file");
	}

	// Append a command to queue file
	public String Append (String command) {
		// Result stays empty on success. A write failure is reported on stderr and returned.
		String Result = "";
		
		PrintWriter CmdFile = null;
		
		try {
			// The second FileWriter argument is true, so each call adds one line at the end of the
			// script and creates the file if it is absent.
			CmdFile = new PrintWriter (new FileWriter(getBashFileName(), true));
			CmdFile.println(command);
			CmdFile.flush();
		}
		catch (Exception e)
		{
			System.err.println ("CmdQueue.Append(\"" + command + "\"): " + e.toString());
			Result = "CmdQueue.Append(\"" + command + "\"): " + e.toString();
		}
		
		if (CmdFile != null)
			CmdFile.close();
		
		return Result;
	}
	
	// Run the queue
	public String Run ()
	{		
		String Result = "";

		try
		{			
			if (!SysTool.isWindog())
			{
				// Runtime.exec splits this single string on whitespace, so the script path must
				// contain no spaces.
				Process pr = Runtime.getRuntime().exec("chmod" + " 755 " + getBashFileName());
				
				InputStream er = pr.getErrorStream();
				BufferedReader der = new BufferedReader(new InputStreamReader(er));
				String line;
				// Reading stderr to end-of-stream waits until chmod has closed it, so the
				// permission change is done before the script is started.
				while ((line = der.readLine()) != null) {
					System.err.println("CmdQueue.Run() CHMOD Error: '" + line + "'");
				}
				der.close();
				er.close();
				pr.destroy();

				// The script is run directly rather than through bash, so it depends on the
				// shebang written at reset and on the 755 set above.
				pr = Runtime.getRuntime().exec(getBashFileName());

				InputStream in = pr.getInputStream();
				er = pr.getErrorStream();
				FutureTask<String> Out = ReadAll(in);
				der = new BufferedReader(new InputStreamReader(er));
				// stdout is drained on its own thread while stderr is read here, so neither pipe
				// can fill up and block the script. Error lines come before the normal output.
				while ((line = der.readLine()) != null) {
					System.err.println("CmdQueue.Run(): '" + line + "'");
					Result += "+++ ERR +++ CmdQueue.Run() EXEC Error: " + line;
				}
				Result += Out.get();
				der.close();
				in.close();
				er.close();
				pr.destroy();
			}
			else
			{
				// Dump the content of the bash script instead of running it
				String TabReplacement = "<span class=\"DS-text-bold DS-text-disabled\">&nbsp;&#8231;&#8231;&#8231;&nbsp;&nbsp;</span>";
				Result =  "<div class=\"DS-padding-4px DS-back-white DS-text-black\">" +
					  	  "<div align=\"center\">Dump of the newly created <b>" + getBashFileName() + "</b> content</div>" +
					  	  "</div>" +						
						  "<div class=\"DS-padding-4px\">" +
						  "<div class=\"DS-padding-8px DS-text-black DS-back-gray DS-border-full\">" +						  
						  "<div class=\"DS-text-fixed-small\">" +
							new String(Files.readAllBytes(Paths.get(getBashFileName()))).replace("\t", TabReplacement) +
						  "</div>" +
						  "</div>" +
						  "</div>" +
						  "<div class=\"DS-padding-4px DS-back-white DS-text-green\">" +
						  "<div align=\"center\">CmdQueue.Run() <b>completed</b>, but execution is <b>disabled</b> on windog test machines</div>" +
						  "</div>" +
						  "";
			}
			
			
			// Reset the bash file, leaving only the backup command for the next execution
			PrintWriter CmdFile = new PrintWriter (new FileWriter(getBashFileName(), false));
			
			// The reset runs on both branches, so queued commands are dropped even when they were
			// only dumped. The shebang must stay the first line for exec to work.
			CmdFile.println("#!/bin/bash");
			CmdFile.println("");
			CmdFile.println("##");
			CmdFile.println("### Backup Next Execution");
			CmdFile.println("##");
			CmdFile.println("");
			// When the next queue runs, this first command copies the whole script, so .backup
			// always holds the last executed queue.
			CmdFile.println("cp " + getBashFileName() + " " + getBashFileName() + ".backup");
			CmdFile.println("");
      
			CmdFile.flush();
			CmdFile.close();	
			
		}
		catch (Exception e)
		{
			// Output collected before the failure is kept, and the error text is appended to it.
			Result += "Error running " + getBashFileName() + ": " + e.toString();
		}
		
		return Result;
	}
	
	// ... Execute an external command
	public static String RunExtCmd (String[] cmdLine, boolean RunUnderLinuxOnly)
	{
		String Result = "";
		
		// RunUnderLinuxOnly only takes effect on Windows. On Linux the command always runs,
		// whatever the flag.
		if (SysTool.isWindog() && RunUnderLinuxOnly)
		{
			// Inhibit command execution under Windows for this set of commands
			String cmdString = "";
			for (int i=0; i<cmdLine.length; i++)
				cmdString += cmdLine[i] + " ";

			Result =
					"<div class=\"DS-padding-lfrg-8px DS-back-gray DS-border-full\">" +
					"<div class=\"DS-text-large\">CmdQueue.RunExtCmd():\tWindog Detected</div>" +
					"</div>" +
					"<div class=\"DS-padding-top-8px\">" +
					"<div class=\"DS-text-italic\">" +
					  "This function was called with the RunUnderLinuxOnly flag set to TRUE, " +
					  "so the command will not run." +
					"</div>" +
					"</div>" +
					"<div class=\"DS-padding-top-4px DS-padding-bottom-8px\">" +
					"<div class=\"DS-text-fixed-compact DS-text-blue\">" + cmdString.trim() + "</div>" +
					"</div>";
			
			// Return without running the command
			return Result;
		}

		try
    	{
    		// ATTENTION
    		// CmdQueue.RunExtCmd("echo it > /tmp/test.txt") does not work, because this way of invoking
    		// a command line does not open a shell environment (no redirections, pipes, etc.),
    		// so such a command must be written in a bash script file in order to work.
			String line;
 						
			// Collected stderr output
			String errline = "";  
			
			// Each array element is passed as one argument, so arguments may contain spaces
			// without quoting.
			Process pr = Runtime.getRuntime().exec(cmdLine);

			// stdout is drained on its own thread while stderr is read here, so neither pipe can
			// fill up and block the command.
			FutureTask<String> Out = ReadAll(pr.getInputStream());
			BufferedReader brErr = new BufferedReader (new InputStreamReader(pr.getErrorStream()));
			while ((line = brErr.readLine()) != null) errline += line + "\n";
			brErr.close();

			Result += Out.get();
			pr.destroy();

			// Any stderr output counts as failure. Result is then replaced by the error text even
			// if stdout produced lines.
			if (!errline.equals(""))
				throw new Exception (errline);
 		
    	} catch (Exception e)
    	{
    		Result = "CmdQueue.RunExtCmd(): " + e.toString();
    	}
    	
    	return Result;
	}

	// ... Read a stream to its end on a thread of its own, one "\n" after each line
	private static FutureTask<String> ReadAll (InputStream is)
	{
		FutureTask<String> Task = new FutureTask<String>(() -> {
			StringBuilder All = new StringBuilder();
			BufferedReader br = new BufferedReader(new InputStreamReader(is));
			String line;
			while ((line = br.readLine()) != null)
				All.append(line).append("\n");
			br.close();
			return All.toString();
		});
		new Thread(Task).start();
		return Task;
	}
	
// ========================================================================= //
}
// ========================================================================= //
