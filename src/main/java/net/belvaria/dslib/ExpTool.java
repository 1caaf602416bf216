/*
 * Writes the rows of an SQL query into a new single-sheet .xls workbook, with one styled header
 * row and one column per FieldList entry. Each FieldList row holds a type code, a result-set
 * column label and a header title; the type code chooses which ResultSet getter fills the cell.
 * The sheet stops at the .xls row limit, columns are auto-sized, and any existing target file is
 * deleted before the workbook is written. Off Windows, the file's permissions are then set.
 */
package net.belvaria.dslib;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.attribute.PosixFilePermission;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.HashSet;
import java.util.Set;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.FillPatternType;
import org.apache.poi.ss.usermodel.IndexedColors;

// ========================================================================= //
public class ExpTool {
// ========================================================================= //
	public enum FieldType
	{ 
		  /**
		   * These codes are compared with FieldList[i][0]. UNK's "?" has no branch in XlsExport,
		   * so it throws like any other unknown code.
		   */
		  INT   ("I")
		, DBL   ("F")
		, DAT   ("D")
		, STR   ("S")
		, UNK   ("?");
	
		private final String Value; 
		private FieldType (String Value) 	{ this.Value = Value; }
		public  String	   getValue () 		{ return Value; }
	}	
// ========================================================================= //
	public static final int MAX_XLS_ROWS	= 65535;
// ========================================================================= //
	public void XlsExport (Database DB, String[][] FieldList, String sqlQuery, String xlsTitle, String xlsFsName)
			throws Exception
	{
		// eXcel WorkBook
		HSSFWorkbook workBook = new HSSFWorkbook();

		// Create the WorkSheet
		HSSFSheet sheet = workBook.createSheet(xlsTitle);

		// Index of the next row to create; it is 1 once the header is written.
		int RowCount = 0;
		int ColCount = 0;	
				
		HSSFCellStyle headCellStyle = sheet.getWorkbook().createCellStyle();
		headCellStyle.setFillForegroundColor(IndexedColors.WHITE.getIndex());
		headCellStyle.setFillBackgroundColor(IndexedColors.LIGHT_YELLOW.getIndex());
		headCellStyle.setFillPattern(FillPatternType.THIN_FORWARD_DIAG);
		
		// WRITE TITLES
		HSSFRow headRow = sheet.createRow(RowCount++);
		// Header text comes from column 2 of each FieldList row, for example {"I", "cnt", "Count"}
		// gives the header "Count".
		for (int Inx = 0; Inx < FieldList.length; Inx++)
		{
			HSSFCell headCell = headRow.createCell(Inx);
			headCell.setCellValue(FieldList[Inx][2]);
			headCell.setCellStyle(headCellStyle);
		}

		Statement st = DB.getConnection().createStatement();
		ResultSet rs = st.executeQuery(sqlQuery);
		// Row 0 is the header, so data starts at row 1. An .xls sheet holds at most 65536
		// rows (0 to MAX_XLS_ROWS), so the rows of the query beyond that are left out.
		while (RowCount <= MAX_XLS_ROWS && rs.next())
		{
			HSSFRow row = sheet.createRow(RowCount++);
			ColCount = 0;
			// Inx and ColCount move together, so each cell lands in the column of its FieldList
			// index.
			for (int Inx = 0; Inx < FieldList.length; Inx++)
			{				
				     // Only "I", "F", "D" and "S" are accepted. DAT is read as a string, so dates
				     // become text cells. Any other code, such as "X", throws.
				     if (FieldList[Inx][0].equals(FieldType.INT.getValue())) row.createCell(ColCount++).setCellValue(rs.getInt(FieldList[Inx][1]));
				else if (FieldList[Inx][0].equals(FieldType.DBL.getValue())) row.createCell(ColCount++).setCellValue(rs.getDouble(FieldList[Inx][1]));
				else if (FieldList[Inx][0].equals(FieldType.DAT.getValue())) row.createCell(ColCount++).setCellValue(rs.getString(FieldList[Inx][1]));
				else if (FieldList[Inx][0].equals(FieldType.STR.getValue())) row.createCell(ColCount++).setCellValue(rs.getString(FieldList[Inx][1]));
				else throw new Exception ("Bad FieldList[][] Type: '" + FieldList[Inx][0] + "'");
			}			
		}
		rs.close();
		st.close();
		
		// Runs after the data rows so the widths fit their contents.
		for (int Inx = 0; Inx < FieldList.length; Inx++)
			sheet.autoSizeColumn(Inx);

		// Create the eXcel file
		if (FilTool.Exists(xlsFsName))
			FilTool.DeleteFile(xlsFsName);
			
		FileOutputStream fileOut = new FileOutputStream(xlsFsName);

		workBook.write(fileOut);
		fileOut.close();
		workBook.close();
		
		if (!SysTool.isWindog())
		{
			// Owner read and write plus group and others read gives mode 644 (rw-r--r--).
			Set<PosixFilePermission> perms = new HashSet<>();
			perms.add (PosixFilePermission.OWNER_WRITE);
			perms.add (PosixFilePermission.OWNER_READ);
			perms.add (PosixFilePermission.GROUP_READ);
			perms.add (PosixFilePermission.OTHERS_READ);
			Files.setPosixFilePermissions(new File(xlsFsName).toPath(), perms);
		}
	}
	
// ========================================================================= //
}
// ========================================================================= //
