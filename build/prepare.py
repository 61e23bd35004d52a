#!/usr/bin/env python3
"""Build step run by Maven in generate-sources (see pom.xml).

1. Unpacks each AAR (copied by maven-dependency-plugin into target/aar-files) and puts its classes
   into target/classes, so that javac and the tests see them.
2. Copies each AAR's res/ to target/aar-res with the rewrites that Debian's aapt needs.
3. Links the sources that are in the build (src/main/java less build/excluded.txt, and the
   stand-ins in stubs/java) into target/src-main, so that javac reads no excluded file; likewise
   the tests (src/test/java less build/excluded-tests.txt) into target/src-test.
4. Runs aapt: R classes for the app packages and the AAR packages into target/src-main, and
   the resource APK that Robolectric loads, named in com/android/tools/test_config.properties.
"""
import os, re, shutil, struct, subprocess, sys, zipfile

BASE = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
TARGET = os.path.join(BASE, 'target')
AARS = os.path.join(TARGET, 'aars')
CLASSES = os.path.join(TARGET, 'classes')
AAR_RES = os.path.join(TARGET, 'aar-res')
SRC = os.path.join(TARGET, 'src-main')
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
APP_PACKAGES = ['com.h3c.oasis.base', 'com.h3c.xiaobeiapp']


def excluded_prefixes(name='excluded.txt'):
    path = os.path.join(BASE, 'build', name)
    out = []
    if os.path.exists(path):
        for line in open(path, encoding='utf-8'):
            line = line.split('#', 1)[0].strip()
            if line:
                out.append(line)
    return out


def is_excluded(rel, prefixes):
    for p in prefixes:
        if rel == p or (p.endswith('/') and rel.startswith(p)):
            return True
    return False


def unpack_aar_classes(aars, dest):
    stamp = os.path.join(dest, '.aar-classes')
    names = ','.join(sorted(aars))
    if os.path.exists(stamp) and open(stamp).read() == names:
        return
    os.makedirs(dest, exist_ok=True)
    for name in aars:
        d = os.path.join(AARS, name)
        jars = [os.path.join(d, 'classes.jar')]
        libs = os.path.join(d, 'libs')
        if os.path.isdir(libs):
            jars += [os.path.join(libs, j) for j in os.listdir(libs) if j.endswith('.jar')]
        for jar in jars:
            if not os.path.exists(jar):
                continue
            with zipfile.ZipFile(jar) as z:
                for info in z.infolist():
                    if info.filename.startswith('META-INF/') and not info.filename.startswith('META-INF/services'):
                        continue
                    z.extract(info, dest)
    open(stamp, 'w').write(names)


def patch_res(name):
    src = os.path.join(AARS, name, 'res')
    if not os.path.isdir(src) or not any(os.scandir(src)):
        return None
    dst = os.path.join(AAR_RES, name)
    if os.path.isdir(dst):
        shutil.rmtree(dst)
    shutil.copytree(src, dst)
    for root, _, files in os.walk(dst):
        for f in files:
            if not f.endswith('.xml'):
                continue
            p = os.path.join(root, f)
            text = open(p, encoding='utf-8').read()
            new = re.sub(r'<id\s+name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
            new = re.sub(r'<attr\s+format="[^"]*"\s+(name="android:[^"]+")', r'<attr \1', new)
            new = re.sub(r'(<attr\s+name="android:[^"]+")\s+format="[^"]*"', r'\1', new)
            if os.path.basename(root).startswith('layout'):
                new = new.replace('"@id/', '"@+id/')
            if new != text:
                open(p, 'w', encoding='utf-8').write(new)
    return dst


def aar_package(name):
    manifest = os.path.join(AARS, name, 'AndroidManifest.xml')
    if not os.path.exists(manifest):
        return None
    m = re.search(r'package="([^"]+)"', open(manifest, encoding='utf-8').read())
    return m.group(1) if m else None


def link_sources(dest=SRC, roots=None, prefixes=None):
    if os.path.isdir(dest):
        shutil.rmtree(dest)
    if prefixes is None:
        prefixes = excluded_prefixes()
    if roots is None:
        roots = [os.path.join(BASE, 'src', 'main', 'java'), os.path.join(BASE, 'stubs', 'java')]
    os.makedirs(dest)
    for i, root in enumerate(roots):
        if not os.path.isdir(root):
            continue
        for dirpath, _, files in os.walk(root):
            for f in files:
                if not f.endswith('.java'):
                    continue
                full = os.path.join(dirpath, f)
                rel = os.path.relpath(full, root).replace(os.sep, '/')
                if i == 0 and is_excluded(rel, prefixes):
                    continue
                dst = os.path.join(dest, rel)
                os.makedirs(os.path.dirname(dst), exist_ok=True)
                os.symlink(full, dst)


def run_aapt(res_dirs, packages):
    apk = os.path.join(TARGET, 'resources.ap_')
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors',
           '-J', SRC, '-M', os.path.join(BASE, 'src', 'main', 'AndroidManifest.xml'),
           '-I', FRAMEWORK, '-F', apk]
    main_res = os.path.join(BASE, 'src', 'main', 'res')
    if os.path.isdir(main_res):
        cmd += ['-S', main_res]
    for d in res_dirs:
        cmd += ['-S', d]
    assets = os.path.join(BASE, 'src', 'main', 'assets')
    if os.path.isdir(assets):
        cmd += ['-A', assets]
    cmd += ['--extra-packages', ':'.join(packages)]
    r = subprocess.run(cmd, capture_output=True, text=True)
    errors = [l for l in r.stderr.splitlines() if 'entry count inconsistent' not in l]
    if r.returncode != 0:
        sys.stderr.write('\n'.join(errors) + '\n')
        sys.exit('aapt failed')
    return apk


def write_test_config(apk):
    d = os.path.join(TARGET, 'generated-test-config', 'com', 'android', 'tools')
    os.makedirs(d, exist_ok=True)
    with open(os.path.join(d, 'test_config.properties'), 'w') as f:
        f.write('android_resource_apk=%s\n' % apk)
        f.write('android_merged_manifest=%s\n' % os.path.join(BASE, 'src', 'main', 'AndroidManifest.xml'))
        f.write('android_custom_package=com.h3c.oasis.other\n')
        assets = os.path.join(BASE, 'src', 'main', 'assets')
        if os.path.isdir(assets):
            f.write('android_merged_assets=%s\n' % assets)


# vlayout 1.3.0 is built on the support library: its classes are pointed at androidx (a jetifier
# for the few support classes that it names).
JETIFY = [(b'android/support/annotation/', b'androidx/annotation/'),
          (b'android/support/v4/util/', b'androidx/collection/'),
          (b'android/support/v4/view/PagerAdapter', b'androidx/viewpager/widget/PagerAdapter'),
          (b'android/support/v4/view/ViewPager', b'androidx/viewpager/widget/ViewPager'),
          (b'android/support/v4/view/ViewCompat', b'androidx/core/view/ViewCompat'),
          (b'android/support/v7/widget/', b'androidx/recyclerview/widget/')]


def jetify_class(data):
    """Rewrites the support-library names in the constant pool of one class file."""
    out = bytearray(data[:10])
    count = struct.unpack('>H', data[8:10])[0]
    i, idx = 10, 1
    while idx < count:
        tag = data[i]
        if tag == 1:
            n = struct.unpack('>H', data[i + 1:i + 3])[0]
            s = data[i + 3:i + 3 + n]
            for old, new in JETIFY:
                s = s.replace(old, new)
            out += bytes([1]) + struct.pack('>H', len(s)) + s
            i += 3 + n
        else:
            size = {7: 3, 8: 3, 16: 3, 19: 3, 20: 3, 15: 4, 5: 9, 6: 9}.get(tag, 5)
            out += data[i:i + size]
            i += size
            if tag in (5, 6):
                idx += 1
        idx += 1
    return bytes(out + data[i:])


def jetify_jar(path):
    tmp = path + '.tmp'
    with zipfile.ZipFile(path) as zin, zipfile.ZipFile(tmp, 'w', zipfile.ZIP_DEFLATED) as zout:
        for info in zin.infolist():
            data = zin.read(info.filename)
            if info.filename.endswith('.class'):
                data = jetify_class(data)
            zout.writestr(info, data)
    os.replace(tmp, path)


def unzip_aars():
    files = os.path.join(TARGET, 'aar-files')
    for f in sorted(os.listdir(files)) if os.path.isdir(files) else []:
        if not f.endswith('.aar'):
            continue
        d = os.path.join(AARS, f[:-4])
        if not os.path.isdir(d):
            with zipfile.ZipFile(os.path.join(files, f)) as z:
                z.extractall(d)
            if f.startswith('vlayout'):
                jetify_jar(os.path.join(d, 'classes.jar'))


def main():
    unzip_aars()
    aars = sorted(os.listdir(AARS)) if os.path.isdir(AARS) else []
    unpack_aar_classes(aars, CLASSES)
    res_dirs, packages = [], list(APP_PACKAGES)
    for name in aars:
        d = patch_res(name)
        pkg = aar_package(name)
        rtxt = os.path.join(AARS, name, 'R.txt')
        if pkg and (d or (os.path.exists(rtxt) and os.path.getsize(rtxt) > 0)):
            packages.append(pkg)
        if d:
            res_dirs.append(d)
    with open(os.path.join(TARGET, 'aapt-packages.txt'), 'w') as f:
        f.write('\n'.join(sorted(set(packages))) + '\n')
    link_sources()
    link_sources(os.path.join(TARGET, 'src-test'), [os.path.join(BASE, 'src', 'test', 'java')],
                 excluded_prefixes('excluded-tests.txt'))
    apk = run_aapt(res_dirs, sorted(set(packages)))
    write_test_config(apk)


if __name__ == '__main__':
    main()
