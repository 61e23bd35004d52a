# Regenerates the component declarations of the manifest from the compiled component classes.
import re, sys, subprocess
sys.argv.append('-q')
exec(open('build/dev/components.py').read().replace("if '-m' in sys.argv:", "if False:").replace("    print(k,len(v))", "    pass"))
LAUNCHERS = {'com.h3c.oasis.other.splash.SplashActivity', 'com.h3c.xiaobeiapp.activity.XBSplashActivity'}
EXPORTED = {'com.h3c.oasis.other.wxapi.WXEntryActivity'}
EXTRA = {'com.h3c.oasis.other.wxapi.WXEntryActivity': ' android:launchMode="singleTask" android:theme="@android:style/Theme.Translucent.NoTitleBar"'}
lines = []
for fq in manifest_entries():
    k = next(k for k in ('activity', 'service', 'receiver') if fq in out[k])
    if fq in LAUNCHERS:
        lines.append('        <%s android:name="%s" android:exported="true">\n            <intent-filter>\n                <action android:name="android.intent.action.MAIN" />\n                <category android:name="android.intent.category.LAUNCHER" />\n            </intent-filter>\n        </%s>' % (k, fq, k))
    else:
        extra = EXTRA.get(fq, '')
        lines.append('        <%s android:name="%s" android:exported="%s"%s />' % (k, fq, 'true' if fq in EXPORTED else 'false', extra))
p = os.environ.get('BASE','/work/main')+'/src/main/AndroidManifest.xml'
s = open(p).read()
start, end = '        <!-- components: begin -->\n', '        <!-- components: end -->\n'
if start not in s:
    s = s.replace('    </application>', start + end + '    </application>')
s = s[:s.index(start) + len(start)] + '\n'.join(lines) + '\n' + s[s.index(end):]
open(p, 'w').write(s)
print(len(lines), 'components')
