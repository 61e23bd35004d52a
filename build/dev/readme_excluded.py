# Writes the "Left out of the build" list of README.md from a check.py --fixpoint run's rounds.
import os, re, sys, glob, collections
out = sys.argv[1]; base = os.environ.get('BASE', '/work/main'); src = base + '/src/main/java/'
excluded = [l.strip() for l in open(base + '/build/excluded.txt') if l.strip() and not l.startswith('#')]
reason = {}
rounds = sorted(glob.glob(out + '/round-*.txt'), key=lambda p: int(re.search(r'round-(\d+)', p).group(1)))
for i, r in enumerate(rounds):
    text = open(r).read()
    for m in re.finditer(r'^(/\S+\.java):\d+: error: (.*)\n(?:.*\n){0,2}?\s*symbol:\s+(.*)\n', text, re.M):
        f = m.group(1).replace(src, '')
        if f in reason: continue
        sym = m.group(3).strip()
        reason[f] = ('uses %s, which is missing' % sym) if i == 0 else ('needs %s, which is left out' % sym)
    for m in re.finditer(r'^(/\S+\.java):\d+: error: (.*)$', text, re.M):
        f = m.group(1).replace(src, '')
        if f not in reason:
            reason[f] = m.group(2).strip() if i == 0 else 'needs classes that are left out (%s)' % m.group(2).strip()
lines = []
for f in excluded:
    cls = f[:-5].replace('/', '.')
    lines.append('- `%s`: %s' % (cls, reason.get(f, 'needs classes that are left out')))
print('\n'.join(lines))
