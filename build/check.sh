#!/usr/bin/env bash
# Developer check: compiles every source (src/main/java, stubs, R) into a private folder and
# prints javac's errors, so that several people can check at once without touching target/classes.
# Needs one `mvn -q generate-sources` first (it unpacks the AARs and writes target/cp.txt).
cd "$(dirname "$0")/.."
w=$(mktemp -d); mkdir -p $w/r
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res \
  $(for d in target/aar/*/res; do [ -n "$(ls -A $d 2>/dev/null)" ] && echo "-S $d"; done) \
  -I /usr/share/android-framework-res/framework-res.apk -J $w/r -F $w/app.ap_ \
  --extra-packages "$(for m in target/aar/*/AndroidManifest.xml; do [ -n "$(ls -A $(dirname $m)/res 2>/dev/null)" ] && sed -n 's/.*package="\([^"]*\)".*/\1/p' $m | head -1; done | sort -u | paste -sd: -)" || { echo "aapt failed"; rm -rf $w; exit 1; }
find src/main/java stubs $w/r -name '*.java' > $w/files
javac -nowarn -Xmaxerrs 100000 -encoding UTF-8 -proc:none -d $w/out -cp "target/aar-classes:$(cat target/cp.txt)" @$w/files 2>&1 | grep -v '^Note:'
rm -rf $w
