#!/usr/bin/env bash
# Compiles src/main/res with Debian's aapt2 into target/lovewalk.ap_ and generates R, keeping the ids of the first
# commit's R$*.java (as stable ids) so that the numbers the code uses raw still name the same resources.
set -euo pipefail
cd "$(dirname "$0")/.."
out=target
mkdir -p "$out/generated-sources/r"
for f in src/main/java/com/drariro/android/lovewalk/R\$*.java; do
  t=${f##*R\$}; t=${t%.java}
  perl -ne 'BEGIN{$t=shift} while(/int\s+(\w+)\s*=\s*(0x[0-9a-fA-F]+|\d+)/g){my($n,$v)=($1,$2);
    printf "com.drariro.android.lovewalk:%s/%s = 0x%08x\n",$t,$n,($v=~/^0x/?hex($v):$v)}' "$t" "$f"
done >"$out/stable-ids.txt"
rm -f "$out/res.zip"
aapt2 compile --dir src/main/res -o "$out/res.zip"
aapt2 link -o "$out/lovewalk.ap_" --manifest src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk --stable-ids "$out/stable-ids.txt" -A src/main/assets \
  --java "$out/generated-sources/r" "$out/res.zip"
