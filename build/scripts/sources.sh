#!/bin/bash
# sources.sh LIST OUT_DIR
# Copies each file (or every file below each folder) that LIST names into OUT_DIR, by package path.
# LIST holds paths relative to the repository root, one a line, under src/main/java/ or stubs/;
# blank lines and lines starting with # are skipped. The compilers then read OUT_DIR only.
set -euo pipefail
LIST=$(realpath "$1"); OUT=$(realpath -m "$2"); ROOT=$(dirname "$(dirname "$LIST")")
rm -rf "$OUT"; mkdir -p "$OUT"
n=0
while IFS= read -r line || [ -n "$line" ]; do
  line=${line%%#*}; line=$(echo "$line" | xargs)
  [ -n "$line" ] || continue
  case "$line" in
    src/main/java/*) base=src/main/java ;;
    stubs/*) base=stubs ;;
    *) echo "sources.sh: $line is not under src/main/java/ or stubs/" >&2; exit 1 ;;
  esac
  [ -e "$ROOT/$line" ] || { echo "sources.sh: $line does not exist" >&2; exit 1; }
  while IFS= read -r f; do
    rel=${f#"$ROOT/$base/"}
    mkdir -p "$OUT/$(dirname "$rel")"
    cp "$f" "$OUT/$rel"
    n=$((n+1))
  done < <(find "$ROOT/$line" -type f \( -name '*.java' -o -name '*.kt' \))
done < "$LIST"
echo "sources.sh: $n source files into $OUT"
