#!/bin/sh
# Makes the resources APK and R with Debian's aapt: the app's res first, then every AAR's res as
# overlays; R is also written for each AAR's package and for com.dance.xgdance (the ad/ files import
# it). Then tells Robolectric where the manifest and the APK are.
set -e
main=$1 aars=$2 framework=$3 target=$4
mkdir -p "$target/generated-sources/r" "$target/test-classes/com/android/tools"
res="-S $main/res" packages=com.dance.xgdance
for dir in "$aars"/*; do
    [ -d "$dir/res" ] && res="$res -S $dir/res"
    package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
    [ -n "$package" ] && packages="$packages:$package"
done
aapt package -f -m --auto-add-overlay -M "$main/AndroidManifest.xml" $res -I "$framework" \
    -J "$target/generated-sources/r" -F "$target/resources.ap_" --extra-packages "$packages"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.garlatia.toutiao
PROPS
