#!/usr/bin/env bash
# Build step (run by Maven in generate-sources, after the AARs are copied into target/aars):
# unpacks each AAR, puts its classes.jar on the class path (target/classes), runs Debian's aapt to make R for
# the app and every library package and the resource package Robolectric reads, and writes the
# hosts file and the trust store that point the app's hosts at the web-service replacement.
set -euo pipefail
cd "$(dirname "$0")/.."
top=$PWD
gen=target/generated-sources/r
mkdir -p target/classes target/test-classes/com/android/tools "$gen"

res=()
pkgs=()
for aar in target/aars/*.aar; do
    d=${aar%.aar}
    rm -rf "$d" && mkdir -p "$d" && (cd "$d" && jar xf "$top/$aar")
    if [ -f "$d/classes.jar" ]; then (cd target/classes && jar xf "$top/$d/classes.jar"); fi
    if [ -d "$d/res" ]; then res+=(-S "$d/res"); fi
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)
    if [ -n "$pkg" ]; then pkgs+=("$pkg"); fi
done
rm -rf target/classes/META-INF
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd:)

aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk -J "$gen" --extra-packages "$extra" \
    -A src/main/assets -F target/resources.ap_
# The app's own Manifest.java already holds the permission constant that aapt writes.
rm -f "$gen/com/zalneno/viewingujarati/Manifest.java"

cat > target/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$top/src/main/AndroidManifest.xml
android_resource_apk=$top/target/resources.ap_
android_custom_package=com.zalneno.viewingujarati
android_merged_assets=$top/src/main/assets
PROPS

echo "127.0.0.1 www.api-server.example api.example www.apps-host.example" > target/hosts
if [ ! -f target/stub-keystore.jks ]; then
    keytool -genkeypair -keystore target/stub-keystore.jks -storepass changeit -keypass changeit \
        -alias stub -keyalg RSA -keysize 2048 -validity 3650 -dname CN=api.example \
        -ext SAN=dns:api.example,dns:www.api-server.example,dns:www.apps-host.example >/dev/null 2>&1
fi
