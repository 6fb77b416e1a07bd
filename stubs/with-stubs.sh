#!/usr/bin/env bash
# Starts the stand-ins (the league API on 127.0.0.1:18080 and the Firebase chat database on 127.0.0.1:5000),
# waits until both answer, runs the given command, stops them, and exits with the command's status.
# Usage: stubs/with-stubs.sh <command> [args...]
set -u
here=$(cd "$(dirname "$0")" && pwd)
api_port=18080
firebase_port=5000

if [ ! -d "$here/node_modules/firebase-server" ]; then
    (cd "$here" && npm ci --no-audit --no-fund --loglevel=error) || exit 1
fi

PORT=$api_port node "$here/league-api/server.js" &
api_pid=$!
FIREBASE_PORT=$firebase_port node "$here/firebase.js" &
firebase_pid=$!
trap 'kill $api_pid $firebase_pid 2>/dev/null; wait $api_pid $firebase_pid 2>/dev/null' EXIT

for port in $api_port $firebase_port; do
    for _ in $(seq 100); do
        (exec 3<>"/dev/tcp/127.0.0.1/$port") 2>/dev/null && break
        sleep 0.1
    done
    if ! (exec 3<>"/dev/tcp/127.0.0.1/$port") 2>/dev/null; then
        echo "stand-in on port $port did not start" >&2
        exit 1
    fi
done

"$@"
