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
for i in $(seq 1 100); do
  grep -q '^GAME_SERVER ' "$LOG" && break
  sleep 0.1
done
read -r _ TCP HTTP < <(grep '^GAME_SERVER ' "$LOG")
echo "stand-in game server: ${TCP} ${HTTP}"

GAME_PORT="${TCP#tcp=}" GAME_HTTP_PORT="${HTTP#http=}" START_USER="${1:-}" START_PASS="${2:-}" \
    mvn -q -B -ntp -Dstyle.color=never surefire:test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false 2> target/start-app.log \
    | sed -e 's/\x1b\[[0-9;]*m//g' | grep -E '^(SCREEN|    )'
