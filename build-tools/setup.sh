#!/usr/bin/env bash
# Installs the Debian tools the Maven build needs: aapt (v1), the API 29 framework-res.apk
# and unzip. Idempotent: does nothing when they are present. Needs root (or sudo) the first time.
set -euo pipefail
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
if command -v aapt >/dev/null && [ -f "$FRAMEWORK" ] && command -v unzip >/dev/null; then
  exit 0
fi
SUDO=""
if [ "$(id -u)" != 0 ]; then SUDO="sudo"; fi
echo "[setup] installing aapt android-framework-res unzip" >&2
export DEBIAN_FRONTEND=noninteractive
$SUDO apt-get update -qq
$SUDO apt-get install -y -qq --no-install-recommends aapt android-framework-res unzip >/dev/null
