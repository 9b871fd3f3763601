#!/usr/bin/env bash
# Run by Maven ($1: Ivy's jar): unpacks ivy.xml's libraries; aapt makes R and Robolectric's resources.
set -e
t=target; rm -rf $t/lib $t/aar $t/gen; mkdir -p $t/classes/com/android/tools $t/gen $t/aar
java -jar "$1" -ivy ivy.xml -confs default -retrieve "$t/lib/[type]/[organisation]-[artifact]-[revision].[ext]" >$t/ivy.log
for f in $t/lib/aar/*.aar; do
  d=$t/aar/$(basename $f .aar); unzip -qo $f classes.jar 'res/*' AndroidManifest.xml -d $d 2>/dev/null || true
  [ ! -f $d/classes.jar ] || unzip -qo $d/classes.jar -d $t/classes
done
for f in $t/lib/jar/*.jar; do unzip -qo $f -d $t/classes 2>/dev/null || true; done
# aapt 1 knows no <id> tag nor attributes past API 29
sed -i -e 's#<id name=#<item type="id" name=#' -e '/android:lStar/d' $t/aar/*/res/values*/*.xml
pkgs=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $t/aar/*/AndroidManifest.xml | sort -u | paste -sd:)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res \
  $(for r in $t/aar/*/res; do echo "-S $r"; done) -I /usr/share/android-framework-res/framework-res.apk \
  -J $t/gen --extra-packages $pkgs -F $t/app.ap_
javac -nowarn -d $t/classes $(find $t/gen -name R.java)
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\n' "$PWD/$t/app.ap_" "$PWD/src/main/AndroidManifest.xml" \
  >$t/classes/com/android/tools/test_config.properties
