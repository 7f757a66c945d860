#!/usr/bin/env bash
# Makes R (for com.zensavo.cookeat, the project's other R packages and every unpacked AAR's
# package) and the binary resources.ap_ that Robolectric loads, with Debian's aapt.
# Usage: aapt.sh <project root> <module target dir> <R output dir>
set -euo pipefail
root=$1 target=$2 gen=$3
aars=$root/android-libs/target/aars
own=com.zensavo.modrecipes:com.zensavo.mod.content:com.zensavo.mod_android_legal:com.zensavo.mod_android_sav:com.zensavo.modappfeedback:com.zensavo.mod.comment:com.zensavo.modtimer:com.zensavo.mod_android_cookeat_charte:com.zensavo.languageselector:com.zensavo.moddatatracking:com.zensavo.gsmodappliance:com.zensavo.mod.user:com.zensavo.modnews:com.zensavo.modpairing:zensavo.com.shoppinglist
args=() pkgs=$own
for dir in "$aars"/*/; do
    [ -d "$dir/res" ] && args+=(-S "$dir/res")
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
    [ -n "$pkg" ] && pkgs=$pkgs:$pkg
done
assets=()
[ -d "$root/src/main/assets" ] && assets=(-A "$root/src/main/assets")
mkdir -p "$gen"
aapt package -f -m -J "$gen" -M "$root/src/main/AndroidManifest.xml" -S "$root/src/main/res" "${args[@]}" \
    "${assets[@]}" -I /usr/share/android-framework-res/framework-res.apk --auto-add-overlay \
    --custom-package com.zensavo.cookeat --extra-packages "$pkgs" -F "$target/resources.ap_"
