#!/usr/bin/env bash
# Build step called by Maven (antrun) after copy-dependencies: unpacks the AARs of target/aar, puts
# their classes on the class path, and runs Debian's aapt to make the app's R, each library's R and
# the resource APK that Robolectric loads. Usage: aapt.sh <project dir>
set -euo pipefail
cd "$1"
t=target; gen=$t/generated-sources/r; x=$t/aar/x
rm -rf "$gen" "$x" "$t/aapt"; mkdir -p "$gen" "$x" "$t/aapt" "$t/classes" "$t/test-classes"
first=(); res=(); assets=(); libs=()
for aar in $t/aar/main/*.aar $t/aar/test/*.aar; do
  name=$(basename "$aar" .aar); dest=$t/classes
  if [[ $aar == $t/aar/test/* ]]; then [ -e "$t/aar/main/$name.aar" ] && continue; dest=$t/test-classes; fi
  d=$x/$name; unzip -qo "$aar" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$dest" -x 'META-INF/*'; done
  [ $dest = $t/classes ] || continue
  [ -d "$d/assets" ] && assets+=(-A "$d/assets")
  [ -s "$d/R.txt" ] && libs+=("$d")
  [ -d "$d/res" ] || continue
  # aapt 1 cannot read a few newer forms in these resources
  find "$d/res" -path '*/values*/*.xml' -exec sed -i -E 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g; s#(<attr) format="[^"]*" (name="android:)#\1 \2#g' {} +
  find "$d/res" -path '*/layout*/*.xml' -exec sed -i 's#"@id/#"@+id/#g' {} +
  case $name in material-*|appcompat-*) first+=(-S "$d/res");; *) res+=(-S "$d/res");; esac
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk -S src/main/res "${first[@]}" "${res[@]}" \
  -A src/main/assets "${assets[@]}" -0 pdf --custom-package com.peldatro.physique_1ere_pdf_2021 \
  -J "$gen" --output-text-symbols "$t/aapt" -F "$t/aapt/resources.ap_"
# each library's own R, with the values of the final R.txt; androidx.cardview's R is the project's
for d in "${libs[@]}"; do
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)
  [ "$pkg" = androidx.cardview ] && continue
  mkdir -p "$gen/${pkg//.//}"
  awk -v pkg="$pkg" '
    NR == FNR { v = $0; sub(/^[^ ]+ [^ ]+ [^ ]+ /, "", v); val[$2 " " $3] = v; next }
    ($2 " " $3) in val { f[$2] = f[$2] "    public static final " $1 " " $3 " = " val[$2 " " $3] ";\n" }
    END { print "package " pkg ";\npublic final class R {"; for (c in f) print "  public static final class " c " {\n" f[c] "  }"; print "}" }
  ' "$t/aapt/R.txt" "$d/R.txt" > "$gen/${pkg//.//}/R.java"
done
