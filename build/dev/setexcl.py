import sys
import os; B=os.environ.get('BASE','/work/main'); base=B+'/src/main/java/'
d=[l.strip() for l in open(sys.argv[1]) if l.strip()]
rel=sorted(p[len(base):] for p in d if p.startswith(base))
hdr=open(B+'/build/excluded.txt').read().split('\n')[:2]
open(B+'/build/excluded.txt','w').write('\n'.join(hdr)+'\n'+'\n'.join(rel)+'\n')
print(len(rel), [p for p in d if not p.startswith(base)])
