#!/bin/bash
# Starts the backend stand-in and the app under Robolectric through the device stand-in.
# usage: ./start.sh          runs each line typed on the keyboard as soon as it is typed (Ctrl-D ends)
#        ./start.sh FILE     types the file's lines one at a time as a person would, and ends
# The forked test JVM can't read the terminal: typed lines reach it through a named pipe given as -Dscript.
# In a FILE, two kinds of line are for the person, not the phone: "{code PHONE}" in a line stands for the SMS code
# the log shows for PHONE, and "! COMMAND" runs COMMAND in this shell once the backend stand-in is up, with $B its
# address (the back office's web calls). Typed by hand, the same lines do the same (with the code read off the log).
script=${1:+$(realpath "$1")}
cd "$(dirname "$0")"
if [ -n "$script" ]; then
  dir=$(mktemp -d); trap 'rm -rf "$dir"' EXIT
  log=$dir/session.log; : > "$log"
  mkfifo "$dir/keyboard"
  ./start.sh < "$dir/keyboard" > "$log" 2>&1 &
  app=$!
  tail -f "$log" & shower=$!
  exec 3> "$dir/keyboard"
  # waits until the log shows a line matching $1 (from its line $2 on) and prints its last match
  seen() {
    local m
    until m=$(tail -n +"${2:-1}" "$log" | grep -a -o "$1" | tail -1); [ -n "$m" ]; do kill -0 $app 2>/dev/null || return 1; sleep 1; done
    echo "$m"
  }
  # the log's line that the previous line was typed at: a code typed next is one sent after it
  mark=1
  while IFS= read -r line; do
    from=$mark; mark=$(($(wc -l < "$log") + 1))
    case "$line" in
      '#'*) echo "$line" >&3 ;;
      '!'*) [ -n "$B" ] || B=$(seen 'listening on http://[^/]*' | sed 's/listening on //') || break
            echo "$line"; eval "${line#!}"; echo ;;
      *'{code '*) phone=$(echo "$line" | sed 's/.*{code \([^}]*\)}.*/\1/')
            code=$(seen "SMS code for $phone: [0-9]*" $from | sed 's/.*: //') || break
            echo "${line/\{code $phone\}/$code}" >&3 ;;
      *) echo "$line" >&3 ;;
    esac
  done < "$script"
  exec 3>&-
  wait $app; rc=$?
  sleep 1; kill $shower
  exit $rc
fi
dir=$(mktemp -d); trap 'rm -rf "$dir"' EXIT; trap '' PIPE
mkfifo "$dir/actions"
mvn -q -B test -Dtest=DeviceRun -Dsurefire.failIfNoSpecifiedTests=false -Dscript="$dir/actions" -DtrimStackTrace=false < /dev/null &
app=$!
# should the app end before it opens the pipe, the pipe is opened once here so that the writer below stops waiting
( while kill -0 $app 2>/dev/null; do sleep 1; done; exec 4<>"$dir/actions" ) 2>/dev/null &
watcher=$!
# waits until the app reads the pipe (lines typed meanwhile wait in the terminal), then passes on each line typed
exec 3>"$dir/actions"
# (a line read in part when the second is up is kept, and the rest of it is added to it)
line=
while kill -0 $app 2>/dev/null; do
  IFS= read -r -t 1 part; rc=$?
  line+=$part
  [ $rc -gt 128 ] && continue
  [ $rc -eq 0 ] || [ -n "$line" ] && printf '%s\n' "$line" >&3
  line=
  [ $rc -eq 0 ] || break
done
exec 3>&-
wait $app
kill $watcher 2>/dev/null
