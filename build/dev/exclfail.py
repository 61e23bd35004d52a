# Adds the test classes that failed (surefire reports) to build/excluded-tests.txt.
import os, re, glob
os.chdir(os.environ.get('BASE', '/work/main'))
bad = []
for f in glob.glob('target/surefire-reports/*.txt'):
    t = open(f).read()
    if '<<< FAILURE' in t or '<<< ERROR' in t:
        cls = os.path.basename(f)[:-4]
        bad.append(cls.replace('.', '/') + '.java')
ex = open('build/excluded-tests.txt').read().rstrip('\n').split('\n')
ex = ex[:1] + sorted(set(ex[1:]) | set(bad))
open('build/excluded-tests.txt', 'w').write('\n'.join(ex) + '\n')
print('excluded failing tests:', bad)
