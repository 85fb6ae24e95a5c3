#!/usr/bin/env bash
# The start command: the app under Robolectric against the API replacement server
# (stubs/java/com/calbevia/stubserver) loaded with a data file (default stubs/shop-data.json).
#   ./start.sh [data.json] [maven options, e.g. -o -Dbuild.dir=/tmp/run]
# It prints the launcher screen's visible text and, where Robolectric draws natively (Linux x86_64,
# macOS), saves the window as a PNG ($APP_PNG, default target/app-start.png).
set -euo pipefail
data=$(dirname "$0")/stubs/shop-data.json
if [ $# -gt 0 ] && [ "${1#-}" = "$1" ]; then data=$1; shift; fi
data=$(cd "$(dirname "$data")" && pwd)/$(basename "$data")
cd "$(dirname "$0")"
png=${APP_PNG:-$PWD/target/app-start.png}
mkdir -p "$(dirname "$png")"
graphics=LEGACY
case "$(uname -s)/$(uname -m)" in
    Linux/x86_64|Darwin/*) graphics=NATIVE ;;
esac
exec mvn -q test -Dtest=AppStart -Dapp.data="$data" \
    -Dapp.png="$png" -Drobolectric.graphicsMode=$graphics "$@"
