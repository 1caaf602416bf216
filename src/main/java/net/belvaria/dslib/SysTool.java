/*
 * SysTool gathers library-wide constants and a few request and environment helpers, all static, so
 * it is never instantiated. Most getters just return fixed strings. SYSTEM_OS and JAVA_VERSION are
 * built once from JVM system properties when the class loads. Version text is assembled from the
 * major, minor and lifecycle constants. The request helpers read the Accept-Language header and
 * the container's user principal.
 */
package net.belvaria.dslib;

import javax.servlet.http.HttpServletRequest;

public class SysTool {

	// Lib main version
	private final static int DSLIB_VERSION_MAJ	= 1;
	private final static int DSLIB_VERSION_MIN	= 0;
	private final static String DSLIB_LIFECYCLE_S = "GA";
	private final static String DSLIB_RELEASE_DAT = "2025-04-26";

	// Lib environment
	private final static String DEV_NAME	= "Developer jdoe";
	private final static String DEV_LINK	= "https://devsite.example/";

	private final static String IDE_NAME	= "Eclipse IDE for Enterprise";
	private final static String IDE_LINK	= "https://www.eclipse.org/";

	private final static String LICENSE_LINK = "<a href=\"http://opensource.org/licenses/Apache-2.0\" target=\"_blank\">Apache License, Version 2.0</a>";
	
	/**
	 * Evaluated once at class load, giving "<os.name> <os.arch> kernel <os.version>"; a missing
	 * property is appended as the text "null" by StringBuilder.
	 */
	private final static String SYSTEM_OS = new StringBuilder()
			.append(System.getProperty("os.name")).append(" ")
			.append(System.getProperty("os.arch")).append(" kernel ")
			.append(System.getProperty("os.version"))
			.toString();
	
	private final static String JAVA_VERSION = new StringBuilder()
			.append(System.getProperty("java.vm.specification.name"))
			.append(" v.").append(System.getProperty("java.vm.version"))
			.append(" by ").append(System.getProperty("java.vendor"))
			.toString();
	
	private final static String HOSTED_BY = "Site hosted by <a href=\"https://devsite.example/\" target=\"_blank\">Example Hosting Services</a>";
	private final static String COPYRIGHT = "Made with love and passion in a small town near Brescia, Northern Italy (https://maps.example/location)";

	/**
	 * Single-character separator handed out by getDelimiter so every caller splits and joins
	 * fields with the same character.
	 */
	private final static String FIELDS_DELIMITER = "\u00a7";	// ASCII 167
	private final static String ANONYMOUS_USER_LOGIN = "Anonymous";	
	
	private static final String UUID_EMPTY_VALUE = "00000000-0000-0000-0000-000000000000";

	// Retrieve a static value from the library
	
	public final static String getDelimiter() {
		return FIELDS_DELIMITER;
	}
	
	public final static String getAnonLoginName() {
		return ANONYMOUS_USER_LOGIN;
	}
	
	public final static String getLicense() {
		return LICENSE_LINK;
	}
	
	public final static String getSystemType() {
		return SYSTEM_OS;
	}
	
	public final static String getJavaVersion() {
		return JAVA_VERSION;
	}
	
	public final static String getHostedBy() {
		return HOSTED_BY;
	}	
		
	public final static String getCopyright() {
		return COPYRIGHT;
	}

	public final static String getHostLocation(SiteCfg.SiteRegion siteRegion) {
		return siteRegion.getSrvLocn();
	}	
	
	public final static String getDevName() {
		return DEV_NAME;
	}
	
	public final static String getDevLink() {
		return DEV_LINK;
	}
	
	public final static String getIdeName() {
		return IDE_NAME;
	}
	
	public final static String getIdeLink() {
		return IDE_LINK;
	}
	
	public final static String getEmptyUuidValue() {
		return UUID_EMPTY_VALUE;
	}
	
	public final static boolean isEmptyUuidValue(String uuidValue) {
		// Calls equals on the argument, so a null uuidValue throws NullPointerException rather
		// than returning false.
		return uuidValue.equals(getEmptyUuidValue());
	}
	
	public final static String getLibVersion() {
		// Produces "major.minor.lifecycle", with the minor part passed through FmtTool.fmtZeroPad
		// with width 2 before the lifecycle tag is appended.
		return new StringBuilder()
				.append(DSLIB_VERSION_MAJ).append(".")
				.append(FmtTool.fmtZeroPad(DSLIB_VERSION_MIN, 2)).append(".")
				.append(DSLIB_LIFECYCLE_S)				
				.toString();
	}

	public final static String getLibBuildDate() {
		// The release constant is parsed as an SQL-style date and then reformatted by FmtTool, so
		// the displayed form depends on FmtTool's output format.
		return FmtTool.fmtDate(FmtTool.scnDateSqlStyle(DSLIB_RELEASE_DAT));
	}
	
	public final static String getLibVersionExt() {
		return new StringBuilder().append(getLibVersion()).append(" build ").append(getLibBuildDate()).toString();
	}
	
	/**
	 * Checks the Accept-Language header in the request
	 * to see if the browser prefers the Italian language
	 * 
	 * @return True if the browser request's in Italian, false otherwise
	 */
	public static boolean isBrowserITA(HttpServletRequest req) {	
		String acceptLanguage = req.getHeader("Accept-Language");
		// An absent header, or one shorter than two characters, counts as not Italian.
		if (acceptLanguage == null || acceptLanguage.length() < 2)
			return false;
		// Only the first language tag's first two letters are compared, case-insensitively:
		// "it-IT,en" gives true, while "en,it" gives false.
		return (acceptLanguage.substring(0, 2).toUpperCase().equals("IT")) ? true : false; 
	}
	
	public static boolean isUserLoggedIn(HttpServletRequest request) {
		// A non-null principal means the container has authenticated the request.
		if (request.getUserPrincipal() != null)
			return true;
		else
			return false;
	}
	
	public static String getCurrentUser(HttpServletRequest request) {
		// Falls back to the fixed anonymous login name when no principal is present.
		return isUserLoggedIn(request) ? request.getUserPrincipal().getName() : getAnonLoginName();
	}
	
	public static boolean isWindog() {
		// Any os.name starting with "win" in any case matches; ZipTool uses this result to put
		// "C:" in front of its temporary directory.
		return (System.getProperty("os.name").toUpperCase().startsWith("WIN")) ? true : false;
	}
	
} // Main Class
