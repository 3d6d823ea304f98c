#!/usr/bin/env bash
# Run by Maven in generate-sources: unpacks the AARs that Maven copied to target/aar (their classes into
# target/classes, or target/test-classes for test-only ones), then has aapt make R and target/factorysound.ap_.
set -euo pipefail
cd "$(dirname "$0")"
root=$PWD
resdirs=()
for scope in main test; do
    out=$root/target/classes
    [ "$scope" = test ] && out=$root/target/test-classes
    mkdir -p "$out"
    for aar in target/aar/$scope/*.aar; do
        name=$(basename "$aar" .aar)
        [ "$scope" = test ] && [ -e "target/aar/main/$name.aar" ] && continue
        dir=$root/target/aar/unpacked/$name
        rm -rf "$dir" && mkdir -p "$dir"
        (cd "$dir" && jar xf "$root/$aar")
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            [ -f "$jar" ] && (cd "$out" && jar xf "$jar")
        done
        [ "$scope" = main ] && [ -d "$dir/res" ] && resdirs+=(-S "$dir/res")
    done
done
mkdir -p target/generated-sources/aapt
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${resdirs[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk \
    --extra-packages androidx.appcompat:androidx.appcompat.resources:androidx.core \
    -J target/generated-sources/aapt -F target/factorysound.ap_
