#!/usr/bin/env python3
"""Adds to sources-left-out.txt each file of src/main/java that the build reports errors in,
and builds again, until the build compiles. Run from anywhere: python3 build/app/settle.py"""
import os, re, subprocess

ROOT = os.path.normpath(os.path.join(os.path.dirname(os.path.abspath(__file__)), "..", ".."))
LISTING = os.path.join(ROOT, "sources-left-out.txt")
COPY = os.path.join(ROOT, "build", "app", "target", "src") + "/"
ERROR = re.compile(r"^\[ERROR\] (?:e: )?(?:file://)?" + re.escape(COPY) + r"(\S+?\.(?:kt|java))\b")

while True:
    out = subprocess.run(["mvn", "-B", "-o", "compile"], cwd=ROOT, capture_output=True, text=True).stdout
    bad = {"src/main/java/" + m.group(1) for m in map(ERROR.match, out.splitlines()) if m}
    if not bad:
        print("BUILD SUCCESS" if "BUILD SUCCESS" in out else out[-3000:])
        break
    left = set(open(LISTING).read().split()) if os.path.exists(LISTING) else set()
    with open(LISTING, "w") as f:
        f.write("".join(p + "\n" for p in sorted(left | bad)))
    print(f"left out {len(bad)} more, {len(left | bad)} in all")
