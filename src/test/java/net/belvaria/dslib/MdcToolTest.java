/*
 * Pins the HTML that MdcTool builds for Material Components widgets. Short outputs are compared
 * whole and long ones by fragment, with count comparing opening and closing tags to catch
 * unbalanced markup. Dialog, SnackBar and SlideDown return JSON holding a generated DivID and its
 * DivContent, or "{}" when the content they need is empty.
 */
package net.belvaria.dslib;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Vector;

import org.json.JSONObject;
import org.junit.jupiter.api.Test;

class MdcToolTest {

	/**
	 * Counts occurrences as pieces minus one; the -1 limit keeps trailing empty pieces, so a tag
	 * at the very end is still counted. tag is read as a regex, which the plain tags used here
	 * match literally.
	 */
	private static int count(String html, String tag) {
		return html.split(tag, -1).length - 1;
	}

	@Test
	void buttonVariants() {
		// The target path goes inside a window.location.href onClick; unused attribute slots leave
		// their spaces in the markup.
		assertEquals("<button type=\"button\" class=\"mdc-button mdc-button--raised\" onClick=\"window.location.href='../home'\"  >"
				+ "<div class=\"mdc-button__ripple\"></div><i class=\"material-icons \" aria-hidden=\"true\">arrow_back_ios_new</i></button>",
				MdcTool.Button.BackIcon("../home"));
		assertEquals("<button type=\"submit\" class=\"mdc-button mdc-button--outlined\"   title=\"Send it\">"
				+ "<div class=\"mdc-button__ripple\"></div><i class=\"material-icons big\" aria-hidden=\"true\">send</i>"
				+ "<span class=\"mdc-button__label\"><span class=\"bold\">Send</span></span>"
				+ "<i class=\"material-icons big\" aria-hidden=\"true\">east</i></button>",
				MdcTool.Button.SubmitTextIconOutlinedClass("send", "Send", "east", "big", "bold", "Send it"));
		// null onClick and title yield no attributes, only the spacing.
		assertEquals("<button type=\"button\" class=\"mdc-button \"   ><div class=\"mdc-button__ripple\"></div>"
				+ "<span class=\"mdc-button__label\">Plain</span></button>", MdcTool.Button.TextVanilla("Plain", null, null));
		String named = MdcTool.Button.TextIconOutlinedClassNamed("btnGo", null, "Go", null, null, null, "data-x=\"1\"", "");
		// The first argument becomes both id and name, and the extra attribute text follows as
		// given.
		assertTrue(named.contains("id=\"btnGo\" name=\"btnGo\" data-x=\"1\""), named);
		assertTrue(MdcTool.Button.TextUnelevated("Go", "", "").contains("class=\"mdc-button mdc-button--unelevated\""));
		assertTrue(MdcTool.Button.SubmitTextIconOutlined("a", "Go", "b", "check()", "").contains("onClick=\"check()\""));
	}

	@Test
	void checkRadioAndSelect() {
		// Status CHECKED writes checked, and the last argument is appended as raw attributes.
		String box = MdcTool.Check.Box("cbA", "Accept", "Y", MdcTool.Check.Status.CHECKED, "disabled");
		assertTrue(box.contains("id=\"cbA\" name=\"cbA\" value=\"Y\" checked disabled/>"), box);
		assertTrue(box.contains("for=\"cbA\">Accept</label>"), box);
		// With false no checked attribute is written, leaving a double space.
		assertTrue(MdcTool.Check.CellBox(6, 4, 2, "cbB", "B", false).contains("value=\"Y\"  />"));
		String vanilla = MdcTool.Check.CellBoxVanilla(12, 8, 4, null, "cbC", "C", "lbl", true);
		assertTrue(vanilla.contains("<div class=\"DS-padding-0px\"><input type=\"checkbox\" id=\"cbC\" name=\"cbC\" value=\"Y\" checked><label class=\"lbl\" for=\"cbC\">C</label>"), vanilla);

		// CHECKED_DISABLED writes both attributes.
		String radio = MdcTool.Radio.Box("size", "sizeL", "Large", "L", MdcTool.Radio.Status.CHECKED_DISABLED);
		assertTrue(radio.contains("name=\"size\" id=\"sizeL\" value=\"L\" checked disabled>"), radio);
		assertTrue(radio.contains("for=\"sizeL\">Large</label>"), radio);

		// Width.FULL adds DS-full-width to the label, and the options text goes inside the select
		// unchanged.
		String select = MdcTool.Select.Box("city", MdcTool.Select.Width.FULL, "City", "<option>BS</option>", null);
		assertTrue(select.startsWith("<label class=\"mdc-text-field mdc-text-field--outlined DS-full-width\">"
				+ "<select class=\"mdc-text-field__input DS-input-textbox\" id=\"city\" name=\"city\" ><option>BS</option></select>"), select);
		String cell = MdcTool.Select.CellBox(4, 4, 4, "Town", "town", "<option>X</option>", "sel", true, " ");
		assertTrue(cell.contains("<select class=\"sel DS-full-width\" id=\"town\" name=\"town\"><option>X</option></select>"), cell);
	}

	@Test
	void textFields() {
		// A non-empty value floats the label, quotes in the value become &quot;, and Type.PASS
		// gives a password input.
		String box = MdcTool.Text.Box("q", "say \"hi\"", MdcTool.Text.Type.PASS, null, "Query", null);
		assertTrue(box.contains("mdc-text-field--label-floating"), box);
		assertTrue(box.contains("type=\"password\" id=\"q\" name=\"q\" value=\"say &quot;hi&quot;\""), box);
		// An empty value leaves the label resting.
		assertFalse(MdcTool.Text.Box("e", "", null, null, "Empty", null).contains("--label-floating"));
		// true appends DS-full-width to the given class, and the last argument is added as raw
		// attributes.
		assertEquals("<input class=\"fld DS-full-width\" type=\"text\" id=\"n\" name=\"n\" value=\"v\" maxlength=\"5\">",
				MdcTool.Text.SimpleBox("n", "v", "fld", true, "maxlength=\"5\""));
		String cell = MdcTool.Text.CellBox(6, 4, 2, "Name", "n", "v", "fld", false, "");
		assertTrue(cell.contains("Name</div></div><div class=\"DS-padding-bottom-4px\"><input class=\"fld\" type=\"text\" id=\"n\" name=\"n\" value=\"v\"></div>"), cell);

		String area = MdcTool.Text.Area("notes", null, "Notes", 4, 40, "text", true, null);
		assertTrue(area.contains("<textarea class=\"mdc-text-field__input\" id=\"notes\" name=\"notes\" rows=\"4\" cols=\"40\">text</textarea>"), area);
		assertTrue(area.contains("id=\"notes-label\">Notes</span>"), area);
		// The area nests spans, so equal opening and closing counts guard against unbalanced
		// markup; an empty label switches to the no-label style.
		assertEquals(count(area, "<span"), count(area, "</span>"), area);
		String plain = MdcTool.Text.Area("n2", "c", "", 2, 10, null, false, "readonly");
		assertTrue(plain.contains("mdc-text-field--no-label"), plain);
		assertEquals(count(plain, "<span"), count(plain, "</span>"), plain);
	}

	@Test
	void tabHeaders() {
		Vector<String[]> items = new Vector<>();
		items.add(new String[] { "home", "Home" });
		items.add(new String[] { "info", "About" });
		// Each item is {icon, label}; the first is the active tab, and tabindex follows the item's
		// position, 0 for the first and 1 for the second.
		String header = MdcTool.Tab.Header(items, null);
		assertEquals(2, count(header, "<button type=\"button\" class=\"mdc-tab"));
		assertTrue(header.contains("class=\"mdc-tab mdc-tab--active\" role=\"tab\" aria-selected=\"true\" tabindex=\"0\">"), header);
		assertTrue(header.contains("tabindex=\"1\"><span class=\"mdc-tab__content\"><span class=\"mdc-tab__icon material-icons-outlined\" aria-hidden=\"true\">info</span>"
				+ "<span class=\"mdc-tab__text-label DS-text-normal\"><span class=\"DS-text-small DS-text-bold\">About</span>"), header);
		// The array form wraps the header in a card body, and the class argument goes on the label
		// span.
		String array = MdcTool.Tab.Header(new String[][] { { "a", "A" } }, "cls");
		assertTrue(array.startsWith("<div class=\"DS-card-body\">") && array.contains("<span class=\"cls\">A</span>"), array);
		// false leaves out the icon span.
		assertFalse(MdcTool.Tab.Element(3, "X", false).contains("mdc-tab__icon"));
	}

	@Test
	void dialogButtonsFollowTheLabels() {
		// An empty body gives "{}" even with a title and labels.
		assertEquals("{}", MdcTool.Dialog.Create(MdcTool.Dialog.Type.INFO, "T", "", "No", "Yes"));

		// DivID is generated, so it is read back to check that the wrapper and both button ids
		// derive from it.
		JSONObject both = new JSONObject(MdcTool.Dialog.Create(MdcTool.Dialog.Type.ALERT, "Delete?", "Sure?", "No", "Yes"));
		String id = both.getString("DivID");
		String html = both.getString("DivContent");
		assertTrue(html.startsWith("<div id=\"" + id + "\" class=\"mdc-dialog\">"), html);
		// ALERT uses the emergency_home symbol on a pastel red background, and the cancel button
		// is the default one.
		assertTrue(html.contains(">emergency_home</span>") && html.contains("DS-back-pastel-red"), html);
		assertTrue(html.contains("data-mdc-dialog-action=\"cancel\" data-mdc-dialog-button-default id=\"" + id + "_Btn_KO\""), html);
		assertTrue(html.contains("data-mdc-dialog-action=\"accept\" id=\"" + id + "_Btn_OK\""), html);

		// A button appears only for a non-empty label and a null title drops the header; with AJAX
		// and no labels neither the actions block nor a symbol is written.
		String confirmOnly = new JSONObject(MdcTool.Dialog.Create(MdcTool.Dialog.Type.INFO, null, "Done", null, "OK")).getString("DivContent");
		assertTrue(confirmOnly.contains("_Btn_OK") && !confirmOnly.contains("_Btn_KO") && !confirmOnly.contains("_HeadID"), confirmOnly);
		String dismissOnly = new JSONObject(MdcTool.Dialog.Create(MdcTool.Dialog.Type.QUESTION, "Q", "Body", "Close", "")).getString("DivContent");
		assertTrue(dismissOnly.contains("_Btn_KO") && !dismissOnly.contains("_Btn_OK"), dismissOnly);
		String none = new JSONObject(MdcTool.Dialog.Create(MdcTool.Dialog.Type.AJAX, "A", "Body", "", "")).getString("DivContent");
		assertFalse(none.contains("mdc-dialog__actions") || none.contains("material-symbols"), none);

		// The icon name becomes a material-icons span before the label, and Look.RAISED adds the
		// raised class.
		assertEquals("<button type=\"button\" class=\"mdc-button mdc-dialog__button mdc-button--raised\" data-mdc-dialog-action=\"accept\" "
				+ "data-mdc-dialog-initial-focus id=\"ok\" name=\"ok\" title=\"Tip\"><div class=\"mdc-button__ripple\"></div>"
				+ "<span class=\"material-icons\">check</span><span class=\"mdc-button__label\">OK</span></button>",
				MdcTool.Dialog.BtnConfirm("ok", "OK", false, true, null, "Tip", "check", MdcTool.Button.Look.RAISED));
	}

	@Test
	void snackBarAndSlideDown() {
		// Empty text gives "{}", as does SlideDown when either its title or its body is empty.
		assertEquals("{}", MdcTool.SnackBar.Create(""));
		JSONObject snack = new JSONObject(MdcTool.SnackBar.Create("Saved"));
		assertTrue(snack.getString("DivContent").startsWith("<aside id=\"" + snack.getString("DivID") + "\" class=\"mdc-snackbar\">"));
		assertTrue(snack.getString("DivContent").contains(">Saved</div>"));

		assertEquals("{}", MdcTool.SlideDown.Create("Title", ""));
		assertEquals("{}", MdcTool.SlideDown.Create("", "Body"));
		// SlideDown places apostrophes in the cells as they are.
		String slide = new JSONObject(MdcTool.SlideDown.Create("It's", "l'uomo")).getString("DivContent");
		assertTrue(slide.contains(">It's</td>") && slide.contains(">l'uomo</td>"), slide);
	}

	@Test
	void drawerItems() {
		Vector<String[]> items = new Vector<>();
		// Each drawer row is {label, icon, href, colour, target}; an all-empty row becomes a
		// separator, and a row with fewer fields is skipped.
		items.add(new String[] { "Home", "home", "../home", "", "" });
		items.add(new String[] { "", "", "", "", "" });
		items.add(new String[] { "Help", "help", "https://help.example/", "red", "_blank" });
		items.add(new String[] { "Broken" });
		// 2 marks the third row, the Help link, counting the separator; empty colour and target
		// default to the font colour variable and _self, and a given colour is applied to the icon
		// only.
		String drawer = MdcTool.Drawer.Create(items, 2);
		// The drawer title is fixed text, not taken from the items.
		assertTrue(drawer.contains("<div class=\"mdc-drawer__title\">Waze.Tools DSLIB</div>"), drawer);
		assertTrue(drawer.contains("<a class=\"mdc-list-item\" href=\"../home\" style=\"color: var(--font-color)\" target=\"_self\">"), drawer);
		assertTrue(drawer.contains("<div class=\"DS-border-dn\"></div>"), drawer);
		assertTrue(drawer.contains("<a class=\"mdc-list-item mdc-list-item--activated\" href=\"https://help.example/\" style=\"color: var(--font-color)\" target=\"_blank\">"), drawer);
		assertTrue(drawer.contains("style=\"color: red\">help</i>"), drawer);
		assertFalse(drawer.contains("Broken"));
	}

	@Test
	void googleAnalyticsPleaseWaitAndLayout() {
		// An empty monitor id gives only an HTML comment line; otherwise the id goes into both the
		// script URL and the config call.
		assertEquals("\t\t<!-- [GOOGLE ANALYTICS] - No Monitor ID, nothing to do -->\n", MdcTool.GoogleAnalytics.Create(""));
		String ga = MdcTool.GoogleAnalytics.Create("G-TEST1");
		assertTrue(ga.contains("gtag/js?id=G-TEST1\"></script>") && ga.contains("gtag('config', 'G-TEST1');"), ga);

		String wait = MdcTool.PleaseWait.Create("Wait", "Working");
		assertTrue(wait.contains("<div class=\"DS-text-huge\">Wait</div>") && wait.contains("<div class=\"DS-text-big\">Working</div>"), wait);
		// Equal div counts show the wait overlay's markup is balanced.
		assertEquals(count(wait, "<div"), count(wait, "</div>"), wait);

		// The three numbers are the desktop, tablet and phone spans.
		assertEquals("mdc-layout-grid__cell mdc-layout-grid__cell--span-6-desktop mdc-layout-grid__cell--span-4-tablet mdc-layout-grid__cell--span-2-phone",
				MdcTool.Layout.Cell(6, 4, 2));
		// The short form gives an empty class and title and a filled icon in the default colour.
		String card = MdcTool.Layout.IconCard("map", "Maps", true, false);
		assertTrue(card.startsWith("<div class=\" \" title=\"\" >"), card);
		assertTrue(card.contains("color: var(--icon-color); font-variation-settings: 'FILL' 1") && card.contains("<table class=\"TableSpacing_0px\" align=\"center\">"), card);
		// With false first, the card gets the not-allowed cursor, a fixed offline title and
		// disabled colours, yet keeps its onClick link.
		String off = MdcTool.Layout.IconCard(false, "card", "map", "../maps", "Maps", "Title", "Body", false, true);
		assertTrue(off.startsWith("<div class=\"card DS-cursor-not-allowed\" title=\"Offline and/or Disabled\" onClick=\"window.location.href='../maps'\">"), off);
		assertTrue(off.contains("var(--icon-color-disabled)") && off.contains("DS-text-huge DS-text-italic DS-text-disabled\">Title"), off);
		assertTrue(off.contains("<td class=\"CellPadding_0px\" align=\"center\" ColSpan=\"2\"><div class=\"DS-text-italic DS-text-disabled\">Body"), off);
		// With true the pointer cursor is used even when the class is null.
		assertTrue(MdcTool.Layout.IconCard(true, null, "map", "../maps", "Maps", null, null, false, false).contains("DS-cursor-pointer"));
	}
}
