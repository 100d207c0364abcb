#!/bin/bash
# Called by Maven (generate-sources) after dependency:copy-dependencies put every .aar in target/aars/.
# 1) unzip each aar to target/aar/<name>/ and its classes.jar (+ libs/*.jar) into target/classes
# 2) Debian aapt: R.java for the app, com.cybetor and every aar package with res/, plus target/resources.ap_
#    (Robolectric finds the apk through src/test/resources/com/android/tools/test_config.properties)
# 3) keytool: the backend stand-in's TLS key, naming every host of stubs/hosts (never committed)
set -euo pipefail; shopt -s nullglob
T=target
FW=/usr/share/android-framework-res/framework-res.apk
RES=(-S src/main/res)
PKGS=com.cybetor
mkdir -p $T/classes $T/generated-sources/r
for f in $T/aars/*.aar; do
  d=$T/aar/$(basename "$f" .aar)
  rm -rf "$d"; mkdir -p "$d"; unzip -qo "$f" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do if [ -f "$j" ]; then unzip -qo "$j" -d $T/classes; fi; done
  if [ -d "$d/res" ]; then
    # aapt 1 does not know the <id name=".."/> shorthand (aapt2 only): rewrite it to <item type="id" .../>
    { grep -rlZ '<id name=' "$d/res" || true; } | xargs -0r sed -i 's/<id name=\("[^"]*"\)\s*\/>/<item type="id" name=\1\/>/g'
    RES+=(-S "$d/res")
    PKGS="$PKGS:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"
  fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${RES[@]}" \
  -I $FW -J $T/generated-sources/r --extra-packages "$PKGS" -F $T/resources.ap_

STORE=$T/stub-tls.p12
if [ ! -f $STORE ]; then
  SAN=$(awk '$1 == "127.0.0.1" { for (i = 2; i <= NF; i++) printf "%sdns:%s", (n++ ? "," : ""), $i }' stubs/hosts)
  keytool -genkeypair -alias stub -keyalg RSA -keysize 2048 -validity 3650 -dname CN=backend-stand-in \
    -ext "SAN=$SAN" -storetype PKCS12 -keystore $STORE -storepass stubstore -keypass stubstore >/dev/null 2>&1
fi
