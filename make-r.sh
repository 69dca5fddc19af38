#!/bin/sh
# Unpacks the AARs into target/classes and makes R and target/app.ap_ with Debian's aapt;
# writes the config that tells Robolectric where the manifest and the resource apk are.
set -e
cd "$(dirname "$0")"
T=$PWD/target
mkdir -p "$T/r" "$T/classes" "$T/test-classes/com/android/tools"
RES="-S src/main/res"
PKGS=""
for aar in "$T"/aar/*.aar; do
  d="$T/unpacked/$(basename "$aar" .aar)"
  if [ ! -d "$d" ]; then
    mkdir -p "$d" && unzip -qo "$aar" -d "$d"
    for jar in "$d"/classes.jar "$d"/libs/*.jar; do
      [ -f "$jar" ] && unzip -qo "$jar" -d "$T/classes"
    done
    [ -d "$d/res" ] && find "$d/res" -name '*.xml' -path '*values*' -exec sed -i 's|<id name="\([^"]*\)"\s*/>|<item type="id" name="\1"/>|g' {} +
  fi
  [ -d "$d/res" ] && RES="$RES -S $d/res"
  if [ -s "$d/R.txt" ]; then
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)
    PKGS="${PKGS:+$PKGS:}$p"
  fi
done
if [ -z "$(find pom.xml make-r.sh src/main/AndroidManifest.xml src/main/res src/main/assets -newer "$T/app.ap_" 2>/dev/null | head -n 1)" ] && [ -f "$T/app.ap_" ]; then
  exit 0
fi
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml $RES -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk -J "$T/r" --extra-packages "$PKGS" -F "$T/app.ap_"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$T/app.ap_
android_custom_package=caz.birthdayvideomaker.slideshow.videomaker
EOF
