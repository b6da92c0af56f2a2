#!/usr/bin/env bash
# Build step run by Maven (generate-sources): unpacks the AARs that the dependency plugin copied
# to target/aar, puts their classes on the class path (target/classes), compiles the app's and
# the libraries' resources with Debian's aapt into R classes and target/app.ap_, writes the
# Robolectric test config, and copies the sources that are in the build (all of src/main/java
# less sources-out.txt) to target/src-in.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
MANIFEST=src/main/AndroidManifest.xml
# Packages the code imports R from, besides the manifest's and the libraries'.
EXTRA_R="app:app.resources:resources:cosmos:common:forms:ua.gartevan.cosmos:ua.gartevan.cosmos.app:com.fenvetro.dxmobile.cosmos"

mkdir -p $T/aars $T/classes $T/generated-sources/r
pkgs=""
ress=()
for aar in $T/aar/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$T/aars/$name
  if [ ! -f "$dir/.done" ] || [ "$aar" -nt "$dir/.done" ]; then
    rm -rf "$dir"; mkdir -p "$dir"
    unzip -qo "$aar" -d "$dir"
    # aapt v1 rejects <id name="x"/> in values files
    if [ -d "$dir/res" ]; then
      grep -rl '<id name=' "$dir/res" 2>/dev/null | xargs -r sed -i -E 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' || true
      # aapt v1 rejects an @id/x used before its @+id/x (material 1.3): declare every id referenced
      ids=$(grep -rhoE '"@id/[A-Za-z0-9_]+"' "$dir/res" 2>/dev/null | sort -u | sed -E 's#"@id/(.*)"#\1#' || true)
      if [ -n "$ids" ]; then
        mkdir -p "$dir/res/values"
        { echo '<?xml version="1.0" encoding="utf-8"?><resources>'
          for i in $ids; do echo "<item type=\"id\" name=\"$i\"/>"; done
          echo '</resources>'; } > "$dir/res/values/ids_referenced.xml"
      fi
      # material 1.3's time picker layout sets constraintlayout 2's barrierMargin, which 1.1.3 lacks
      if grep -rq 'app:barrierMargin' "$dir/res/layout" 2>/dev/null; then
        echo '<?xml version="1.0" encoding="utf-8"?><resources><attr name="barrierMargin" format="dimension"/></resources>' > "$dir/res/values/attrs_barrier.xml"
      fi
    fi
    for j in "$dir/classes.jar" "$dir"/libs/*.jar; do
      if [ -f "$j" ]; then unzip -qo "$j" -d $T/classes; fi
    done
    touch "$dir/.done"
  fi
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  if [ -n "$p" ]; then pkgs="$pkgs:$p"; fi
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then ress+=(-S "$dir/res"); fi
done

# The dependency plugin copies the current AARs anew each build; stale ones must not linger.
rm -rf $T/aar
rm -f $T/classes/module-info.class $T/classes/META-INF/*.SF $T/classes/META-INF/*.RSA $T/classes/META-INF/*.DSA

# Resources: one aapt call, one set of ids for the app and every library.
pkgs="${pkgs#:}:$EXTRA_R"
stamp=$T/generated-sources/r/.stamp
# aapt runs again when the app's resources changed or the set of libraries did (the stamp holds it).
libs="$pkgs ${ress[*]}"
if [ ! -f "$stamp" ] || [ "$(cat "$stamp")" != "$libs" ] || [ -n "$(find src/main/res src/main/assets $MANIFEST -newer "$stamp" 2>/dev/null | head -1)" ] || [ ! -f $T/app.ap_ ]; then
  rm -rf $T/generated-sources/r; mkdir -p $T/generated-sources/r
  aapt package -f -m --auto-add-overlay --no-version-vectors -J $T/generated-sources/r -M $MANIFEST \
    -S src/main/res "${ress[@]}" -A src/main/assets -I "$FRAMEWORK" --extra-packages "$pkgs" -F $T/app.ap_
  echo "$libs" > "$stamp"
fi

# Robolectric finds the app's resources through this file.
mkdir -p $T/classes/com/android/tools
app_pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $MANIFEST | head -1)
cat > $T/classes/com/android/tools/test_config.properties <<PROPS
android_resource_apk=$PWD/$T/app.ap_
android_merged_manifest=$PWD/$MANIFEST
android_custom_package=$app_pkg
PROPS

# The sources in the build: src/main/java less sources-out.txt.
rm -rf $T/src-in; mkdir -p $T/src-in
( cd src/main/java && find . -type f \( -name '*.java' -o -name '*.kt' \) | sed 's#^\./##' | sort ) > $T/all-sources.txt
if [ -f sources-out.txt ]; then
  grep -v '^#' sources-out.txt | sed '/^\s*$/d' | sort > $T/out-sources.txt
else
  : > $T/out-sources.txt
fi
comm -23 $T/all-sources.txt $T/out-sources.txt > $T/in-sources.txt
if [ -s $T/in-sources.txt ]; then
  (cd src/main/java && tar cf - -T "$OLDPWD/$T/in-sources.txt") | (cd $T/src-in && tar xf -)
fi
