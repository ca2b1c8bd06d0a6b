#!/usr/bin/env python3
"""Android build steps Maven has no plugin for; run by maven-antrun-plugin in generate-sources,
after maven-dependency-plugin copied every AAR into <target>/aar-files.

 1. unzip each AAR to <target>/aars/<name>/ and its classes.jar (+ libs/*.jar) into <target>/classes,
    so kotlinc, javac and surefire see the library classes
 2. make the AARs' res/ digestible for Debian's aapt (aapt1, Android 10) — see fix_values()/fix_xml()
 3. aapt over src/main/res + every AAR's res/ -> R.java for the app and for every library package
    (<target>/generated-sources/r) and the binary resources <target>/resources.ap_
 4. com/android/tools/test_config.properties for Robolectric's binary-resources mode
Needs: python3, Debian's aapt and android-framework-res.
usage: android-prep.py <target dir> <R package>"""
import os, re, shutil, subprocess, sys, zipfile
import xml.etree.ElementTree as ET

T = sys.argv[1] if len(sys.argv) > 1 else 'target'
FW = os.environ.get('ANDROID_FRAMEWORK_RES', '/usr/share/android-framework-res/framework-res.apk')
MANIFEST = 'src/main/AndroidManifest.xml'
R_PKG = sys.argv[2]  # R's package; the manifest's package is the application id
MERGE = os.environ.get('ANDROID_MERGE_MANIFESTS', '1') == '1'  # set 0 to use the app manifest alone
if not shutil.which('aapt') or not os.path.exists(FW):
    sys.exit('android-prep: needs aapt and framework-res: apt-get install -y aapt android-framework-res')

for d in ('aars', 'generated-sources/r', 'assets'):
    shutil.rmtree(f'{T}/{d}', ignore_errors=True)
for d in ('aars', 'classes', 'generated-sources/r', 'assets', 'test-classes/com/android/tools'):
    os.makedirs(f'{T}/{d}', exist_ok=True)

# attrs the Android 10 framework knows; anything else named android:X is API 30+
dump = subprocess.run(['aapt', 'dump', 'resources', FW], capture_output=True, text=True).stdout
FW_ATTRS = set(re.findall(r' android:attr/(\w+):', dump))
ANY = 'reference|string|integer|boolean|color|float|dimension|fraction'

def fix_values(text):
    """values*.xml from aapt2-era libraries -> aapt1: <id> tags, <macro>s, duplicate attrs in a
    declare-styleable, and android: attrs newer than Android 10 (e.g. android:lStar from androidx.core)."""
    text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item name="\1" type="id"/>', text)
    text = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', '', text)
    def styleable(m):
        seen, out = set(), []
        for line in m.group(0).split('\n'):
            a = re.search(r'<attr name="([^"]+)"', line)
            if a and '/>' in line and a.group(1) in seen:
                continue
            if a: seen.add(a.group(1))
            out.append(line)
        return '\n'.join(out)
    # <dimen>30%</dimen> (aapt2) -> a fraction-typed dimen item
    text = re.sub(r'<dimen name="([^"]+)">([\d.]+%p?)</dimen>', r'<item name="\1" type="dimen" format="fraction">\2</item>', text)
    # framework attrs re-declared with a format (aapt2 allows it): reference them plainly
    text = re.sub(r'<attr format="[^"]*" name="(android:\w+)"\s*/>', r'<attr name="\1"/>', text)
    text = re.sub(r'<declare-styleable[^>]*>.*?</declare-styleable>', styleable, text, flags=re.S)
    # <attr name="android:lStar"/> -> local attr "android_lStar": the library's R.styleable.X_android_lStar
    # field keeps its name; at run time it is just never set (code falls back to the pre-API-31 path).
    text = re.sub(r'<attr name="android:(\w+)"\s*/>',
                  lambda m: m.group(0) if m.group(1) in FW_ATTRS else f'<attr name="android_{m.group(1)}" format="{ANY}"/>', text)
    # style items setting such attrs only matter on API 31+: drop them
    text = re.sub(r'\s*<item name="android:(\w+)"[^>]*>[^<]*</item>',
                  lambda m: m.group(0) if m.group(1) in FW_ATTRS else '', text)
    return text

def fix_xml(text):
    """layout/drawable/color XML: forward @id/ references (aapt1 wants @+id/), and drop android:X="..."
    attributes unknown to Android 10."""
    text = text.replace('"@id/', '"@+id/')
    return re.sub(r'\s+android:(\w+)="[^"]*"', lambda m: m.group(0) if m.group(1) in FW_ATTRS else '', text)

app_pkg = re.search(r'package="([^"]+)"', open(MANIFEST).read()).group(1)
res_args = ['-S', 'src/main/res']  # first -S wins: the app's resources override the libraries'
for f in sorted(os.listdir(f'{T}/aar-files')):
    if not f.endswith('.aar'): continue
    d = f'{T}/aars/{f[:-4]}'
    with zipfile.ZipFile(f'{T}/aar-files/{f}') as z:
        z.extractall(d)
    libs = [f'{d}/libs/{j}' for j in sorted(os.listdir(f'{d}/libs'))] if os.path.isdir(f'{d}/libs') else []
    for j in [f'{d}/classes.jar'] + libs:
        if os.path.exists(j):
            with zipfile.ZipFile(j) as z:
                z.extractall(f'{T}/classes', [n for n in z.namelist() if not (
                    n == 'META-INF/MANIFEST.MF' or n.endswith('module-info.class') or n.startswith('META-INF/versions/'))])
    if os.path.isdir(f'{d}/res'):
        # resource dirs for API 30+ (-v30, -night-v31, ...) need a newer framework-res than aapt has: dropped,
        # so the app resolves resources as on Android 10 (base/-v29 variants)
        for q in os.listdir(f'{d}/res'):
            v = re.search(r'-v(\d+)$', q)
            if v and int(v.group(1)) > 29:
                shutil.rmtree(f'{d}/res/{q}')
        files = [os.path.join(root, x) for root, _, xs in os.walk(f'{d}/res') for x in xs if x.endswith('.xml')]
        texts = {p: open(p, encoding='utf-8').read() for p in files}
        # aapt2 <macro>s: substituted where used, in every file of the library
        macros = {k: v for t in texts.values() for k, v in re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', t)}
        for p, t in texts.items():
            n = t
            for _ in range(5):
                n = re.sub(r'@macro/([\w.]+)', lambda m: macros.get(m.group(1), m.group(0)), n)
            n = fix_values(n) if os.path.basename(os.path.dirname(p)).startswith('values') else fix_xml(n)
            if n != t: open(p, 'w', encoding='utf-8').write(n)
        res_args += ['-S', f'{d}/res']
    if os.path.isdir(f'{d}/assets'):
        shutil.copytree(f'{d}/assets', f'{T}/assets', dirs_exist_ok=True)
if os.path.isdir('src/main/assets'):
    shutil.copytree('src/main/assets', f'{T}/assets', dirs_exist_ok=True)

# A small manifest merge: the AARs' <application> children (components, meta-data; e.g. Firebase's
# ComponentDiscoveryService registrars) into target/AndroidManifest.xml, same-named elements merged
# child by child; tools:* attributes and ${applicationId} handled crudely. <uses-permission> etc. skipped.
if MERGE:
    A, TOOLS = 'http://schemas.android.com/apk/res/android', 'http://schemas.android.com/tools'
    ET.register_namespace('android', A); ET.register_namespace('tools', TOOLS)
    app_tree = ET.parse(MANIFEST); app_el = app_tree.getroot().find('application')
    have = {(e.tag, e.get(f'{{{A}}}name')): e for e in app_el}
    for d in sorted(os.listdir(f'{T}/aars')):
        lib_app = ET.parse(f'{T}/aars/{d}/AndroidManifest.xml').getroot().find('application')
        for e in (lib_app if lib_app is not None else []):
            if e.get(f'{{{TOOLS}}}node') == 'remove': continue
            key = (e.tag, e.get(f'{{{A}}}name'))
            if key in have:
                names = {(c.tag, c.get(f'{{{A}}}name')) for c in have[key]}
                have[key].extend(c for c in e if (c.tag, c.get(f'{{{A}}}name')) not in names)
            else:
                app_el.append(e); have[key] = e
    for e in app_tree.iter():
        for k in [k for k in e.attrib if k.startswith(f'{{{TOOLS}}}')]: del e.attrib[k]
    MANIFEST = f'{T}/AndroidManifest.xml'
    text = ET.tostring(app_tree.getroot(), encoding='unicode').replace('${applicationId}', app_pkg)
    open(MANIFEST, 'w').write(text)

r = subprocess.run(['aapt', 'package', '-f', '-m', '--auto-add-overlay', '-M', MANIFEST, *res_args,
                    '-A', f'{T}/assets', '-I', FW, '--custom-package', R_PKG, '-J', f'{T}/generated-sources/r', '--output-text-symbols', T,
                    '-F', f'{T}/resources.ap_'])
if r.returncode:
    sys.exit('android-prep: aapt failed')

# An R class for each library package (library code reads its own R fields at run time), written from
# the app's symbols (target/R.txt), each holding just the fields its AARs' R.txt name, as the Android
# Gradle plugin does (aapt's --extra-packages would copy every field into every package: 262 MB here).
app_syms = {}
for line in open(f'{T}/R.txt'):
    typ, cls, name, val = line.rstrip('\n').split(' ', 3)
    app_syms[(cls, name)] = (typ, val)
lib_syms, missing = {}, set()
for d in sorted(os.listdir(f'{T}/aars')):
    m = re.search(r'package="([^"]+)"', open(f'{T}/aars/{d}/AndroidManifest.xml').read())
    if not m or m.group(1) in (app_pkg, R_PKG) or not os.path.exists(f'{T}/aars/{d}/R.txt'):
        continue
    for line in open(f'{T}/aars/{d}/R.txt'):
        p = line.split(' ', 3)
        if len(p) < 4: continue
        if (p[1], p[2]) in app_syms:
            lib_syms.setdefault(m.group(1), set()).add((p[1], p[2]))
        else:
            missing.add((m.group(1), p[1], p[2]))
for pkg, syms in lib_syms.items():
    body = []
    for cls in sorted({c for c, _ in syms}):
        body.append(f'    public static final class {cls} {{')
        for c, name in sorted(x for x in syms if x[0] == cls):
            typ, val = app_syms[(c, name)]
            body.append(f'        public static final {typ} {name} = {val};' if typ == 'int' else
                        f'        public static final int[] {name} = {val};')
        body.append('    }')
    os.makedirs(f'{T}/generated-sources/r/{pkg.replace(".", "/")}', exist_ok=True)
    with open(f'{T}/generated-sources/r/{pkg.replace(".", "/")}/R.java', 'w') as f:
        f.write(f'package {pkg};\n\npublic final class R {{\n' + '\n'.join(body) + '\n}\n')
if missing:
    print(f'android-prep: {len(missing)} fields named in AARs\' R.txt have no resource here (API 30+ resource dirs were dropped)')

with open(f'{T}/test-classes/com/android/tools/test_config.properties', 'w') as f:
    f.write(f'android_merged_manifest={os.path.abspath(MANIFEST)}\n'
            f'android_resource_apk={os.path.abspath(T + "/resources.ap_")}\n'
            f'android_custom_package={R_PKG}\n')
print(f'android-prep: R.java for {R_PKG} and {len(lib_syms)} library packages; {T}/resources.ap_')
