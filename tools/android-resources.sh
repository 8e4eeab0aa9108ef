#!/bin/sh
# Android resource + AAR processing for a plain-Maven build (called by maven-antrun-plugin, phase generate-sources).
# Usage: android-resources.sh <basedir> <buildDir> <framework-res.apk> <app package> <more R packages, colon-separated>
set -eu
BASE="$1"; OUT="$2"; FRAMEWORK="$3"; APP_PKG="$4"; EXTRA_PKGS="$5"
AARS_MAIN="$OUT/aars/main"     # copied by maven-dependency-plugin (runtime scope, type aar)
AARS_TEST="$OUT/aars/test"     # copied by maven-dependency-plugin (test scope, type aar)
UNPACK="$OUT/aar"              # one folder per AAR
RESLIB="$OUT/aar-res"          # aapt-v1-compatible copies of the AAR res/ folders
GEN="$OUT/generated-sources/aapt"
CLASSES="$OUT/classes"
TEST_CLASSES="$OUT/test-classes"
APK="$OUT/app-resources.ap_"

rm -rf "$UNPACK" "$RESLIB" "$GEN"
mkdir -p "$UNPACK" "$RESLIB" "$GEN" "$CLASSES" "$TEST_CLASSES/com/android/tools"

# 1. unpack every AAR; put its classes.jar (and libs/*.jar) into target/classes (test-only AARs into target/test-classes)
unpack() { # $1 = aar file, $2 = classes dir
  name=$(basename "$1" .aar)
  [ -d "$UNPACK/$name" ] && return 0
  mkdir -p "$UNPACK/$name"
  (cd "$UNPACK/$name" && jar xf "$1")
  for j in "$UNPACK/$name/classes.jar" "$UNPACK/$name"/libs/*.jar; do
    [ -f "$j" ] && unzip -q -o "$j" -d "$2" -x 'META-INF/MANIFEST.MF'
  done
  return 0
}
for aar in "$AARS_MAIN"/*.aar; do [ -f "$aar" ] && unpack "$aar" "$CLASSES"; done
if [ -d "$AARS_TEST" ]; then
  for aar in "$AARS_TEST"/*.aar; do
    [ -f "$aar" ] || continue
    [ -f "$AARS_MAIN/$(basename "$aar")" ] || unpack "$aar" "$TEST_CLASSES"
  done
fi

# 2. collect library res/ folders and their packages (only main AARs that ship resources)
RES_ARGS=""
PKGS="$EXTRA_PKGS"
for aar in "$AARS_MAIN"/*.aar; do
  [ -f "$aar" ] || continue
  name=$(basename "$aar" .aar)
  dir="$UNPACK/$name"
  [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] || continue
  cp -r "$dir/res" "$RESLIB/$name"
  # aapt v1 compatibility fixes (AGP/aapt2 accept these, aapt v1 does not):
  #  - <id name="x"/>                         -> <item type="id" name="x"/>
  #  - <attr format=".." name="android:x"/>   -> <attr name="android:x"/> (redefining a framework attr's format)
  #  - forward references "@id/x" in layouts -> "@+id/x"
  find "$RESLIB/$name" -path '*/values*/*.xml' -type f -exec sed -i \
    -e 's#<id name="\([^"]*\)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
    -e 's#<attr format="[^"]*" name="android:\([^"]*\)"#<attr name="android:\1"#g' \
    -e 's#<attr name="android:\([^"]*\)" format="[^"]*"#<attr name="android:\1"#g' {} +
  find "$RESLIB/$name" -name '*.xml' -type f ! -path '*/values*/*' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
  # newer AARs (core>=1.7, material>=1.5):
  #  - drop resource dirs qualified for API 30+ (framework-res is API 29: android:lStar, @android:color/system_*)
  find "$RESLIB/$name" -mindepth 1 -maxdepth 1 -type d -regex '.*-v\(3[0-9]\|[4-9][0-9]\)\(-.*\)?$' -exec rm -rf {} +
  #  - android:lStar (API 31): strip attribute uses; keep the styleable index field name via an app attr "android_lStar"
  #  - <dimen>30%</dimen> (fraction) -> <item type="dimen" format="fraction">
  find "$RESLIB/$name" -name '*.xml' -type f -exec sed -i \
    -e 's# android:lStar="[^"]*"##g' \
    -e 's#<attr name="android:lStar"/>#<attr name="android_lStar" format="float"/>#g' \
    -e 's#<item name="android:lStar">[^<]*</item>##g' \
    -e 's#<dimen name="\([^"]*\)">\([0-9.]*%p\{0,1\}\)</dimen>#<item name="\1" type="dimen" format="fraction">\2</item>#g' {} +
  #  - <macro> (aapt2-only): inline @macro/x references, drop the definitions
  if grep -rq '<macro name=' "$RESLIB/$name"; then
    grep -rh '<macro name=' "$RESLIB/$name" | sed -n 's#.*<macro name="\([^"]*\)">\([^<]*\)</macro>.*#s|@macro/\1"|\2"|g\ns|@macro/\1<|\2<|g#p' > "$OUT/macros-$name.sed"
    grep -rl '<macro name=\|@macro/' "$RESLIB/$name" | xargs sed -i -f "$OUT/macros-$name.sed" -e '/<macro name=/d'
  fi
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
  RES_ARGS="$RES_ARGS -S $RESLIB/$name"
  PKGS="$PKGS:$pkg"
done
PKGS=${PKGS#:}

# 3. aapt v1: R.java for the app package + every library package, and the binary resource apk
# shellcheck disable=SC2086
aapt package -f -m --auto-add-overlay --no-crunch \
  -M "$BASE/src/main/AndroidManifest.xml" \
  -S "$BASE/src/main/res" $RES_ARGS \
  -I "$FRAMEWORK" \
  -J "$GEN" \
  --extra-packages "$PKGS" \
  --output-text-symbols "$OUT" \
  -F "$APK"

# 4. tell Robolectric where the binary resources are (read by DefaultManifestFactory)
cat > "$TEST_CLASSES/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
android_resource_apk=$APK
android_custom_package=$APP_PKG
PROPS
echo "android-resources: $(echo "$PKGS" | tr ':' '\n' | wc -l) library R packages, apk $APK"
