package net.belvaria.dslib;

import java.util.Base64;
import java.util.Date;
import java.util.Properties;
import java.util.UUID;
import java.util.Vector;

import javax.activation.DataHandler;
import javax.mail.Authenticator;
import javax.mail.Message;
import javax.mail.PasswordAuthentication;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;
import javax.mail.util.ByteArrayDataSource;
import javax.servlet.http.HttpServletRequest;

import net.belvaria.wazetools.AppCfg;

/**
 * The Mail class provides a tool to send a nice HTML email message.
 */
public class Mail {

	/**
	 * The charset to use for the email message
	 */
	private static final String MAIL_DEFAULT_CHARSET = "UTF-8";

	/**
	 * An e-mail address which can be set for debugging purposes to avoid sending the
	 * test emails to the real users
	 */
	private static final String MAIL_FAKE_ADDRESS_FOR_DEBUG = "debug@mailtest.example";

	private HttpServletRequest _Request;

	/**
	 * HTML buffer containing the text of the e-mail
	 */
	private Vector<String> _VecBody;

	/**
	 * Error text in case Send returns 'false'
	 */
	private String _LastError;

	/**
	 * Text to use as the "Subject:" of the email
	 */
	private String _Subject;

	/**
	 * HTML text to use for the title for the email body
	 */
	private String _HtmlTitle;

	/**
	 * Destination address to use
	 */
	private String _Recipient;

	/**
	 * CC address to use
	 */
	private String _CarbonCopy;

	public HttpServletRequest getRequest() {
		return _Request;
	}

	/**
	 * Stores the request in the class
	 */
	public void setRequest(HttpServletRequest r) {
		_Request = r;
	}

	public static boolean isAddressValid(String refMAILAddress) {
		if (refMAILAddress.equals("")) {
			return false;
		}
		if (refMAILAddress.contains(" ")) {
			return false;
		}
		if ((refMAILAddress.contains("<")) || (refMAILAddress.contains(">"))) {
			return false;
		}
		if (!refMAILAddress.contains("@")) {
			return false;
		}
		if (!refMAILAddress.contains(".")) {
			return false;
		}
		if (refMAILAddress.endsWith(".")) {
			return false;
		}
		return true;
	}

	public Vector<String> getVecBody() {
		return _VecBody;
	}

	public void setVecBody(Vector<String> v) {
		_VecBody = v;
	}

	public String getLastError() {
		return _LastError;
	}

	public void setLastError(String lastError) {
		this._LastError = lastError;
	}

	public String getSubject() {
		return _Subject;
	}

	public void setSubject(String subject) {
		this._Subject = subject;
	}

	public String getHtmlTitle() {
		return _HtmlTitle;
	}

	public void setHtmlTitle(String htmlTitle) {
		this._HtmlTitle = htmlTitle;
	}

	public String getRecipient() {
		return _Recipient;
	}

	public void setRecipient(String recipient) {
		this._Recipient = recipient;
	}

	public String getCarbonCopy() {
		return _CarbonCopy;
	}

	public void setCarbonCopy(String carbonCopy) {
		this._CarbonCopy = carbonCopy;
	}

	public Mail(HttpServletRequest httpServletRequest) {
		setRequest(httpServletRequest);
		setLastError("");
		setSubject("");
		setHtmlTitle("");
		setRecipient("");
		setCarbonCopy("");
		setVecBody(new Vector<String>());
	}

	/**
	 * Append a new line to the HTML body buffer
	 * 
	 * @param htmlLine The text string of the line to add to the buffer
	 */
	public void addHtmlBody(String htmlLine) {
		getVecBody().add(htmlLine);
	}

	/**
	 * Assembles a MIME compliant HTML message mail and sends it to the recipient
	 * passed in the class
	 * <p>
	 * On the Windog system the recipient (and the CC, if any) is replaced by the
	 * debug address
	 * </p>
	 * 
	 * @return TRUE if the mail was sent successfully, FALSE if not
	 */
	public boolean Send() {
		boolean rc = false;
		try {

			SiteCfg SCFG = new SiteCfg();

			Authenticator smtpAuth = null;

			if (SCFG.getSmtp().isAuthEnabled()) {
				smtpAuth = new Authenticator() {
					PasswordAuthentication authentication = new PasswordAuthentication(SCFG.getSmtp().getAuthUser(),
							SCFG.getSmtp().getAuthPass());

					protected PasswordAuthentication getPasswordAuthentication() {
						return authentication;
					}
				};
			}

			if (SysTool.isWindog()) {
				String OldRecp = getRecipient();
				String DbgRecp = MAIL_FAKE_ADDRESS_FOR_DEBUG;
				setRecipient(DbgRecp);
				System.out.println("[WINDOG] Mail destination changed from <" + OldRecp + "> to <" + DbgRecp + ">");
				if (!getCarbonCopy().trim().equals("")) {
					String OldCC = getCarbonCopy();
					String DbgCC = MAIL_FAKE_ADDRESS_FOR_DEBUG;
					setCarbonCopy(DbgCC);
					System.out
							.println("[WINDOG] Mail CC destination changed from <" + OldCC + "> to <" + DbgCC + ">");
				}
			}

			if (!isAddressValid(getRecipient())) {
				throw new Exception("Bad Recipient Address: '" + getRecipient() + "'");
			}

			if (!getCarbonCopy().trim().equals("")) {
				if (!isAddressValid(getCarbonCopy())) {
					throw new Exception("Bad CC Address: '" + getCarbonCopy() + "'");
				}
			}

			Properties props = System.getProperties();
			props.put("mail.transport.protocol", SCFG.getSmtp().getProtocol());
			props.put("mail.smtp.host", SCFG.getSmtp().getHostName());
			props.put("mail.smtp.port", SCFG.getSmtp().getHostPort());
			props.put("mail.smtp.auth", SCFG.getSmtp().isAuthEnabled() ? "true" : "false");
			// Set encoding as UTF-8
			props.put("mail.mime.charset", MAIL_DEFAULT_CHARSET);

			Session mailSession = Session.getInstance(props, smtpAuth);

			mailSession.setDebug(SCFG.getSmtp().isDebugOn());

			Message mimeMessage = new MimeMessage(mailSession);
			mimeMessage.setHeader("Content-type", "text/HTML; charset=" + MAIL_DEFAULT_CHARSET);
			mimeMessage.setHeader("Content-Transfer-Encoding", "8bit");
			mimeMessage.setHeader("format", "flowed");
			mimeMessage.setHeader("X-Mailer", "BelvaRia.JavaMail.V3");
			mimeMessage.setSentDate(new Date());
			mimeMessage.setFrom(new InternetAddress("\"" + AppCfg.getAppName() + "\" <" + SCFG.getSmtp().getFromAddr() + ">"));
			mimeMessage.setSubject(getSubject());
			mimeMessage.setRecipient(Message.RecipientType.TO, new InternetAddress("<" + getRecipient() + ">"));
			if (!getCarbonCopy().trim().equals("")) {
				mimeMessage.setRecipient(Message.RecipientType.CC, new InternetAddress("<" + getCarbonCopy() + ">"));
			}

			// Multipart "related" message: HTML body plus the inline logo referenced by CID
			String CID = "BelvaRia-JavaMail-" + UUID.randomUUID().toString();
			MimeMultipart mimeMultipart = new MimeMultipart("related");
			MimeBodyPart htmlBodyPart = new MimeBodyPart();

			String htmlBody = "";
			for (String bodyLine : getVecBody()) {
				htmlBody += bodyLine + "\n";
			}

			String htmlText = "<html>\n"
			 + "<table border=\"0\" cellspacing=\"0\" cellpadding=\"0\" style=\"font-family: sans-serif\">\n"
			 + "<tr>\n"
			 + "<td valign=\"top\"><img src=\"cid:" + CID + "\" style=\"width:128px; height:auto;\"></td>\n"
			 + "<td valign=\"top\">\n"
			 + "<table border=\"0\" cellspacing=\"0\" cellpadding=\"7\">\n"
			 + "<tr>\n"
			 + "<td style=\"color: black; font-size: 140%; font-weight: bold;\">\n"
			 + "<div style=\"padding-top: 3px; padding-bottom: 3px; border-top-width: 1px; border-top-color: #aaaaaa; border-top-style: solid; border-bottom-color: #aaaaaa; border-bottom-style: solid; border-bottom-width: 1px\">"
			 + getHtmlTitle()
			 + "</div>\n"
			 + "</td>\n"
			 + "</tr>\n"
			 + "<tr>\n"
			 + "<td>\n"
			 + htmlBody
			 + "</td>\n"
			 + "</tr>\n"
			 + "<tr>\n"
			 + "<td style=\"color: gray; font-size: 80%; font-style: italic;\">\n"
			 + "<div style=\"padding-top: 3px; border-top-width: 1px; border-top-color: #aaaaaa; border-top-style: solid;\">\n"
			 + "<div>Message generated by a robot, please do not reply.</div>\n"
			 + "<div>Sent by " + AppCfg.getAppName() + " v." + AppCfg.getAppVersion() + " on " + SysTool.getSystemType() + "</div>\n"
			 + "</div>\n"
			 + "</td>\n"
			 + "</tr>\n"
			 + "</table>\n"
			 + "</td>\n"
			 + "</tr>\n"
			 + "</table>\n"
			 + "</html>\n";

			htmlBodyPart.setContent(htmlText, "text/html; charset=" + MAIL_DEFAULT_CHARSET);
			mimeMultipart.addBodyPart(htmlBodyPart);

			MimeBodyPart imageBodyPart = new MimeBodyPart();
			imageBodyPart.setContentID("<" + CID + ">");
			imageBodyPart.setDisposition(MimeBodyPart.INLINE);
			imageBodyPart.setHeader("Content-Type", "image/png");

			String mailLogoBase64 = SCFG.getGlobals().getSiteFamily().getIcon();
			byte[] mailLogoByteArray = Base64.getDecoder().decode(mailLogoBase64);

			ByteArrayDataSource byteArrayDataSource = new ByteArrayDataSource(mailLogoByteArray, "image/png");
			DataHandler dataHandler = new DataHandler(byteArrayDataSource);
			imageBodyPart.setDataHandler(dataHandler);
			mimeMultipart.addBodyPart(imageBodyPart);

			mimeMessage.setContent(mimeMultipart);

			Transport.send(mimeMessage);

			rc = true;
		} catch (Exception e) {
			setLastError("Mail.Send(): " + e.toString());
			System.err.println(getLastError());
		}
		return rc;
	} // end-Send
}
