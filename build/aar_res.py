#!/usr/bin/env python3
"""Copies each unpacked AAR's res/ to target/aar-res/<name>, rewritten into the older resource
syntax that Debian's aapt reads (top-level <id>, <macro> values inlined, no format on android: attrs).
Prints the aapt arguments: one -S per copy, then the packages for --extra-packages."""
import os, re, shutil, sys

aars, out = sys.argv[1], sys.argv[2]
NEWER_ATTRS = ["lStar"]  # android: attributes newer than it: kept under their R field names
API = 29  # the newest level that Debian's framework-res.apk (Android 10) knows
shutil.rmtree(out, ignore_errors=True)
dirs, pkgs = [], []
for name in sorted(os.listdir(aars)):
    res = os.path.join(aars, name, "res")
    if not os.path.isdir(res):
        continue
    dst = os.path.join(out, name)
    shutil.copytree(res, dst)
    for d in os.listdir(dst):
        m = re.search(r"-v(\d+)", d)
        if m and int(m.group(1)) > API:
            shutil.rmtree(os.path.join(dst, d))
    macros = {}
    for root, _, files in os.walk(dst):
        for f in files:
            if f.endswith(".xml"):
                for m in re.finditer(r'<macro name="([^"]+)">([^<]*)</macro>', open(os.path.join(root, f), encoding="utf-8").read()):
                    macros[m.group(1)] = m.group(2).strip()
    for root, _, files in os.walk(dst):
        for f in files:
            if not f.endswith(".xml"):
                continue
            p = os.path.join(root, f)
            s = open(p, encoding="utf-8").read()
            t = re.sub(r'<macro name="[^"]+">[^<]*</macro>', "", s)
            t = re.sub(r"@macro/([A-Za-z0-9_.]+)", lambda m: macros.get(m.group(1), m.group(0)), t)
            t = re.sub(r'<dimen name="([^"]+)">([0-9.]+%)</dimen>', r'<item name="\1" type="dimen" format="fraction">\2</item>', t)
            for a in NEWER_ATTRS:
                t = re.sub(r'<attr name="android:%s"\s*/>' % a, '<attr name="android_%s" format="float"/>' % a, t)
                t = re.sub(r'\s(android|app):%s="[^"]*"' % a, '', t)
            t = re.sub(r'"@id/', '"@+id/', t)
            t = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', t)
            t = re.sub(r'<attr format="[^"]*" name="(android:[^"]+)"', r'<attr name="\1"', t)
            t = re.sub(r'<attr name="(android:[^"]+)" format="[^"]*"', r'<attr name="\1"', t)
            if t != s:
                open(p, "w", encoding="utf-8").write(t)
    dirs.append(dst)
    man = open(os.path.join(aars, name, "AndroidManifest.xml"), encoding="utf-8").read()
    pkgs.append(re.search(r'package="([^"]+)"', man).group(1))
print(" ".join("-S " + d for d in dirs) + " --extra-packages " + ":".join(pkgs))
