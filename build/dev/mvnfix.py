# mvn compile; exclude files with errors; repeat until it compiles.
import re, subprocess, sys, os
os.chdir(os.environ.get('BASE','/work/main'))
for i in range(15):
    r = subprocess.run(['mvn','-q','-B','-o','test-compile'], capture_output=True, text=True)
    out = r.stdout + r.stderr
    if r.returncode == 0:
        print('compiles'); sys.exit(0)
    bad = sorted(set(re.findall(r'target/src-main/(\S+?\.java):\[', out)))
    badt = sorted(set(re.findall(r'target/src-test/(\S+?\.java):\[', out)))
    if badt and not bad:
        ex = open('build/excluded-tests.txt').read().rstrip('\n').split('\n')
        ex = ex[:1] + sorted(set(ex[1:]) | set(badt))
        open('build/excluded-tests.txt','w').write('\n'.join(ex)+'\n')
        print('excluded tests', badt)
        continue
    if not bad:
        print(out[-3000:]); sys.exit(1)
    stubs = [b for b in bad if os.path.exists('stubs/java/'+b) and not os.path.exists('src/main/java/'+b)]
    if stubs:
        print('errors in stubs:', stubs); print(out[-3000:]); sys.exit(1)
    ex = open('build/excluded.txt').read().rstrip('\n').split('\n')
    ex = ex[:2] + sorted(set(ex[2:]) | set(bad))
    open('build/excluded.txt','w').write('\n'.join(ex)+'\n')
    print('excluded', len(bad), 'more')
