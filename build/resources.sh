#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aars, puts their classes where javac and surefire
# see them, and has Debian's aapt make R for the app and every library package.
set -euo pipefail
cd "$(dirname "$0")/.."
t=target
mkdir -p $t/aar $t/aar-classes $t/classes $t/generated-sources/r
res=() pkgs=()
for f in $t/aars/*.aar; do
  d=$t/aar/$(basename "$f" .aar)
  if [ ! -d "$d" ]; then
    mkdir -p "$d" && unzip -qo "$f" -d "$d"
    [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d $t/aar-classes -x 'META-INF/*'
    [ -f "$d/res/values/values.xml" ] && sed -i -E 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' "$d/res/values/values.xml"
  fi
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    res+=(-S "$d/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
cp -r $t/aar-classes/. $t/classes/
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
  -J $t/generated-sources/r -F $t/app.ap_ --extra-packages "$extra"
