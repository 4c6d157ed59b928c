#!/bin/bash
# Starts the stand-ins of the outside hosts (stubs/*.java, see the README), then j-Kontó through run.sh
# with them, and stops them when the program ends. `stubs/start.sh serve` only runs the stand-ins, in the
# foreground (as .ci/run does for the tests). What they store and the certificate made for the HTTPS
# names stay in $STUBS_WORK (default stubs/work).
cd "$(dirname "$0")/.."
TOP=$PWD
JAR=$TOP/target/jkonto-1.0-SNAPSHOT-jar-with-dependencies.jar
[ -f "$JAR" ] || mvn -B -q -DskipTests package || exit 1
WORK=$(mkdir -p "${STUBS_WORK:-stubs/work}" && cd "${STUBS_WORK:-stubs/work}" && pwd)
if [ ! -f "$WORK/trust.p12" ]; then
    keytool -genkeypair -keystore "$WORK/stubs.p12" -storetype PKCS12 -storepass changeit -alias stubs \
        -keyalg RSA -keysize 2048 -validity 3650 -dname CN=jkonto-stubs \
        -ext SAN=dns:api-test.onlineszamla.taltatia.gov.hu,dns:api.onlineszamla.taltatia.gov.hu,dns:www.googleapis.com,dns:oauth2.googleapis.com,dns:accounts.google.com \
        >/dev/null 2>&1 || exit 1
    keytool -exportcert -keystore "$WORK/stubs.p12" -storepass changeit -alias stubs -file "$WORK/stubs.cer" >/dev/null 2>&1
    keytool -importcert -noprompt -keystore "$WORK/trust.p12" -storetype PKCS12 -storepass changeit -alias stubs \
        -file "$WORK/stubs.cer" >/dev/null 2>&1 || exit 1
fi
rm -rf "$WORK/classes"
javac -nowarn -encoding UTF-8 -cp "$JAR" -d "$WORK/classes" stubs/*.java || exit 1
if [ "$1" = serve ]; then
    exec java -cp "$JAR:$WORK/classes" Stubs "$TOP/stubs" "$WORK"
fi
# SMTP for the run: GreenMail standalone (Maven Central, the version of the pom's greenmail), 127.0.0.1:3025,
# every address takes mail; read it over IMAP (127.0.0.1:3143) or its API (http://127.0.0.1:8080/api/user)
GM=$(sed -n 's|.*<artifactId>greenmail</artifactId><version>\([^<]*\)<.*|\1|p' pom.xml)
[ -f "$WORK/greenmail-standalone-$GM.jar" ] || mvn -B -q org.apache.maven.plugins:maven-dependency-plugin:3.8.1:copy \
    -Dartifact=com.icegreen:greenmail-standalone:$GM -DoutputDirectory="$WORK" || exit 1
java -Dgreenmail.setup.test.smtp -Dgreenmail.setup.test.imap -Dgreenmail.hostname=127.0.0.1 -Dgreenmail.auth.disabled \
    -jar "$WORK/greenmail-standalone-$GM.jar" >"$WORK/greenmail.log" 2>&1 &
GMPID=$!
java -cp "$JAR:$WORK/classes" Stubs "$TOP/stubs" "$WORK" &
PID=$!
trap 'kill $PID $GMPID 2>/dev/null' EXIT
for i in $(seq 60); do
    (exec 3<>/dev/tcp/127.0.0.1/443) 2>/dev/null && break
    kill -0 $PID 2>/dev/null || exit 1
    sleep 0.5
done
export JKONTO_JAVA_OPTS="-Djdk.net.hosts.file=$TOP/stubs/hosts -Djavax.net.ssl.trustStore=$WORK/trust.p12 -Djavax.net.ssl.trustStorePassword=changeit"
./run.sh "$@"
# the program restarts itself (after a restore, a book change) as a new java with the same options: the
# stand-ins stay while it runs
while pgrep -f -- "-Djavax.net.ssl.trustStore=$WORK/trust.p12" >/dev/null; do sleep 2; done
