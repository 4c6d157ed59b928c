#!/bin/bash
# Starts j-Kontó. The data folder is $JKONTO_DATA (default ~/jkonto-data): the program keeps its
# profile folder .jkonto (ndb.conf, database, logs) under it, as it does under PROGRAMDATA on Windows.
cd "$(dirname "$0")"
JAR=target/jkonto-1.0-SNAPSHOT-jar-with-dependencies.jar
[ -f "$JAR" ] || mvn -B -q -DskipTests package || exit 1
export PROGRAMDATA="${JKONTO_DATA:-$HOME/jkonto-data}"
mkdir -p "$PROGRAMDATA"
exec java --add-exports java.desktop/sun.swing.table=ALL-UNNAMED -jar "$JAR" "$@"
