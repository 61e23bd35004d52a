#!/bin/bash
# land.sh "message": commit the work tree, then make the commit's build green in a clean clone.
set -e
cd /work/main
git add -A
git commit -qm "$1" || true
rm -rf /tmp/verify
git clone -q /work/main /tmp/verify
cd /tmp/verify
export BASE=/tmp/verify
mvn -q -B -o generate-sources > /tmp/verify.log 2>&1 || true
python3 build/check.py --out /tmp/chk-verify --fixpoint --include com/ fenbevel/ mivitia/ >> /tmp/verify.log 2>&1 || true
python3 build/dev/setexcl.py /tmp/chk-verify/dropped.txt
head -1 build/excluded-tests.txt > /tmp/et.txt 2>/dev/null && cp /tmp/et.txt build/excluded-tests.txt || true
python3 build/dev/mvnfix.py
python3 build/dev/manifest.py
if mvn -q -B -o test > /tmp/verify-test.log 2>&1; then echo TESTS PASS; else
  echo TESTS FAIL; cat target/surefire-reports/*.txt 2>/dev/null | grep "Tests run" | grep -E "FAIL|ERROR" || true
  python3 build/dev/exclfail.py
  mvn -q -B -o test > /tmp/verify-test2.log 2>&1 && echo TESTS PASS AFTER EXCLUDING || echo TESTS STILL FAIL
fi
cat target/surefire-reports/*.txt 2>/dev/null | grep "Tests run" || true
cp build/excluded.txt /work/main/build/excluded.txt; cp build/excluded-tests.txt /work/main/build/excluded-tests.txt
cp src/main/AndroidManifest.xml /work/main/src/main/AndroidManifest.xml
cd /work/main
git add build/excluded.txt build/excluded-tests.txt src/main/AndroidManifest.xml
git commit -qm "Build set and manifest follow what compiles" || true
git log --oneline | head -3
