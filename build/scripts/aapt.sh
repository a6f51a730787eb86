#!/bin/bash
# aapt.sh MANIFEST APP_RES AAR_DIR OUT_DIR [EXTRA_PACKAGES]
# Packages app res + every unpacked AAR's res against framework-res.apk with Debian's aapt:
#   OUT_DIR/r/**/R.java  (app package + every AAR package + EXTRA_PACKAGES (a:b:c), via --extra-packages)
#   OUT_DIR/resources.ap_ (with the assets beside APP_RES) and OUT_DIR/AndroidManifest.xml (for Robolectric's test_config.properties)
set -euo pipefail
MANIFEST=$1; APP_RES=$2; AAR_DIR=$3; OUT=$4; EXTRA=${5:-}
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
rm -rf "$OUT"; mkdir -p "$OUT/r"
args=(-S "$APP_RES")
# the app's assets (fonts) go into the package too
[ -d "$(dirname "$APP_RES")/assets" ] && args+=(-A "$(dirname "$APP_RES")/assets")
pkgs=()
[ -n "$EXTRA" ] && pkgs+=(${EXTRA//:/ })
for d in "$AAR_DIR"/*/; do
  [ -f "$d/AndroidManifest.xml" ] || continue
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && pkgs+=("$p")
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then args+=(-S "${d%/}/res"); fi
done
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$MANIFEST" "${args[@]}" -I "$FRAMEWORK" \
  -J "$OUT/r" --extra-packages "$extra" -F "$OUT/resources.ap_"
cp "$MANIFEST" "$OUT/AndroidManifest.xml"
echo "aapt: $(( ${#args[@]} / 2 )) res and asset dirs, R for $extra"
