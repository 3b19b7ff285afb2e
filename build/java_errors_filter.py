#!/usr/bin/env python3
"""Used by build/java-errors.sh: keeps the javac errors of target/javac-raw.txt that are not only a left-out
Kotlin class of the tree being missing, one line each (path:line:col message symbol)."""
import re, sys, os, subprocess
# simple names and FQNs declared in Kotlin files of the tree
kt_simple, kt_pkgs = set(), set()
for d, _, fs in os.walk('src/main/java'):
    for f in fs:
        if not f.endswith('.kt'): continue
        t = open(os.path.join(d, f), errors='ignore').read()
        m = re.search(r'^package\s+([\w.]+)', t, re.M)
        pkg = m.group(1) if m else ''
        kt_pkgs.add(pkg)
        for n in re.findall(r'^(?:[\w ]*?)(?:class|interface|object)\s+(\w+)', t, re.M):
            kt_simple.add(n)
        kt_simple.add(f[:-3] + 'Kt')
def supers(path):
    t = open('src/main/java/' + path, errors='ignore').read()
    return re.findall(r'\w+', ' '.join(re.findall(r'(?:extends|implements)\s+([\w.<>, ]+?)\s*\{', t)))
lines = open(sys.argv[1], errors='ignore').read().split('\n')
out = []
i = 0
while i < len(lines):
    m = re.match(r'src/main/java/(.+?\.java):(\d+): error: (.*)', lines[i])
    if not m:
        i += 1; continue
    path, ln, msg = m.groups()
    extra = []
    j = i + 1
    while j < len(lines) and not re.match(r'src/main/java/.+?\.java:\d+: ', lines[j]) and not re.match(r'\d+ errors?', lines[j]):
        extra.append(lines[j]); j += 1
    col = 0
    for e in extra:
        if e.strip() == '^': col = len(e) - len(e.lstrip()) + 1
    sym = ' '.join(e.strip() for e in extra if e.strip().startswith(('symbol:', 'location:')))
    drop = False
    ms = re.search(r'symbol:\s+(?:class|variable) (\w+)', sym)
    if msg.startswith('cannot find symbol') and ms and ms.group(1) in kt_simple: drop = True
    mp = re.match(r'package ([\w.]+) does not exist', msg)
    if mp and (mp.group(1) in kt_pkgs or mp.group(1).rsplit('.', 1)[-1] in kt_simple): drop = True
    if msg.startswith('method does not override') and any(n in kt_simple for n in supers(path)): drop = True
    if not drop:
        out.append('%s:%s:%d %s %s' % (path, ln, col, msg, sym))
    i = j
print('\n'.join(out))
