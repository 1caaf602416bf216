#!/bin/bash
# DSLIB test command: installs and starts MariaDB when needed, creates the schema, user and
# log table that SiteCfg.json names, then runs the Maven tests.
set -euo pipefail
cd "$(dirname "$0")"

CFG=src/main/resources/SiteCfg.json
cfg() { python3 -c "import json,sys; print(json.load(open('$CFG'))['MySQL']['$1'])"; }

if ! command -v mariadbd >/dev/null; then
	apt-get update
	DEBIAN_FRONTEND=noninteractive apt-get install -y mariadb-server
fi
if ! mysqladmin ping >/dev/null 2>&1; then
	service mariadb start
fi

SCHEMA=$(cfg Schema); DBUSER=$(cfg ProdUser); DBPASS=$(cfg ProdPass)
mariadb <<SQL
CREATE DATABASE IF NOT EXISTS \`$SCHEMA\`;
CREATE USER IF NOT EXISTS '$DBUSER'@'localhost' IDENTIFIED BY '$DBPASS';
CREATE USER IF NOT EXISTS '$DBUSER'@'127.0.0.1' IDENTIFIED BY '$DBPASS';
GRANT ALL ON \`$SCHEMA\`.* TO '$DBUSER'@'localhost', '$DBUSER'@'127.0.0.1';
SQL
mariadb "$SCHEMA" < src/main/sql/WOTH_log.sql

mvn -B test
