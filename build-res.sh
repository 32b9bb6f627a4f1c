#!/usr/bin/env bash
# Unpacks the aars that Maven copied to target/aars, puts their classes into the class output, and
# runs Debian's aapt once: R for the app and every aar package, and the resources file Robolectric reads.
set -euo pipefail
cd "$(dirname "$0")"
t=target
rm -rf $t/aar $t/generated-sources/r
mkdir -p $t/aar $t/generated-sources/r $t/classes $t/test-classes/com/android/tools
res=()
pkgs=()
for f in $t/aars/*.aar; do
    d=$t/aar/$(basename "$f" .aar)
    unzip -q -o "$f" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
        if [ -f "$j" ]; then unzip -q -o "$j" -d $t/classes; fi
    done
    if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
        pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)
        pkgs+=("$pkg")
        # androidx.core's res clashes with support-compat's; its R still comes from --extra-packages.
        if [ "$pkg" != androidx.core ]; then res+=(-S "$d/res"); fi
    fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk -J $t/generated-sources/r -F $t/resources.ap_ \
    --extra-packages "$(IFS=:; echo "${pkgs[*]}")"
cat > $t/test-classes/com/android/tools/test_config.properties <<PROPS
android_resource_apk=$PWD/$t/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.ralberel
PROPS
