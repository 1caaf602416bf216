#!/bin/bash
# DSLIB test command: installs and starts MariaDB when needed, creates the schema, user and
# log table that SiteCfg.json names, starts the Slack stand-in, then runs the Maven tests.
set -euo pipefail
export PATH="$PATH:/usr/sbin:/sbin"
cd "$(dirname "$0")"

CFG=src/main/resources/SiteCfg.json
cfg() { python3 -c "import json; print(json.load(open('$CFG'))['$1']['$2'])"; }

if ! command -v mariadbd >/dev/null; then
	apt-get update
	DEBIAN_FRONTEND=noninteractive apt-get install -y mariadb-server
fi
if ! mysqladmin ping >/dev/null 2>&1; then
	service mariadb start
fi

SCHEMA=$(cfg MySQL Schema); DBUSER=$(cfg MySQL ProdUser); DBPASS=$(cfg MySQL ProdPass)
mariadb <<SQL
CREATE DATABASE IF NOT EXISTS \`$SCHEMA\`;
CREATE USER IF NOT EXISTS '$DBUSER'@'localhost' IDENTIFIED BY '$DBPASS';
CREATE USER IF NOT EXISTS '$DBUSER'@'127.0.0.1' IDENTIFIED BY '$DBPASS';
GRANT ALL ON \`$SCHEMA\`.* TO '$DBUSER'@'localhost', '$DBUSER'@'127.0.0.1';
SQL
mariadb "$SCHEMA" < src/main/sql/WOTH_log.sql

# The Slack stand-in (stubs/SlackStub.java), with a fresh certificate for slack.com; the test
# JVM reaches it through the proxy and trust-store settings in pom.xml
SLACK_PORT=18443
SLACK_KEYS=target/slack-stub.p12
mkdir -p target
rm -f "$SLACK_KEYS"
keytool -genkeypair -alias slack.com -keyalg RSA -keysize 2048 -validity 7 -dname CN=slack.com \
	-ext san=dns:slack.com -storetype PKCS12 -keystore "$SLACK_KEYS" -storepass changeit -keypass changeit
java stubs/SlackStub.java "$SLACK_PORT" "$SLACK_KEYS" changeit "$(cfg PrivateParams SlackToken)" \
	C0DSLIBTEST U0DSLIBTEST &
SLACK_PID=$!
trap 'kill $SLACK_PID' EXIT
for i in $(seq 60); do
	(echo > /dev/tcp/127.0.0.1/$SLACK_PORT) 2>/dev/null && break
	sleep 0.5
done

mvn -B test -Dslack.stub.port="$SLACK_PORT"
