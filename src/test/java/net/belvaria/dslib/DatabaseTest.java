package net.belvaria.dslib;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.io.FileInputStream;
import java.sql.Statement;
import java.util.Vector;

import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.mock.web.MockHttpServletRequest;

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
		assertFalse(db.getConnection().getAutoCommit());
		db.commit();
		db.destroy();
		assertNull(db.getConnection());
	}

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
		assertEquals(FmtTool.DATEZERO, log.Read(-1).getTimestamp());
	}

	@Test
	void systemAccountWritesNothing() throws Exception {
		LogTool log = new LogTool(db.getConnection());
		String mark = "system-" + System.nanoTime();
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
			assertNull(sheet.getRow(2));
		}
		xls.delete();

		String[][] badFields = { { "?", "id", "ID" } };
		Exception e = assertThrows(Exception.class, () -> new ExpTool().XlsExport(db, badFields, "SELECT 7 AS id", "Export", xls.getPath()));
		assertEquals("Bad FieldList[][] Type: '?'", e.getMessage());
		assertFalse(xls.exists());
	}
}
