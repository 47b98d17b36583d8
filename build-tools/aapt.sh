#!/usr/bin/env bash
# Run by Maven in generate-sources (exec-maven-plugin). Arguments:
#   $1 project.basedir   $2 project.build.directory
#   $3 project.build.outputDirectory   $4 project.build.testOutputDirectory
# Reads target/aars-main.txt and target/aars-test.txt: the resolved .aar files, ':'-separated,
# in Maven resolution order, written by dependency:build-classpath (includeTypes=aar).
# It (a) unpacks each AAR under target/aars/<name>/ and copies the classes of its classes.jar
# (and libs/*.jar) into target/classes (compile/runtime AARs) or target/test-classes (test-only
# AARs), which javac and surefire put on the classpath; (b) runs aapt over the app's res/ and
# every main AAR's res/, writing R.java for the app package and for every library package, and
# the resource APK (resources.arsc + compiled XML + assets) that Robolectric loads.
set -euo pipefail
BASEDIR=$1 TARGET=$2 CLASSES=$3 TEST_CLASSES=$4
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
MANIFEST=$BASEDIR/src/main/AndroidManifest.xml
RES=$BASEDIR/src/main/res
ASSETS=$BASEDIR/src/main/assets
APK=$TARGET/aapt/resources.ap_
R_DIR=$TARGET/generated-sources/r
AARS=$TARGET/aars
CREATED=$TARGET/maven-status/maven-compiler-plugin/compile/default-compile/createdFiles.lst

bash "$BASEDIR/build-tools/setup.sh"   # installs aapt, framework-res, unzip if missing
mkdir -p "$AARS" "$CLASSES" "$TEST_CLASSES" "$TARGET/aapt" "$R_DIR"

# AARs are built for aapt2; rewrite the few constructs that aapt v1 rejects:
#  - <id name="x"/> (values)                           -> <item type="id" name="x"/>
#  - <attr format="..." name="android:x"/> (styleable) -> <attr name="android:x"/>
#  - "@id/x" referring to an id declared later in the file -> "@+id/x"
fix_res() {
  find "$1" -path '*/values*' -name '*.xml' -exec sed -i -E \
    -e 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
    -e 's#<id name="([^"]+)"[[:space:]]*>[[:space:]]*</id>#<item type="id" name="\1"/>#g' \
    -e 's#<attr format="[^"]*" name="(android:[^"]+)"#<attr name="\1"#g' \
    -e 's#<attr name="(android:[^"]+)" format="[^"]*"#<attr name="\1"#g' {} +
  find "$1" -name '*.xml' ! -path '*/values*' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
}

# unpack <aar> <classes dir>: prints the AAR's unpacked directory
unpack() {
  local aar=$1 dest=$2 dir stamp
  dir=$AARS/$(basename "$aar" .aar)
  stamp=$AARS/$(basename "$aar").$(basename "$dest").stamp
  if [ ! -f "$stamp" ] || [ "$aar" -nt "$stamp" ]; then
    rm -rf "$dir" && mkdir -p "$dir"
    # unzip exits 11 when a pattern (libs/*, res/*) matches nothing
    unzip -qq -o "$aar" 'classes.jar' 'libs/*.jar' 'res/*' 'AndroidManifest.xml' -d "$dir" 2>/dev/null \
      || [ -f "$dir/AndroidManifest.xml" ]
    if [ -d "$dir/res" ]; then fix_res "$dir/res"; fi
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      if [ -f "$jar" ]; then unzip -qq -o "$jar" -x 'META-INF/*' -d "$dest" 2>/dev/null || [ $? = 11 ]; fi
      # A class javac made last time (a stand-in's) that this AAR now supplies is no longer
      # javac's to delete as stale output.
      if [ -f "$jar" ] && [ "$dest" = "$CLASSES" ] && [ -s "$CREATED" ]; then
        { unzip -Z1 "$jar" '*.class' 2>/dev/null || true; } | { grep -vxFf - "$CREATED" || true; } > "$CREATED.new"
        mv "$CREATED.new" "$CREATED"
      fi
    done
    touch "$stamp"
  fi
  echo "$dir"
}

read_list() { { tr ':' '\n' < "$1"; echo; } | sed '/^$/d'; }  # the file has no final newline

RES_ARGS=() PACKAGES=()
while read -r aar; do
  dir=$(unpack "$aar" "$CLASSES")
  if [ -d "$dir/res" ]; then RES_ARGS+=(-S "$dir/res"); fi
  pkg=$(sed -n 's/.*[[:space:]]package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n1)
  if [ -n "$pkg" ]; then PACKAGES+=("$pkg"); fi
done < <(read_list "$TARGET/aars-main.txt")

# test-only AARs (e.g. androidx.test:monitor from Robolectric): classes only
while read -r aar; do
  grep -qxF "$aar" <(read_list "$TARGET/aars-main.txt") || unpack "$aar" "$TEST_CLASSES" >/dev/null
done < <(read_list "$TARGET/aars-test.txt")

# Skip aapt when nothing changed, so R.java keeps its timestamp and javac has nothing to redo.
if [ -f "$APK" ] && cmp -s "$TARGET/aars-main.txt" "$TARGET/aapt/aars-main.txt" \
   && [ -z "$(find "$MANIFEST" "$RES" "$ASSETS" "$0" -newer "$APK" -print -quit 2>/dev/null)" ]; then
  echo "[aapt] resources up to date"
  exit 0
fi

ASSET_ARGS=()
if [ -d "$ASSETS" ]; then ASSET_ARGS=(-A "$ASSETS"); fi
APP_PKG=$(sed -n 's/.*[[:space:]]package="\([^"]*\)".*/\1/p' "$MANIFEST" | head -n1)

rm -rf "$R_DIR" && mkdir -p "$R_DIR"
set -x
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$MANIFEST" \
  -S "$RES" "${RES_ARGS[@]}" \
  "${ASSET_ARGS[@]}" \
  -I "$FRAMEWORK" \
  -J "$R_DIR" \
  -F "$APK"
{ set +x; } 2>/dev/null

# Library R classes. aapt's --extra-packages would write a full copy of the app's R.java
# (~2 MB) for each of the ~40 library packages, and javac then spends ~15 s on them. Instead,
# each library's R.<type> extends the app's R.<type>: a library's compiled getstatic of
# androidx/core/R$attr.foo resolves to the inherited field (JVM field lookup searches
# superclasses). Only the app's nested classes lose 'final'; the int fields stay constants.
R_APP=$R_DIR/${APP_PKG//.//}/R.java
sed -i 's/public static final class /public static class /' "$R_APP"
TYPES=$(sed -n 's/^    public static class \([A-Za-z_]*\) {$/\1/p' "$R_APP")
for pkg in "${PACKAGES[@]}"; do
  [ "$pkg" != "$APP_PKG" ] || continue
  mkdir -p "$R_DIR/${pkg//.//}"
  {
    echo "package $pkg;"
    echo "/** Generated by build-tools/aapt.sh: resources of $APP_PKG.R, seen from $pkg. */"
    echo "public final class R {"
    echo "    private R() {}"
    for t in $TYPES; do echo "    public static final class $t extends $APP_PKG.R.$t {}"; done
    echo "}"
  } > "$R_DIR/${pkg//.//}/R.java"
done
cp "$TARGET/aars-main.txt" "$TARGET/aapt/aars-main.txt"
echo "[aapt] $APK, R.java for $APP_PKG and ${#PACKAGES[@]} library packages"
