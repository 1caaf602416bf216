-- The log table read and written by net.belvaria.dslib.LogTool
CREATE TABLE IF NOT EXISTS WOTH_log (
	LOG_ID          INT          NOT NULL AUTO_INCREMENT,
	LOG_Timestamp   DATETIME     NOT NULL DEFAULT CURRENT_TIMESTAMP,
	LOG_SourceApp   VARCHAR(8)   NOT NULL DEFAULT '',
	LOG_SourceIP    VARCHAR(45)  NOT NULL DEFAULT '',
	LOG_SourceUser  VARCHAR(64)  NOT NULL DEFAULT '',
	LOG_Severity    INT          NOT NULL DEFAULT 0,
	LOG_Category    VARCHAR(8)   NOT NULL DEFAULT '',
	LOG_TextData    TEXT         NOT NULL,
	PRIMARY KEY (LOG_ID)
);
