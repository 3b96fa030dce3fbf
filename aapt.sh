#!/usr/bin/env bash
# Build step that Maven runs in generate-sources (maven-antrun-plugin): unpacks the AARs that
# maven-dependency-plugin copied to target/aar, puts their classes on the main or test class path,
# and runs Debian's aapt over src/main/res and the AARs' res to make the R classes and the
# resource package that Robolectric loads. Argument: the framework-res.apk to link against.
set -euo pipefail
base=$(cd "$(dirname "$0")" && pwd)
t=$base/target
fw=$1
stamp=$t/res/resources.ap_
if [ -f "$stamp" ] && [ -z "$(find "$base/src/main/res" "$base/src/main/AndroidManifest.xml" "$base/pom.xml" -newer "$stamp" | head -1)" ]; then
    exit 0
fi
rm -rf "$t/aar/x" "$t/generated-sources/r"
mkdir -p "$t/aar/x" "$t/classes" "$t/test-classes/com/android/tools" "$t/generated-sources/r" "$t/res" "$t/assets"

unpack() { # unpack AAR $1 and its jars into class folder $2
    local d=$t/aar/x/$(basename "$1" .aar)
    mkdir -p "$d" && (cd "$d" && jar xf "$1")
    for j in "$d/classes.jar" "$d"/libs/*.jar; do
        if [ -f "$j" ]; then (cd "$2" && jar xf "$j"); fi
    done
    rm -rf "$2/META-INF/MANIFEST.MF"
}

res=(-S "$base/src/main/res")
pkgs=()
for aar in "$t"/aar/main/material-*.aar "$t"/aar/main/*.aar; do
    name=$(basename "$aar" .aar)
    [ -d "$t/aar/x/$name" ] && continue
    unpack "$aar" "$t/classes"
    d=$t/aar/x/$name
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    # The first commit holds its own androidx.recyclerview.R.
    [ "$pkg" != "androidx.recyclerview" ] && pkgs+=("$pkg")
    if [ -d "$d/res" ]; then
        # aapt v10 rejects <id name=""/>, formats on android: attrs in styleables and forward @id.
        find "$d/res" -name '*.xml' -path '*values*' -exec sed -i -E \
            -e 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g' \
            -e 's#<attr format="[^"]*" name="(android:[^"]+)"#<attr name="\1"#g' \
            -e 's#<attr name="(android:[^"]+)" format="[^"]*"#<attr name="\1"#g' {} +
        find "$d/res" -name '*.xml' -path '*layout*' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
        res+=(-S "$d/res")
    fi
done
for aar in "$t"/aar/test/*.aar; do
    # Only the AARs that the tests alone need, such as androidx.test's monitor.
    [ -f "$t/aar/main/$(basename "$aar")" ] || unpack "$aar" "$t/test-classes"
done

extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay --non-constant-id --no-version-vectors \
    -M "$base/src/main/AndroidManifest.xml" -I "$fw" "${res[@]}" \
    -J "$t/generated-sources/r" --extra-packages "$extra" -F "$stamp"

cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_assets=$t/assets
android_resource_apk=$stamp
android_custom_package=com.example.cafmovil
PROPS
