/*
 * Static helpers read typed values from request parameters and session attributes, each falling
 * back to a caller-given default, and they also set and remove session attributes. Request getters
 * parse the parameter string. Session getters parse the attribute's toString(), so a value stored
 * by a setter reads back through the matching getter. The Ex getters look in the request first and
 * the session second, logging failures to stderr. The plain getters drop parse errors silently.
 */
package net.belvaria.dslib;

import java.util.Enumeration;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

// ========================================================================= //
public class EnvTool {
// ========================================================================= //
// Retrieve data from HTTP-Request parameters
// ========================================================================= //

	// ... CGI variables
	public static String getStr(HttpServletRequest request, String KeyName, String Default)
	{
		// Only an absent parameter gives the default. A parameter sent empty comes back as "".
		String rc = Default;
		if (request.getParameter(KeyName) != null)
			rc = request.getParameter(KeyName);
		return rc;
	}

	public static int getInt(HttpServletRequest request, String KeyName, int Default)
	{
		// A non-numeric or out-of-range value, such as "abc" or "3000000000", throws
		// NumberFormatException, and the default is returned.
		int rc = Default;
		try
		{
			if (request.getParameter(KeyName) != null)
				rc = Integer.parseInt(request.getParameter(KeyName));
		} catch (Exception e)
		{}
		return rc;
	}

	public static long getLng(HttpServletRequest request, String KeyName, long Default)
	{
		long rc = Default;
		try
		{
			if (request.getParameter(KeyName) != null)
				rc = Long.parseLong(request.getParameter(KeyName));
		} catch (Exception e)
		{}
		return rc;
	}

	public static double getDbl(HttpServletRequest request, String KeyName, double Default)
	{
		double rc = Default;
		try
		{
			// Only this request getter swaps commas for dots: "3,5" becomes 3.5. "1.234,5" becomes
			// "1.234.5", which fails to parse, so the default is returned.
			if (request.getParameter(KeyName) != null)
				// Force the decimal separator to be a dot (not comma like in Italian locale)
				rc = Double.parseDouble(request.getParameter(KeyName).replace(",", "."));
		} catch (Exception e)
		{}
		return rc;
	}

// ========================================================================= //
// Retrieve data from HTTP-Session attributes
// ========================================================================= //

	public static String getStr(HttpSession session, String KeyName, String Default)
	{
		// Any stored object is turned to text; an Integer 7 comes back as "7".
		String rc = Default;
		if (session.getAttribute(KeyName) != null)
			rc = session.getAttribute(KeyName).toString();
		return rc;
	}

	public static int getInt(HttpSession session, String KeyName, int Default)
	{
		int rc = Default;
		try
		{
			if (session.getAttribute(KeyName) != null)
				rc = Integer.parseInt(session.getAttribute(KeyName).toString());
		} catch (Exception e)
		{}
		return rc;
	}

	public static long getLng(HttpSession session, String KeyName, long Default)
	{
		long rc = Default;
		try
		{
			if (session.getAttribute(KeyName) != null)
				rc = Long.parseLong(session.getAttribute(KeyName).toString());
		} catch (Exception e)
		{}
		return rc;
	}

	public static double getDbl(HttpSession session, String KeyName, double Default)
	{
		double rc = Default;
		try
		{
			// Unlike the request variant, commas are not swapped here, so "3,5" gives the default.
			if (session.getAttribute(KeyName) != null)
				rc = Double.parseDouble(session.getAttribute(KeyName).toString());
		} catch (Exception e)
		{}
		return rc;
	}
	
// ========================================================================= //
// Retrieve data from (Request,Session)Extended
// ========================================================================= //
	// ... Try retrieve data from ServletRequest first, then from Session
	public static String getStrEx (HttpServletRequest request, HttpSession session, String key, String defaultValue)
	{
		String rc = defaultValue;
		
		try
		{
		    // A request parameter wins even when empty, and the session is then not consulted.
		    if (request.getParameter(key) != null)
		    	rc = request.getParameter(key);
		    else if (session.getAttribute(key) != null)
		    	rc = session.getAttribute(key).toString();
		} catch (Exception e)
		{
			// A null session with no matching request parameter also ends here, and the default is
			// kept.
			System.err.println ("EnvTool.getStrEx(): " + e.toString());
		}
		
		return rc;
	}
	
	public static int getIntEx (HttpServletRequest request, HttpSession session, String key, int defaultValue)
	{
		int rc = defaultValue;
		
		try
		{
		    // A parse failure on the request value does not fall back to the session. If the
		    // request holds "abc" and the session holds 5, the default is returned.
		    if (request.getParameter(key) != null)
		    	rc = Integer.parseInt(request.getParameter(key));
		    else if (session.getAttribute(key) != null)
		        rc = Integer.parseInt(session.getAttribute(key).toString());
		} catch (Exception e)
		{
			System.err.println ("EnvTool.getIntEx(): " + e.toString());
		}
		
		return rc;
	}
	
	public static long getLngEx (HttpServletRequest request, HttpSession session, String key, long defaultValue)
	{
		long rc = defaultValue;
		
		try
		{
		    if (request.getParameter(key) != null)
		    	rc = Long.parseLong(request.getParameter(key));
		    else if (session.getAttribute(key) != null)
		        rc = Long.parseLong(session.getAttribute(key).toString());
		} catch (Exception e)
		{
			System.err.println ("EnvTool.getLngEx(): " + e.toString());
		}

		return rc;
	}

	public static double getDblEx (HttpServletRequest request, HttpSession session, String key, double defaultValue)
	{
		double rc = defaultValue;
		
		try
		{
		    // No comma swap here, unlike getDbl on a request: "3,5" logs an error and gives the
		    // default.
		    if (request.getParameter(key) != null)
		    	rc = Double.parseDouble(request.getParameter(key));
		    else if (session.getAttribute(key) != null)
		        rc = Double.parseDouble(session.getAttribute(key).toString());
		} catch (Exception e)
		{
			System.err.println ("EnvTool.getDblEx(): " + e.toString());
		}
		
		return rc;
	}
	
// ========================================================================= //
// Set Data to session attrs via (key,value) pair
// ========================================================================= //
	public static void setStrEx (HttpSession session, String key, String value)
	{
		session.setAttribute (key, value);
	}
	
	public static void setIntEx (HttpSession session, String key, int value)
	{
		// The int is boxed to an Integer, whose toString() getIntEx and getInt parse back.
		session.setAttribute (key, value);
	}
	
	public static void setLngEx (HttpSession session, String key, long value)
	{
		session.setAttribute (key, value);
	}

	public static void setDblEx (HttpSession session, String key, double value)
	{
		session.setAttribute (key, value);
	}
	
// ========================================================================= //
// Delete keys from session attrs
// ========================================================================= //
	public static void delKeyEx (HttpSession session, String key) throws Exception
	{
		String thisKey = key;
		
		// A null or empty key is rejected before the session is touched.
		if (thisKey == null) thisKey = "";
		if (thisKey.equals(""))
			throw new Exception ("EnvTool.delKeyEx(): key needed");
		
		session.removeAttribute (key);
	}
	
	 public static void delAllEx (HttpSession session)
	 {
		 // Ends the whole session, not just this library's keys. The Servlet API makes later
		 // attribute calls on it throw IllegalStateException.
		 session.invalidate();
	 }

	 public static void delAllEx (HttpSession session, String prefix) throws Exception
	 {
		String thisPrefix = prefix;
		
		if (thisPrefix == null) thisPrefix = "";
		if (thisPrefix.equals(""))
			throw new Exception ("EnvTool.delAllEx(): Prefix needed");
		
		 Enumeration<String> keyEnum = session.getAttributeNames();
		 
		 while (keyEnum.hasMoreElements())
		 {
			 String key = keyEnum.nextElement();
			 // The prefix test is case-sensitive: prefix "cmon_" removes "cmon_page" but keeps
			 // "CMON_page".
			 if (key.startsWith(prefix))
				 session.removeAttribute (key);
		 }
	 }
// ========================================================================= //
}
// ========================================================================= //
