#!/usr/bin/env python3
"""Stand-in for the organisation's backend server, which can't be had here.

Serves every endpoint of OrgBackendApi (data/api/OrgBackendApi.kt) on 127.0.0.1, with the JSON field
names of the DTOs in data/api. Users and calendar events come from a JSON data file (see
sample-data.json); check-ins and wird entries are kept in memory while it runs. Today is this
machine's local date.

    python3 stubs/backend.py PORT stubs/sample-data.json
"""
import datetime
import json
import re
import secrets
import sys
import threading
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlparse

STATUS_FIELDS = ["sleepHours", "morningEnergyLevel", "morningMoodLevel", "eveningMoodLevel", "stressLevel",
                 "fajr", "quran", "exercise", "duties", "zikr", "salah", "reflection",
                 "morningCompletedAt", "eveningCompletedAt"]


class Store:
    def __init__(self, data):
        self.users = {u["username"]: u["password"] for u in data["users"]}
        self.events = data["events"]
        self.tokens = {}    # token -> username
        self.checkins = {}  # (username, date) -> status
        self.wird = []      # entries, each with its username
        self.next_id = 1

    def status(self, user, date):
        """The stored status of that day, else one with nothing done."""
        return self.checkins.get((user, date)) or dict(
            {"date": date, "morningDone": False, "eveningDone": False}, **{f: None for f in STATUS_FIELDS})


def today():
    return datetime.date.today().isoformat()


def now():
    return datetime.datetime.now().isoformat(timespec="seconds")


class Handler(BaseHTTPRequestHandler):
    store = None
    lock = threading.Lock()

    def reply(self, code, body=None):
        data = json.dumps(body).encode()
        self.send_response(code)
        self.send_header("Content-Type", "application/json")
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        self.wfile.write(data)

    def do_GET(self):
        self.handle_request("GET")

    def do_POST(self):
        self.handle_request("POST")

    def handle_request(self, method):
        url = urlparse(self.path)
        query = {k: v[0] for k, v in parse_qs(url.query).items()}
        length = int(self.headers.get("Content-Length") or 0)
        try:
            body = json.loads(self.rfile.read(length) or b"null")
            if (method, url.path) == ("POST", "/api/auth/login"):
                return self.login(body)
            auth = self.headers.get("Authorization", "")
            user = self.store.tokens.get(auth[len("Bearer "):]) if auth.startswith("Bearer ") else None
            if user is None:
                return self.reply(401, {"message": "Unauthorized"})
            with self.lock:
                result = self.route(method, url.path, query, body, user)
        except (KeyError, ValueError, TypeError) as error:
            return self.reply(400, {"message": "Bad request: %s" % error})
        if result is None:
            return self.reply(404, {"message": "Not found"})
        self.reply(200, result)

    def login(self, body):
        if self.store.users.get(body["username"]) != body["password"]:
            return self.reply(401, {"message": "Wrong username or password"})
        token = secrets.token_hex(16)
        self.store.tokens[token] = body["username"]
        self.reply(200, {"token": token})

    def route(self, method, path, query, body, user):
        store = self.store
        events = lambda keep: [e for e in store.events if keep(e["startTime"][:10])]
        entries = lambda keep: [{k: v for k, v in e.items() if k != "username"}
                                for e in store.wird if e["username"] == user and keep(e["date"])]
        if method == "GET":
            if path == "/api/calendar/today":
                return events(lambda d: d == today())
            if path == "/api/calendar/month":
                month = "%04d-%02d" % (int(query["year"]), int(query["month"]))
                return events(lambda d: d[:7] == month)
            if path == "/api/calendar/range":
                return events(lambda d: query["from"] <= d < query["to"])
            match = re.fullmatch(r"/api/calendar/events/(\d+)", path)
            if match:
                return next((e for e in store.events if e["id"] == int(match.group(1))), None)
            if path == "/api/wird/entries/today":
                return entries(lambda d: d == today())
            if path == "/api/wird/entries/range":
                return entries(lambda d: query["from"] <= d <= query["to"])
            if path == "/api/checkin/today-status":
                return store.status(user, today())
            if path == "/api/checkin/history":
                return [s for (u, d), s in sorted(store.checkins.items())
                        if u == user and query["from"] <= d <= query["to"]]
        elif path == "/api/wird/entries":
            entry = {"id": store.next_id, "wirdType": body["wirdType"], "date": body["date"],
                     "value": float(body["value"]), "notes": body.get("notes"), "createdAt": now()}
            store.next_id += 1
            store.wird.append(dict(entry, username=user))
            return entry
        elif path in ("/api/checkin/morning", "/api/checkin/evening"):
            part = path.rsplit("/", 1)[1]
            fields = ["sleepHours", "fajr", "quran", "exercise"] if part == "morning" else \
                ["duties", "zikr", "salah", "reflection"]
            status = store.checkins.setdefault((user, today()), store.status(user, today()))
            status.update({f: body.get(f) for f in fields})
            status.update({part + "Done": True, part + "CompletedAt": now()})
            return status
        return None


def main():
    if len(sys.argv) != 3:
        sys.exit("usage: backend.py PORT DATA_FILE")
    with open(sys.argv[2]) as f:
        Handler.store = Store(json.load(f))
    server = ThreadingHTTPServer(("127.0.0.1", int(sys.argv[1])), Handler)
    print("Backend stand-in on http://127.0.0.1:%d/" % server.server_port, flush=True)
    server.serve_forever()


if __name__ == "__main__":
    main()
