package net.belvaria.dslib;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;
import org.springframework.mock.web.MockHttpServletRequest;

class SysToolTest {

	@Test
	void libVersionAndBuildDate() {
		assertEquals("1.00.GA", SysTool.getLibVersion());
		assertEquals("26/04/2025", SysTool.getLibBuildDate());
		assertEquals("1.00.GA build 26/04/2025", SysTool.getLibVersionExt());
	}

	@Test
	void browserLanguageFromTheFirstTwoLetters() {
		MockHttpServletRequest request = new MockHttpServletRequest();
		assertFalse(SysTool.isBrowserITA(request));
		request.addHeader("Accept-Language", "it-IT,en");
		assertTrue(SysTool.isBrowserITA(request));
		request = new MockHttpServletRequest();
		request.addHeader("Accept-Language", "en-US,it");
		assertFalse(SysTool.isBrowserITA(request));
		request = new MockHttpServletRequest();
		request.addHeader("Accept-Language", "i");
		assertFalse(SysTool.isBrowserITA(request));
	}

	@Test
	void currentUserOrAnonymous() {
		MockHttpServletRequest request = new MockHttpServletRequest();
		assertFalse(SysTool.isUserLoggedIn(request));
		assertEquals("Anonymous", SysTool.getCurrentUser(request));
		request.setUserPrincipal(() -> "jdoe");
		assertTrue(SysTool.isUserLoggedIn(request));
		assertEquals("jdoe", SysTool.getCurrentUser(request));
	}

	@Test
	void emptyUuid() {
		assertTrue(SysTool.isEmptyUuidValue("00000000-0000-0000-0000-000000000000"));
		assertFalse(SysTool.isEmptyUuidValue("00000000-0000-0000-0000-000000000001"));
	}
}
