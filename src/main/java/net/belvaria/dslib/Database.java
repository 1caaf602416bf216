package net.belvaria.dslib;

import java.sql.Connection;
import java.sql.DriverManager;

// ========================================================================== //
public class Database {
// ========================================================================== //
//	Class Description:
//		Manages database connection.
//		The connection parameters are read from the JSON config file.
//		There is a flag "enable" in the config that is inhibiting the connection if false
// ========================================================================== //
	  private String 	_Host;
	  private int 		_Port;
	  private String 	_Schema;
	  private String 	_User;
	  private String	_Pass;
	  private String	_Params;			// # Extra params appended to the connection url

	  private Connection _Connection;

	// ... Setter / Getters
	public String getHost()   		  				{ return _Host; }
	public int    getPort()   		  				{ return _Port; }
	public String getSchema()   					{ return _Schema; }
	public String getUser()   						{ return _User; }
	public String getPass()   		  				{ return _Pass; }
	public String getParams()   		  			{ return _Params; }

	public void 	setHost(String Host)    		{ this._Host = Host; }
	public void 	setPort(int Port)    			{ this._Port = Port; }
	public void 	setSchema(String Schema)    	{ this._Schema = Schema; }
	public void 	setUser(String User)    		{ this._User = User; }
	public void 	setPass(String Pass)    		{ this._Pass = Pass; }
	public void 	setParams(String Params)    	{ this._Params = Params; }

	public Connection getConnection()           { return _Connection; }
	public void setConnection(Connection connection) { _Connection = connection; }

	// ... Constructor
	// NOTE: The constructor may throw exception for many different reasons ...
	public Database() throws Exception {
		// Load JSON config file
		SiteCfg SCFG = new SiteCfg();

		// If enabled in config ...
		if (!SCFG.getMySQL().isEnabled())
			throw new Exception ("MySQL disabled in SiteCfg.json");

		// Windows selects the devl host, port, user and password, and every other platform selects
		// prod. The schema is shared by both.
		setHost(SysTool.isWindog() ? SCFG.getMySQL().getDevlHost() : SCFG.getMySQL().getProdHost());
		setPort(SysTool.isWindog() ? SCFG.getMySQL().getDevlPort() : SCFG.getMySQL().getProdPort());
		setSchema(SCFG.getMySQL().getSchema());
		setUser(SysTool.isWindog() ? SCFG.getMySQL().getDevlUser() : SCFG.getMySQL().getProdUser());
		setPass(SysTool.isWindog() ? SCFG.getMySQL().getDevlPass() : SCFG.getMySQL().getProdPass());

		// Each param gets a leading "&". For example, ["useSSL=false","serverTimezone=UTC"]
		// becomes "&useSSL=false&serverTimezone=UTC", which follows the password in the URL.
		String tmpParams = "";
		for (String Param : SCFG.getMySQL().getParams())
			tmpParams += "&" + Param;
		setParams(tmpParams);

		// Class.forName() gets the connection class from the config file
		Class.forName(SCFG.getMySQL().getConnClass()).newInstance();

		// Values are concatenated without URL encoding, so none of them may contain "&", "?" or
		// "/".
		setConnection(DriverManager.getConnection(
				"jdbc:mysql://" + getHost() +
						":"  + getPort() +
						"/"  + getSchema() +
						"?user="     + getUser() +
						"&password=" + getPass() +
						getParams()
		));

		// Start transactional mode
		getConnection().setAutoCommit (false);
	}

	// Commit changes
	public void commit()
	{
		try
		{
			// Auto-commit is off, so nothing becomes permanent until this call. Errors are
			// logged and thrown on, unchecked, so the caller does not go on as if saved.
			getConnection().commit();
		} catch (Exception e)
		{
			System.err.println ("Database.commit(): " + e.toString());
			throw new RuntimeException ("Database.commit(): " + e.toString(), e);
		}
	}

	// Close the connection
	public void destroy() 
	{
		try
		{
			// Pending changes are committed before closing, so destroy() also persists any work
			// that was not explicitly committed. The connection is closed even if that fails.
			try { getConnection().commit(); } finally { getConnection().close(); }
		} catch (Exception e)
		{
			System.err.println ("Database.destroy(): " + e.toString());
		}
		
		// After this, commit() and destroy() reach a null connection. destroy() logs the exception,
		// and commit() throws it on.
		setConnection (null);
	}

// ========================================================================= //
}
// ========================================================================= //
