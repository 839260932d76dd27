#!/usr/bin/env bash
# Prepares what the Android Gradle plugin would: the AARs' classes on the class path and one resource table.
#   1. unzips each AAR that Maven copied to target/aars, and its classes.jar and libs/*.jar into target/classes;
#   2. compiles the AARs' res/ and src/main/res with aapt2, pinning every id that a kept R.java names (--stable-ids);
#   3. links them against Debian's framework-res.apk into target/resources.apk (assets included) and writes R.java
#      for each AAR package, but not for the packages whose R.java is kept in src/main/java;
#   4. writes Robolectric's test_config.properties.
# Usage: tools/aapt.sh <project dir>
set -euo pipefail
base=$(cd "${1:-.}" && pwd)
target="$base/target"
framework=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
app_package=cn.welrotor.classroom
work="$target/aapt"
rm -rf "$work" "$target/generated-sources/r"
mkdir -p "$work/aar" "$work/flat" "$target/classes" "$target/generated-sources/r" "$target/test-classes/com/android/tools"

packages=()
for aar in "$target"/aars/*.aar; do
    name=$(basename "$aar" .aar)
    dir="$work/aar/$name"
    unzip -q -o "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$target/classes"
    for jar in "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -q -o "$jar" -d "$target/classes"
    done
    package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        # android:lStar (API 31) is unknown to the API 29 framework: it becomes a local attr of the same R name.
        { grep -rl "android:lStar" "$dir/res" || true; } | xargs -r sed -i 's/<attr name="android:lStar"\/>/<attr name="android_lStar" format="float"\/>/'
        aapt2 compile --dir "$dir/res" -o "$work/flat/$name.zip"
    fi
    [ -n "$package" ] && packages+=("$package")
done

# Ids named by the kept R.java files stay as they are.
python3 - "$base/src/main/java" "$app_package" > "$work/stable-ids.txt" <<'EOF'
import os, re, sys
root, package = sys.argv[1], sys.argv[2]
ids = {}
for folder, _, files in os.walk(root):
    if "R.java" not in files:
        continue
    kind = None
    for line in open(os.path.join(folder, "R.java"), encoding="utf-8"):
        m = re.match(r"\s*public static final class (\w+)", line)
        if m:
            kind = m.group(1)
            continue
        m = re.match(r"\s*public static final int (\w+)\s*=\s*(0x[0-9a-fA-F]+|\d+);", line)
        if m and kind and kind != "styleable":
            name = m.group(1).replace("_", ".") if kind == "style" else m.group(1)
            ids.setdefault((kind, name), int(m.group(2), 0))
taken = {}
for (kind, name), value in sorted(ids.items(), key=lambda item: item[1]):
    if value in taken:
        continue
    taken[value] = name
    print(f"{package}:{kind}/{name} = 0x{value:08x}")
EOF

aapt2 compile --dir "$base/src/main/res" -o "$work/flat/app.zip"
aapt2 compile --dir "$base/stubs/res" -o "$work/flat/stubs.zip"
extra=$(printf '%s\n' "${packages[@]}" | sort -u | grep -v -x -e "$app_package" | paste -sd: -)
overlays=()
for flat in "$work"/flat/*.zip; do
    [ "$(basename "$flat")" = app.zip ] || overlays+=(-R "$flat")
done
aapt2 link -o "$target/resources.apk" -I "$framework" --manifest "$base/src/main/AndroidManifest.xml" \
    --auto-add-overlay "${overlays[@]}" -R "$work/flat/app.zip" -A "$base/src/main/assets" \
    --stable-ids "$work/stable-ids.txt" --java "$target/generated-sources/r" --extra-packages "$extra" \
    --min-sdk-version 21 --target-sdk-version 34 --no-version-vectors

# The R classes kept in src/main/java stay the only ones of their package.
for kept in $(cd "$base/src/main/java" && find . -name R.java); do
    rm -f "$target/generated-sources/r/$kept"
done

cat > "$target/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.apk
android_custom_package=$app_package
EOF
