/*
 * Sends mail through Mail to an in-process GreenMail server on localhost at the SMTP port from
 * SiteCfg, then inspects what arrived. A successful send yields a two-part message: the HTML body
 * and a PNG logo the body refers to by Content-ID.
 */
package net.belvaria.dslib;

import static org.junit.jupiter.api.Assertions.*;

import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.mock.web.MockHttpServletRequest;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;

class MailTest {

	private GreenMail smtp;

	@BeforeEach
	void start() {
		// Each test starts a fresh server, so received messages never carry over between tests.
		smtp = new GreenMail(new ServerSetup(new SiteCfg().getSmtp().getHostPort(), "localhost", "smtp"));
		smtp.start();
	}

	@AfterEach
	void stop() {
		smtp.stop();
	}

	@Test
	void sendsTheHtmlMailWithItsInlineLogo() throws Exception {
		Mail mail = new Mail(new MockHttpServletRequest());
		mail.setRecipient("jdoe@example.org");
		mail.setSubject("Weekly report");
		mail.setHtmlTitle("Report title");
		mail.addHtmlBody("<p>First line</p>");
		assertTrue(mail.Send(), mail.getLastError());

		MimeMessage[] received = smtp.getReceivedMessages();
		assertEquals(1, received.length);
		assertEquals("Weekly report", received[0].getSubject());
		assertEquals("\"Waze.Tools DSLIB\" <noreply@localhost.localdomain>", received[0].getFrom()[0].toString());

		MimeMultipart parts = (MimeMultipart) received[0].getContent();
		String html = (String) parts.getBodyPart(0).getContent();
		assertTrue(html.contains("Report title</div>"), html);
		assertTrue(html.contains("<p>First line</p>"), html);

		MimeBodyPart logo = (MimeBodyPart) parts.getBodyPart(1);
		assertTrue(logo.isMimeType("image/png"));
		// Content-ID headers wrap the id in angle brackets while a cid: URL uses it bare, hence
		// the strip.
		assertTrue(html.contains("cid:" + logo.getContentID().replaceAll("[<>]", "")), html);
		byte[] png = new byte[4];
		logo.getInputStream().read(png);
		// 0x89 followed by PNG are the first bytes of every PNG file.
		assertArrayEquals(new byte[] { (byte) 0x89, 'P', 'N', 'G' }, png);
	}

	@Test
	void badRecipientGivesFalseAndLastError() {
		Mail mail = new Mail(new MockHttpServletRequest());
		mail.setRecipient("not an address");
		assertFalse(mail.Send());
		// A malformed address makes Send return false with the reason in getLastError, and nothing
		// reaches the server.
		assertEquals("Mail.Send(): java.lang.Exception: Bad Recipient Address: 'not an address'", mail.getLastError());
		assertEquals(0, smtp.getReceivedMessages().length);
	}
}
