/*
 * Checks the exact HTML spans IcoTool builds for Material icon and symbol fonts.
 */
package net.belvaria.dslib;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class IcoToolTest {

	@Test
	void iconSpans() {
		// Without size or colour arguments the spans use the --icon-size and --icon-color CSS
		// variables.
		assertEquals("<span style=\"font-size:var(--icon-size); color:var(--icon-color)\" class=\"material-icons\">home</span>",
				IcoTool.Icon.Std("home"));
		assertEquals("<span style=\"font-size:24px; color:red\" class=\"material-icons-outlined\">mail</span>",
				IcoTool.Icon.Out("mail", "24px", "red"));
	}

	@Test
	void symbolSpans() {
		// Symbols carry FILL and weight in font-variation-settings, 0 and 400 by default and FILL
		// 1 for the filled variant; StdExtn takes fill, size, weight, colour, extra attributes and
		// title, and adds the pointer cursor class.
		assertEquals("<span style=\"font-size: var(--icon-size); color: var(--icon-color); font-variation-settings: 'FILL' 0, 'wght' 400;\" "
				+ "class=\"material-symbols-outlined\">home</span>", IcoTool.Symbol.Std("home"));
		assertEquals("<span style=\"font-size: var(--icon-size); color: var(--icon-color); font-variation-settings: 'FILL' 1, 'wght' 400;\" "
				+ "class=\"material-symbols-rounded\">star</span>", IcoTool.Symbol.RndFill("star"));
		assertEquals("<span style=\"font-size: 36px; color: blue; font-variation-settings: 'FILL' 1, 'wght' 700;\" "
				+ "onClick=\"go()\" title=\"Go there\" class=\"material-symbols-outlined DS-cursor-pointer\">send</span>",
				IcoTool.Symbol.StdExtn("send", true, "36px", 700, "blue", "onClick=\"go()\"", "Go there"));
	}
}
