/*
 * Turns dates and numbers into display, log, SQL and HTML strings, parses date text back into Date
 * values, and does simple date arithmetic. Most date formatters come in pairs: a no-argument form
 * passes the current time to the Date form, which picks a SimpleDateFormat pattern and a
 * placeholder and hands both to a private _FmtDate helper. DATEZERO serves as the "empty date"
 * marker throughout: formatters print their placeholder for it or for null, scanners return it
 * when text cannot be read, and isEmpty tests for it. Number formatters likewise print a fixed
 * placeholder for zero instead of formatting it.
 */
package net.belvaria.dslib;

import java.math.BigDecimal;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.DateFormatSymbols;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Random;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

/**
 * All members are static, and each SimpleDateFormat, DecimalFormat and Random is built inside the
 * call that uses it, so no formatter object is shared between threads.
 */
public class FmtTool {

    //
    // Some constants
    //
    public static Timestamp DATEZERO = Timestamp.valueOf("1900-01-01 00:00:00");
    /**
     * DATEZERO above and this bound are both read by Timestamp.valueOf in the JVM default time
     * zone, so their instants depend on that zone; the formatters below compare against DATEZERO
     * by instant.
     */
    public static Timestamp DATEMAXV = Timestamp.valueOf("2099-12-31 23:59:59");
    /**
     * The same instant as DATEZERO, typed as java.sql.Date.
     */
    public static java.sql.Date SQLDATEZERO = new java.sql.Date(DATEZERO.getTime());


    /* === Public Methods General =================================================================================== */
    public static long getSerialVersionUID() { return new Date().getTime(); }

    /* === Public Methods Date & Time  =============================================================================== */
    public static String fmtDate() { return fmtDate(new Date()); }
    /**
     * Each no-argument formatter here passes the current time to the Date overload of the same
     * name, so its output follows that overload's pattern and the JVM default time zone.
     */
    public static String fmtTime() { return fmtTime(new Date()); }
    public static String fmtTimeNoSecs() { return fmtTimeNoSecs(new Date()); }
    public static String fmtTimeExt() { return fmtTimeExt(new Date());}
    public static String fmtDateTime() { return fmtDateTime(new Date()); }
    public static String fmtDateTimeNoSecs() { return fmtDateTimeNoSecs(new Date()); }
    public static String fmtDateYear() { return fmtDateYear(new Date()); }
    public static String fmtDateTimeLogStyle() { return fmtDateTimeLogStyle(new Date()); }
    public static String fmtDateTimeFileStyle() { return fmtDateTimeFileStyle(new Date()); }
    public static String fmtDateTimeRssStyle() { return fmtDateTimeRssStyle(new Date()); }
    public static String fmtDateInvoiceStyle() { return fmtDateInvoiceStyle(new Date()); }
    public static String fmtDateTimeSepaStyle() { return fmtDateTimeSepaStyle(new Date()); }
    public static String fmtDateDnsSerialStyle() { return fmtDateDnsSerialStyle(new Date()); }
    public static String fmtDateTimeVerboseStyle() { return fmtDateTimeVerboseStyle(new Date()); }
    public static String fmtDateServletStyle() { return fmtDateServletStyle(new Date()); }
    public static String fmtDateTimeServletStyle() { return fmtDateTimeServletStyle(new Date()); }
    public static String fmtDateDayName() { return fmtDateDayName(new Date()); }
    public static String fmtDateMonthName() { return fmtDateMonthName(new Date()); }
    public static String fmtDateDayName_IT() { return fmtDateDayName_IT(new Date()); }
    public static String fmtDateMonthName_IT() { return fmtDateMonthName_IT(new Date()); }
    public static String fmtDateTimeVerboseStyle_IT() { return fmtDateTimeVerboseStyle_IT(new Date()); }

    /**
     * Each Date overload pairs a SimpleDateFormat pattern with the placeholder returned for null
     * or DATEZERO; fmtDate gives day/month/year with slashes, or --/--/---- for a missing date.
     */
    public static String fmtDate(Date d) { return _FmtDate(d, "dd/MM/yyyy", "--/--/----"); }
    public static String fmtTime(Date d) { return _FmtDate(d, "HH:mm:ss", "--:--:--"); }
    public static String fmtTimeNoSecs(Date d) { return _FmtDate(d, "HH:mm", "--:--"); }
    public static String fmtTimeExt(Date d) { return _FmtDate(d, "HH:mm:ss.SSS", "--:--:--.---");}
    public static String fmtDateTime(Date d) { return _FmtDate(d, "dd/MM/yyyy HH:mm:ss","--/--/---- --:--:--"); }
    public static String fmtDateTimeNoSecs(Date d) { return _FmtDate(d, "dd/MM/yyyy HH:mm","--/--/---- --:--"); }
    /**
     * An empty placeholder here, unlike the dashed ones above, so a missing date prints nothing.
     */
    public static String fmtDateYear(Date d) { return _FmtDate(d, "yyyy",""); }
    public static String fmtDateTimeLogStyle(Date d) { return _FmtDate(d, "yyyy-MM-dd HH:mm:ss.SSS","0000-00-00 00:00:00.000"); }
    public static String fmtDateTimeFileStyle(Date d) { return _FmtDate(d, "yyyyMMdd-HHmmss","00000000-000000"); }
    /**
     * E gives an abbreviated English day name and Z a numeric offset such as +0100.
     */
    public static String fmtDateTimeRssStyle(Date d) { return _FmtDate(d, "E, dd MMM yyyy HH:mm:ss Z",""); }
    public static String fmtDateInvoiceStyle(Date d) { return _FmtDate(d, "yyyyMMdd","00000000"); }
    /**
     * XXX prints the offset with a colon, such as +01:00, and prints Z when the offset is zero, so
     * a real date at zero offset does not end in +00:00 as the placeholder does.
     */
    public static String fmtDateTimeSepaStyle(Date d) { return _FmtDate(d, "yyyy-MM-dd'T'HH:mm:ssXXX","0000-00-00T00:00:00+00:00"); }
    /**
     * The two underscores are not pattern letters, so SimpleDateFormat copies them as literal text
     * after the eight date digits; the placeholder is ten zeros instead.
     */
    public static String fmtDateDnsSerialStyle(Date d) { return _FmtDate(d, "yyyyMMdd__","0000000000"); }
    public static String fmtDateTimeVerboseStyle(Date d) { return _FmtDate(d, "yyyy, MMMM dd, HH:mm:ss, EEEE",""); }
    /**
     * Same pattern and placeholder as fmtDateInvoiceStyle.
     */
    public static String fmtDateServletStyle(Date d) { return _FmtDate(d, "yyyyMMdd","00000000"); }
    public static String fmtDateTimeServletStyle(Date d) { return _FmtDate(d, "yyyyMMddHHmmss","00000000000000"); }
    /**
     * Four or more E letters select the full day name, so EEEEE gives the same text as EEEE.
     */
    public static String fmtDateDayName(Date d) { return _FmtDate(d, "EEEEE",""); }
    public static String fmtDateMonthName(Date d) { return _FmtDate(d, "MMMM",""); }
    /**
     * The _IT variants print Italian names, which SimpleDateFormat writes in lower case, such as
     * lunedì.
     */
    public static String fmtDateDayName_IT(Date d) { return _FmtDate_IT(d, "EEEEE",""); }
    public static String fmtDateMonthName_IT(Date d) { return _FmtDate_IT(d, "MMMM",""); }
    public static String fmtDateDayNameShort_IT(Date d) { return _FmtDate_IT(d, "EEE",""); }
    public static String fmtDateTimeVerboseStyle_IT(Date d) {return _FmtDate_IT(d, "dd MMMM yyyy, HH:mm:ss, EEEE",""); }

    /**
     * The only formatter fixed to UTC and Locale.ROOT, and the only one with a separate error
     * text: FmtError comes back if formatting throws, while null or DATEZERO give the dashed
     * placeholder.
     */
    public static String fmtTimeUTC(Date d) { return _FmtDate_UTC(d, "HH:mm:ss", "--:--:--", "FmtError"); }


    /**
     * The plain SQL forms replace null or DATEZERO with DATEZERO written in the same pattern; the
     * Raw forms skip the DATEZERO check and replace only null, which for DATEZERO gives the same
     * text.
     */
    public static String fmtDateSqlStyle() {return _FmtDate_SQL(new Date()); }
    public static String fmtDateSqlStyle(Date d) { return _FmtDate_SQL(d); }
    public static String fmtDateSqlStyleRaw() {return _FmtDateRaw_SQL(new Date()); }
    public static String fmtDateSqlStyleRaw(Date d) { return _FmtDateRaw_SQL(d); }
    public static String fmtDateTimeSqlStyle() {return _FmtDateTime_SQL(new Date()); }
    public static String fmtDateTimeSqlStyle(Date d) { return _FmtDateTime_SQL(d); }
    public static String fmtDateTimeSqlStyleRaw() {return _FmtDateTimeRaw_SQL(new Date()); }
    public static String fmtDateTimeSqlStyleRaw(Date d) { return _FmtDateTimeRaw_SQL(d); }

    /**
     * These four return the current time in the patterns of their Date overloads below.
     */
    public static String fmtWazePeriodDate() { return fmtWazePeriodDate(new Date()); }
    public static String fmtWazePeriodTime() { return fmtWazePeriodTime(new Date()); }
    public static String fmtWazePeriodZone() { return fmtWazePeriodZone(new Date()); }
    public static String fmtWazeCifpFeedDateTime() { return fmtWazeCifpFeedDateTime(new Date()); }

    public static String fmtWazePeriodDate(Date d) { return _FmtDate(d, "yyyy-MM-dd","0000-00-00"); }
    public static String fmtWazePeriodTime(Date d) { return _FmtDate(d, "HH:mm","00:00"); }
    /**
     * XXX alone prints just the offset of the JVM default zone at that instant, such as +02:00, or
     * Z at zero offset.
     */
    public static String fmtWazePeriodZone(Date d) { return _FmtDate(d, "XXX","+00:00"); }
    /**
     * Same pattern and placeholder as fmtDateTimeSepaStyle.
     */
    public static String fmtWazeCifpFeedDateTime(Date d) { return _FmtDate(d, "yyyy-MM-dd'T'HH:mm:ssXXX","0000-00-00T00:00:00+00:00"); }


    /* === Private Methods Date & Time  ================================================================================ */
    private static String _FmtDate_UTC(Date d, String Pattern, String Default, String Error) {
        // Default covers both null and DATEZERO; Error is kept apart so a caller can tell a
        // formatting failure from a missing date.
        String    rc=Default;
        DateFormat dateFormat = new SimpleDateFormat(Pattern, Locale.ROOT);
        // Setting the zone makes the output independent of the JVM default zone, which every other
        // formatter here uses.
        dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));

        if (d!=null)
            if (!d.equals(DATEZERO)) {
                try { rc = dateFormat.format(d); } catch (Exception e) { rc=Error; }
            }

        return rc;
    }

    /**
     * Null or DATEZERO yields Default. Locale.ENGLISH keeps day and month names independent of the
     * JVM locale (from Java 9 on, Locale.ROOT gives only abbreviated names).
     */
    private static String _FmtDate(Date d, String Pattern, String Default) {
        // The catch keeps a bad pattern from escaping: SimpleDateFormat rejects unknown pattern
        // letters with IllegalArgumentException, which also ends in Default.
        String rc=Default;
        if (d!=null) if ((!(d.equals(DATEZERO))))
            try { rc = new SimpleDateFormat(Pattern,Locale.ENGLISH).format(d);
            } catch (Exception e) { rc=Default; }
        return rc;
    }

    private static String _FmtDate_IT(Date d, String Pattern, String Default) {
        // Same flow as _FmtDate with Locale.ITALY, so day and month names come out in Italian.
        String rc=Default;
        if (d!=null) if ((!(d.equals(DATEZERO))))
            try { rc = new SimpleDateFormat(Pattern,Locale.ITALY).format(d);
            } catch (Exception e) { rc=Default; }
        return rc;
    }

    private static String _FmtDate_SQL(Date d) {
        String Pattern = "yyyy-MM-dd";
        // rc starts as DATEZERO written in this pattern, 1900-01-01, and keeps that value for
        // null, DATEZERO or a formatting exception.
        String rc=new SimpleDateFormat(Pattern,Locale.ROOT).format(DATEZERO);
        if (d!=null) if ((!(d.equals(DATEZERO))))
            try { rc = new SimpleDateFormat(Pattern,Locale.ROOT).format(d);
            } catch (Exception e) { }
        return rc;
    }

    private static  String _FmtDateRaw_SQL(Date d) {
        String Pattern = "yyyy-MM-dd";
        String rc=new SimpleDateFormat(Pattern,Locale.ROOT).format(DATEZERO);
        // Only null is screened out; DATEZERO is formatted like any other date, which yields the
        // same text as the fallback.
        if (d!=null)
            try { rc = new SimpleDateFormat(Pattern,Locale.ROOT).format(d); } catch (Exception e) { }
        return rc;
    }

    private static String _FmtDateTime_SQL(Date d) {
        String Pattern = "yyyy-MM-dd HH:mm:ss";
        // The fallback is DATEZERO in this pattern, 1900-01-01 00:00:00.
        String rc=new SimpleDateFormat(Pattern,Locale.ROOT).format(DATEZERO);
        if (d!=null) if ((!(d.equals(DATEZERO))))
            try { rc = new SimpleDateFormat(Pattern,Locale.ROOT).format(d); } catch (Exception e) { }
        return rc;
    }

    private static String _FmtDateTimeRaw_SQL(Date d) {
        String Pattern = "yyyy-MM-dd HH:mm:ss";
        String rc=new SimpleDateFormat(Pattern,Locale.ROOT).format(DATEZERO);
        // As in _FmtDateRaw_SQL, only null falls back.
        if (d!=null)
            try { rc = new SimpleDateFormat(Pattern,Locale.ROOT).format(d); } catch (Exception e) {}
        return rc;
    }


    //
    // Conversions
    //
    public static Timestamp Date2Timestamp(Date JavDate) { return new Timestamp(JavDate.getTime()); }

    /**
     * JavDate must not be null, since getTime is called on it; the result holds the same
     * millisecond instant.
     */
    public static java.sql.Date DateJav2DateSql(Date JavDate) { return new java.sql.Date(JavDate.getTime()); }

    /**
     * The inverse of the conversion above, and it also needs a non-null argument.
     */
    public static Date DateSql2DateJav(java.sql.Date SqlDate) { return new Date(SqlDate.getTime());}


    //
    // Scanning methods (string to date conversions)
    //
    public static Date scnDate(String StdDate) { return _ScnDate("dd/MM/yyyy", StdDate,DATEZERO); }

    /**
     * Every scan method returns DATEZERO instead of throwing when the text does not fit its mask,
     * so a failed scan can be detected with isEmpty.
     */
    public static Date scnDateTime(String StdDate) { return _ScnDate("dd/MM/yyyy HH:mm:ss", StdDate, DATEZERO); }

    public static Date scnDateSqlStyle(String SqlDate) {return _ScnDate("yyyy-MM-dd", SqlDate, DATEZERO); }

    public static Date scnDateTimeSqlStyle (String SqlDate) {return _ScnDate("yyyy-MM-dd HH:mm:ss", SqlDate, DATEZERO); }

    public static Date scnDateServletStyle(String strDate) {return _ScnDate("yyyyMMdd", strDate, DATEZERO); }

    public static Date scnDateTimeServletStyle (String strDate) {return _ScnDate("yyyyMMddHHmmss", strDate, DATEZERO); }


    /**
     * A failed scan yields a Timestamp at DATEZERO's instant rather than an exception.
     */
    public static Timestamp sncStdDateToTimestamp(String StdDate) {
        return new Timestamp(_ScnDate("dd/MM/yyyy", StdDate, DATEZERO).getTime());
    }

    public static Timestamp sncStdDateTimeToTimestamp(String StdDate) {
        return new Timestamp(_ScnDate("dd/MM/yyyy HH:mm:ss", StdDate, DATEZERO).getTime());
    }

    public static Timestamp sncSqlDateTimeToTimestamp(String SqlDate) {
        return new Timestamp(_ScnDate("yyyy-MM-dd HH:mm:ss", SqlDate, DATEZERO).getTime());
    }

    /**
     * The mask reads text shaped as dd/MMM/yyyy:HH:mm:ss Z; the month abbreviation is matched in
     * the given locale, so Mar fits Locale.ENGLISH, and Z reads an offset such as +0200.
     */
    public static Date scnDateTimeWebLogStyle (String SqlDate, Locale locale) {
        return _ScnDate("dd/MMM/yyyy:HH:mm:ss Z", SqlDate, locale, DATEZERO);
    }


    /**
     * Parses with the JVM default locale and zone and with lenient parsing, so an out-of-range
     * field rolls over, 32/01 becoming the first of February, and text after a full match is
     * ignored; any exception yields DefaultDate.
     */
    private static Date _ScnDate(String Mask, String DateToScan, Date DefaultDate) {
        Date rc=DefaultDate;
        try { rc = new SimpleDateFormat(Mask).parse((DateToScan)); }
        catch (Exception e) { rc=DefaultDate; }
        return rc;
    }

    /**
     * Same as above, but with an explicit locale for parsing month and day names.
     */
    private static Date _ScnDate(String Mask, String DateToScan, Locale locale, Date DefaultDate) {
        Date rc=DefaultDate;
        try { rc = new SimpleDateFormat(Mask, locale).parse((DateToScan)); }
        catch (Exception e) { rc=DefaultDate; }
        return rc;
    }


    //
    //  Date & Time Calculation
    //
    public static String TimeBetween(Date DateOne, Date DateTwo, Locale locale) {
        // The duration runs from DateOne to DateTwo; each step below removes the largest remaining
        // unit before the next unit is read.
        Duration duration = TimeBetween(DateOne, DateTwo);

        // Days appear only when nonzero, followed by gg. for Locale.ITALY or d otherwise, then a
        // space; locale is only read, and must then be non-null, when days are nonzero.
        String  Days=duration.toDays()==0?
                "" : duration.toDays() + (locale.equals(Locale.ITALY) ? "gg." : "d") + " ",
                Hours ="", Minutes="", Seconds="";

        duration = duration.minusDays(duration.toDays());
        // Hours appear when nonzero or when days were printed, so a day count is always followed
        // by hh:; 1 day, 0 hours, 3 minutes and 4 seconds gives 1d 00:03:04.
        Hours = ((duration.toHours()==0)&&(Days.equals("") ))?
                "" : fmtZeroPad(duration.toHours(), 2) + ":";
        duration = duration.minusHours(duration.toHours());

        // Minutes follow the same rule as hours; once the hours are subtracted, toMinutes is below
        // 60, so the modulo leaves it unchanged.
        Minutes = ((duration.toMinutes()==0)&&(Hours.equals("") ))?
                "" : fmtZeroPad(duration.toMinutes() % 3600, 2) + ":";
        duration = duration.minusMinutes(duration.toMinutes());

        // Without a minutes field the seconds stand alone with an s suffix, 42 seconds giving 42s;
        // otherwise they are zero-padded, so 5 minutes 7 seconds gives 05:07. Milliseconds are
        // dropped.
        Seconds = Minutes.equals("") ? duration.toMillis()/1000+"s" :
                fmtZeroPad(duration.toMillis()/1000, 2);

        return Days + Hours + Minutes + Seconds;
    }

    public static Duration TimeBetween(Date DateOne, Date DateTwo) {
        // Positive when DateTwo is later; both arguments must be non-null.
        return Duration.between(DateOne.toInstant(), DateTwo.toInstant());
    }

    public static long DaysBetween(Date DateOne, Date DateTwo) {
        // Counts whole 24-hour periods between the two instants, truncated and made non-negative,
        // so dates 36 hours apart give 1 in either order.
        Calendar cOne = Calendar.getInstance(Locale.ITALY);
        Calendar cTwo = Calendar.getInstance(Locale.ITALY);
        cOne.setTime(DateOne); cTwo.setTime(DateTwo);
        long Days = TimeUnit.MILLISECONDS.toDays(cTwo.getTimeInMillis() - cOne.getTimeInMillis());
        return ((Days<0) ? -Days : Days);
    }

    /**
     * Same count as the two-argument DaysBetween, wrapped in an HTML span coloured green below 10
     * days, blue from 10 to 29 and red from 30 on; 12 days with Suffix "gg" gives a blue span
     * reading 12gg.
     */
    public static String DaysBetween(Date DateOne, Date DateTwo, String Suffix) {
        Calendar cOne = Calendar.getInstance(Locale.ITALY);
        Calendar cTwo = Calendar.getInstance(Locale.ITALY);
        cOne.setTime(DateOne); cTwo.setTime(DateTwo);
        long Days = TimeUnit.MILLISECONDS.toDays(cTwo.getTimeInMillis() - cOne.getTimeInMillis());
        Days = ((Days<0) ? -Days : Days);

        return    "<span style=\"color: " +
                ((Days<10)  ? "green" :
                        (Days<30)  ? "blue"  :
                                /* otherwise */ "red")  + "\">"  +
                Long.toString(Days) +
                Suffix  + "</span>";
    }

    public static Date addDays(Date StartDate, int Days) {
        // Calendar.add uses the JVM default zone, so adding days keeps the wall-clock time across
        // a daylight-saving change instead of adding fixed 24-hour blocks; StartDate itself is
        // left unchanged.
        Date rc = StartDate;
        Calendar cal = Calendar.getInstance();
        cal.setTime(rc);
        cal.add(Calendar.DATE, Days);
        rc = cal.getTime();
        return rc;
    }

    public static Date addMonths(Date StartDate, int Months) {
        Date rc = StartDate;
        Calendar cal = Calendar.getInstance();
        cal.setTime(rc);
        // Calendar.add clamps the day of month when the target month is shorter, so the 31st plus
        // one month lands on that month's last day.
        cal.add(Calendar.MONTH, Months);
        rc = cal.getTime();
        return rc;
    }

    public static Date addYears(Date StartDate, int Years) {
        Date rc = StartDate;
        Calendar cal = Calendar.getInstance();
        cal.setTime(rc);
        // The same clamping turns 29 February plus one year into 28 February.
        cal.add(Calendar.YEAR, Years);
        rc = cal.getTime();
        return rc;
    }


    public static String getMonthNameIT(int month) {
        String rc="";
        // month is 1-based; a value whose index falls outside the array throws, and the
        // exception's message is returned in place of a name.
        try { rc = new DateFormatSymbols(Locale.ITALY).getMonths()[month-1]; }
        catch (Exception e) { rc = e.getMessage(); }
        return rc;
    }

    public static String createComboMonthsIT(int selected, boolean includeNoMonthItem) {
        // Builds HTML option elements valued 1 to 12 with Italian month names, preceded by an
        // empty option valued 0 when includeNoMonthItem is set; the option matching selected gets
        // the selected attribute.
        String rc = includeNoMonthItem ?
                "<option " + (selected==0?"selected ":"") + "value=\"0\"></option>" : "";

        for (int i=0; i<12; i++)
            rc += "<option value=\"" + (i+1) + "\"" +
                    (selected==(i+1)?" selected":"") + ">" +
                    new DateFormatSymbols(Locale.ITALY).getMonths()[i] +
                    "</option>";
        return rc;
    }

    public static Timestamp getCurrentTimestamp() {
        return new Timestamp(new Date().getTime());
    }

    public static boolean isEmpty(Timestamp DateToCheck) {
        // True only for DATEZERO's exact instant; a null argument throws, since equals is called
        // on it.
        return DateToCheck.equals(DATEZERO);
    }

    public static boolean isEmpty(Date DateToCheck) {
        // Date.equals compares milliseconds, so the DATEZERO that scan methods return on failure
        // tests true here.
        return DateToCheck.equals(DATEZERO);
    }


    /* === Public Methods Numbers (Italian) ========================================================================= */
    public static String fmtNumberIT(long number) { return _fmtNumber(Locale.ITALY, number, "#,##0", "-" ); }
    /**
     * Italian symbols use a dot for grouping and a comma for decimals, so 1234.5 in fmtNumber2dIT
     * gives 1.234,50; zero gives the dash placeholder instead.
     */
    public static String fmtNumber0dIT(double number) { return _fmtNumber(Locale.ITALY, number, "#,##0", "-" ); }
    public static String fmtNumber2dIT(double number) { return _fmtNumber(Locale.ITALY, number, "#,##0.00", "-,--" ); }
    public static String fmtNumber3dIT(double number) { return _fmtNumber(Locale.ITALY, number, "#,##0.000", "-,---" ); }
    public static String fmtNumber4dIT(double number) { return _fmtNumber(Locale.ITALY, number, "#,##0.0000", "-,----" ); }
    /**
     * A nonzero value gets an HTML non-breaking space and a percent sign appended; zero gets only
     * the number placeholder, so fmtAmount2dPerc(0) gives -,--.
     */
    public static String fmtAmount0dPerc( double Amount )
    { return fmtNumber0dIT(Amount) + (Amount==0.0?"":"&nbsp;%"); }
    public static String fmtAmount2dPerc( double Amount )
    { return fmtNumber2dIT(Amount) + (Amount==0.0?"":"&nbsp;%"); }
    public static String fmtAmount4dPerc( double Amount )
    { return fmtNumber4dIT(Amount) + (Amount==0.0?"":"&nbsp;%"); }

    /**
     * Same scheme with an HTML currency entity as the suffix; fmtAmount0dIT(1234.5) rounds
     * half-even to 1.234 before the entity is added.
     */
    public static String fmtAmount0dIT(double amount) {
        return fmtNumber0dIT(amount)+(amount==0.0?"":"&nbsp;&#8364;"); }
    public static String fmtAmount2dIT(double amount)
    { return fmtNumber2dIT(amount)+(amount==0.0?"":"&nbsp;&#8364;"); }
    public static String fmtAmount4dIT(double amount)
    { return fmtNumber4dIT(amount)+(amount==0.0?"":"&nbsp;&#8364;"); }


    /* === Public Methods Numbers (US) =============================================================================== */
    public static String fmtNumberUS(long number) { return _fmtNumber(Locale.US, number, "###0", "0" ); }
    /**
     * The US patterns have no grouping separator, so 1234.5 in fmtNumber2dUS gives 1234.50; the
     * zero placeholders match what formatting zero would print.
     */
    public static String fmtNumber0dUS(double number) { return _fmtNumber(Locale.US, number, "###0", "0" ); }
    public static String fmtNumber2dUS(double number) { return _fmtNumber(Locale.US, number, "###0.00", "0.00" ); }
    public static String fmtNumber3dUS(double number) { return _fmtNumber(Locale.US, number, "###0.000", "0.000" ); }
    public static String fmtNumber4dUS(double number) { return _fmtNumber(Locale.US, number, "###0.0000", "0.0000" ); }


    /* === Private Methods Numbers =================================================================================== */
    private static String _fmtNumber(Locale locale, long Number,  String Pattern,  String Default) {
        // Zero short-circuits to Default before any formatter is built.
        return (Number==0)?Default:new DecimalFormat(Pattern,new DecimalFormatSymbols(locale)).format(Number);
    }

    private static String _fmtNumber(Locale locale, double Number,  String Pattern,  String Default) {
        // The comparison with 0.0 also matches -0.0, so negative zero shows the placeholder; other
        // values use DecimalFormat's default half-even rounding.
        return (Number==0.0)?Default:new DecimalFormat(Pattern,new DecimalFormatSymbols(locale)).format(Number);
    }


    /* === Public Methods Pading and Rounding ===================================================================== */
    public static String fmtZeroPad(int number, int len)
    {
        String mask = "";
        for (int i = 0; i < len; i++) mask += "0";
        // A mask of len zeros sets the minimum number of integer digits, so 7 with len 2 gives 07;
        // longer numbers are not cut, 123 stays 123, and -5 gives -05.
        return (new DecimalFormat(mask)).format(number);
    }

    public static String fmtZeroPad(long number, int len)
    {
        String mask = "";
        for (int i = 0; i < len; i++) mask += "0";
        // Same as the int version for long values; TimeBetween uses it for its two-digit fields.
        return (new DecimalFormat(mask)).format(number);
    }


    // Return random integer ranged between min and max INCLUSIVE
    public static int getRandom(int min, int max) {
        // nextInt needs a positive bound, so max must be at least min; min 3 and max 5 draw
        // nextInt(3) in 0..2 and shift it to 3..5.
        return new Random().nextInt((max - min) + 1) + min;
    }

    public static double Round(double d, int n)
    {
        // Going through Double.toString rounds the decimal text of d rather than its binary value,
        // so 2.675 with n 2 becomes 2.68, where new BigDecimal(2.675) would hold 2.67499... and
        // give 2.67.
        BigDecimal bigDecimal = new BigDecimal(Double.toString(d));
        bigDecimal = bigDecimal.setScale(n, BigDecimal.ROUND_HALF_UP);
        return bigDecimal.doubleValue();
    }

    public static String padStr(String str, int len, String alignSign)
    {
        // Builds a format such as %-10s from alignSign and len: a minus sign pads on the right,
        // with no sign it pads on the left, and a longer str is returned whole.
        return String.format(Locale.ROOT, "%" + alignSign + len + "s", str);
    }


    /* === Public Methods Web and DHTML ============================================================================= */
    public static String getWhoisLink(String IpAddr) {
        // IpAddr goes into both the link path and the link text, and target _blank opens the link
        // in a new window or tab.
        return "<a href=\"http://whois.domaintools.com/" + IpAddr + "\" target=\"_blank\" title=\"Click to launch the WhoIs Tool\">" + IpAddr + "</a>";
    }

    public static String markSubStrBold(String s, String key, String bgColor) {
        String Result = "";
        int KeyLen = key.toLowerCase().length();
        // The search is case-insensitive and finds only the first match, keeping the original
        // casing of s inside the bold span; for Hello World with key world, World is wrapped.
        int StartPos = s.toLowerCase().indexOf(key.toLowerCase());
        // Without a match s is returned unchanged; a null bgColor falls back to a fixed light
        // colour.
        if (StartPos >= 0)
            Result = s.substring(0, StartPos)
                    + "<span style=\"background-color: "
                    + (bgColor == null ? "#d5ffff" : bgColor)
                    + ";\"><b>" + s.substring(StartPos,StartPos+KeyLen)
                    + "</b></span>"
                    + s.substring(StartPos+KeyLen, s.length());
        else Result = s;
        return Result;
    }


    public static String escapeHypens(String str)
    {
        String chr, Result="";

        // Walks one character at a time and puts a backslash before each apostrophe, so l'auto
        // becomes l\'auto; every other character is copied as it is.
        for (int i=0; i<str.length(); i++ ) {
            chr=str.substring(i,i+1);

            if ((chr.compareTo("'"))!=0)
                Result+=chr;
            else
                Result+="\\'";  // Back Slash + Apostrophe
        }
        return Result;
    }

}
