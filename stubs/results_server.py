#!/usr/bin/env python3
"""Stand-in for the results server (the real one can't be had here).

A small HTTP server on loopback that receives the app's upload: POST /api/results with a JSON
body and the API key in the X-API-Key header. A wrong or missing key gets 401; otherwise the body
is printed and stored as received-NNN.json in the output folder, and 200 is answered.

Start:  python3 stubs/results_server.py --port 8080 --api-key test-key --out /tmp/results
Point the app at it with the preference server_url = "http://127.0.0.1:8080/" (the default) and
store the same key as api_key.
"""
import argparse
import json
import os
from http.server import BaseHTTPRequestHandler, HTTPServer


def main():
    ap = argparse.ArgumentParser(description=__doc__.splitlines()[0])
    ap.add_argument("--port", type=int, default=8080)
    ap.add_argument("--api-key", default="test-key")
    ap.add_argument("--out", default="received-results")
    args = ap.parse_args()
    os.makedirs(args.out, exist_ok=True)

    class Handler(BaseHTTPRequestHandler):
        def answer(self, code, payload):
            body = json.dumps(payload).encode()
            self.send_response(code)
            self.send_header("Content-Type", "application/json")
            self.send_header("Content-Length", str(len(body)))
            self.end_headers()
            self.wfile.write(body)

        def do_POST(self):
            if self.path != "/api/results":
                return self.answer(404, {"error": "not found"})
            body = self.rfile.read(int(self.headers.get("Content-Length", 0)))
            if self.headers.get("X-API-Key") != args.api_key:
                print("refused upload: wrong API key", flush=True)
                return self.answer(401, {"error": "invalid API key"})
            try:
                result = json.loads(body)
            except ValueError:
                return self.answer(400, {"error": "body is not JSON"})
            n = len([f for f in os.listdir(args.out) if f.startswith("received-")]) + 1
            path = os.path.join(args.out, "received-%03d.json" % n)
            with open(path, "w", encoding="utf-8") as f:
                json.dump(result, f, ensure_ascii=False, indent=2)
            print("received %s (%s, score %s) -> %s" % (
                result.get("deviceModel"), result.get("testDate"), result.get("overallScore"), path),
                flush=True)
            self.answer(200, {"status": "ok"})

    server = HTTPServer(("127.0.0.1", args.port), Handler)
    print("results stub on http://127.0.0.1:%d/api/results, key %r, storing in %s"
          % (args.port, args.api_key, args.out), flush=True)
    server.serve_forever()


if __name__ == "__main__":
    main()
