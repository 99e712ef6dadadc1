#!/usr/bin/env python3
"""Finds the files of src/main/java that don't compile yet (and those that need them), and writes
them as compiler excludes into pom.xml between the 'not yet in the build' markers. The -Pall profile
compiles everything. Needs one `mvn -q generate-sources` first."""
import os, re, subprocess, tempfile
os.chdir(os.path.join(os.path.dirname(os.path.abspath(__file__)), '..'))
r = 'target/generated-sources/r'
src = sorted(os.path.join(d, f) for root in ('src/main/java', 'stubs', r)
             for d, _, fs in os.walk(root) for f in fs if f.endswith('.java'))
cp = 'target/aar-classes:' + open('target/cp.txt').read().strip()
out = []
while True:
    files = [f for f in src if f not in out]
    with tempfile.TemporaryDirectory() as w:
        open(w + '/files', 'w').write('\n'.join(files))
        p = subprocess.run(['javac', '-nowarn', '-Xmaxerrs', '100000', '-encoding', 'UTF-8', '-proc:none',
                            '-d', w + '/out', '-cp', cp, '@' + w + '/files'], capture_output=True, text=True)
    bad = {m for m in re.findall(r'^(\S+\.java):\d+: error', p.stderr, re.M)}
    if not bad:
        break
    if not bad - set(out) or any(not b.startswith('src/main/java/') for b in bad):
        print(p.stderr[-3000:]); raise SystemExit('errors outside src/main/java, or no progress')
    out += sorted(bad)
pom = open('pom.xml').read()
lines = ''.join('            <exclude>%s</exclude>\n' % f[len('src/main/java/'):] for f in sorted(out))
pom = re.sub(r'(<!-- not yet in the build \(see README\) -->\n)(.*?)(\s*</excludes>)',
             lambda m: m.group(1) + lines.rstrip('\n') + m.group(3), pom, flags=re.S)
open('pom.xml', 'w').write(pom)
print('%d of %d files excluded' % (len(out), len([f for f in src if f.startswith('src/main/java/')])))
