#!/usr/bin/env bash
# Builds and tests the app with Maven. The Android libraries of android-libs.txt are fetched with
# transitivity off, their classes made into one jar (target/android/android-libs.jar) and their res
# linked with the app's by aapt, which writes R and target/resources.ap_ for Robolectric.
set -euo pipefail
cd "$(dirname "$0")"
D=target/android
SKIP='META-INF/MANIFEST.MF META-INF/*.SF META-INF/*.RSA META-INF/*.DSA'
if [ ! -f $D/android-libs.jar ]; then
  rm -rf $D && mkdir -p $D/classes $D/res
  { echo '<project><modelVersion>4.0.0</modelVersion><groupId>local</groupId><artifactId>libs</artifactId><version>1</version><dependencies>'
    awk -F: '{ printf "<dependency><groupId>%s</groupId><artifactId>%s</artifactId><version>%s</version>%s", $1, $2, $3, ($4 == "aar" ? "<type>aar</type>" : "")
               print "<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>" }' android-libs.txt
    echo '</dependencies></project>'; } > $D/pom.xml
  mvn -B -q -f $D/pom.xml dependency:copy-dependencies -DoutputDirectory=deps
  for f in $D/deps/*; do
    name=$(basename "$f" | sed 's/\.[a-z]*$//')
    if [[ $f == *.aar ]]; then
      mkdir -p $D/aar/$name && unzip -q -o "$f" -d $D/aar/$name
      [ -f $D/aar/$name/classes.jar ] && unzip -q -o $D/aar/$name/classes.jar -d $D/classes -x $SKIP
      if [ -d $D/aar/$name/res ] && [ -n "$(ls $D/aar/$name/res)" ]; then
        cp -r $D/aar/$name/res $D/res/$name
        sed -n 's/.*package="\([^"]*\)".*/\1/p' $D/aar/$name/AndroidManifest.xml >> $D/packages
      fi
    else
      unzip -q -o "$f" -d $D/classes -x $SKIP
    fi
  done
  # This aapt reads neither the short <id name="x"/> form nor android:lStar.
  find $D/res -name '*.xml' -exec sed -i -e 's/<id name="\([^"]*\)"\s*\/>/<item name="\1" type="id"\/>/g' -e '/android:lStar/d' {} +
  find $D/classes -name module-info.class -delete
  jar cf $D/android-libs.jar -C $D/classes .
fi
mkdir -p target/generated-sources/r
aapt package -f -m --auto-add-overlay --non-constant-id -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk -S src/main/res $(printf -- '-S %s ' $D/res/*) \
  --extra-packages "$(sort -u $D/packages | paste -sd:)" -J target/generated-sources/r -F target/resources.ap_
mvn -B test "$@"
