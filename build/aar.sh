#!/usr/bin/env bash
# Build step (run by maven-antrun-plugin in generate-sources): puts each AAR's classes on the class path
# (unzipped into target/classes) and makes R (and R2 for ButterKnife) with aapt from the app's and the
# AARs' resources, one copy per package that imports it.
set -euo pipefail
base="$(cd "$(dirname "$0")/.." && pwd)"
t="$base/target"
aars="$t/aar"
mkdir -p "$t/classes" "$t/generated-sources/r" "$t/test-classes/com/android/tools"
res_args=()
pkgs=""
for a in "$aars"/*.aar; do
  [ -e "$a" ] || continue
  d="$t/aar-x/$(basename "$a" .aar)"
  if [ ! -d "$d" ]; then
    mkdir -p "$d"
    unzip -q -o "$a" -d "$d"
  fi
  if [ -f "$d/classes.jar" ]; then unzip -q -o "$d/classes.jar" -d "$t/classes" -x 'META-INF/*' 2>/dev/null || [ $? -eq 11 ]; fi
  # androidx.core's resources clash with the support library's; only its classes are needed (utilcode)
  case "$(basename "$d")" in androidx.*) continue;; esac
  [ -d "$d/res" ] && res_args+=(-S "$d/res")
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && pkgs="$pkgs:$p"
done
modules="com.sylenia.base_libary com.sylenia.home_module com.sylenia.login_module com.sylenia.message_module com.sylenia.ride_module com.sylenia.pay_module com.sylenia.personal_module com.sylenia.nfc_module com.sylenia.bluetooth_module"
for m in $modules; do pkgs="$pkgs:$m"; done
rm -rf "$t/generated-sources/r"; mkdir -p "$t/generated-sources/r"
aapt package -f -m --auto-add-overlay -J "$t/generated-sources/r" -M "$base/src/main/AndroidManifest.xml" \
  -S "$base/src/main/res" "${res_args[@]}" -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "${pkgs#:}" -F "$t/resources.ap_"
for m in $modules; do
  dir="$t/generated-sources/r/${m//.//}"
  sed 's/public final class R {/public final class R2 {/' "$dir/R.java" > "$dir/R2.java"
done
cat > "$t/test-classes/com/android/tools/test_config.properties" <<P
android_resource_apk=$t/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_custom_package=com.sylenia.changbaitong
P
