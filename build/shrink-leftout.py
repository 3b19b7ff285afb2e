#!/usr/bin/env python3
"""Takes out of build/leftout.txt every listed source that now compiles with the rest of the build.

Compiles, in target/shrink, the build's sources plus all listed ones (but those with a # reason line above them); drops each listed source that has a
compiler error, and each that names a dropped one (by import, package or simple name); again until Kotlin and
javac pass. What is left compiles: those sources leave the list. Usage: python3 build/shrink-leftout.py
"""
import os, re, subprocess, sys

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
SRC = os.path.join(ROOT, 'src', 'main', 'java')
LIST = os.path.join(ROOT, 'build', 'leftout.txt')
OUT = os.path.join(ROOT, 'target', 'shrink')
ERR = re.compile(r'^\[ERROR\] (?:file://)?/\S*?/target/shrink/staged-src/([^:\s]+\.(?:kt|java))')
MODS = r'(?:(?:public|private|internal|protected|open|abstract|sealed|data|inline|value|enum|annotation|final|static|fun|inner|companion|const)\s+)*'
# types at any depth (nested ones are imported by name); functions and properties only at the top level, so
# the locals and members of a file are not taken for names that other files use
DECL = re.compile(r'^(?:\s*' + MODS + r'(?:class|interface|object|typealias|@interface|enum)\s+(\w+)|' + MODS
                  + r'(?:fun(?:\s*<[^>]*>)?|val|var)\s+(?:[\w<>?, ]+\.)?(\w+))', re.M)


def index(files):
    by_pkg, decl, text = {}, {}, {}
    for rel in files:
        s = open(os.path.join(SRC, rel), encoding='utf-8', errors='replace').read()
        s = re.sub(r'/\*.*?\*/|//[^\n]*', ' ', s, flags=re.S)  # names in comments are no use
        imports = re.findall(r'^\s*import\s+([\w.]*\w)(\.\*)?', s, re.M)
        text[rel] = (set(re.findall(r'\b[A-Za-z_]\w*\b', s)),
                     set(i for i, star in imports if not star) | set(re.findall(r'\b[a-z]\w*(?:\.\w+)+', s)),
                     set(i for i, star in imports if star), set(re.findall(r'(?<![\w.])[A-Za-z_]\w*', s)))
        m = re.search(r'^\s*package\s+([\w.]+)', s, re.M)
        pkg = m.group(1) if m else ''
        names = set(a or b for a, b in DECL.findall(s)) | {os.path.splitext(os.path.basename(rel))[0]}
        decl[rel] = (pkg, names)
        for n in names:
            by_pkg.setdefault(pkg, {}).setdefault(n, set()).add(rel)
    return by_pkg, decl, text


def users_of(dropped, files, by_pkg, decl, text):
    """Sources among files that name a declaration of a dropped source."""
    names = {}
    for rel in dropped:
        pkg, ns = decl[rel]
        for n in ns:
            names.setdefault(n, set()).add(pkg)
    out = set()
    for rel in files:
        tokens, exact, stars, plain = text[rel]
        pkg = decl[rel][0]
        for n in tokens & names.keys():
            fq = [(p, p + '.' + n if p else n) for p in names[n]]
            if any(p == pkg and n in plain or q in exact or p in stars or any(i.startswith(q + '.') for i in exact) for p, q in fq):
                out.add(rel)
                break
    return out


def build(leftout_file):
    cmd = ['mvn', '-B', '-o', 'compile', '-Dleftout=' + leftout_file, '-Dbuild.dir=' + OUT]
    p = subprocess.run(cmd, cwd=ROOT, capture_output=True, text=True)
    bad = set(m.group(1) for m in (ERR.match(l) for l in p.stdout.splitlines()) if m)
    if p.returncode != 0 and not bad:
        sys.stderr.write(p.stdout[-5000:])
        sys.exit('the build failed for another reason')
    return bad


def main():
    listed, pinned, why = [], set(), False
    for line in open(LIST):
        line = line.strip()
        if line.startswith('#'):
            why = True  # a source with its reason above it (a library's own class, say) stays out
        elif line:
            (pinned.add if why else listed.append)(line)
            why = False
    allfiles = []
    for d, _, fs in os.walk(SRC):
        for f in fs:
            allfiles.append(os.path.relpath(os.path.join(d, f), SRC))
    by_pkg, decl, text = index(allfiles)
    trying = set(listed)
    rounds = 0
    while True:
        rounds += 1
        tmp = os.path.join(ROOT, 'target', 'shrink-leftout.txt')
        os.makedirs(os.path.dirname(tmp), exist_ok=True)
        open(tmp, 'w').write('\n'.join(sorted((set(listed) | pinned) - trying)) + '\n')
        bad = build(tmp)
        outside = bad - trying
        if outside:
            sys.exit('sources off the list fail to compile: ' + ', '.join(sorted(outside)[:20]))
        print('round %d: %d tried, %d with errors' % (rounds, len(trying), len(bad)), flush=True)
        if not bad:
            break
        dropped = set(bad)
        frontier = set(bad)
        while frontier:
            more = users_of(frontier, trying - dropped, by_pkg, decl, text)
            frontier = more - dropped
            dropped |= frontier
        trying -= dropped
    keep, pending = [], []
    for line in open(LIST).read().splitlines():
        if line.startswith('#'):
            pending.append(line)  # the why of the source below it: goes with that source
            continue
        if line.strip() and line.strip() not in trying:
            keep += pending + [line]
        pending = []
    with open(LIST, 'w') as w:
        w.write(''.join(l + '\n' for l in keep + pending))
    print('%d sources left the list; %d stay' % (len(trying), len(listed) - len(trying)))


if __name__ == '__main__':
    main()
