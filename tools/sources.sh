#!/usr/bin/env bash
# Gathers the sources that the build compiles:   sources.sh <exclusions> <outDir> <srcDir>...
# Copies every .java/.kt file under each srcDir into outDir, except those that the exclusion list
# names (one path or glob per line, relative to its srcDir; '#' starts a comment).
set -euo pipefail
excl=$1; out=$2; shift 2
pats=()
while IFS= read -r l; do l=${l%%#*}; l=${l%"${l##*[![:space:]]}"}; [[ -n $l ]] && pats+=("$l"); done < "$excl"
rm -rf "$out"; mkdir -p "$out"
n=0; skipped=0
for src in "$@"; do
  [[ -d $src ]] || continue
  while IFS= read -r f; do
    rel=${f#"$src"/}
    for p in "${pats[@]}"; do [[ $rel == $p ]] && { skipped=$((skipped+1)); continue 2; }; done
    mkdir -p "$out/$(dirname "$rel")"; cp -p "$f" "$out/$rel"; n=$((n+1))
  done < <(find "$src" -type f \( -name '*.java' -o -name '*.kt' \) | sort)
done
echo "sources: $n files in the build, $skipped excluded"
