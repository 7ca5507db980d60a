#!/usr/bin/env bash
# Run by Maven at generate-sources (pom.xml): unpacks the AARs that the build copied to target/aar,
# makes R.java and target/resources.apk with aapt, and builds the native library gameapp.
# Arguments: the JDK's home, the backend endpoint URL.
set -euo pipefail
jdk=$1 endpoint=$2
t=target
rm -rf $t/aar/x
mkdir -p $t/aar/x $t/classes $t/test-classes $t/generated-sources/r $t/native
res=() packages=()
for aar in $t/aar/main/*.aar $t/aar/test/*.aar; do
  dir=$t/aar/x/$(basename "$aar" .aar)
  [ -d "$dir" ] && continue # a main AAR, seen again among the test ones
  classes=$t/classes
  [[ $aar == $t/aar/test/* ]] && classes=$t/test-classes
  unzip -qo "$aar" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d "$classes"
  done
  [ "$classes" = $t/classes ] && [ -d "$dir/res" ] || continue
  # aapt v1 takes no <id> tag in values; <item type="id"> means the same.
  find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i 's/<id name=\("[^"]*"\)\s*\/>/<item type="id" name=\1\/>/g' {} +
  res+=(-S "$dir/res")
  package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
  # androidx.cardview keeps the R.java that the project holds.
  [ "$package" = androidx.cardview ] || packages+=("$package")
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$(IFS=:; echo "${packages[*]}")" \
  -J $t/generated-sources/r -F $t/resources.apk
gcc -shared -fPIC -I"$jdk/include" -I"$jdk/include/linux" -DENDPOINT_URL="\"$endpoint\"" \
  -o $t/native/libgameapp.so src/main/jni/gameapp.c
