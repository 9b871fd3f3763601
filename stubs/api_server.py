#!/usr/bin/env python3
"""Stand-in for the pet site's API server, which can't be had: in-memory data on localhost:8765."""
import json
from http.server import BaseHTTPRequestHandler, HTTPServer
from urllib.parse import urlparse, parse_qsl

def blank(names, value=""): return dict.fromkeys(names.split(), value)
def vac(id, name, validUntil): return dict(locals(), date="2026-01-10", remindEnabled=True, isPublic=False, **blank("batchNumber vetClinic notes"))
def prev(id, productName, nextDueOn): return dict(locals(), type="fleas", appliedOn="2026-10-01", notes="", remindEnabled=True, isPublic=False)
def med(item, id): return {**blank("dosage schedule notes startDate endDate"), **item, "id": id, "isActive": True, "isPublic": False}
def pet(id, name, statusUrl): return dict(locals(), status="home", **blank("species breed sex"), **blank("birthDate photoUrl publicUrl healthUrl care lost", None))
PROFILE = dict(weightKg="12", sterilizationStatus="unknown", **blank("microchipNumber allergies chronicConditions vetClinic vetName vetPhone vetEmail notes"),
               **blank("showWeight showMicrochip showSterilization showAllergies showChronicConditions showVet showNotes", True))
DASHBOARD = dict(user=dict(id=1, email="ola@example.com", displayName="Ola"), pets=[pet(1, "Burek", "https://petapp.example/s/burek"), pet(2, "Mruczek", None)])
HEALTH = {
    1: dict(profile=PROFILE, vaccinations=[vac(11, "Wścieklizna", "2027-01-10"), vac(12, "Nosówka", "2027-02-01")],
            medications=[],
            prevention=[prev(15, "Drontal", "2027-01-01"), prev(16, "Bravecto", "2027-02-15"),
                        prev(17, "Frontline", "2026-12-28"), prev(18, "Milbemax", "2027-03-01")]),
    2: dict(profile=PROFILE, vaccinations=[vac(21, "Panleukopenia", None)], medications=[], prevention=[prev(22, "Advocate", "2027-01-05")]),
}
ids = iter(range(100, 10**9))

def health(query): return HEALTH[int(query["petId"])]

def route(method, path, query, body):
    if path == "dashboard":
        return dict(DASHBOARD, dueItems=[dict(petId=p, dueDate=r.get("validUntil") or r["nextDueOn"], kind=kind, title=r.get("name") or r["productName"])
                    for p, h in HEALTH.items() for kind, key in (("Szczepienie", "vaccinations"), ("Profilaktyka", "prevention")) for r in h[key] if r.get("validUntil") or r.get("nextDueOn")])
    if method == "GET": return health(query)
    if method == "POST":
        item = json.loads(body)
        if path != "medication" or not str(item.get("name", "")).strip(): raise ValueError(400, "Podaj nazwę leku.")
        return health(item)["medications"].append(med(item, next(ids))) or {}
    records, id = health(query)["prevention"], query.get("id")
    if path != "prevention" or id not in [str(r["id"]) for r in records]: raise ValueError(404, "Nie ma takiego wpisu.")
    records[:] = [r for r in records if str(r["id"]) != id]
    return {}

class Handler(BaseHTTPRequestHandler):
    def answer(self):
        url = urlparse(self.path)
        try:
            code, body = 200, route(self.command, url.path.removeprefix("/api/").removeprefix("health/"), dict(parse_qsl(url.query)), self.rfile.read(int(self.headers["Content-Length"] or 0)))
        except (ValueError, KeyError) as e:
            code, message = e.args if len(e.args) == 2 else (400, "Błędne zapytanie.")
            body = {"error": message}
        self.send_response(code)
        self.end_headers()
        self.wfile.write(json.dumps(body).encode())

    do_GET = do_POST = do_DELETE = answer

HTTPServer(("127.0.0.1", 8765), Handler).serve_forever()
