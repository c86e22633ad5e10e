#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aar: their classes into target/classes and their
# res/ under target/aar-res, rewritten where Debian's aapt can't read it. Then links the app's
# resources (src/main/res, src/main/AndroidManifest.xml) with those of the libraries into
# target/resources.ap_ (handed to Robolectric) and writes R for the app and every library package.
set -euo pipefail
framework=$1
cd "$(dirname "$0")/target"
rm -rf aar-res generated-sources/r && mkdir -p aar-res generated-sources/r classes
res=() packages=ixbezo.cucumbering.view
for aar in aar/*.aar; do
  dir=aar-res/$(basename "$aar" .aar)
  unzip -q -o "$aar" 'classes.jar' 'libs/*.jar' 'res/*' AndroidManifest.xml -d "$dir" 2>/dev/null || true
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -q -o "$jar" -d classes
  done
  if [ -d "$dir/res" ] && [ -n "$(ls "$dir/res")" ]; then
    # <id name=…/> tags and format= on android: attributes are newer than this aapt.
    { grep -rlE '<id name=|format="[^"]*" name="android:|name="android:[^"]*" format=' "$dir/res" || true; } | xargs -r sed -i -E \
      -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" (name="android:[^"]*")#<attr \1#g' \
      -e 's#(<attr name="android:[^"]*")\s+format="[^"]*"#\1#g'
    res+=(-S "$dir/res")
    packages+=:$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | cut -d'"' -f2)
  fi
done
aapt package -f -m --auto-add-overlay --non-constant-id \
  -M ../../src/main/AndroidManifest.xml -S ../../src/main/res "${res[@]}" -I "$framework" \
  --extra-packages "$packages" -J generated-sources/r -F resources.ap_
