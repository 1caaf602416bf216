/*
 * An enum that holds fixed display data for each portal application: a code, a title, a subtitle,
 * an icon name, a link and four flags. Each constant passes its columns to the private constructor
 * in the order of the header comment, and final fields keep them for the getters. Two static
 * lookups compare a code string against every constant's name and fall back to NONE when nothing
 * matches.
 */
package net.belvaria.dslib;

// ========================================================================= //
public enum AppList {
// Application Name
//     	App Id	Title									                Subtitle					                                        MaterialCon		Link Href							                ShowMenu	EnabMenu	ShowCombo	BetaFlag
	AUTH ("AUTH", "Credential Manager",                 "Credentials and privileges management",            "security",                "https://auth.portal.example/",      true,       true,       true,       false),
	CODE ("CODE", "Scripts Repository",                 "Scripts repository for devs and editors",          "extension",               "https://code.portal.example/",      true,       true,       true,       false),
    UREQ ("UREQ", "Unlock Requests",                    "Manage unlock requests in your area",              "lock_open",               "https://ureq.portal.example/",      true,       true,       true,       false),
    SIGN ("SIGN", "Forum Signatures",                   "Beautiful icons for forum signatures",             "gesture",                 "https://sign.portal.example/",      true,       true,       true,       false),
    CMON ("CMON", "Italian Cities Monitor",             "Cities Completion Monitor (Italy only)",           "assignment_turned_in",    "https://cmon.portal.example/",      true,       true,       true,       false),
    /**
     * Shown in the menu but not enabled there: menuShow is true and menuEnab is false.
     */
    AMGR ("AMGR", "AM Layers Manager",                  "Manage AM areas in your Country",                  "border_outer",            "https://amgr.portal.example/",      true,       false,      true,       false),
    /**
     * Kept out of the menu but listed in the combo.
     */
    MNTR ("MNTR", "Mentoring Manager",                  "Track editors' skills in your Country",            "menu_book",               "https://mntr.portal.example/",      false,      false,      true,       false),
    /**
     * The only constant whose beta flag is true.
     */
    CIFP ("CIFP", "Closures Feed Project",              "Closure and Incident Feed Project",                "taxi_alert",              "https://cifp.portal.example/",      true,       true,       true,       true),
    /**
     * Shown and enabled in the menu but left out of the combo.
     */
    MAIL ("MAIL", "Community WebMail",                  "Access to portal.example eMail domain",            "mail_outline",            "http://webmail.portal.example/",    true,       true,       false,      false),
    /**
     * Empty link and all four flags false, so it appears in neither menu nor combo.
     */
    HOME ("HOME", "Web Site",                           "Portal Home",                                      "home",                    "",                                  false,      false,      false,      false),
	
    // Unknown/None entry as the last one, PLEASE	
    NONE ("NONE", "Unknown App",                        "UNKNOWN APP",                                      "",                        "",                                  false,      false,      false,      false);
// ========================================================================= //
    
	// Internal Management
	private final String _Name;
	/**
	 * Holds the second constructor column, the Title, not the Subtitle. getDescription returns
	 * this value.
	 */
	private final String _Desc;
    private final String _Subt;
    private final String _Icon;
    private final String _Href;
	private final boolean _MenuShow;
	private final boolean _MenuEnab;
	private final boolean _CmboShow;
	private final boolean _BetaFlag;
	
	public String    getName     ()	{ return this._Name;	}
	public String    getDesc     ()	{ return this._Desc;	}
	public String    getSubt     ()	{ return this._Subt;	}
	public String    getIcon     ()	{ return this._Icon;    }
	public String    getHref     ()	{ return this._Href;    }
	public boolean   isMenuShow  ()	{ return this._MenuShow; }
	public boolean   isMenuEnab  ()	{ return this._MenuEnab; }
    public boolean   isCmboShow  () { return this._CmboShow; }
    public boolean   isBetaFlag  () { return this._BetaFlag; }
	
	// ... Constructor
	private AppList (String name, String desc, String subt, String icon, String hRef, boolean menuShow, boolean menuEnab, boolean cmboShow, boolean betaFlag) {
		this._Name      = name;
		this._Desc      = desc;
        this._Subt      = subt;
        this._Icon      = icon;
        this._Href      = hRef;
		this._MenuShow  = menuShow;
		this._MenuEnab  = menuEnab;
		this._CmboShow  = cmboShow;
		this._BetaFlag  = betaFlag;
	}

	// Given the Enum NAME, return the enum object
	public static AppList getEnumObj (String name) {
		// Starting from NONE makes an unknown code give NONE, and so does a null one, since
		// equals(null) is false. Matching is case-sensitive: "SIGN" gives SIGN, while "sign" gives
		// NONE.
		AppList rc = AppList.NONE;
		// There is no break, so every constant is checked and a later match would override an
		// earlier one.
		for(AppList X: AppList.values())
			if (X.getName().equals(name))
				rc = X;
		return rc;
	}
	
	// Given the Enum NAME, return the description
	public static String getDescription (String appName) {
		// For example, getDescription("CODE") gives "Scripts Repository", and an unknown code
		// gives NONE's title, "Unknown App".
		String rc = AppList.NONE.getDesc();
		for(AppList X: AppList.values())
			if (X.getName().equals(appName))
				rc = X.getDesc();
		return rc;
	}

}
// ========================================================================= //
