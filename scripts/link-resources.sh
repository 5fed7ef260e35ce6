#!/bin/bash
# Unpacks the AARs that Maven copied (their classes go to target/classes, test AARs' to
# target/test-classes), compiles every resource folder with aapt2 and links them with the app's
# into target/app.ap_ and R.java for the app and each library package. Robolectric reads the
# result through com/android/tools/test_config.properties.
# Usage: link-resources.sh <project dir> <target dir> <framework-res.apk>
set -euo pipefail
base=$1; target=$2; framework=$3
mkdir -p "$target/classes" "$target/test-classes/com/android/tools" "$target/flat" \
  "$target/generated-sources/r" "$target/unpacked"
packages=(tool.draw.board org.litepal cc.shinichi.library)
libs=()
for aar in "$target"/aars/*.aar; do
  name=$(basename "$aar" .aar); dir="$target/unpacked/$name"
  rm -rf "$dir"; unzip -q -o "$aar" -d "$dir"
  [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$target/classes"
  for jar in "$dir"/libs/*.jar; do [ -f "$jar" ] && unzip -q -o "$jar" -d "$target/classes"; done
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    aapt2 compile --dir "$dir/res" -o "$target/flat/$name.flata"
    libs+=(-R "$target/flat/$name.flata")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
for aar in "$target"/test-aars/*.aar; do
  [ -f "$aar" ] || continue
  dir="$target/unpacked/test-$(basename "$aar" .aar)"
  rm -rf "$dir"; unzip -q -o "$aar" -d "$dir"
  [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$target/test-classes"
done
aapt2 compile --dir "$base/src/main/res" -o "$target/flat/app.flata"
extra=$(IFS=:; echo "${packages[*]}")
# The app's resources come last, so its names (app_name) win over the libraries'.
aapt2 link -I "$framework" --manifest "$base/src/main/AndroidManifest.xml" \
  --java "$target/generated-sources/r" --extra-packages "$extra" -A "$base/src/main/assets" \
  --auto-add-overlay -o "$target/app.ap_" "${libs[@]}" -R "$target/flat/app.flata"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/app.ap_
android_custom_package=zalbebex.paper.comg
PROPS
