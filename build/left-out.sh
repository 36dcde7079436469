#!/usr/bin/env bash
# Finds the first-commit files that don't compile yet (../shared/compiles.py) and writes them into
# pom.xml between LEFT-OUT-BEGIN and LEFT-OUT-END. Run after `mvn compile` has made R and the
# Kotlin classes (javac's own errors don't matter for that).
set -euo pipefail
cd "$(dirname "$0")/.."
mvn -q -B dependency:build-classpath -Dmdep.includeScope=compile -Dmdep.outputFile=target/cp.txt >/dev/null
rm -rf target/farm && mkdir -p target/farm
cp -rs "$PWD/src/main/java" target/farm/java
if [ -d stubs ]; then cp -rs "$PWD/stubs" target/farm/stubs; fi
cp -rs "$PWD/target/generated-sources/r" target/farm/r
rm -f target/farm/java/com/elsatro/jlpt/R.java target/farm/java/com/elsatro/jlpt/R\$*.java
rm -rf target/farm-classes && mkdir -p target/farm-classes
# The AARs' classes and the Kotlin classes, without the classes that javac made earlier.
(cd target/classes && { find . -name '*.class' ! -path './com/elsatro/*' ! -path './unnamed/*';
  find ./com/elsatro ./unnamed -name '*.class' -exec grep -l 'kotlin/Metadata' {} + 2>/dev/null; } |
  tar -cf - -T - | tar -xf - -C ../farm-classes)
python3 ../shared/compiles.py --cp "$(cat target/cp.txt):target/farm-classes" \
  --out target/left-out.txt target/farm/java target/farm/stubs target/farm/r
python3 - <<'PY'
import re
paths = [l.strip() for l in open('target/left-out.txt') if l.strip()]
paths = sorted(p[len('target/farm/java/'):] for p in paths if p.startswith('target/farm/java/'))
pom = open('pom.xml').read()
body = ''.join('            <exclude>%s</exclude>\n' % p for p in paths)
pom = re.sub(r'(<!-- LEFT-OUT-BEGIN -->\n).*?(\s*<!-- LEFT-OUT-END -->)', lambda m: m.group(1) + body.rstrip('\n') + m.group(2), pom, flags=re.S)
open('pom.xml', 'w').write(pom)
print(len(paths), 'first-commit files left out')
PY
