#!/usr/bin/env bash
# Completes the 26.x builds from their siblings at build time.
# Usage: complete.sh <src/main/java> <output dir> <build>...
# Each named build is written to <output>/glfw (26.1.2, 26.2) or <output>/sdl (26.3): its own classes,
# then for every class it lacks the copy of the first sibling that holds it, with the package renamed.
# Siblings are tried by the same game version, then the same loader, then any; a folder named after a
# loader (fabric/, forge/, neoforge/) is copied only between builds of that loader.
set -euo pipefail
src=$1 out=$2
shift 2
base=io/github/beldalix/multiclicker/v
builds=$(cd "$src/$base" && ls -d *_26_* | sort)
rm -rf "$out"
mkdir -p "$out/glfw" "$out/sdl"
for build in "$@"; do
  loader=${build%%_*} version=${build#*_}
  flavour=glfw
  [ "$version" = 26_3 ] && flavour=sdl
  order=$({ echo "$build"
            for b in $builds; do [ "${b#*_}" = "$version" ] && echo "$b"; done
            for b in $builds; do [ "${b%%_*}" = "$loader" ] && echo "$b"; done
            echo "$builds"; } | awk '!seen[$0]++')
  target=$out/$flavour/$base/$build
  for sibling in $order; do
    (cd "$src/$base/$sibling" && find . -name '*.java' | sort) | while read -r file; do
      file=${file#./}
      case "${file%%/*}" in
        fabric|forge|neoforge) [ "${sibling%%_*}" = "$loader" ] || continue ;;
      esac
      [ -e "$target/$file" ] && continue
      mkdir -p "$(dirname "$target/$file")"
      sed "s/multiclicker\.v\.$sibling\b/multiclicker.v.$build/g" "$src/$base/$sibling/$file" > "$target/$file"
    done
  done
done
find "$out/sdl" -name '*.java' | sort > "$out/sdl.txt"
