#!/usr/bin/env python3
"""Rewrites the copies of the libraries' res folders (argument: target/aar-res) so that Debian's aapt v1 links
them all in one call: it lacks newer syntax (<macro>, <id/>, fraction dimens), API 30+ framework symbols and
android:lStar, and refuses forward @id references and an attr defined twice with another format."""
import os, re, shutil, sys

root = sys.argv[1]
libs = sorted(os.listdir(root))
if "media3-ui" in libs:
    libs.remove("media3-ui")
    libs.insert(0, "media3-ui")

# Folders for API 30 and newer name framework symbols that framework-res (API 29) lacks.
for lib in libs:
    for d in os.listdir(os.path.join(root, lib)):
        m = re.search(r"-v(\d+)$", d)
        if m and int(m.group(1)) >= 30:
            shutil.rmtree(os.path.join(root, lib, d))

values = lambda lib: [os.path.join(root, lib, d, f) for d in sorted(os.listdir(os.path.join(root, lib)))
                      if d.startswith("values") for f in sorted(os.listdir(os.path.join(root, lib, d)))]
others = lambda lib: [os.path.join(root, lib, d, f) for d in sorted(os.listdir(os.path.join(root, lib)))
                      if not d.startswith("values") for f in sorted(os.listdir(os.path.join(root, lib, d)))
                      if f.endswith(".xml")]

# Macros: collect every definition, then expand @macro/x in place.
macros = {}
for lib in libs:
    for p in values(lib):
        for name, body in re.findall(r'<macro name="([^"]+)">(.*?)</macro>', open(p, encoding="utf-8").read(), re.S):
            macros[name] = body.strip()
def expand(text):
    for _ in range(10):
        new = re.sub(r"@macro/([\w.]+)", lambda m: macros.get(m.group(1), m.group(0)), text)
        if new == text:
            break
        text = new
    return text

seen_attrs = {}  # attr name -> first library that defined it with a format or enum/flag values
def fix_values(p, lib):
    s = open(p, encoding="utf-8").read()
    o = s
    s = re.sub(r'\s*<macro name="[^"]+">.*?</macro>', "", s, flags=re.S)
    s = expand(s)
    s = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', s)
    s = re.sub(r'<id name="([^"]+)"\s*>\s*</id>', r'<item type="id" name="\1"/>', s)
    s = re.sub(r'<dimen name="([^"]+)">([^<]*%)</dimen>', r'<item name="\1" type="dimen">\2</item>', s)
    s = re.sub(r'\s*<attr name="android:lStar"\s*/>', "", s)
    s = re.sub(r'<attr (format="[^"]*" )name="(android:[^"]+)"', r'<attr name="\2"', s)
    s = re.sub(r'<attr name="(android:[^"]+)" format="[^"]*"', r'<attr name="\1"', s)
    # An attr defined with a format or values in an earlier library: later definitions become references.
    def attr_def(m, in_styleable):
        name = m.group(1)
        if name.startswith("android:"):
            return m.group(0)
        whole = m.group(0)
        if 'format=' not in whole and '<enum' not in whole and '<flag' not in whole:
            return whole
        if name in seen_attrs and seen_attrs[name] != lib:
            return '<attr name="%s"/>' % name if in_styleable else ""
        seen_attrs.setdefault(name, lib)
        return whole
    pat = r'<attr name="([^"]+)"[^>]*?(?:/>|>.*?</attr>)'
    out, pos = [], 0
    for sm in re.finditer(r"<declare-styleable[^>]*>.*?</declare-styleable>", s, re.S):
        out.append(re.sub(pat, lambda m: attr_def(m, False), s[pos:sm.start()], flags=re.S))
        out.append(re.sub(pat, lambda m: attr_def(m, True), sm.group(0), flags=re.S))
        pos = sm.end()
    out.append(re.sub(pat, lambda m: attr_def(m, False), s[pos:], flags=re.S))
    s = "".join(out)
    if s != o:
        open(p, "w", encoding="utf-8").write(s)

for lib in libs:
    for p in values(lib):
        fix_values(p, lib)
    for p in others(lib):
        s = open(p, encoding="utf-8").read()
        o = s
        s = expand(s)
        s = re.sub(r'\s+android:lStar="[^"]*"', "", s)
        s = s.replace('="@id/', '="@+id/')
        if s != o:
            open(p, "w", encoding="utf-8").write(s)
