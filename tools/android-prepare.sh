#!/usr/bin/env bash
# Puts the support library's AARs where javac and Robolectric find them, and makes R with aapt:
# each AAR is unzipped, its classes go into target/classes (Robolectric's own androidx.test AARs into
# target/test-classes), and aapt builds the resource table of the
# app and the libraries (target/resources.ap_) with an R class for the app and for each library.
set -euo pipefail
cd "$(dirname "$0")/.."
top=$PWD
target=$top/target
framework=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$target/aar" "$target/classes" "$target/test-classes/com/android/tools" "$target/assets" "$target/generated-sources/r"
res=(-S src/main/res)
packages=()
for aar in "$target"/aars/*.aar; do
  dir=$target/aar/$(basename "$aar" .aar)
  classes=$target/classes
  [[ $(basename "$aar") == androidx.test.* ]] && classes=$target/test-classes
  if [[ ! -d $dir ]]; then
    unzip -qo "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [[ -f $jar ]] && unzip -qo "$jar" -d "$classes" -x 'META-INF/*'
    done
  fi
  [[ -d $dir/res && -n $(ls -A "$dir/res") ]] && res+=(-S "$dir/res")
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" -I "$framework" \
  -J "$target/generated-sources/r" -F "$target/resources.ap_" --extra-packages "$extra"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$top/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_merged_assets=$target/assets
android_custom_package=com.pelnotra.galaxys8plus.edgestyles8
PROPS
