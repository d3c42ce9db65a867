#!/usr/bin/env bash
# Compiles every file of src/main/java (none left out) and prints the errors of the files whose
# paths (under src/main/java) match the given grep patterns; the build itself is left as it was.
cd "$(dirname "$0")/../.." || exit 1
ALL_IN=1 mvn -B -o compile 2>&1 | grep '^\[ERROR\] .*target/src/' | grep -v '^\[ERROR\] e: ' \
  | sed 's#^\[ERROR\] .*/target/src/##' | sort -u | grep -E "${1:-.}" | sort -t: -k1,1 -s
