# Lists app components (activities, services, receivers) of the sources, for the manifest.
import os, re, collections
JAVA=os.environ.get('BASE','/work/main')+'/src/main/java'
cls = {}
for root,_,fs in os.walk(JAVA):
    for f in fs:
        if not f.endswith('.java') or f.count('.')>1: continue
        t=open(os.path.join(root,f),encoding='utf-8',errors='replace').read()
        pk=re.search(r'^\s*package\s+([\w.]+);',t,re.M)
        name=f[:-5]
        t2=t
        for _ in range(4): t2=re.sub(r'<[^<>]*>','',t2)
        m=re.search(r'(abstract\s+)?class\s+'+name+r'\b[^{]*?\bextends\s+([\w.]+)',t2)
        if not m: continue
        fq=(pk.group(1)+'.' if pk else '')+name
        cls[name]=(fq, m.group(2).split('.')[-1], bool(m.group(1)))
KIND={'Activity':'activity','AppCompatActivity':'activity','FragmentActivity':'activity','Service':'service','IntentService':'service','BroadcastReceiver':'receiver'}
def kind(n,seen=()):
    if n in KIND: return KIND[n]
    if n in cls and n not in seen: return kind(cls[n][1], seen+(n,))
    return None
out=collections.defaultdict(list)
for n,(fq,sup,ab) in sorted(cls.items()):
    k=kind(sup)
    if k and not ab: out[k].append(fq)
import sys
for k,v in out.items():
    print(k,len(v))
    if '-v' in sys.argv:
        for x in v: print('  ',x)

def manifest_entries():
    import os
    lines=[]
    for k in ('activity','service','receiver'):
        for fq in out[k]:
            if os.path.exists(os.environ.get('BASE','/work/main')+'/target/classes/'+fq.replace('.','/')+'.class'):
                lines.append(fq)
    return lines
if '-m' in sys.argv:
    for x in manifest_entries(): print(x)
