#!/usr/bin/env bash
# Run by Maven in generate-sources. Unpacks the AARs' classes into the two class-path folders,
# runs Debian's aapt over the app's and the AARs' resources (R.java for every package, the
# resource apk, Robolectric's test config), and makes the hosts file and the certificate that
# point the code's API hosts at the local server stand-in (stubs/server).
set -euo pipefail
base=$(cd "$(dirname "$0")/.." && pwd)
target=$base/target
mkdir -p "$target/classes" "$target/test-classes/com/android/tools" "$target/tmp" "$target/unpacked"
rm -rf "$target/generated-sources/r"; mkdir -p "$target/generated-sources/r"

packages=()
resources=()
unpack() { # the aar, the class-path folder its classes go to
    local dir=$target/unpacked/$(basename "$1" .aar)
    rm -rf "$dir"; unzip -qo "$1" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -d "$2"
    done
    if [ "$2" = "$target/classes" ]; then
        packages+=("$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -n 1 | cut -d'"' -f2)")
        [ -d "$dir/res" ] && resources+=(-S "$dir/res")
    fi
    return 0
}
for aar in "$target"/aars/*.aar; do unpack "$aar" "$target/classes"; done
for aar in "$target"/test-aars/*.aar; do [ -f "$aar" ] && unpack "$aar" "$target/test-classes"; done

aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" \
    -I /usr/share/android-framework-res/framework-res.apk -S "$base/src/main/res" "${resources[@]}" \
    -J "$target/generated-sources/r" --extra-packages "$(IFS=:; echo "${packages[*]}")" \
    -F "$target/resources.ap_"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.valroren.huitao
PROPS

# The API hosts the code names, on this machine.
printf '127.0.0.1 localhost %s\n' api.tkjidi.com api.dataoke.com openapi.qingtaoke.com files.example \
    > "$target/hosts"
if [ ! -f "$target/stub-server.jks" ]; then
    keytool -genkeypair -alias stub -keyalg RSA -keysize 2048 -validity 3650 -dname CN=files.example \
        -ext SAN=dns:files.example -keystore "$target/stub-server.jks" -storepass changeit \
        -keypass changeit -noprompt
    keytool -exportcert -alias stub -keystore "$target/stub-server.jks" -storepass changeit \
        -file "$target/stub-server.cer"
    keytool -importcert -alias stub -file "$target/stub-server.cer" -keystore "$target/stub-trust.jks" \
        -storepass changeit -noprompt
fi
