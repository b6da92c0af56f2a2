#!/usr/bin/env bash
# Starts the app as a user runs it here: the stand-in trading server on 127.0.0.1, then the app
# under Robolectric from the manifest's launcher (start.AppStart); prints the activity showing and
# the texts on its screen. Usage: tools/start-app.sh [seconds to run, default 20]
set -euo pipefail
cd "$(dirname "$0")/.."
seconds="${1:-20}"
mvn -q -B test -Dtest=start.AppStart -Dsurefire.failIfNoSpecifiedTests=false -Dstart.seconds="$seconds" \
  || { cat target/surefire-reports/start.AppStart.txt 2>/dev/null; exit 1; }
grep -v '^\[' target/surefire-reports/start.AppStart-output.txt | sed -n '/^Showing: /,$p'
