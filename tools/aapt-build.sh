#!/usr/bin/env bash
# Resource step of the Maven build (generate-sources): unpacks the AARs that copy-dependencies put in
# target/aar-files, links the app's res with the libraries' res through Debian's aapt v1 into the resource
# apk that Robolectric reads, writes one R class per library package, and Robolectric's test_config.properties.
set -euo pipefail
BASE=${1:-$(pwd)}
T=$BASE/target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$T/classes" "$T/test-classes/com/android/tools" "$T/generated-sources/r" "$T/assets"

# 1. Unpack each AAR once: classes to target/classes (the test monitor's to target/test-classes), res to a copy.
if [ ! -f "$T/aar/.done" ]; then
  rm -rf "$T/aar" "$T/aar-res"
  mkdir -p "$T/aar" "$T/aar-res"
  for f in "$T"/aar-files/*.aar; do
    n=$(basename "$f" .aar)
    unzip -q -o "$f" -d "$T/aar/$n"
    dest=$T/classes
    [ "$n" = monitor ] && dest=$T/test-classes
    for j in "$T/aar/$n/classes.jar" "$T"/aar/"$n"/libs/*.jar; do
      [ -f "$j" ] && unzip -q -o "$j" -d "$dest"
    done
    if [ -d "$T/aar/$n/res" ] && [ -n "$(ls -A "$T/aar/$n/res")" ]; then
      cp -r "$T/aar/$n/res" "$T/aar-res/$n"
    fi
  done
  python3 "$BASE/tools/fix-res.py" "$T/aar-res"
  touch "$T/aar/.done"
fi
# The libraries' assets (libphonenumber's metadata) go into the app's assets, as the Android build merges them.
for a in "$T"/aar/*/assets; do
  [ -d "$a" ] && cp -r "$a/." "$T/assets/"
done

# 2. Link: the app's res first (it wins), then media3-ui, then the other libraries.
args=(-S "$BASE/src/main/res")
[ -d "$T/aar-res/media3-ui" ] && args+=(-S "$T/aar-res/media3-ui")
for d in "$T"/aar-res/*; do
  [ "$(basename "$d")" = media3-ui ] || args+=(-S "$d")
done
rm -rf "$T/aapt-r" "$T/rtxt" "$T/resources.ap_"
mkdir -p "$T/aapt-r" "$T/rtxt"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$BASE/src/main/AndroidManifest.xml" -I "$FRAMEWORK" "${args[@]}" -A "$T/assets" \
  -J "$T/aapt-r" --output-text-symbols "$T/rtxt" -F "$T/resources.ap_" 2>&1 \
  | grep -v "nothing matches overlay file" || true
[ -f "$T/resources.ap_" ] || { echo "aapt failed" >&2; exit 1; }

# 3. One R class per library package, holding the symbols of its own R.txt with the linked values.
python3 "$BASE/tools/gen-r.py" "$T/aar" "$T/rtxt/R.txt" "$T/generated-sources/r"

cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
android_merged_assets=$T/assets
android_resource_apk=$T/resources.ap_
android_custom_package=app.quabelia.syn
EOF
