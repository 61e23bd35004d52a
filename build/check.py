#!/usr/bin/env python3
"""Developer check, apart from Maven: compiles the sources that are in the build plus the ones
named on the command line into a private folder, so that several people can check at once.

  python3 build/check.py --out /tmp/check-me [--include com/h3c/x/ fenbevel/y/Z.java ...]
                         [--part P02 ...] [--show PREFIX ...] [--fixpoint]
                         [--test TEST_CLASS ... [--test-src FILE ...]] [--reuse]

--include     paths under src/main/java (a folder ends with /) to add to the build's set
--fixpoint    drop files with errors until the rest compiles, then print the dropped ones
--test        after a clean compile, compile the tests and run these test classes under Robolectric
Needs one `mvn -q generate-sources` (or any build) first, for target/aar-res and the class path.
"""
import argparse, hashlib, os, re, shutil, subprocess, sys, time

BASE = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
sys.path.insert(0, os.path.join(BASE, 'build'))
import prepare  # noqa: E402

TARGET = os.path.join(BASE, 'target')


def classpath():
    cp_file = os.path.join(TARGET, 'classpath.txt')
    if not os.path.exists(cp_file):
        subprocess.run(['mvn', '-q', '-o', 'dependency:build-classpath', '-Dmdep.includeScope=test',
                        '-Dmdep.outputFile=' + cp_file], cwd=BASE, check=True)
    cp = open(cp_file).read().strip().split(os.pathsep)
    aar_classes = os.path.join(TARGET, 'aar-classes')
    aars = sorted(os.listdir(prepare.AARS))
    prepare.unpack_aar_classes(aars, aar_classes)
    return [aar_classes] + [c for c in cp if c.endswith('.jar')]


def sources(includes):
    prefixes = prepare.excluded_prefixes()
    out = []
    for i, root in enumerate([os.path.join(BASE, 'src', 'main', 'java'), os.path.join(BASE, 'stubs', 'java')]):
        for dirpath, _, files in os.walk(root):
            for f in files:
                if f.endswith('.java'):
                    full = os.path.join(dirpath, f)
                    rel = os.path.relpath(full, root).replace(os.sep, '/')
                    if i == 1 or not prepare.is_excluded(rel, prefixes) or \
                            any(rel == p or (p.endswith('/') and rel.startswith(p)) for p in includes):
                        out.append(full)
    return out


def aapt(gen):
    apk = os.path.join(os.path.dirname(gen), 'resources.ap_')
    if os.path.isdir(gen):
        shutil.rmtree(gen)
    os.makedirs(gen)
    res_dirs = [os.path.join(prepare.AAR_RES, d) for d in sorted(os.listdir(prepare.AAR_RES))]
    packages = open(os.path.join(TARGET, 'aapt-packages.txt')).read().split()
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors', '-J', gen,
           '-M', os.path.join(BASE, 'src', 'main', 'AndroidManifest.xml'), '-I', prepare.FRAMEWORK,
           '-S', os.path.join(BASE, 'src', 'main', 'res'), '-F', apk]
    assets = os.path.join(BASE, 'src', 'main', 'assets')
    if os.path.isdir(assets):
        cmd += ['-A', assets]
    for d in res_dirs:
        cmd += ['-S', d]
    cmd += ['--extra-packages', ':'.join(packages)]
    r = subprocess.run(cmd, capture_output=True, text=True)
    if r.returncode:
        print('\n'.join(l for l in r.stderr.splitlines() if 'inconsistent' not in l))
        sys.exit('aapt failed')
    out = []
    for dirpath, _, files in os.walk(gen):
        out += [os.path.join(dirpath, f) for f in files if f.endswith('.java')]
    return out


def javac(srcs, cp, out, reuse=False):
    classes = os.path.join(out, 'classes')
    stamp = os.path.join(out, 'stamp')
    r_sum = os.path.join(out, 'r.sum')
    gen_text = ''.join(open(s).read() for s in sorted(srcs) if '/gen/' in s)
    if reuse and os.path.exists(stamp) and os.path.exists(r_sum) and open(r_sum).read() == hashlib.md5(gen_text.encode()).hexdigest():
        since = os.path.getmtime(stamp)
        changed = [s for s in srcs if os.path.getmtime(s) > since and '/gen/' not in s]
        if not changed:
            return 0, ''
        started = time.time()
        cmd = ['javac', '-nowarn', '-encoding', 'UTF-8', '--release', '17', '-Xmaxerrs', '100000', '-proc:none',
               '-implicit:none', '-sourcepath', '', '-d', classes, '-cp', os.pathsep.join([classes] + cp)] + changed
        r = subprocess.run(cmd, capture_output=True, text=True)
        if r.returncode == 0:
            os.utime(stamp, (started, started))
        return r.returncode, r.stdout + r.stderr
    for f in (stamp, r_sum):
        if os.path.exists(f):
            os.remove(f)
    if os.path.isdir(classes):
        shutil.rmtree(classes)
    os.makedirs(classes)
    started = time.time()
    argfile = os.path.join(out, 'sources.txt')
    open(argfile, 'w').write('\n'.join(srcs))
    cmd = ['javac', '-nowarn', '-encoding', 'UTF-8', '--release', '17', '-Xmaxerrs', '100000', '-proc:none',
           '-implicit:none', '-sourcepath', '', '-d', classes, '-cp', os.pathsep.join(cp), '@' + argfile]
    r = subprocess.run(cmd, capture_output=True, text=True)
    if r.returncode == 0:
        open(stamp, 'w').close()
        os.utime(stamp, (started, started))
        open(r_sum, 'w').write(hashlib.md5(gen_text.encode()).hexdigest())
    return r.returncode, r.stdout + r.stderr


def run_tests(a, cp, gen):
    """Compiles the tests against the private classes and runs the named ones with JUnit."""
    test_root = os.path.join(BASE, 'src', 'test', 'java')
    srcs = a.test_src
    if srcs is None:
        srcs = [os.path.join(d, f) for d, _, fs in os.walk(test_root) for f in fs if f.endswith('.java')]
    tcls = os.path.join(a.out, 'test-classes')
    if os.path.isdir(tcls):
        shutil.rmtree(tcls)
    os.makedirs(os.path.join(tcls, 'com', 'android', 'tools'))
    classes = os.path.join(a.out, 'classes')
    full_cp = [tcls, classes] + cp
    argfile = os.path.join(a.out, 'test-sources.txt')
    open(argfile, 'w').write('\n'.join(srcs))
    r = subprocess.run(['javac', '-nowarn', '-encoding', 'UTF-8', '--release', '17', '-proc:none', '-implicit:none',
                        '-sourcepath', '', '-d', tcls, '-cp', os.pathsep.join([classes] + cp), '@' + argfile],
                       capture_output=True, text=True)
    if r.returncode:
        print(r.stdout + r.stderr)
        return 1
    apk = os.path.join(a.out, 'resources.ap_')
    with open(os.path.join(tcls, 'com', 'android', 'tools', 'test_config.properties'), 'w') as f:
        f.write('android_resource_apk=%s\n' % apk)
        f.write('android_merged_manifest=%s\n' % os.path.join(BASE, 'src', 'main', 'AndroidManifest.xml'))
        f.write('android_custom_package=com.h3c.oasis.other\n')
        assets = os.path.join(BASE, 'src', 'main', 'assets')
        if os.path.isdir(assets):
            f.write('android_merged_assets=%s\n' % assets)
    res = os.path.join(BASE, 'src', 'test', 'resources')
    if os.path.isdir(res):
        for f in os.listdir(res):
            shutil.copy(os.path.join(res, f), tcls)
    cmd = ['java', '-Xmx3g', '-Drobolectric.usePreinstrumentedJars=false'] + ['-D' + d for d in a.define] + [ '-XX:+UnlockDiagnosticVMOptions',
           '--add-opens', 'java.base/java.io=ALL-UNNAMED',
           '-XX:-BytecodeVerificationRemote', '-cp', os.pathsep.join(full_cp), 'org.junit.runner.JUnitCore'] + a.test
    return subprocess.run(cmd, cwd=BASE).returncode


def error_files(text):
    return sorted({m.group(1) for m in re.finditer(r'^(/\S+\.java):\d+: error', text, re.M)})


def main():
    ap = argparse.ArgumentParser()
    ap.add_argument('--out', required=True)
    ap.add_argument('--include', nargs='*', default=[])
    ap.add_argument('--part', nargs='*', default=[], help='P02 ...: include the files of these parts (../shared/parts.tsv)')
    ap.add_argument('--show', nargs='*', default=[], help='print only the errors in files under these paths')
    ap.add_argument('--fixpoint', action='store_true')
    ap.add_argument('--test', nargs='*', action='extend', default=[], help='test classes to run (JUnit 4, Robolectric) after the compile')
    ap.add_argument('--test-src', nargs='*', default=None,
                    help='test sources to compile (default: all of src/test/java)')
    ap.add_argument('-D', dest='define', action='append', default=[],
                    help='NAME=VALUE: a system property for the test JVM (-D start.script=examples/x.txt)')
    ap.add_argument('--reuse', action='store_true',
                    help='recompile only the sources changed since the last run into the same folder '
                         '(a full compile when R changed)')
    a = ap.parse_args()
    tsv = os.path.join(os.path.dirname(BASE), 'shared', 'parts.tsv')
    if a.part and os.path.exists(tsv):
        for line in open(tsv, encoding='utf-8'):
            cols = line.rstrip('\n').split('\t')
            if len(cols) > 1 and cols[1].split()[0] in a.part:
                a.include.append(cols[0].replace('src/main/java/', '', 1))
        if not a.show:
            a.show = list(a.include)
    a.include += [p for p in a.show if p not in a.include]
    os.makedirs(a.out, exist_ok=True)
    cp = classpath()
    gen = aapt(os.path.join(a.out, 'gen'))
    srcs = sources(a.include)
    dropped, rounds = [], []
    while True:
        rc, text = javac(srcs + gen, cp, a.out, a.reuse and not rounds)
        if rc == 0 or not (a.fixpoint or a.test):
            break
        bad = set(error_files(text))
        if not bad:
            break
        dropped += sorted(bad)
        with open(os.path.join(a.out, 'round-%d.txt' % len(rounds)), 'w') as f:
            f.write(text)
        rounds.append(bad)
        srcs = [s for s in srcs if s not in bad]
        print('dropping %d files, %d left' % (len(bad), len(srcs)), file=sys.stderr)
    if a.test and rc == 0:
        sys.exit(run_tests(a, cp, gen))
    if a.fixpoint:
        open(os.path.join(a.out, 'dropped.txt'), 'w').write('\n'.join(dropped) + '\n')
        print('compiles: %d files; dropped %d (list in %s/dropped.txt)' % (len(srcs), len(dropped), a.out))
    else:
        files = error_files(text)
        if a.show:
            keep = [os.path.join(BASE, 'src', 'main', 'java', p) for p in a.show] + \
                [os.path.join(BASE, p) for p in a.show]
            blocks = re.split(r'(?m)^(?=/\S+\.java:\d+: error)', text)
            text = ''.join(b for b in blocks if any(b.startswith(k) for k in keep))
            mine = [f for f in files if any(f.startswith(k) for k in keep)]
            print(text)
            print('errors in %d of the shown files (%d files in all)' % (len(mine), len(files)))
            for f in mine:
                print('  ' + os.path.relpath(f, BASE))
        else:
            print(text)
            print('errors in %d files' % len(files))
    sys.exit(0 if rc == 0 else 1)


if __name__ == '__main__':
    main()
