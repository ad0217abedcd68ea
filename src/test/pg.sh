#!/usr/bin/env bash
# Starts or stops the PostgreSQL 15 server of the integration tests on 127.0.0.1:
# pg.sh start PORT | pg.sh stop. Data under target/pg, or under /tmp when the postgres user
# cannot reach target/. Run as root, the server runs as the postgres user.
set -euo pipefail
BIN=/usr/lib/postgresql/15/bin
HERE="$(cd "$(dirname "$0")" && pwd)"
T="$HERE/../../target"
cd /
as_pg() { if [ "$(id -u)" = 0 ]; then runuser -u postgres -- "$@"; else "$@"; fi; }
case "$1" in
start)
	if [ ! -x $BIN/initdb ]; then
		apt-get update -q && DEBIAN_FRONTEND=noninteractive apt-get install -y -q postgresql-15
	fi
	bash "$HERE/pg.sh" stop
	D="$T/pg"
	rm -rf "$D" && mkdir -p "$D"
	if [ "$(id -u)" = 0 ]; then
		chown postgres "$D"
		as_pg test -w "$D" || { rm -rf "$D"; D=$(mktemp -d /tmp/pg.XXXXXX); chown postgres "$D"; }
	fi
	echo "$D" > "$T/pg.dir"
	trap 'bash "$HERE/pg.sh" stop' ERR
	as_pg $BIN/initdb -A trust -U postgres -D "$D/data" > "$D/initdb.log"
	as_pg $BIN/pg_ctl -D "$D/data" -l "$D/log" -w -o "-h 127.0.0.1 -p $2 -k ''" start
	as_pg $BIN/createdb -h 127.0.0.1 -p "$2" -U postgres beldetia
	;;
stop)
	if [ -f "$T/pg.dir" ]; then
		D=$(cat "$T/pg.dir")
		as_pg $BIN/pg_ctl -D "$D/data" -m fast -w stop || true
		rm -f "$T/pg.dir"
		case "$D" in /tmp/pg.*) rm -rf "$D" ;; esac
	fi
	;;
esac
