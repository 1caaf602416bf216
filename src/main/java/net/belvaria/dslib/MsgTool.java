package net.belvaria.dslib;

import javax.servlet.http.HttpSession;

/**
 * One-shot messages kept in the HttpSession. Each getter reads and then removes its attribute, so
 * a message is returned once and a second read gives "".
 */
public class MsgTool {

	/**
	 * These keys are shared with anything else reading the same session. Renaming one loses
	 * messages already stored in live sessions.
	 */
	private static final String _InfoHeadAttrName = "_InternalInfoHead";
	private static final String _InfoBodyAttrName = "_InternalInfoBody";
	private static final String _AlertHeadAttrName = "_InternalAlertHead";
	private static final String _AlertBodyAttrName = "_InternalAlertBody";
	private static final String _SlideHeadAttrName = "_SlideHeadAttrName";
	private static final String _SlideBodyAttrName = "_SlideBodyAttrName";
	private static final String _SnackBodyAttrName = "_InternalSnackBody";

	private HttpSession _ActiveSession;

	private HttpSession getActiveSession() {
		return _ActiveSession;
	}

	private void setActiveSession(HttpSession h) {
		_ActiveSession = h;
	}

	/**
	 * Every call goes through this session, so the object must not outlive it.
	 */
	public MsgTool(HttpSession session) {
		this.setActiveSession(session);
	}

	/**
	 * Save an Information Head and Body into the current session
	 * 
	 * @param Title Information title
	 * @param Message Information body
	 */
	public void setInfoText(String Title, String Message) {
		// Head and body are stored separately. A second set before they are read overwrites both.
		getActiveSession().setAttribute(_InfoHeadAttrName, Title);
		getActiveSession().setAttribute(_InfoBodyAttrName, Message);
	}

	/**
	 * Return the current Information Head text
	 * 
	 * @return A String with the Information Head
	 */
	public String getInfoHead() {
		// Reads before removing, with "" passed as the fallback when the attribute is absent.
		String rc = EnvTool.getStr(getActiveSession(), _InfoHeadAttrName, "");
		getActiveSession().removeAttribute(_InfoHeadAttrName);
		return rc;
	}

	/**
	 * Return the current Information Body text
	 * 
	 * @return A String with the Information Body
	 */
	public String getInfoBody() {
		// Head and body are removed independently, so reading only the head leaves the body for a
		// later request.
		String rc = EnvTool.getStr(getActiveSession(), _InfoBodyAttrName, "");
		getActiveSession().removeAttribute(_InfoBodyAttrName);
		return rc;
	}

	/**
	 * Save an Alert Head and Body into the current session
	 * 
	 * @param Title Alert title
	 * @param Message Alert body
	 */
	public void setAlertText(String Title, String Message) {
		getActiveSession().setAttribute(_AlertHeadAttrName, Title);
		getActiveSession().setAttribute(_AlertBodyAttrName, Message);
	}

	/**
	 * Return the current Alert Head text
	 * 
	 * @return A String with the Alert Head
	 */
	public String getAlertHead() {
		String rc = EnvTool.getStr(getActiveSession(), _AlertHeadAttrName, "");
		getActiveSession().removeAttribute(_AlertHeadAttrName);
		return rc;
	}

	/**
	 * Return the current Alert Body text
	 * 
	 * @return A String with the Alert Body
	 */
	public String getAlertBody() {
		String rc = EnvTool.getStr(getActiveSession(), _AlertBodyAttrName, "");
		getActiveSession().removeAttribute(_AlertBodyAttrName);
		return rc;
	}

	/**
	 * Save an SlideDown Head and Body into the current session
	 * 
	 * @param Title Slide title
	 * @param Message Slide body
	 */
	public void setSlideText(String Title, String Message) {
		getActiveSession().setAttribute(_SlideHeadAttrName, Title);
		getActiveSession().setAttribute(_SlideBodyAttrName, Message);
	}

	/**
	 * Return the current SlideDown Head text
	 * 
	 * @return A String with the Slide Head
	 */
	public String getSlideHead() {
		String rc = EnvTool.getStr(getActiveSession(), _SlideHeadAttrName, "");
		getActiveSession().removeAttribute(_SlideHeadAttrName);
		return rc;
	}

	/**
	 * Return the current SlideDown Body text
	 * 
	 * @return A String with the Slide Body
	 */
	public String getSlideBody() {
		String rc = EnvTool.getStr(getActiveSession(), _SlideBodyAttrName, "");
		getActiveSession().removeAttribute(_SlideBodyAttrName);
		return rc;
	}

	/**
	 * Save a SnackBar Message into the current session
	 * 
	 * @param Message SnackBar text
	 */
	public void setSnackText(String Message) {
		getActiveSession().setAttribute(_SnackBodyAttrName, Message);
	}

	/**
	 * Return the current SnackBar Message text
	 * 
	 * @return A String with the SnackBar
	 */
	public String getSnackText() {
		String rc = EnvTool.getStr(getActiveSession(), _SnackBodyAttrName, "");
		getActiveSession().removeAttribute(_SnackBodyAttrName);
		return rc;
	}
}
