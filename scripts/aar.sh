#!/bin/bash
# Maven puts no AAR on a class path: this unpacks the AARs that maven-dependency-plugin copied.
#   main: their classes into target/classes, and one aapt run makes R for the app and every
#         library plus the resource package that Robolectric loads; also the platform classes
#         that javac reads without their hidden members (StripHidden.java).
#   test: the classes of test-only AARs into target/test-classes, and Robolectric's test_config.
set -euo pipefail
cd "$(dirname "$0")/.."
T=$PWD/target

unpack() { # aar, folder for its classes
    local d=$T/aar/$(basename "$1" .aar)
    mkdir -p "$d" && unzip -qo "$1" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
        [ -f "$j" ] && unzip -qqo "$j" -d "$2"
    done
    true
}

if [ "$1" = main ]; then
    mkdir -p "$T/classes" "$T/generated-sources/r" "$T/android"
    res=() pkgs=()
    for a in "$T"/aars/*.aar; do
        unpack "$a" "$T/classes"
        d=$T/aar/$(basename "$a" .aar)
        if [ -n "$(ls -A "$d/res" 2>/dev/null)" ]; then
            # aapt v1 does not read <id name="x"/>
            find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i 's/<id name=/<item type="id" name=/g' {} +
            res+=(-S "$d/res")
            pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
        fi
    done
    aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
        -I /usr/share/android-framework-res/framework-res.apk -S src/main/res "${res[@]}" \
        --extra-packages "$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd:)" \
        -J "$T/generated-sources/r" -F "$T/android/resources.ap_"
    java -cp "$(ls "$T"/sdk/asm-*.jar)" scripts/StripHidden.java "$(ls "$T"/sdk/android-all-*.jar)" "$T/classes"
else
    mkdir -p "$T/test-classes/com/android/tools"
    for a in "$T"/test-aars/*.aar; do
        [ -f "$T/aars/$(basename "$a")" ] || unpack "$a" "$T/test-classes"
    done
    printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=com.elvelio.idphotomake\n' \
        "$PWD/src/main/AndroidManifest.xml" "$T/android/resources.ap_" > "$T/test-classes/com/android/tools/test_config.properties"
fi
