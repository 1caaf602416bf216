/*
 * Writes rows to a database log table and reads them back through a JDBC Connection given at
 * construction. Info, Warning, Error and Panic all call _create_entry, which inserts one row
 * through an updatable result set and catches any exception, printing it to stderr so logging does
 * not throw to callers. Read and getAll run a query and map each row through _parse_obj_from_rs
 * into Data objects, turning stored codes back into enum constants. All calls share the one
 * Connection, which this class never opens or closes.
 */
package net.belvaria.dslib;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

import net.belvaria.wazetools.AppCfg;

public class LogTool {

   /**
    * Put straight into every SQL string below; getTblName exposes it to other code.
    */
   private static final String TBL_NAME = "WOTH_log";
   /**
    * _create_entry writes no row when the current user equals this name.
    */
   private static final String SYSADM_TEST_ACCOUNT_TO_SKIP = "[system]";
   /**
    * getAll returns at most this many rows.
    */
   private static final int MAX_ENTRIES_TO_RETURN = 1000;

   /**
    * The code is what gets stored in LOG_Category; the description is a readable label.
    */
   public enum Category {
      NONE("NONE","Generic"),
      INTR("INTR","Intra-App Servlet"),
      SCRM("SCRM","Script Management"),
      DWNL("DWNL","Downloads"),
      USER("USER","User Management"),
      CMON("CMON","City Completion"),
      MAIL("MAIL","e-Mail Subsystem");
      private String _Code,_Desc;
      public String getCode() { return _Code; }
      public String getDesc() { return _Desc; }
      public void setCode(String code) { this._Code = code; }
      public void setDesc(String desc) { this._Desc = desc; }
      private Category(String code,String desc) { setCode(code); setDesc(desc); }
      /**
       * The loop checks every constant and the last match wins; an unknown or null code leaves the
       * result NONE, e.g. "MAIL" gives MAIL and "XYZ" gives NONE.
       */
      public static Category getEnumObj(String code) {
         Category rc = NONE;
         for(Category X : values()) { if (X.getCode().equals(code)) rc = X; }
         return rc;
      }
   }

   /**
    * The value is what gets stored in LOG_Severity; the colour is a hex colour string for each
    * level.
    */
   public enum Severity {
      INFO(0,"#ffffff"),
      WARNING(1,"#ffffe6"),
      ERROR(2,"#ffe6e6"),
      PANIC(3,"#ffccff");
      private int _Value;
      private String _Color;
      public int getValue() { return _Value; }
      public String getColor() { return _Color; }
      public void setValue(int value) { this._Value = value; }
      public void setColor(String color) { this._Color = color; }
      private Severity(int value,String color) { setValue(value); setColor(color); }
      /**
       * An unknown number maps to PANIC rather than INFO, e.g. 1 gives WARNING and 7 gives PANIC.
       */
      public static Severity getEnumObj(int value) {
         Severity rc = PANIC;
         for(Severity X : values()) { if (X.getValue() == value) rc = X; }
         return rc;
      }
   }

   public static String getTblName() { return TBL_NAME; }

   /**
    * Shared by every query and insert below.
    */
   private Connection _Connection;
   public Connection getConnection() { return _Connection; }
   public void setConnection(Connection DBConn) { _Connection = DBConn; }
   public LogTool(Connection DBConn) { setConnection(DBConn); }

   /**
    * Data is an inner class, so each instance is tied to an enclosing LogTool; from outside it
    * must be created as logTool.new Data().
    */
   public class Data {
      private int _ID;
      private Timestamp _Timestamp;
      private AppList _SourceApp;
      private String _SourceIP;
      private String _SourceUser;
      private Severity _Severity;
      private Category _Category;
      private String _TextData;
      public int getID() { return _ID; }
      public Timestamp getTimestamp() { return _Timestamp; }
      public AppList getSourceApp() { return _SourceApp; }
      public String getSourceIP() { return _SourceIP; }
      public String getSourceUser() { return _SourceUser; }
      public Severity getSeverity() { return _Severity; }
      public Category getCategory() { return _Category; }
      public String getTextData() { return _TextData; }
      public void setID(int ID) { this._ID = ID; }
      public void setTimestamp(Timestamp Timestamp) { this._Timestamp = Timestamp; }
      public void setSourceApp(AppList SourceApp) { this._SourceApp = SourceApp; }
      public void setSourceIP(String SourceIP) { this._SourceIP = SourceIP; }
      public void setSourceUser(String SourceUser) { this._SourceUser = SourceUser; }
      public void setSeverity(Severity Severity) { this._Severity = Severity; }
      public void setCategory(Category Category) { this._Category = Category; }
      public void setTextData(String TextData) { this._TextData = TextData; }
      /**
       * These defaults are what Read returns when no row matches: ID 0, the zero date, NONE enums
       * and empty strings.
       */
      public Data() {
         setID(0);
         setTimestamp(FmtTool.DATEZERO);
         setSourceApp(AppList.NONE);
         setSourceIP("");
         setSourceUser("");
         setSeverity(Severity.INFO);
         setCategory(Category.NONE);
         setTextData("");
      }
   }

   /**
    * The four methods differ only in the severity they pass on.
    */
   public void Info(HttpServletRequest request,Category CatCode,String TextData) { _create_entry(request,Severity.INFO,CatCode,TextData); }
   public void Warning(HttpServletRequest request,Category CatCode,String TextData) { _create_entry(request,Severity.WARNING,CatCode,TextData); }
   public void Error(HttpServletRequest request,Category CatCode,String TextData) { _create_entry(request,Severity.ERROR,CatCode,TextData); }
   public void Panic(HttpServletRequest request,Category CatCode,String TextData) { _create_entry(request,Severity.PANIC,CatCode,TextData); }

   public Data Read(int LogID) throws Exception { return _read_obj_by_id(LogID); }
   /**
    * The inner query takes the newest 1000 rows that match, newest first, and the outer query
    * sorts them back oldest first; e.g. with 1500 matching rows the caller gets the latest 1000 in
    * time order. An empty Where adds no WHERE clause, and any other text is put in verbatim.
    */
   public Vector<Data> getAll(String Where) throws Exception { return _fill_log_vector("SELECT * FROM (SELECT * FROM " + TBL_NAME + " " + ((Where.equals("")) ? "" : "WHERE " + Where + " ") + "ORDER BY LOG_Timestamp DESC " + "LIMIT " + MAX_ENTRIES_TO_RETURN + ") AS LastEntries ORDER BY LOG_Timestamp;"); }
   public Timestamp getLastDate() {
      Timestamp outDate = FmtTool.DATEZERO;
      try {
         Statement st = getConnection().createStatement();
         ResultSet rs = st.executeQuery("SELECT MAX(LOG_Timestamp) AS MaxDate FROM " + TBL_NAME);
         // MAX over an empty table still returns one row holding NULL, so the null check keeps
         // DATEZERO in that case.
         if (rs.next() && rs.getTimestamp("MaxDate") != null) outDate = rs.getTimestamp("MaxDate");
         rs.close(); st.close();
      }
      catch (Exception e) {}
      return outDate;
   }

   /**
    * Produces one option element per distinct source app in the log, labelled "[name] desc", and
    * marks as selected the one whose name equals Default.
    */
   public String getAppCombo(String Default) throws Exception {
     String outHTML = "";
     AppList authAppList;
     Statement st = getConnection().createStatement();
     ResultSet rs = st.executeQuery("SELECT DISTINCT LOG_SourceApp FROM " + TBL_NAME + " ORDER BY LOG_SourceApp;");
     while (rs.next()) {
        authAppList = AppList.getEnumObj(rs.getString("LOG_SourceApp"));
        outHTML += "<option value=\"" + authAppList.getName() + "\"" + ((authAppList.getName().equals(Default)) ? " selected" : "") + ">" + "[" + authAppList.getName() + "] " + authAppList.getDesc() + "</option>";
     }
     rs.close(); st.close();
     return outHTML;
   }

   private Data _read_obj_by_id(int LogID) throws Exception{
      Data data = new Data();
      Statement st = getConnection().createStatement();
      ResultSet rs = st.executeQuery("SELECT * FROM " + TBL_NAME + " WHERE LOG_ID = " + LogID + ";");
      // When no row matches, the default Data is returned, with ID 0.
      if (rs.next()) data = _parse_obj_from_rs(rs);
      rs.close(); st.close();
      return data;
   }

   /**
    * Runs the query it is given and maps every row; an empty result gives an empty vector.
    */
   private Vector<Data> _fill_log_vector(String query) throws Exception {
      Vector<Data> vecData = new Vector<Data>();
      Statement st = getConnection().createStatement();
      ResultSet rs = st.executeQuery(query);
      while (rs.next()) { vecData.add(_parse_obj_from_rs(rs)); }
      rs.close();st.close();
      return vecData;
   }

   private Data _parse_obj_from_rs(ResultSet rs) throws Exception {
      Data data = new Data();
      data.setID(rs.getInt("LOG_ID"));
      data.setSourceApp(AppList.getEnumObj(rs.getString("LOG_SourceApp")));
      data.setSourceIP(rs.getString("LOG_SourceIP"));
      data.setSourceUser(rs.getString("LOG_SourceUser"));
      data.setSeverity(Severity.getEnumObj(rs.getInt("LOG_Severity")));
      data.setCategory(Category.getEnumObj(rs.getString("LOG_Category")));
      data.setTextData(rs.getString("LOG_TextData"));
      // If the timestamp cannot be read, DATEZERO is used so the rest of the row is still
      // returned.
      try { data.setTimestamp(rs.getTimestamp("LOG_Timestamp")); } catch (Exception e) { data.setTimestamp(FmtTool.DATEZERO); }
      return data;
   }

   private void _create_entry(HttpServletRequest request,Severity severity,Category CatCode,String TextData) {
      try {
         // The skip is done by throwing, so it lands in the catch below and is printed to stderr
         // like any other failure.
         if (SysTool.getCurrentUser(request).equals(SYSADM_TEST_ACCOUNT_TO_SKIP)) throw new Exception("Skipping LOG entry creation for test account: " + SYSADM_TEST_ACCOUNT_TO_SKIP);
         // Scrollable, updatable settings are needed for moveToInsertRow and insertRow.
         Statement st = getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_UPDATABLE);
         // The single row selected is never changed; the query only gives an insert row bound to
         // the table's columns, and LOG_ID and LOG_Timestamp are not set here.
         ResultSet rs = st.executeQuery("SELECT * FROM " + TBL_NAME + " LIMIT 1");
         rs.moveToInsertRow();
         rs.updateString("LOG_SourceApp",AppCfg.getAppTag());
         rs.updateString("LOG_SourceIP",request.getRemoteAddr());
         // The user is fetched from the request a second time for the column value.
         rs.updateString("LOG_SourceUser",SysTool.getCurrentUser(request));
         rs.updateInt("LOG_Severity",severity.getValue());
         rs.updateString("LOG_Category",CatCode.getCode());
         rs.updateString("LOG_TextData",TextData);
         rs.insertRow();
         rs.close();
         st.close();
      }
      catch (Exception e) {
         System.err.println("LogTool._create_entry(): " + e.toString());
      }
   }
}
