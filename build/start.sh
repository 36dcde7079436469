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
  | grep -E '^START:|^  \[|Tests run:|ERROR' || true
