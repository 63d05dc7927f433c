#!/bin/sh
# Makes the example source of the migration (096) on the PostgreSQL on this machine: the database (default
# printfleet_st5) with st5-source.sql's tables and rows, a certificate made with keytool in http_settings, and
# the web server folder (default webserver beside this script) that the migration writes the keystore into.
set -e
DB=${1:-printfleet_st5}
HERE=$(cd "$(dirname "$0")" && pwd)
WEBSERVER=${2:-$HERE/webserver}
psql -q -h 127.0.0.1 -U postgres -c "DROP DATABASE IF EXISTS $DB" -c "CREATE DATABASE $DB"
psql -q -h 127.0.0.1 -U postgres "$DB" -f "$HERE/st5-source.sql"
KEYS=$(mktemp -d)
keytool -genkeypair -alias webserver -keyalg RSA -keysize 2048 -dname CN=127.0.0.1 -validity 365 -storetype JKS \
    -keystore "$KEYS/keystore.jks" -storepass 123456 -keypass 123456 2>/dev/null
psql -q -h 127.0.0.1 -U postgres "$DB" -c "INSERT INTO http_settings VALUES ('$(base64 -w0 "$KEYS/keystore.jks")')"
rm -rf "$KEYS"
mkdir -p "$WEBSERVER"
