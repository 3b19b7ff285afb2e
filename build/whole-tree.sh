#!/usr/bin/env bash
# Compiles every source of src/main/java, the left-out list ignored, in target/whole, and writes each
# compiler error (path relative to src/main/java) to target/whole-tree-errors.txt.
# Kotlin compiles first; javac's errors show only once Kotlin has none.
cd "$(dirname "$0")/.." || exit 2
mkdir -p target
mvn -B -Pwhole-tree compile > target/whole-tree.log 2>&1
grep -E '^\[ERROR\] (file:)?/.*/target/whole/staged-src/' target/whole-tree.log \
  | sed -E 's#^\[ERROR\] (file://)?/.*/target/whole/staged-src/##' | awk '!seen[$0]++' > target/whole-tree-errors.txt
echo "$(wc -l < target/whole-tree-errors.txt) errors in $(cut -d: -f1 target/whole-tree-errors.txt | sort -u | wc -l) files: target/whole-tree-errors.txt"
