/*
 * Parses a JSON settings document once, in the constructor, from the classpath root, and hands out
 * its top-level objects wrapped in small typed views. Each getter builds a new view around the
 * named sub-object of the one parsed tree. Each view reads its keys only when one of its methods
 * is called, so an absent or mistyped key surfaces as an org.json JSONException at that call
 * rather than at load time. Globals nests two further views, and TopAppBar's HTML comes from
 * MdcTool rather than from the JSON.
 */
package net.belvaria.dslib;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

// ========================================================================== //
public class SiteCfg {
// ========================================================================== //
//	Class Description:
//		Reads the site settings from SiteCfg.json, at the root of the classpath
//		(a web app puts its own in WEB-INF/classes).
//		A missing or unparsable file throws an unchecked exception.
// ========================================================================== //
	private static final String CONFIG_FILE = "/SiteCfg.json";

	/**
	 * Whole parsed document; written only by the constructor, then read by every section getter.
	 */
	private JSONObject _Json;

	// ... Constructor, reads the whole file
	public SiteCfg() {
		// The leading slash makes Class.getResourceAsStream search from the classpath root instead
		// of this class's package; try-with-resources closes the stream once parsing ends, also
		// when parsing throws.
		try (InputStream CfgFile = SiteCfg.class.getResourceAsStream(CONFIG_FILE))
		{
			// getResourceAsStream signals an absent resource with null, not an exception, so the
			// check has to be explicit.
			if (CfgFile == null)
				throw new IllegalStateException("SiteCfg(): " + CONFIG_FILE + " not found in the classpath");
			// Syntax errors come out of org.json as JSONException, a RuntimeException, so they
			// pass the IOException catch below unchanged.
			_Json = new JSONObject(new JSONTokener(CfgFile));
		} catch (IOException e)
		{
			throw new UncheckedIOException("SiteCfg(): " + CONFIG_FILE, e);
		}
	}

	/**
	 * getJSONObject throws JSONException when the key is absent or not an object, so a missing
	 * section fails only when its getter is called.
	 */
	public Globals       getGlobals()       { return new Globals(_Json.getJSONObject("Globals")); }
	public PrivateParams getPrivateParams() { return new PrivateParams(_Json.getJSONObject("PrivateParams")); }
	public MySQL         getMySQL()         { return new MySQL(_Json.getJSONObject("MySQL")); }
	public BashQueue     getBashQueue()     { return new BashQueue(_Json.getJSONObject("BashQueue")); }
	public Smtp          getSmtp()          { return new Smtp(_Json.getJSONObject("Smtp")); }
	public TopAppBar     getTopAppBar()     { return new TopAppBar(_Json.getJSONObject("TopAppBar")); }
	public Header        getHeader()        { return new Header(_Json.getJSONObject("Header")); }

	// ... Each section reads its own JSON object
	static class Section {
		/**
		 * The section's own JSON object; key names in the getters must match it exactly, including
		 * the lower-case "enable" used by three sections.
		 */
		protected final JSONObject _Json;
		Section(JSONObject json) { _Json = json; }
	}

	public static class Globals extends Section {
		Globals(JSONObject json) { super(json); }
		public SiteFamily getSiteFamily() { return new SiteFamily(_Json.getJSONObject("SiteFamily")); }
		public SiteRegion getSiteRegion() { return new SiteRegion(_Json.getJSONObject("SiteRegion")); }
	}

	public static class SiteFamily extends Section {
		SiteFamily(JSONObject json) { super(json); }
		// Base64 PNG, put inline in the mails
		public String getIcon() { return _Json.getString("Icon"); }
	}

	public static class SiteRegion extends Section {
		SiteRegion(JSONObject json) { super(json); }
		public String getSrvLocn() { return _Json.getString("SrvLocn"); }
	}

	public static class PrivateParams extends Section {
		PrivateParams(JSONObject json) { super(json); }
		public String getSlackToken() { return _Json.getString("SlackToken"); }
	}

	public static class MySQL extends Section {
		MySQL(JSONObject json) { super(json); }
		/**
		 * Development and production hosts, ports, users and passwords sit side by side; choosing
		 * between them is left to the caller.
		 */
		public boolean isEnabled()    { return _Json.getBoolean("enable"); }
		public String  getDevlHost()  { return _Json.getString("DevlHost"); }
		public String  getProdHost()  { return _Json.getString("ProdHost"); }
		public int     getDevlPort()  { return _Json.getInt("DevlPort"); }
		public int     getProdPort()  { return _Json.getInt("ProdPort"); }
		public String  getDevlUser()  { return _Json.getString("DevlUser"); }
		public String  getProdUser()  { return _Json.getString("ProdUser"); }
		public String  getDevlPass()  { return _Json.getString("DevlPass"); }
		public String  getProdPass()  { return _Json.getString("ProdPass"); }
		public String  getSchema()    { return _Json.getString("Schema"); }
		public String  getConnClass() { return _Json.getString("ConnClass"); }
		/**
		 * Builds a fresh Vector on each call, in array order; an empty JSON array gives an empty
		 * Vector, and a non-string element makes getString throw.
		 */
		public Vector<String> getParams() {
			Vector<String> vecParams = new Vector<String>();
			JSONArray jParams = _Json.getJSONArray("Params");
			for (int i = 0; i < jParams.length(); i++)
				vecParams.add(jParams.getString(i));
			return vecParams;
		}
	}

	public static class BashQueue extends Section {
		BashQueue(JSONObject json) { super(json); }
		public String getBashScriptFile() { return _Json.getString("BashScriptFile"); }
	}

	public static class Smtp extends Section {
		Smtp(JSONObject json) { super(json); }
		public boolean isAuthEnabled() { return _Json.getBoolean("AuthEnabled"); }
		public String  getAuthUser()   { return _Json.getString("AuthUser"); }
		public String  getAuthPass()   { return _Json.getString("AuthPass"); }
		public String  getProtocol()   { return _Json.getString("Protocol"); }
		public String  getHostName()   { return _Json.getString("HostName"); }
		public int     getHostPort()   { return _Json.getInt("HostPort"); }
		public boolean isDebugOn()     { return _Json.getBoolean("DebugOn"); }
		public String  getFromAddr()   { return _Json.getString("FromAddr"); }
	}

	public static class TopAppBar extends Section {
		TopAppBar(JSONObject json) { super(json); }
		public boolean isEnabled() { return _Json.getBoolean("enable"); }
		/**
		 * loggedUser goes straight to MdcTool.TopBar.Create and nothing from this section's JSON
		 * is used, so callers check isEnabled themselves.
		 */
		public String  getHtml(String loggedUser) { return MdcTool.TopBar.Create(loggedUser); }
	}

	public static class Header extends Section {
		Header(JSONObject json) { super(json); }
		public boolean isEnabled()       { return _Json.getBoolean("enable"); }
		public boolean isShadowed()      { return _Json.getBoolean("Shadowed"); }
		public boolean showSeparator()   { return _Json.getBoolean("Separator"); }
		public String  getSpaceUpClass() { return _Json.getString("SpaceUpClass"); }
		public String  getSpaceDnClass() { return _Json.getString("SpaceDnClass"); }
	}

// ========================================================================= //
}
// ========================================================================= //
