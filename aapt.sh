#!/bin/sh
# Put the AARs' classes on the class path and compile all Android resources with aapt (v1).
#   $1: file with the AAR paths (':'-separated, from dependency:build-classpath)
#   $2: output folder (unpacked AARs, R sources, resources.ap_)   $3: target/classes
set -eu
LIST=$1 OUT=$2 CLASSES=$3
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
if [ -f "$OUT/resources.ap_" ] && cmp -s "$LIST" "$OUT/aars.txt" && [ -d "$CLASSES" ] &&
   [ -z "$(find src/main/res src/main/AndroidManifest.xml $(ls -d src/main/assets 2>/dev/null) "$0" -newer "$OUT/resources.ap_" | head -n1)" ]; then
  echo "aapt.sh: up to date"; exit 0
fi
cmp -s "$LIST" "$OUT/aars.txt" 2>/dev/null || rm -rf "$CLASSES"  # AAR set changed: drop stale classes
rm -rf "$OUT"; mkdir -p "$OUT/r" "$CLASSES"
PKGS= i=0
set --
for a in $(tr ':' ' ' < "$LIST"); do
  i=$((i + 1)); d="$OUT/aar/$i-$(basename "$a" .aar)"
  mkdir -p "$d"; unzip -qo "$a" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -qo "$j" -d "$CLASSES"; fi
  done
  if [ -d "$d/res" ]; then
    set -- "$@" -S "$d/res"
    p=$(sed -n 's/.*[[:space:]]package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n1)
    PKGS="$PKGS${p:+${PKGS:+:}$p}"
  fi
  if [ -d "$d/assets" ]; then set -- "$@" -A "$d/assets"; fi
done
if [ -d src/main/assets ]; then set -- -A src/main/assets "$@"; fi
# app res first: with aapt v1 the first -S wins, later ones are overlays
aapt package -f -m --auto-add-overlay --no-version-vectors --custom-package app.shop.core \
  -M src/main/AndroidManifest.xml -S src/main/res "$@" -I "$FRAMEWORK" \
  -J "$OUT/r" -F "$OUT/resources.ap_" ${PKGS:+--extra-packages "$PKGS"}
# app.res2.<Name>: the nested class of R for each resource type, under the name the code uses
mkdir -p "$OUT/r/app/res2"
for pair in layout:LayoutRes id:IdRes drawable:DrawableRes color:ColorRes anim:AnimRes style:StyleRes \
            styleable:StyleableRes raw:SoundResources; do
  type=${pair%%:*} name=${pair#*:}
  awk -v type="$type" -v name="$name" '
    BEGIN { print "package app.res2;\n\npublic final class " name " {" }
    $0 ~ "^    public static final class " type " \\{" { inside = 1; next }
    inside && /^    \}/ { inside = 0 }
    inside { print }
    END { print "}" }' "$OUT/r/app/shop/core/R.java" > "$OUT/r/app/res2/$name.java"
done
cp "$LIST" "$OUT/aars.txt"
