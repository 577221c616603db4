#!/usr/bin/env bash
# Run by Maven in generate-sources: unpacks each AAR that copy-dependencies put in target/aars,
# puts its classes in target/classes, and links the app's and the AARs' resources with Debian's
# aapt into R classes (target/generated-sources/r) and target/zikirmatik.ap_ for Robolectric.
set -euo pipefail
cd "$(dirname "$0")"
rm -rf target/aar target/generated-sources/r
mkdir -p target/aar target/classes target/generated-sources/r
res=(-S src/main/res)
paketler=()
for aar in target/aars/*.aar; do
    dizin=target/aar/$(basename "$aar" .aar)
    unzip -q -o "$aar" -d "$dizin"
    for jar in "$dizin"/classes.jar "$dizin"/libs/*.jar; do
        [ -f "$jar" ] && unzip -q -o "$jar" -d target/classes
    done
    if [ -d "$dizin/res" ]; then
        # aapt 1 does not know <id name=...>
        find "$dizin/res" -name '*.xml' -path '*values*' -exec sed -i 's/<id name=/<item type="id" name=/g' {} +
        res+=(-S "$dizin/res")
    fi
    paketler+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dizin/AndroidManifest.xml" | head -n 1)")
done
aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk \
    --extra-packages "$(IFS=:; echo "${paketler[*]}")" \
    -J target/generated-sources/r -F target/zikirmatik.ap_
