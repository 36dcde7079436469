#!/usr/bin/env bash
# Links the app's resources with the AARs' into the table Robolectric loads, makes R, and puts
# each AAR's classes where javac and the tests find them. Maven runs it in generate-sources.
set -euo pipefail
cd "$(dirname "$0")/.."
target=${TARGET:-target}
framework=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
mkdir -p "$target/classes" "$target/test-classes/com/android/tools" "$target/generated-sources/r"
res=(-S src/main/res)
packages=()
for file in "$target"/aar-files/*.aar; do
  aar="$target/aars/$(basename "$file" .aar)/"
  if [ ! -d "$aar" ]; then
    mkdir -p "$aar" && unzip -qo "$file" -d "$aar"
    # This aapt knows <item type="id">, not aapt2's <id>.
    [ -d "$aar"res ] && find "$aar"res -path '*/values*/*.xml' -exec sed -i 's/<id name=\("[^"]*"\) *\/>/<item type="id" name=\1\/>/g' {} +
  fi
  name=$(basename "$aar")
  # The test-scope AARs (androidx.test) go to the test classes only.
  case "$name" in monitor-*|espresso-*) classes="$target/test-classes" ;; *) classes="$target/classes" ;; esac
  for jar in "$aar"classes.jar "$aar"libs/*.jar; do
    if [ -f "$jar" ]; then unzip -qo "$jar" -d "$classes"; fi
  done
  if [ -d "$aar"res ] && [ -n "$(ls -A "$aar"res)" ]; then
    res+=(-S "$aar"res)
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar"AndroidManifest.xml | head -n 1)")
  fi
done
# The code names R in these packages too; aapt writes the app's whole R into each of them.
for package in com.bytedance.gromore com.yalantis.ucrop com.wang.avi com.king.view.viewfinderview \
    elsatro.everythingai.assistant; do
  case " ${packages[*]} " in *" $package "*) ;; *) packages+=("$package") ;; esac
done
extra=$(IFS=:; echo "${packages[*]}")
# public.xml pins the first commit's ids (R.java, R$*.java) of the resources present.
python3 build/public.py "$target/public-res" src/main/java/com/elsatro/jlpt "${res[@]/#-S/}"
res=(-S "$target/public-res" "${res[@]}")
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml "${res[@]}" "${assets[@]}" -I "$framework" \
  -J "$target/generated-sources/r" --extra-packages "$extra" -F "$target/resources.ap_"
here=$(pwd)
apk=$(cd "$target" && pwd)/resources.ap_
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$here/src/main/AndroidManifest.xml
android_resource_apk=$apk
android_custom_package=com.elsatro.jlpt
PROPS
