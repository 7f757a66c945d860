#!/usr/bin/env bash
# Unpacks each copied AAR into target/aars/<name>/ (res/, AndroidManifest.xml for aapt) and its
# classes.jar (and libs/*.jar) into target/classes, so this module's jar carries their classes.
set -euo pipefail
target=$1
mkdir -p "$target/classes"
for aar in "$target"/aars/*.aar; do
    dir=${aar%.aar}
    rm -rf "$dir" && mkdir -p "$dir"
    unzip -qo "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        if [ -f "$jar" ]; then unzip -qo "$jar" -d "$target/classes"; fi
    done
done
