#!/usr/bin/env bash
# Installs what the build needs (Debian's aapt and framework resources, the npm packages) and runs
# the tests. Works on a clean checkout of a fresh machine; run it from anywhere.
set -euo pipefail
cd "$(dirname "$0")/.."
if ! command -v aapt >/dev/null || [ ! -f /usr/share/android-framework-res/framework-res.apk ]; then
  apt-get update -qq
  DEBIAN_FRONTEND=noninteractive apt-get install -y -qq aapt android-framework-res unzip
fi
[ -d node_modules/react-native ] || npm ci --ignore-scripts --legacy-peer-deps --no-audit --no-fund
mvn -B test "$@"
