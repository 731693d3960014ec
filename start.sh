#!/bin/bash
# Starts the backend stand-in and the app under Robolectric through the device stand-in.
# usage: ./start.sh [SCRIPT]   (script of user actions; read from standard input when no file is given)
cd "$(dirname "$0")"
script=$(mktemp); if [ -n "$1" ]; then cp "$1" $script; else cat > $script; fi
mvn -q -B test -Dtest=DeviceRun -Dsurefire.failIfNoSpecifiedTests=false -Dscript=$script -DtrimStackTrace=false
