#!/usr/bin/env python3
"""Writes one R class per library package (args: target/aar, the linked R.txt, output folder), holding the
symbols of the library's own R.txt with the values the link gave them, as an Android build would."""
import os, re, sys

aar, rtxt, out = sys.argv[1:4]
linked = {}
for line in open(rtxt):
    parts = line.split(None, 3)
    if len(parts) == 4:
        linked[(parts[1], parts[2])] = (parts[0], parts[3].strip())
# core reads R.styleable.ColorStateListItem_android_lStar, which the link drops: alias the lStar index.
if ("styleable", "ColorStateListItem_lStar") in linked:
    linked[("styleable", "ColorStateListItem_android_lStar")] = linked[("styleable", "ColorStateListItem_lStar")]

done = set()
for lib in sorted(os.listdir(aar)):
    man, txt = os.path.join(aar, lib, "AndroidManifest.xml"), os.path.join(aar, lib, "R.txt")
    if not (os.path.exists(man) and os.path.exists(txt)):
        continue
    m = re.search(r'package="([^"]+)"', open(man, encoding="utf-8").read())
    if not m or m.group(1) in done or m.group(1) == "app.quabelia.syn":
        continue
    pkg = m.group(1)
    done.add(pkg)
    types = {}
    for line in open(txt):
        parts = line.split(None, 3)
        if len(parts) < 3:
            continue
        typ, name = parts[1], parts[2]
        if name == "ColorStateListItem_android_lStar" or (typ, name) in linked:
            v = linked.get((typ, name))
            if v:
                types.setdefault(typ, {})[name] = v
    src = ["package %s;\n\npublic final class R {" % pkg]
    for typ in sorted(types):
        src.append("    public static final class %s {" % typ)
        for name, (jt, val) in sorted(types[typ].items()):
            src.append("        public static %s %s = %s;" % ("final int[]" if jt == "int[]" else "final int", name, val))
        src.append("    }")
    src.append("}\n")
    d = os.path.join(out, *pkg.split("."))
    os.makedirs(d, exist_ok=True)
    open(os.path.join(d, "R.java"), "w").write("\n".join(src))
