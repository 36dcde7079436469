#!/usr/bin/env bash
# The start: runs the app in Robolectric from the manifest's launcher activity (App first), or from
# the activity given as the first argument. Prints what each screen shows and where screenshots are.
set -euo pipefail
cd "$(dirname "$0")/.."
mvn -q -B -DskipTests compile
for built in com/elsatro/jlpt/base/App com/elsatro/jlpt/modules/launch/LaunchActivity; do
  if [ ! -f "target/classes/$built.class" ]; then
    echo "START: ${built//\//.} is not built yet (left out of the build in pom.xml): the app can't start."
    exit 0
  fi
done
mvn -B -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false -Dstart.activity="${1:-}" test \
  | grep -E '^START:|^  \[' || true
# Where the app stops before AppStart's own code runs (in App.onCreate, as Robolectric makes the
# application), the test report holds the exception: print it and the first line of the app's code.
report=target/surefire-reports/com.elsatro.jlpt.AppStart.txt
if grep -q '<<< ERROR\|<<< FAILURE' "$report" 2>/dev/null; then
  echo "START: stopped: $(grep -m1 -E '^[a-zA-Z.$]+(Exception|Error)' "$report")"
  echo "START: first app line: $(grep -m1 -E '^\s+at (com\.elsatro|unnamed)\.' "$report" | sed 's/^\s*at //')"
fi
