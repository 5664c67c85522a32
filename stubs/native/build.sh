#!/bin/sh
# Builds the native stand-ins in this folder into $1, with JNI headers from the JDK at $2.
set -e
out=$1; jdk=$2; here=$(dirname "$0")
mkdir -p "$out"
for lib in filen_sdk_rs filen-sdk-rs filen_mobile_native_cache; do
  [ -f "$here/$lib.c" ] || continue
  gcc -shared -fPIC -O2 -Wall -I"$jdk/include" -I"$jdk/include/linux" -o "$out/lib$lib.so" "$here/$lib.c"
done
