#!/bin/sh
# Unpacks the AARs that Maven copied to target/aars, puts their classes in target/classes, and runs
# aapt over the app's resources and theirs: R classes go to target/generated-sources/r, the linked
# resources to target/resources.ap_ (read by Robolectric).
set -e
T=target
mkdir -p $T/classes $T/generated-sources/r
RES="-S src/main/res"
PKGS=""
for aar in $T/aars/*.aar; do
    name=$(basename "$aar" .aar)
    dir=$T/aars/$name
    if [ ! -d "$dir" ]; then
        mkdir -p "$dir"
        (cd "$dir" && jar xf "../$name.aar")
    fi
    if [ -f "$dir/classes.jar" ]; then
        (cd $T/classes && jar xf "../aars/$name/classes.jar")
    fi
    if [ -d "$dir/libs" ]; then
        for lib in "$dir"/libs/*.jar; do
            [ -f "$lib" ] && (cd $T/classes && jar xf "$(cd "$(dirname "$lib")" && pwd)/$(basename "$lib")")
        done
    fi
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        RES="$RES -S $dir/res"
    fi
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
    # The first commit holds butterknife.runtime's R; aapt must not write it again.
    if [ -n "$pkg" ] && [ "$pkg" != "butterknife.runtime" ]; then
        PKGS="$PKGS:$pkg"
    fi
done
ASSETS=""
[ -d src/main/assets ] && ASSETS="-A src/main/assets"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml $RES \
    -I /usr/share/android-framework-res/framework-res.apk \
    $ASSETS \
    -J $T/generated-sources/r -F $T/resources.ap_ \
    --extra-packages "${PKGS#:}"
