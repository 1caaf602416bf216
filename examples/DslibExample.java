// A page's few calls into DSLIB, run as a plain program; spring-test's mock request
// plays the servlet container's. Needs the MariaDB that run-tests.sh sets up.
import java.sql.Timestamp;

import org.springframework.mock.web.MockHttpServletRequest;

import net.belvaria.dslib.AppList;
import net.belvaria.dslib.Database;
import net.belvaria.dslib.FmtTool;
import net.belvaria.dslib.LogTool;
import net.belvaria.dslib.MdcTool;
import net.belvaria.dslib.QrcTool;

public class DslibExample {
	public static void main(String[] args) throws Exception {
		// Both lookups go by the four-letter id; an unknown id would yield the NONE entry rather
		// than null, as AppListTest shows.
		System.out.println("App CMON:  " + AppList.getEnumObj("CMON").getDesc() + " - " + AppList.getEnumObj("CMON").getHref());
		System.out.println("Date:      " + FmtTool.fmtDateTime(Timestamp.valueOf("2025-04-26 18:30:00")));
		System.out.println("Button:    " + MdcTool.Button.TextOutlined("Save", "onClick=\"save()\"", "Save the form"));

		String imgTag = new QrcTool("https://portal.example/", 200, 200, 10).getImgTag();
		// The image tag is long, so only its first 50 characters are printed, followed by its
		// total length.
		System.out.println("QR code:   " + imgTag.substring(0, 50) + "... (" + imgTag.length() + " chars)");

		MockHttpServletRequest request = new MockHttpServletRequest();
		request.setRemoteAddr("192.0.2.10");
		// The principal's name and the remote address are what the log entry records as its source
		// user and IP.
		request.setUserPrincipal(() -> "jdoe");

		Database db = new Database();
		LogTool log = new LogTool(db.getConnection());
		log.Info(request, LogTool.Category.USER, "Example page visited");
		// The read uses the same connection as the write, so it sees the entry even though
		// Database opens it with auto-commit off; rows come back in write order, so the last one
		// is this run's entry even when earlier runs logged the same text.
		LogTool.Data last = log.getAll("LOG_TextData = 'Example page visited'").lastElement();
		System.out.println("Log entry: #" + last.getID() + " " + FmtTool.fmtDateTime(last.getTimestamp()) + " "
				+ last.getSourceUser() + "@" + last.getSourceIP() + " [" + last.getCategory().getDesc() + "] " + last.getTextData());
		db.destroy();
	}
}
