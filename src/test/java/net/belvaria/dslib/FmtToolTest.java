/*
 * Pins FmtTool's formatters, parsers, date arithmetic and HTML helpers to exact strings. DAY is
 * built with Timestamp.valueOf, which reads it in the JVM's default time zone, and the
 * exact-string checks expect its fields printed back unchanged; the RSS style, whose zone suffix
 * varies, is checked by prefix only. Text that cannot be parsed, null and DATEZERO map to
 * placeholders or DATEZERO rather than exceptions.
 */
package net.belvaria.dslib;

import static org.junit.jupiter.api.Assertions.*;

import java.sql.Timestamp;
import java.time.Instant;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.junit.jupiter.api.Test;

class FmtToolTest {

	private static final Timestamp DAY = Timestamp.valueOf("2025-04-26 18:30:05.123");
	private static final long HOUR = 3600000L;

	@Test
	void dateFormatsOnAFixedDate() {
		assertEquals("26/04/2025", FmtTool.fmtDate(DAY));
		assertEquals("18:30:05", FmtTool.fmtTime(DAY));
		assertEquals("18:30", FmtTool.fmtTimeNoSecs(DAY));
		assertEquals("18:30:05.123", FmtTool.fmtTimeExt(DAY));
		assertEquals("26/04/2025 18:30:05", FmtTool.fmtDateTime(DAY));
		assertEquals("2025-04-26 18:30:05.123", FmtTool.fmtDateTimeLogStyle(DAY));
		assertEquals("20250426-183005", FmtTool.fmtDateTimeFileStyle(DAY));
		// The DNS-serial style prints the date followed by two underscores.
		assertEquals("20250426__", FmtTool.fmtDateDnsSerialStyle(DAY));
		assertEquals("20250426183005", FmtTool.fmtDateTimeServletStyle(DAY));
		assertEquals("2025, April 26, 18:30:05, Saturday", FmtTool.fmtDateTimeVerboseStyle(DAY));
		assertEquals("26 aprile 2025, 18:30:05, sabato", FmtTool.fmtDateTimeVerboseStyle_IT(DAY));
		assertEquals("2025-04-26", FmtTool.fmtDateSqlStyle(DAY));
		assertEquals("2025-04-26 18:30:05", FmtTool.fmtDateTimeSqlStyle(DAY));
		assertTrue(FmtTool.fmtDateTimeRssStyle(DAY).startsWith("Sat, 26 Apr 2025 18:30:05 "));
		// fmtTimeUTC prints the instant in UTC, so this check holds in any default zone.
		assertEquals("18:30:05", FmtTool.fmtTimeUTC(Date.from(Instant.parse("2025-04-26T18:30:05Z"))));
	}

	@Test
	void isoOffsetsHaveTheColon() {
		TimeZone zone = TimeZone.getDefault();
		// The default zone is JVM-wide, so it is set for this test and restored in finally; there
		// the instant at 16:30 UTC shows as 18:30 with a two-hour offset, written with a colon.
		TimeZone.setDefault(TimeZone.getTimeZone("Europe/Rome"));
		try {
			Date d = Date.from(Instant.parse("2025-04-26T16:30:05Z"));
			assertEquals("2025-04-26T18:30:05+02:00", FmtTool.fmtDateTimeSepaStyle(d));
			assertEquals("2025-04-26T18:30:05+02:00", FmtTool.fmtWazeCifpFeedDateTime(d));
			assertEquals("+02:00", FmtTool.fmtWazePeriodZone(d));
		} finally {
			TimeZone.setDefault(zone);
		}
	}

	@Test
	void placeholdersForDateZeroAndNull() {
		// null and DATEZERO give the same dashed placeholders, the log style zeros, the year an
		// empty string, and the SQL styles a fixed date rather than dashes.
		assertEquals("--/--/----", FmtTool.fmtDate(null));
		assertEquals("--/--/---- --:--:--", FmtTool.fmtDateTime(FmtTool.DATEZERO));
		assertEquals("0000-00-00 00:00:00.000", FmtTool.fmtDateTimeLogStyle(FmtTool.DATEZERO));
		assertEquals("", FmtTool.fmtDateYear(null));
		assertEquals("--:--:--", FmtTool.fmtTimeUTC(FmtTool.DATEZERO));
		assertEquals("1900-01-01", FmtTool.fmtDateSqlStyle(null));
		assertEquals("1900-01-01", FmtTool.fmtDateSqlStyleRaw(FmtTool.DATEZERO));
		assertEquals("1900-01-01 00:00:00", FmtTool.fmtDateTimeSqlStyle(FmtTool.DATEZERO));
	}

	@Test
	void scannersOnGoodAndBadText() {
		assertEquals(Timestamp.valueOf("2025-04-26 00:00:00").getTime(), FmtTool.scnDate("26/04/2025").getTime());
		// scnDateTime has no millisecond field, so it yields DAY less its 123 ms; scnDate yields
		// midnight.
		assertEquals(DAY.getTime() - 123, FmtTool.scnDateTime("26/04/2025 18:30:05").getTime());
		assertEquals(DAY.getTime() - 123, FmtTool.sncSqlDateTimeToTimestamp("2025-04-26 18:30:05").getTime());
		assertEquals(DAY.getTime() - 123, FmtTool.scnDateTimeServletStyle("20250426183005").getTime());
		assertEquals(Instant.parse("2025-04-26T18:30:05Z"),
				FmtTool.scnDateTimeWebLogStyle("26/Apr/2025:18:30:05 +0000", Locale.US).toInstant());

		// Text in the wrong shape, null, or a web-log stamp without its time all give DATEZERO.
		assertEquals(FmtTool.DATEZERO, FmtTool.scnDate("April 26"));
		assertEquals(FmtTool.DATEZERO, FmtTool.scnDateSqlStyle(null));
		assertEquals(FmtTool.DATEZERO, FmtTool.sncStdDateToTimestamp("bad"));
		assertEquals(FmtTool.DATEZERO, FmtTool.scnDateTimeWebLogStyle("26/Apr/2025", Locale.US));
	}

	@Test
	void timeBetween() {
		Date start = new Date(0);
		// Under a minute prints seconds with s, under an hour mm:ss, then hh:mm:ss; 26 h 3 min 4 s
		// becomes one day plus 02:03:04, with the day unit taken from the locale.
		assertEquals("42s", FmtTool.TimeBetween(start, new Date(42000), Locale.US));
		assertEquals("05:07", FmtTool.TimeBetween(start, new Date((5 * 60 + 7) * 1000), Locale.US));
		assertEquals("02:00:05", FmtTool.TimeBetween(start, new Date(2 * HOUR + 5000), Locale.US));
		Date later = new Date(26 * HOUR + (3 * 60 + 4) * 1000);
		assertEquals("1d 02:03:04", FmtTool.TimeBetween(start, later, Locale.US));
		assertEquals("1gg. 02:03:04", FmtTool.TimeBetween(start, later, Locale.ITALY));
	}

	@Test
	void daysBetweenAndItsColourBands() {
		Date start = new Date(0);
		// 36 hours count as one whole day, and swapping the dates gives the same count.
		assertEquals(1, FmtTool.DaysBetween(start, new Date(36 * HOUR)));
		assertEquals(1, FmtTool.DaysBetween(new Date(36 * HOUR), start));
		// The unit is appended as given, leading space included; under 10 days is green, 10 to 29
		// blue, 30 and more red.
		assertEquals("<span style=\"color: green\">9 gg</span>", FmtTool.DaysBetween(start, new Date(9 * 24 * HOUR), " gg"));
		assertEquals("<span style=\"color: blue\">10d</span>", FmtTool.DaysBetween(new Date(10 * 24 * HOUR), start, "d"));
		assertEquals("<span style=\"color: blue\">29d</span>", FmtTool.DaysBetween(start, new Date(29 * 24 * HOUR), "d"));
		assertEquals("<span style=\"color: red\">30d</span>", FmtTool.DaysBetween(start, new Date(30 * 24 * HOUR), "d"));
	}

	@Test
	void dateArithmetic() {
		// Month and year steps clamp to the end of a shorter month: a 31st plus one month lands on
		// the 29th in a leap year, a 29th plus one year on the 28th; a day step rolls into the
		// next month.
		assertEquals(Timestamp.valueOf("2024-02-29 10:00:00"), FmtTool.Date2Timestamp(FmtTool.addMonths(Timestamp.valueOf("2024-01-31 10:00:00"), 1)));
		assertEquals(Timestamp.valueOf("2025-02-28 10:00:00"), FmtTool.Date2Timestamp(FmtTool.addYears(Timestamp.valueOf("2024-02-29 10:00:00"), 1)));
		assertEquals(Timestamp.valueOf("2025-03-01 10:00:00"), FmtTool.Date2Timestamp(FmtTool.addDays(Timestamp.valueOf("2025-02-28 10:00:00"), 1)));
	}

	@Test
	void italianAndUsNumbers() {
		// Italian style groups with dots and uses a comma for decimals; an exact zero prints a
		// dash placeholder, while 0.001 still rounds to 0,00.
		assertEquals("1.234.567", FmtTool.fmtNumberIT(1234567));
		assertEquals("-", FmtTool.fmtNumberIT(0));
		assertEquals("1.234,50", FmtTool.fmtNumber2dIT(1234.5));
		assertEquals("-,--", FmtTool.fmtNumber2dIT(0.0));
		assertEquals("0,00", FmtTool.fmtNumber2dIT(0.001));
		assertEquals("-1.234,568", FmtTool.fmtNumber3dIT(-1234.5678));
		// Amounts get a non-breaking space and the euro entity.
		assertEquals("1.234,50&nbsp;&#8364;", FmtTool.fmtAmount2dIT(1234.5));
		assertEquals("-,--", FmtTool.fmtAmount2dIT(0));
		assertEquals("12&nbsp;%", FmtTool.fmtAmount0dPerc(12));
		assertEquals("-", FmtTool.fmtAmount0dPerc(0));

		assertEquals("1234567", FmtTool.fmtNumberUS(1234567));
		assertEquals("0", FmtTool.fmtNumberUS(0));
		assertEquals("1234.50", FmtTool.fmtNumber2dUS(1234.5));
		assertEquals("0.0000", FmtTool.fmtNumber4dUS(0));
	}

	@Test
	void paddingAndRounding() {
		// The width is a minimum: 123 at width 2 stays whole.
		assertEquals("05", FmtTool.fmtZeroPad(5, 2));
		assertEquals("123", FmtTool.fmtZeroPad(123, 2));
		assertEquals("007", FmtTool.fmtZeroPad(7L, 3));
		// 2.675 is stored as a double just under 2.675 yet rounds to 2.68; halves go away from
		// zero, so -2.5 gives -3, and negative places round left of the point, 1234 to 1200.
		assertEquals(2.68, FmtTool.Round(2.675, 2));
		assertEquals(-3.0, FmtTool.Round(-2.5, 0));
		assertEquals(1200.0, FmtTool.Round(1234.0, -2));
		// A "-" argument pads on the right, an empty one on the left; text longer than the width
		// is kept whole.
		assertEquals("ab   ", FmtTool.padStr("ab", 5, "-"));
		assertEquals("   ab", FmtTool.padStr("ab", 5, ""));
		assertEquals("abcdef", FmtTool.padStr("abcdef", 3, ""));
	}

	@Test
	void italianMonths() {
		assertEquals("gennaio", FmtTool.getMonthNameIT(1));
		assertEquals("dicembre", FmtTool.getMonthNameIT(12));
		assertEquals("", FmtTool.getMonthNameIT(13));
		assertEquals("Index -1 out of bounds for length 13", FmtTool.getMonthNameIT(0));

		// The combo holds a blank option for 0 and one per month, 13 in all; the selected mark
		// goes on the chosen month, or on the blank option with 0 and true.
		String combo = FmtTool.createComboMonthsIT(3, true);
		assertTrue(combo.startsWith("<option value=\"0\"></option><option value=\"1\">gennaio</option>"), combo);
		assertTrue(combo.contains("<option value=\"3\" selected>marzo</option>"), combo);
		assertEquals(13, combo.split("<option").length - 1);
		assertTrue(FmtTool.createComboMonthsIT(0, true).startsWith("<option selected value=\"0\"></option>"));
		assertFalse(FmtTool.createComboMonthsIT(0, false).contains("selected"));
	}

	@Test
	void htmlHelpers() {
		assertEquals("<a href=\"http://whois.domaintools.com/192.0.2.1\" target=\"_blank\" title=\"Click to launch the WhoIs Tool\">192.0.2.1</a>",
				FmtTool.getWhoisLink("192.0.2.1"));
		// Only the first match is marked, found regardless of case and kept in its own case; a
		// null colour gives the default background, and no match returns the text unchanged.
		assertEquals("Hello <span style=\"background-color: #d5ffff;\"><b>World</b></span> world",
				FmtTool.markSubStrBold("Hello World world", "world", null));
		assertEquals("Hello", FmtTool.markSubStrBold("Hello", "x", "red"));
		// Each apostrophe gets a backslash before it.
		assertEquals("l\\'uomo d\\'oro", FmtTool.escapeHypens("l'uomo d'oro"));
	}
}
