/*
 * Exercises Database, LogTool and ExpTool on a live database, opening a fresh Database before each
 * test and destroying it after. Log tests tag their rows with a nanoTime-based mark so their
 * filters pick out only rows from this run, and the export test reads the written .xls back with
 * Apache POI.
 */
package net.belvaria.dslib;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.io.FileInputStream;
import java.sql.PreparedStatement;
import java.sql.Statement;
import java.util.Vector;

import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.mock.web.MockHttpServletRequest;

import net.belvaria.wazetools.AppCfg;

// Database, LogTool and ExpTool against the MariaDB that SiteCfg.json names
class DatabaseTest {

	private Database db;

	@BeforeEach
	void connect() throws Exception {
		db = new Database();
	}

	@AfterEach
	void close() {
		db.destroy();
	}

	@Test
	void connectsWithSiteCfgValues() throws Exception {
		assertEquals("localhost", db.getHost());
		assertEquals(3306, db.getPort());
		assertEquals("dslib", db.getSchema());
		assertEquals("&useSSL=false&serverTimezone=UTC", db.getParams());
		// The connection is opened with auto-commit off, so writes need commit; after destroy,
		// getConnection returns null.
		assertFalse(db.getConnection().getAutoCommit());
		db.commit();
		db.destroy();
		assertNull(db.getConnection());
	}

	@Test
	void failedCommitIsThrown() throws Exception {
		db.getConnection().close();
		// A commit on a closed connection surfaces as an unchecked exception, not a checked
		// SQLException.
		assertThrows(RuntimeException.class, db::commit);
	}

	/**
	 * Builds a request carrying the remote address and principal name that LogTool stores as each
	 * entry's source IP and user.
	 */
	private static MockHttpServletRequest request(String user) {
		MockHttpServletRequest request = new MockHttpServletRequest();
		request.setRemoteAddr("10.1.2.3");
		request.setUserPrincipal(() -> user);
		return request;
	}

	@Test
	void logEntriesLandAndReadBack() throws Exception {
		LogTool log = new LogTool(db.getConnection());
		String mark = "test-" + System.nanoTime();
		MockHttpServletRequest request = request("jdoe");
		log.Info(request, LogTool.Category.MAIL, mark + " info");
		log.Warning(request, LogTool.Category.USER, mark + " warning");
		log.Error(request, LogTool.Category.DWNL, mark + " error");
		log.Panic(request, LogTool.Category.SCRM, mark + " panic");

		// getAll takes a SQL condition as text; the four entries come back in write order, so
		// index 3 is the panic entry and index 1 the warning.
		Vector<LogTool.Data> rows = log.getAll("LOG_TextData LIKE '" + mark + "%'");
		assertEquals(4, rows.size());
		LogTool.Data row = log.Read(rows.get(3).getID());
		assertEquals(mark + " panic", row.getTextData());
		assertEquals(LogTool.Severity.PANIC, row.getSeverity());
		assertEquals(LogTool.Category.SCRM, row.getCategory());
		assertEquals("10.1.2.3", row.getSourceIP());
		assertEquals("jdoe", row.getSourceUser());
		assertEquals(AppList.NONE, row.getSourceApp());
		assertNotEquals(FmtTool.DATEZERO, row.getTimestamp());
		assertEquals(LogTool.Severity.WARNING, rows.get(1).getSeverity());

		assertTrue(log.getAll("").size() >= 4);
		assertTrue(log.getLastDate().getTime() >= row.getTimestamp().getTime());
		// "DSLIB" is not an AppList entry, so it is listed as NONE
		assertEquals("<option value=\"NONE\" selected>[NONE] Unknown App</option>", log.getAppCombo("NONE"));
		// An id with no row gives an empty Data whose timestamp is DATEZERO, not null or an
		// exception.
		assertEquals(FmtTool.DATEZERO, log.Read(-1).getTimestamp());
	}

	@Test
	void getAllGivesTheNewestEntries() throws Exception {
		LogTool log = new LogTool(db.getConnection());
		String mark = "old-" + System.nanoTime();
		PreparedStatement ps = db.getConnection().prepareStatement("INSERT INTO WOTH_log (LOG_Timestamp, LOG_SourceApp, LOG_TextData) VALUES (?, ?, ?)");
		// i runs from 0 to 1000, so 1001 old rows plus the newest entry exceed the 1000-row cap
		// whatever the table held before.
		for (int i = 0; i <= 1000; i++) {
			ps.setString(1, "2000-01-01");
			ps.setString(2, AppCfg.getAppTag());
			ps.setString(3, mark);
			ps.addBatch();
		}
		ps.executeBatch();
		log.Info(request("jdoe"), LogTool.Category.NONE, mark + " newest");
		Vector<LogTool.Data> rows = log.getAll("");
		// getAll with no condition stops at 1000 rows yet still includes the entry just written,
		// so the cap keeps the newest rows.
		assertEquals(1000, rows.size());
		assertTrue(rows.stream().anyMatch(row -> row.getTextData().equals(mark + " newest")));

		// The pattern mark% removes both the old rows and the newest entry.
		ps = db.getConnection().prepareStatement("DELETE FROM WOTH_log WHERE LOG_TextData LIKE ?");
		ps.setString(1, mark + "%");
		ps.executeUpdate();
	}

	@Test
	void systemAccountWritesNothing() throws Exception {
		LogTool log = new LogTool(db.getConnection());
		String mark = "system-" + System.nanoTime();
		// Requests whose principal is "[system]" are not logged at all.
		log.Info(request("[system]"), LogTool.Category.NONE, mark);
		assertEquals(0, log.getAll("LOG_TextData = '" + mark + "'").size());
	}

	@Test
	void xlsExportOfAQuery() throws Exception {
		File xls = File.createTempFile("export-", ".xls");
		String[][] fields = { { "I", "id", "ID" }, { "F", "amount", "Amount" }, { "S", "name", "Name" } };
		new ExpTool().XlsExport(db, fields, "SELECT 7 AS id, 2.5 AS amount, 'abc' AS name", "Export", xls.getPath());

		try (HSSFWorkbook book = new HSSFWorkbook(new FileInputStream(xls))) {
			HSSFSheet sheet = book.getSheet("Export");
			assertEquals("ID", sheet.getRow(0).getCell(0).getStringCellValue());
			assertEquals("Name", sheet.getRow(0).getCell(2).getStringCellValue());
			assertEquals(7, sheet.getRow(1).getCell(0).getNumericCellValue());
			assertEquals(2.5, sheet.getRow(1).getCell(1).getNumericCellValue());
			assertEquals("abc", sheet.getRow(1).getCell(2).getStringCellValue());
			// The query yields a single row, so nothing exists past row 1.
			assertNull(sheet.getRow(2));
		}
		xls.delete();

		String[][] badFields = { { "?", "id", "ID" } };
		// An unknown type code throws with that message, and since the file was deleted just
		// before, assertFalse shows the failed export leaves no file at the path.
		Exception e = assertThrows(Exception.class, () -> new ExpTool().XlsExport(db, badFields, "SELECT 7 AS id", "Export", xls.getPath()));
		assertEquals("Bad FieldList[][] Type: '?'", e.getMessage());
		assertFalse(xls.exists());

		String[][] idField = { { "I", "i", "I" } };
		// The recursive CTE counts 0 to 299; crossing it with itself gives 300 × 300 = 90,000 rows
		// numbered 1 to 90,000 in order. With headers on row 0, row k holds value k, so the last
		// row index and its value both equal MAX_XLS_ROWS when the export stops at that many data
		// rows.
		new ExpTool().XlsExport(db, idField, "WITH RECURSIVE n(i) AS (SELECT 0 UNION ALL SELECT i + 1 FROM n WHERE i < 299) SELECT a.i * 300 + b.i + 1 AS i FROM n a, n b ORDER BY i", "Big", xls.getPath());
		try (HSSFWorkbook book = new HSSFWorkbook(new FileInputStream(xls))) {
			assertEquals(ExpTool.MAX_XLS_ROWS, book.getSheet("Big").getLastRowNum());
			assertEquals(ExpTool.MAX_XLS_ROWS, book.getSheet("Big").getRow(ExpTool.MAX_XLS_ROWS).getCell(0).getNumericCellValue());
		}
		xls.delete();
	}
}
