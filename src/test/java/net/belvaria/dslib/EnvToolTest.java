/*
 * Checks EnvTool's typed readers of request parameters and session attributes, which return the
 * given default when the key is absent or its text does not parse as the asked type, together with
 * its session writers and deletions.
 */
package net.belvaria.dslib;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpSession;

class EnvToolTest {

	private final MockHttpServletRequest request = new MockHttpServletRequest();
	private final MockHttpSession session = new MockHttpSession();

	@Test
	void requestValuesWithDefaults() {
		request.setParameter("name", "jdoe");
		request.setParameter("empty", "");
		request.setParameter("num", "42");
		request.setParameter("big", "9999999999");
		request.setParameter("bad", "3.5x");
		request.setParameter("comma", "1,5");

		assertEquals("jdoe", EnvTool.getStr(request, "name", "def"));
		assertEquals("def", EnvTool.getStr(request, "absent", "def"));
		// Only an absent key gives the default; a present empty parameter comes back as the empty
		// string.
		assertEquals("", EnvTool.getStr(request, "empty", "def"));
		assertEquals(42, EnvTool.getInt(request, "num", -1));
		// 9999999999 is above Integer.MAX_VALUE (2147483647), so getInt falls back to -1 while
		// getLng reads it.
		assertEquals(-1, EnvTool.getInt(request, "big", -1));
		assertEquals(-1, EnvTool.getInt(request, "absent", -1));
		assertEquals(9999999999L, EnvTool.getLng(request, "big", -1));
		assertEquals(-1, EnvTool.getLng(request, "bad", -1));
		// From a request a comma is accepted as decimal separator, yet the same text stored in the
		// session gives the default below.
		assertEquals(1.5, EnvTool.getDbl(request, "comma", -1));
		assertEquals(-1, EnvTool.getDbl(request, "bad", -1));
	}

	@Test
	void sessionValuesWithDefaults() {
		EnvTool.setIntEx(session, "int", 7);
		EnvTool.setStrEx(session, "str", "12");
		EnvTool.setLngEx(session, "lng", 9999999999L);
		EnvTool.setDblEx(session, "dbl", 2.5);
		session.setAttribute("comma", "1,5");

		// A value stored by setIntEx reads back as text, and text stored by setStrEx reads back as
		// a number.
		assertEquals("7", EnvTool.getStr(session, "int", "def"));
		assertEquals("def", EnvTool.getStr(session, "absent", "def"));
		assertEquals(12, EnvTool.getInt(session, "str", -1));
		assertEquals(-1, EnvTool.getInt(session, "lng", -1));
		assertEquals(9999999999L, EnvTool.getLng(session, "lng", -1));
		assertEquals(2.5, EnvTool.getDbl(session, "dbl", -1));
		assertEquals(-1, EnvTool.getDbl(session, "comma", -1));
	}

	@Test
	void requestWinsOverSession() {
		request.setParameter("k", "5");
		request.setParameter("bad", "x");
		EnvTool.setIntEx(session, "k", 9);
		EnvTool.setIntEx(session, "s", 3);
		EnvTool.setIntEx(session, "bad", 4);

		assertEquals("5", EnvTool.getStrEx(request, session, "k", "def"));
		assertEquals("3", EnvTool.getStrEx(request, session, "s", "def"));
		assertEquals("def", EnvTool.getStrEx(request, session, "absent", "def"));
		assertEquals(5, EnvTool.getIntEx(request, session, "k", -1));
		assertEquals(3, EnvTool.getIntEx(request, session, "s", -1));
		// A request parameter that fails to parse still hides the session value: the result is -1,
		// not the session's 4.
		assertEquals(-1, EnvTool.getIntEx(request, session, "bad", -1));
		assertEquals(5L, EnvTool.getLngEx(request, session, "k", -1));
		assertEquals(3.0, EnvTool.getDblEx(request, session, "s", -1));
	}

	@Test
	void deleteSessionKeys() throws Exception {
		EnvTool.setStrEx(session, "app.a", "1");
		EnvTool.setStrEx(session, "app.b", "2");
		EnvTool.setStrEx(session, "other", "3");

		EnvTool.delKeyEx(session, "app.a");
		assertNull(session.getAttribute("app.a"));
		// An empty or null key, and an empty prefix, are rejected with an exception.
		assertThrows(Exception.class, () -> EnvTool.delKeyEx(session, ""));
		assertThrows(Exception.class, () -> EnvTool.delKeyEx(session, null));
		assertThrows(Exception.class, () -> EnvTool.delAllEx(session, ""));

		// With a prefix, delAllEx removes only attributes whose names start with it; without one
		// it invalidates the whole session.
		EnvTool.delAllEx(session, "app.");
		assertNull(session.getAttribute("app.b"));
		assertEquals("3", session.getAttribute("other"));

		EnvTool.delAllEx(session);
		assertTrue(session.isInvalid());
	}
}
