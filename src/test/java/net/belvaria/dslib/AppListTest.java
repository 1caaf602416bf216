/*
 * Checks AppList lookups by id: a known id yields its constant, link and description, while an
 * unknown or null id falls back to NONE and "Unknown App".
 */
package net.belvaria.dslib;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class AppListTest {

	@Test
	void anAppIdGivesItsEntryAndDescription() {
		assertEquals(AppList.CMON, AppList.getEnumObj("CMON"));
		assertEquals("https://cmon.portal.example/", AppList.getEnumObj("CMON").getHref());
		assertEquals("Forum Signatures", AppList.getDescription("SIGN"));
	}

	@Test
	void unknownOrNullIdGivesNone() {
		assertEquals(AppList.NONE, AppList.getEnumObj("XXXX"));
		// Null is handled like any unknown id instead of throwing.
		assertEquals(AppList.NONE, AppList.getEnumObj(null));
		assertEquals("Unknown App", AppList.getDescription("XXXX"));
		assertEquals("Unknown App", AppList.getDescription(null));
	}
}
