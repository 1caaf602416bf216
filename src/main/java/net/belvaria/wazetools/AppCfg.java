/*
 * Holds the application's fixed identity, server location and Slack bot settings as static values
 * and exposes them through static getters. Version and build date come from SysTool, and the Slack
 * token comes from SiteCfg. The server path and home URL are chosen on each call from
 * SysTool.isWindog().
 */
package net.belvaria.wazetools;

import net.belvaria.dslib.SiteCfg;
import net.belvaria.dslib.SysTool;

public class AppCfg {

    // ---------------------------------------------------------------------------
    private final static String APP_FULL_VER = SysTool.getLibVersion();
    private final static String APP_FULL_REL = SysTool.getLibBuildDate();
    private final static String APP_NAME_TAG = "DSLIB";
    private final static String APP_NAME_TXT = "Waze.Tools DSLIB";
    private final static String APP_ABSTRACT = "The Waze.Tools Suite DsLib Library";
    private final static String APP_EXITLINK = "https://www.waze.com/";

    private final static String SERVER_ROOTPATH_DEVL = ""; 
    private final static String SERVER_ROOTPATH_PROD = ""; 
    private final static String SERVER_HOME_URL_DEVL = ""; 
    private final static String SERVER_HOME_URL_PROD = ""; 

    /**
     * Evaluated once at class load, so it keeps whichever root path SysTool.isWindog() selected
     * then; later getServerRootPath() calls never change it.
     */
    private final static String ZIP_DESTPATH = getServerRootPath() + "/zip"; 
    // ---------------------------------------------------------------------------
    // Slack Bot Parameters
    // ---------------------------------------------------------------------------
    private static final String SLACK_BTNAME = "DSLIB_TestBot";
    private static final String SLACK_BTEMOJ = ":bowtie:";
    /**
     * Read once while the class initialises; any exception thrown by SiteCfg here fails class
     * initialisation, so every later use of AppCfg fails too.
     */
    private static final String SLACK_STOKEN = new SiteCfg().getPrivateParams().getSlackToken();

    public final static String getAppTag() {
        return APP_NAME_TAG;
    }

    public final static String getAppName() {
        return APP_NAME_TXT;
    }

    public final static String getAppAbstract() {
        return APP_ABSTRACT;
    }

    public final static String getAppVersion() {
        return APP_FULL_VER;
    }

    public final static String getAppRelDate() {
        return APP_FULL_REL;
    }

    public final static String getAppExitLink() {
        return APP_EXITLINK;
    }

    /**
     * Re-checks SysTool.isWindog() on each call, choosing the DEVL path when it returns true and
     * PROD otherwise; getServerHomeUrl follows the same rule.
     */
    public final static String getServerRootPath(){
        return SysTool.isWindog() ? SERVER_ROOTPATH_DEVL : SERVER_ROOTPATH_PROD;
    }

    public final static String getServerHomeUrl(){
        return SysTool.isWindog() ? SERVER_HOME_URL_DEVL : SERVER_HOME_URL_PROD;
    }

    public final static String getZipDestPath() {return ZIP_DESTPATH;}

    public final static String getSlackBotName(){return SLACK_BTNAME;}
    public final static String getSlackBotEmoji(){return SLACK_BTEMOJ;}
    /**
     * Returns the token captured at class load rather than reading SiteCfg again.
     */
    public final static String getSlackSecretToken(){return SLACK_STOKEN;}

}
