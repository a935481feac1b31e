#!/usr/bin/env bash
# Build step run by Maven (generate-sources): unpacks the AARs that maven-dependency-plugin copied
# (main ones into target/classes, test-only ones into target/test-classes), links the app's and the
# AARs' resources with Debian's aapt into R.java and target/resources.ap_, and writes the
# test_config.properties through which Robolectric finds the manifest and the resources.
set -euo pipefail
t=$(pwd)/target
rm -rf "$t/aar" && mkdir -p "$t/aar" "$t/classes" "$t/test-classes/com/android/tools" "$t/generated-sources/r"

res=() pkgs=()
unpack() { # $1 copy folder, $2 classes folder, $3 folder of AARs to leave out
    for aar in $(cd "$1" && find . -name '*.aar' | sort); do
        [ -n "$3" ] && [ -f "$3/$aar" ] && continue
        dir=$t/aar/$(echo "${aar#./}" | tr / _)
        unzip -qo "$1/$aar" -d "$dir"
        if [ -f "$dir/classes.jar" ]; then
            unzip -qo "$dir/classes.jar" -d "$2"
            rm -rf "$2/META-INF"
        fi
        if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
            res+=(-S "$dir/res")
            pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
        fi
    done
}
unpack "$t/aars-main" "$t/classes" ""
unpack "$t/aars-test" "$t/test-classes" "$t/aars-main"

extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk -A src/main/assets -S src/main/res "${res[@]}" \
    --extra-packages "$extra" -J "$t/generated-sources/r" -F "$t/resources.ap_"

cat > "$t/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$(pwd)/src/main/AndroidManifest.xml
android_resource_apk=$t/resources.ap_
EOF
