#!/usr/bin/env bash
# Unpacks the androidx AARs that Maven copied into target/aars (and target/test-aars), puts their
# classes on the class path, and makes R.java and the resource apk with Debian's aapt.
set -euo pipefail
target=$1
framework=/usr/share/android-framework-res/framework-res.apk

unpack() { # dir-of-aars classes-dir
  local dir=$1 classes=$2 aar name
  mkdir -p "$classes"
  for aar in "$dir"/*.aar; do
    name=$(basename "$aar" .aar)
    [ "$dir/$name/.done" -nt "$aar" ] && continue
    rm -rf "${dir:?}/$name"; unzip -qo "$aar" -d "$dir/$name"
    [ -f "$dir/$name/classes.jar" ] && unzip -qo "$dir/$name/classes.jar" -d "$classes"
    for jar in "$dir/$name"/libs/*.jar; do [ -f "$jar" ] && unzip -qo "$jar" -d "$classes"; done
    touch "$dir/$name/.done"
  done
}
unpack "$target/aars" "$target/classes"
[ -d "$target/test-aars" ] && unpack "$target/test-aars" "$target/test-classes"

# aapt 1 (Android 10) reads neither <id name=".."/> nor android:lStar: work on fixed copies.
res_args=() packages=()
for dir in "$target"/aars/*/; do
  name=$(basename "$dir")
  pkg=$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  [ -n "$pkg" ] && packages+=("$pkg")
  [ -d "$dir/res" ] || continue
  fixed="$target/aapt-res/$name"
  if [ ! -d "$fixed" ]; then
    mkdir -p "$fixed"; cp -r "$dir/res/." "$fixed/"
    find "$fixed" -path '*/values*' -name '*.xml' -exec sed -i -e 's#<id name="\([^"]*\)"\s*/>#<item type="id" name="\1"/>#g' -e '/<attr name="android:lStar"\s*\/>/d' {} +
  fi
  res_args+=(-S "$fixed")
done
mkdir -p "$target/src"
extra=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd:)
aapt package -f -m --auto-add-overlay --non-constant-id -M src/main/AndroidManifest.xml -S src/main/res \
  "${res_args[@]}" --extra-packages "$extra" -I "$framework" -J "$target/src" -F "$target/resources.ap_"
