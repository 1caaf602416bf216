package net.belvaria.dslib;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;
import org.springframework.mock.web.MockHttpSession;

class MsgToolTest {

	@Test
	void eachMessageIsReturnedOnce() {
		MsgTool msg = new MsgTool(new MockHttpSession());
		msg.setInfoText("Info head", "Info body");
		msg.setAlertText("Alert head", "Alert body");
		msg.setSlideText("Slide head", "Slide body");
		msg.setSnackText("Snack");

		assertEquals("Info head", msg.getInfoHead());
		assertEquals("Info body", msg.getInfoBody());
		assertEquals("Alert head", msg.getAlertHead());
		assertEquals("Alert body", msg.getAlertBody());
		assertEquals("Slide head", msg.getSlideHead());
		assertEquals("Slide body", msg.getSlideBody());
		assertEquals("Snack", msg.getSnackText());

		assertEquals("", msg.getInfoHead() + msg.getInfoBody() + msg.getAlertHead() + msg.getAlertBody()
				+ msg.getSlideHead() + msg.getSlideBody() + msg.getSnackText());
	}
}
