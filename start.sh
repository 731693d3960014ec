#!/bin/bash
# Starts the backend stand-in and the app under Robolectric through the device stand-in.
# usage: ./start.sh SCRIPT   runs the file's actions, one a line, and ends
#        ./start.sh          runs each line typed on the keyboard as soon as it is typed (Ctrl-D ends)
# The forked test JVM can't read the terminal: typed lines reach it through a named pipe given as -Dscript.
script=${1:+$(realpath "$1")}
cd "$(dirname "$0")"
run() { mvn -q -B test -Dtest=DeviceRun -Dsurefire.failIfNoSpecifiedTests=false -Dscript="$1" -DtrimStackTrace=false; }
if [ -n "$script" ]; then
  run "$script"
  exit
fi
dir=$(mktemp -d); trap 'rm -rf "$dir"' EXIT; trap '' PIPE
mkfifo "$dir/actions"
run "$dir/actions" < /dev/null &
app=$!
# should the app end before it opens the pipe, the pipe is opened once here so that the writer below stops waiting
( while kill -0 $app 2>/dev/null; do sleep 1; done; exec 4<>"$dir/actions" ) 2>/dev/null &
watcher=$!
# waits until the app reads the pipe (lines typed meanwhile wait in the terminal), then passes on each line typed
exec 3>"$dir/actions"
while kill -0 $app 2>/dev/null; do
  IFS= read -r -t 1 line; rc=$?
  [ $rc -gt 128 ] && continue
  [ $rc -eq 0 ] || [ -n "$line" ] && printf '%s\n' "$line" >&3
  [ $rc -eq 0 ] || break
done
exec 3>&-
wait $app
kill $watcher 2>/dev/null
