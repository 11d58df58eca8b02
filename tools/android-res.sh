#!/usr/bin/env bash
# Builds the Android resources with Debian's aapt (apt-get install aapt android-framework-res):
# the app's res over the res of every AAR of the app that Maven copied into target/aar. It puts
# each AAR's classes into target/classes (target/test-classes for the tests' own AARs), and
# writes the resources package and the settings that Robolectric reads, the app's R class as a
# source root, and the libraries' R classes, compiled, into target/r-classes; the build copies
# those into target/classes after javac.
set -euo pipefail
t=target
framework=/usr/share/android-framework-res/framework-res.apk
rm -rf "$t/aar-unpacked" "$t/aar-res" "$t/generated-sources/r" "$t/generated-sources/r-app" "$t/r-classes"
mkdir -p "$t/aar-unpacked" "$t/aar-res" "$t/generated-sources/r" "$t/generated-sources/r-app" "$t/r-classes" "$t/classes" "$t/test-classes"

res_dirs=()
packages=()
# target/aar-test holds every AAR, target/aar those of the app; the others are the tests' own.
for file in "$t"/aar-test/*.aar; do
    name=$(basename "$file" .aar)
    aar="$t/aar-unpacked/$name"
    python3 -m zipfile -e "$file" "$aar"
    classes="$t/classes"
    [ -f "$t/aar/$name.aar" ] || classes="$t/test-classes"
    for jar in "$aar/classes.jar" "$aar"/libs/*.jar; do
        [ -f "$jar" ] && python3 -m zipfile -e "$jar" "$classes"
    done
    [ -f "$t/aar/$name.aar" ] || continue
    if [ -s "$aar/R.txt" ]; then
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -n 1)")
    fi
    [ -d "$aar/res" ] || continue
    cp -r "$aar/res" "$t/aar-res/$name"
    # Three forms that aapt1 does not take from newer AARs.
    find "$t/aar-res/$name" -path '*/values*' -name '*.xml' -exec sed -i \
        -e 's#<id name=#<item type="id" name=#g' \
        -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g' \
        -e 's#\(<attr name="android:[^"]*"\) format="[^"]*"#\1#g' {} +
    find "$t/aar-res/$name" -name '*.xml' ! -path '*/values*' -exec sed -i 's#"@id/#"@+id/#g' {} +
    res_dirs+=(-S "$t/aar-res/$name")
done

aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml -S src/main/res "${res_dirs[@]}" \
    -I "$framework" \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" \
    -J "$t/generated-sources/r" -F "$t/resources.ap_"

app=obvevex/volumebooster/equalizer
mkdir -p "$t/generated-sources/r-app/$app"
mv "$t/generated-sources/r/$app/R.java" "$t/generated-sources/r-app/$app/R.java"
find "$t/generated-sources/r" -name R.java -print0 | xargs -0 javac -nowarn -encoding UTF-8 -d "$t/r-classes"

mkdir -p "$t/test-classes/com/android/tools"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$t/resources.ap_
android_merged_assets=$PWD/src/main/assets
android_custom_package=obvevex.volumebooster.equalizer
EOF
