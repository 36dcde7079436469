#!/usr/bin/env bash
# Which first-commit files don't compile yet, by ../shared/compiles.py over src/main/java, stubs/
# and the R that aapt makes.
#   bash build/left-out.sh            writes them into pom.xml between LEFT-OUT-BEGIN and LEFT-OUT-END
#   bash build/left-out.sh --errors   compiles everything once and writes javac's messages to
#                                     $BUILD_DIR/errors.txt; prints the count per file
# BUILD_DIR (default target) lets several of these run side by side.
set -euo pipefail
cd "$(dirname "$0")/.."
build=${BUILD_DIR:-target}
mkdir -p "$build"
build=$(cd "$build" && pwd)
# R, the AARs' classes and the Kotlin classes.
mvn -q -B -Dbuild.dir="$build" -Dmaven.test.skip=true -Dmaven.compiler.failOnError=false compile >/dev/null || true
mvn -q -B -Dbuild.dir="$build" dependency:build-classpath -Dmdep.includeScope=compile -Dmdep.outputFile="$build/cp.txt" >/dev/null
farm=$build/farm
rm -rf "$farm" "$build/farm-classes" && mkdir -p "$farm" "$build/farm-classes"
cp -rs "$PWD/src/main/java" "$farm/java"
if [ -d stubs ]; then cp -rs "$PWD/stubs" "$farm/stubs"; fi
cp -rs "$build/generated-sources/r" "$farm/r"
rm -f "$farm/java/com/elsatro/jlpt/R.java" "$farm"/java/com/elsatro/jlpt/R\$*.java
# The AARs' classes and the Kotlin classes, without the classes that javac made earlier.
(cd "$build/classes" && { find . -name '*.class' ! -path './com/elsatro/*' ! -path './unnamed/*';
  find ./com/elsatro ./unnamed -name '*.class' -exec grep -l 'kotlin/Metadata' {} + 2>/dev/null; } |
  tar -cf - -T - | tar -xf - -C "$build/farm-classes")
cp="$(cat "$build/cp.txt"):$build/farm-classes"
if [ "${1:-}" = --errors ]; then
  find "$farm" -name '*.java' > "$build/farm-files"
  javac -proc:none -nowarn -implicit:none -sourcepath '' -Xmaxerrs 1000000 -encoding UTF-8 -cp "$cp" \
    -d "$build/farm-out" @"$build/farm-files" 2> "$build/errors.txt" || true
  sed -i "s|$farm/[a-z]*/||" "$build/errors.txt"
  grep -oE '^[^ :]+\.java:[0-9]+: error' "$build/errors.txt" | cut -d: -f1 | sort | uniq -c | sort -rn
  echo "javac's messages: $build/errors.txt"
  exit 0
fi
(cd "$build" && python3 "$OLDPWD/../shared/compiles.py" --cp "$cp" --out left-out.txt farm/java farm/stubs farm/r)
python3 - "$build/left-out.txt" <<'PY'
import re, sys
paths = sorted(l.strip()[len('farm/java/'):] for l in open(sys.argv[1]) if l.startswith('farm/java/'))
pom = open('pom.xml').read()
body = ''.join('              <exclude>%s</exclude>\n' % p for p in paths)
pom = re.sub(r'(<!-- LEFT-OUT-BEGIN -->\n).*?(\s*<!-- LEFT-OUT-END -->)', lambda m: m.group(1) + body.rstrip('\n') + m.group(2), pom, flags=re.S)
open('pom.xml', 'w').write(pom)
print(len(paths), 'first-commit files left out')
PY
# Tests that don't compile against what is left in (their classes are left out) stay out too.
test_out() {
  python3 - "$@" <<'PY'
import re, sys
pom = open('pom.xml').read()
body = ''.join('                <exclude>%s</exclude>\n' % p for p in sorted(set(sys.argv[1:])))
pom = re.sub(r'(<!-- TEST-LEFT-OUT-BEGIN -->\n).*?(\s*<!-- TEST-LEFT-OUT-END -->)', lambda m: m.group(1) + body.rstrip('\n') + m.group(2), pom, flags=re.S)
open('pom.xml', 'w').write(pom)
PY
}
out=()
test_out
for round in 1 2 3 4 5; do
  rm -rf "$build/classes" "$build/test-classes" "$build/maven-status"
  failing=$(mvn -q -B -Dbuild.dir="$build" test-compile 2>&1 | grep -oE 'src/test/java/[^:]+\.java' | sed 's|^src/test/java/||' | sort -u || true)
  [ -n "$failing" ] || break
  out+=($failing)
  test_out "${out[@]}"
done
echo "${#out[@]} tests left out"
