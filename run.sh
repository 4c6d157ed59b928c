#!/bin/bash
# Starts j-Kontó. The data folder is $JKONTO_DATA (default ~/jkonto-data): the program keeps its
# profile folder .jkonto (ndb.conf, database, logs) under it, as it does under PROGRAMDATA on Windows.
# Java 17 keeps the working folder it starts in (setting user.dir later moves nothing), so the program
# starts in its profile folder, where it looks for its files.
cd "$(dirname "$0")"
JAR=$PWD/target/jkonto-1.0-SNAPSHOT-jar-with-dependencies.jar
[ -f "$JAR" ] || mvn -B -q -DskipTests package || exit 1
export PROGRAMDATA="${JKONTO_DATA:-$HOME/jkonto-data}"
mkdir -p "$PROGRAMDATA/.jkonto"
cd "$PROGRAMDATA/.jkonto"
# /fontdir: where the PDF export finds the fonts of the invoice (Debian package fonts-freefont-ttf)
# $JKONTO_JAVA_OPTS: extra JVM options (stubs/start.sh points the outside hosts at the stand-ins with them)
exec java $JKONTO_JAVA_OPTS --add-exports java.desktop/sun.swing.table=ALL-UNNAMED -jar "$JAR" /fontdir=/usr/share/fonts/truetype/freefont "$@"
