#!/usr/bin/env bash
# Called by Maven (generate-sources): unpacks the AARs onto the class path, makes R and the
# resource table with aapt, and compiles the native codec stand-in for this machine.
set -euo pipefail
target=$1
fwres=$2
javahome=$3
mkdir -p "$target/classes" "$target/test-aar-classes" "$target/generated-sources/r" "$target/native"

resdirs=()
pkgs=()
for aar in "$target"/aar/*.aar; do
    dir="${aar%.aar}"
    rm -rf "$dir"
    mkdir -p "$dir"
    unzip -qo "$aar" -d "$dir"
    case "$(basename "$aar")" in
        androidx.test.*) out="$target/test-aar-classes" ;;
        *) out="$target/classes" ;;
    esac
    if [ -f "$dir/classes.jar" ]; then
        unzip -qo "$dir/classes.jar" -d "$out" -x 'META-INF/*' || [ $? -eq 11 ]
    fi
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        resdirs+=(-S "$dir/res")
    fi
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
    if [ -n "$pkg" ]; then
        pkgs+=("$pkg")
    fi
done

assets=()
if [ -d src/main/assets ]; then
    assets=(-A src/main/assets)
fi
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${resdirs[@]}" \
    "${assets[@]}" -I "$fwres" -J "$target/generated-sources/r" -F "$target/app.ap_" \
    --extra-packages "$(IFS=:; echo "${pkgs[*]}")"

gcc -shared -fPIC -O2 -I"$javahome/include" -I"$javahome/include/linux" \
    stubs/native/netutil.c -o "$target/native/libnetutil.so"
