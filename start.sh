#!/usr/bin/env bash
# The start: the stand-in game server (stubs/server) as its own process on free loopback ports,
# then the app from its launcher under Robolectric (the host), printing each screen it reaches and
# saving a PNG of it under target/screens/.
#   bash start.sh                      a fresh install: up to the login choice
#   bash start.sh <user> <password>    that account exists on the server and is saved in the app:
#                                      it logs in and reaches the home screen
set -euo pipefail
cd "$(dirname "$0")"

mvn -q -B -ntp -Dstyle.color=never test-compile
mvn -q -B -ntp -Dstyle.color=never dependency:build-classpath -Dmdep.includeScope=compile -Dmdep.outputFile=target/server.classpath
USERS=""
[ $# -ge 2 ] && USERS="$1:$2:1000000"

LOG=target/gameserver.log
java -cp "target/classes:$(cat target/server.classpath)" -Dgameserver.users="$USERS" \
    com.ixnevan.server.GameServer 0 0 > "$LOG" 2>&1 &
SERVER=$!
trap 'kill $SERVER 2>/dev/null || true' EXIT
# a busy machine may take a while to start the JVM: wait up to 2 minutes, then say why
for i in $(seq 1 1200); do
  grep -q '^GAME_SERVER ' "$LOG" && break
  kill -0 $SERVER 2>/dev/null || break
  sleep 0.1
done
if ! grep -q '^GAME_SERVER ' "$LOG"; then
  echo "the stand-in game server did not come up; its output ($LOG):" >&2
  cat "$LOG" >&2
  exit 1
fi
read -r _ TCP HTTP < <(grep '^GAME_SERVER ' "$LOG")
echo "stand-in game server: ${TCP} ${HTTP}"

GAME_PORT="${TCP#tcp=}" GAME_HTTP_PORT="${HTTP#http=}" START_USER="${1:-}" START_PASS="${2:-}" \
    mvn -q -B -ntp -Dstyle.color=never surefire:test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false 2> target/start-app.log \
    | sed -e 's/\x1b\[[0-9;]*m//g' | grep -E '^(SCREEN|    )'
