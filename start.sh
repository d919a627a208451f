#!/usr/bin/env bash
# Starts the app under Robolectric, as a device would: the Application, then MainActivity, or
# ChildActivity with a fragment class and its "Data" (KEY=value;KEY=value). The stand-in server of
# stubs/server runs meanwhile and the app is pointed at it. Saves target/screen.png and prints the
# texts on the screen.   usage: ./start.sh [fragment-class] ["KEY=value;KEY=value"] ["text to tap;text to tap"]
set -euo pipefail
cd "$(dirname "$0")"
mkdir -p target
python3 stubs/server/server.py 8765 > target/stub-server.log 2>&1 &
server=$!
trap 'kill $server 2>/dev/null || true' EXIT
mvn -B -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false \
  -Dstart.fragment="${1:-}" -Dstart.data="${2:-}" -Dstart.taps="${3:-}" 2>&1 | grep -E "^(tap|allow|screen|text|web|web url):|ERROR|Exception" || true
