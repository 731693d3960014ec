#!/bin/bash
# Prepares a build in target dir $1: the sources that compile (src/main/java less build/excluded-sources.txt),
# the AARs' classes unpacked into classes/, and aapt's R classes and resource table from src/main/res and every AAR's res/.
# Tests compile from a copy, test-src.
# FOOTAPP_EXCLUDE may name a file of further paths to leave out.
# FOOTAPP_INCLUDE may name a file of source paths (relative to src/main/java) to compile although they are listed as excluded.
set -e
R=$PWD; T=$(realpath -m ${1:-target}); mkdir -p $T/classes $T/generated-sources/r $T/test-classes/com/android/tools
rm -rf $T/java-src; cp -al src/main/java $T/java-src
cut -f1 build/excluded-sources.txt | grep -v '^#' | grep . > $T/excluded.txt || true
if [ -n "$FOOTAPP_INCLUDE" ]; then grep -vxF -f "$FOOTAPP_INCLUDE" $T/excluded.txt > $T/excluded.tmp || true; mv $T/excluded.tmp $T/excluded.txt; fi
[ -n "$FOOTAPP_EXCLUDE" ] && cat "$FOOTAPP_EXCLUDE" >> $T/excluded.txt
(cd $T/java-src && xargs -r rm -f < $T/excluded.txt)
rm -rf $T/test-src; cp -al src/test/java $T/test-src
# FOOTAPP_TESTS (a regex) keeps only the matching test files, beside the shared test helpers.
if [ -n "$FOOTAPP_TESTS" ]; then (cd $T/test-src && find . -name "*Test.java" | grep -v -E "$FOOTAPP_TESTS" | xargs -r rm -f); fi
S=(); P=()
for a in $T/aars/*.aar; do d=$T/aars/$(basename $a .aar); [ -d $d ] || (mkdir -p $d && cd $d && unzip -q -o $a)
  if [ -f $d/classes.jar ] && [ ! -f $d/.unpacked ]; then (cd $T/classes && unzip -q -o $d/classes.jar -x 'META-INF/*' || [ $? = 11 ]); touch $d/.unpacked; fi
  if [ -d $d/res ] && [ -n "$(ls $d/res)" ]; then S+=(-S $d/res); P+=($(grep -o 'package="[^"]*"' $d/AndroidManifest.xml | cut -d'"' -f2)); fi
done
for a in $T/test-aars/*.aar; do [ -f $a ] || continue  # Robolectric's androidx.test AARs, for the tests
  mkdir -p $T/test-aar-classes; (cd $T/test-aar-classes && unzip -q -o -p $a classes.jar > $T/test-aar.jar && unzip -q -o $T/test-aar.jar -x 'META-INF/*' || [ $? = 11 ])
done
extra=$(IFS=:; echo "${P[*]}")
A=(); [ -d src/main/assets ] && A=(-A src/main/assets)
aapt package -f -m --auto-add-overlay -J $T/generated-sources/r -M src/main/AndroidManifest.xml -S src/main/res "${S[@]}" "${A[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$extra" -F $T/resources.ap_
rm -f $T/generated-sources/r/com/rennorex/footapp/Manifest.java  # the app checks in its own Manifest.java
cat > $T/test-classes/com/android/tools/test_config.properties <<P
android_resource_apk=$T/resources.ap_
android_merged_manifest=$R/src/main/AndroidManifest.xml
android_custom_package=com.rennorex.footapp
P
