#!/usr/bin/env bash
# javac over every listed Java source, against target/classes (the build's classes and the AARs' classes) and the
# jar dependencies, so that the left-out Java files (but the library copies with a # reason) show their errors while the whole tree's Kotlin still has
# some (build/whole-tree.sh only reaches javac once Kotlin passes). Errors that only say a left-out Kotlin class is
# missing are dropped. Run `mvn -B -o compile` first. Output: target/java-errors.txt (path:line:col message).
cd "$(dirname "$0")/.." || exit 2
[ -s target/jcp.txt ] || mvn -B -o -q dependency:build-classpath -Dmdep.outputFile=target/jcp.txt >/dev/null
CP="target/classes:$(tr ':' '\n' < target/jcp.txt | grep -v '\.aar$' | paste -sd:)"
grep -v '^#' build/leftout.txt | grep '\.java$' | grep -vxFf <(sed -n 's/^# *\([^:]*\):.*/\1/p' build/leftout.txt) | sed 's#^#src/main/java/#' | while read -r f; do [ -f "$f" ] && echo "$f"; done > target/jfiles.txt
rm -rf target/jerr && mkdir -p target/jerr
javac -proc:none -nowarn -encoding UTF-8 -Xmaxerrs 100000 -Xdiags:compact -d target/jerr -cp "$CP" -sourcepath "" @target/jfiles.txt > target/javac-raw.txt 2>&1
python3 build/java_errors_filter.py target/javac-raw.txt > target/java-errors.txt
echo "$(wc -l < target/java-errors.txt) Java errors in $(cut -d: -f1 target/java-errors.txt | sort -u | wc -l) files: target/java-errors.txt"
