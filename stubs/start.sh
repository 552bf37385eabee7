#!/usr/bin/env bash
# Starts the app's stand-in servers (python3's http.server over stubs/server), then the app under
# Robolectric, which prints the Home screen's texts and saves target/home.png; stops the server after.
cd "$(dirname "$0")/.."
python3 -m http.server 8765 --bind 127.0.0.1 --directory stubs/server >/dev/null 2>&1 &
server=$!
trap 'kill $server' EXIT
mvn -q -B test -Dtest=StartApp -DLEADERBOARDS_BASE_URL=http://localhost:8765/leaderboard/ "$@"
