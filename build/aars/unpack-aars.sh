#!/usr/bin/env bash
# Unzips every copied AAR: classes.jar and libs/*.jar into target/classes (each AAR's
# META-INF/*.kotlin_module renamed after the AAR so none clash), res/, R.txt and the
# manifest into target/aar-res/<aar>/ for the resource step of the app module.
set -euo pipefail
cd "$(dirname "$0")/target"
rm -rf aar-res tmp && mkdir -p classes aar-res tmp
for aar in aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir=tmp/$name && mkdir -p "$dir"
  unzip -q -o "$aar" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] || continue
    unzip -q -o "$jar" -d classes -x 'META-INF/*.kotlin_module' 'META-INF/MANIFEST.MF'
    n=0
    for m in $(unzip -Z1 "$jar" 'META-INF/*.kotlin_module' 2>/dev/null); do
      unzip -p "$jar" "$m" > "classes/META-INF/$name-$n.kotlin_module"; n=$((n + 1))
    done
  done
  mkdir -p "aar-res/$name"
  for f in res R.txt AndroidManifest.xml; do
    [ -e "$dir/$f" ] && mv "$dir/$f" "aar-res/$name/"
  done
done
rm -rf tmp
