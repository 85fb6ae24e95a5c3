#!/usr/bin/env bash
# The Android resource step of the Maven build (phase generate-sources), run by exec-maven-plugin.
# maven-dependency-plugin has copied the AARs to <build dir>/aar. This unpacks each one, puts its
# classes.jar classes on the class path (<build dir>/classes), and runs Debian's aapt over the
# app's res/ and the AARs' res/ folders: it makes com.calbevia.R and the libraries' R classes
# (<build dir>/generated-sources/r) and the resources apk that Robolectric reads
# (<build dir>/resources.ap_, named in src/test/resources/com/android/tools/test_config.properties).
set -euo pipefail
out=$1
root=$(cd "$(dirname "$0")/.." && pwd)
framework=/usr/share/android-framework-res/framework-res.apk
if ! command -v aapt >/dev/null || [ ! -f "$framework" ]; then
    echo "aapt and $framework are needed: apt-get install aapt android-framework-res" >&2
    exit 1
fi
mkdir -p "$out/classes" "$out/generated-sources/r" "$out/assets"
res=(-S "$root/src/main/res")
packages=()
for aar in "$out"/aar/*.aar; do
    dir=${aar%.aar}
    stamp="$out/classes/.aar-$(basename "$dir")"
    if [ ! -f "$stamp" ] || [ "$aar" -nt "$stamp" ]; then
        rm -rf "$dir" && mkdir -p "$dir"
        (cd "$dir" && jar xf "$aar")
        if [ -f "$dir/classes.jar" ]; then
            (cd "$out/classes" && jar xf "$dir/classes.jar")
        fi
        touch "$stamp"
    fi
    if [ -d "$dir/res" ]; then
        res+=(-S "$dir/res")
    fi
    if [ -s "$dir/R.txt" ]; then
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
    -M "$root/src/main/AndroidManifest.xml" "${res[@]}" \
    -I "$framework" \
    -J "$out/generated-sources/r" \
    -F "$out/resources.ap_" \
    ${extra:+--extra-packages "$extra"}
