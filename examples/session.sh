#!/bin/bash
# Plays the person at the keyboard of ./start.sh: types the lines of a session file (examples/session.txt by default)
# one at a time, reading what it needs off the log as a person would: "{code PHONE}" becomes the SMS code the log
# shows for PHONE, and a line "! COMMAND" runs COMMAND in this shell once the backend stand-in is up, with $B its
# address (the back office's web calls). The session's output shows as it runs.
# usage: examples/session.sh [SESSION]
cd "$(dirname "$0")/.."
file=${1:-examples/session.txt}
dir=$(mktemp -d); trap 'rm -rf "$dir"' EXIT
log=$dir/session.log; : > "$log"
mkfifo "$dir/keyboard"
./start.sh < "$dir/keyboard" > "$log" 2>&1 &
app=$!
tail -f "$log" & shower=$!
exec 3> "$dir/keyboard"
# waits until the log shows a line matching $1 and prints its last match
seen() {
  local m
  until m=$(grep -a -o "$1" "$log" | tail -1); [ -n "$m" ]; do kill -0 $app 2>/dev/null || return 1; sleep 1; done
  echo "$m"
}
while IFS= read -r line; do
  case "$line" in
    '#'*) echo "$line" >&3 ;;
    '!'*) [ -n "$B" ] || B=$(seen 'listening on http://[^/]*' | sed 's/listening on //') || break
          echo "$line"; eval "${line#!}"; echo ;;
    *'{code '*) phone=$(echo "$line" | sed 's/.*{code \([^}]*\)}.*/\1/')
          code=$(seen "SMS code for $phone: [0-9]*" | sed 's/.*: //') || break
          echo "${line/\{code $phone\}/$code}" >&3 ;;
    *) echo "$line" >&3 ;;
  esac
done < "$file"
exec 3>&-
wait $app; rc=$?
sleep 1; kill $shower
exit $rc
