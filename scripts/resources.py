#!/usr/bin/env python3
"""Build step run by Maven (antrun, generate-sources): puts the AARs' classes on the class paths, compiles the app's
and the libraries' resources with Debian's aapt (v1) into the R classes and the resource apk Robolectric loads,
checks that aapt kept every id of the checked-in R.java, and writes Robolectric's test_config.properties."""
import os, re, shutil, subprocess, sys, zipfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
T = os.path.join(ROOT, 'target')
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
APP_PKG = 'com.selnodor.apstanbluetooth'
APP_R = os.path.join(ROOT, 'src/main/java/com/selnodor/apstanbluetooth/R.java')


def unpack_aars(src, classes, skip=()):
    libs = []
    for name in sorted(os.listdir(src)) if os.path.isdir(src) else []:
        if not name.endswith('.aar') or name in skip:
            continue
        out = os.path.join(T, 'aar', name[:-4])
        if not os.path.isdir(out):
            zipfile.ZipFile(os.path.join(src, name)).extractall(out)
            jars = [os.path.join(out, 'classes.jar')]
            if os.path.isdir(os.path.join(out, 'libs')):
                jars += [os.path.join(out, 'libs', j) for j in os.listdir(os.path.join(out, 'libs'))]
            for jar in jars:
                if os.path.isfile(jar):
                    with zipfile.ZipFile(jar) as z:
                        z.extractall(classes, [m for m in z.namelist() if not m.endswith('MANIFEST.MF')])
        libs.append(out)
    return libs


def manifest_package(lib):
    m = re.search(r'package="([^"]+)"', open(os.path.join(lib, 'AndroidManifest.xml'), encoding='utf-8').read())
    return m.group(1)


def rewrite_res(libs):
    """Copies each library's res/ and rewrites what aapt2 accepts and aapt v1 refuses."""
    macros, dirs = {}, []
    for lib in libs:
        for root, _, files in os.walk(os.path.join(lib, 'res')):
            for f in files:
                if f.endswith('.xml') and '/values' in root:
                    for n, v in re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', open(os.path.join(root, f), encoding='utf-8').read()):
                        macros[n] = v.strip()
    for lib in libs:
        res = os.path.join(lib, 'res')
        if not os.path.isdir(res):
            continue
        out = os.path.join(T, 'libres', os.path.basename(lib))
        shutil.rmtree(out, ignore_errors=True)
        for folder in os.listdir(res):
            v = re.search(r'-v(\d+)', folder)
            if v and int(v.group(1)) >= 30:
                continue
            os.makedirs(os.path.join(out, folder))
            for f in os.listdir(os.path.join(res, folder)):
                src, dst = os.path.join(res, folder, f), os.path.join(out, folder, f)
                if not f.endswith('.xml'):
                    shutil.copy(src, dst)
                    continue
                x = open(src, encoding='utf-8').read()
                x = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', x)
                x = re.sub(r'<id name="([^"]+)">[^<]*</id>', r'<item type="id" name="\1"/>', x)
                x = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', '', x)
                x = re.sub(r'@macro/([\w.]+)', lambda m: macros[m.group(1)], x)
                x = re.sub(r'<dimen name="([^"]+)">([\d.]+%)</dimen>', r'<item name="\1" type="dimen" format="fraction">\2</item>', x)
                x = re.sub(r'<attr format="[^"]*" (name="android:)', r'<attr \1', x)
                x = re.sub(r'(<attr name="android:[^"]+")\s+format="[^"]*"', r'\1', x)
                x = re.sub(r'\s*<attr name="android:lStar"\s*/>', '', x)
                x = re.sub(r'\s+android:lStar="[^"]*"', '', x)
                if folder.startswith('layout'):
                    x = x.replace('"@id/', '"@+id/')
                open(dst, 'w', encoding='utf-8').write(x)
        if os.path.isdir(out):
            dirs.append(out)
    return dirs


def r_fields(path):
    fields, cls = {}, None
    for line in open(path, encoding='utf-8'):
        m = re.search(r'class (\w+) \{', line)
        if m:
            cls = m.group(1)
        m = re.search(r'static (?:final )?int (\w+)\s*=\s*(0x[0-9a-fA-F]+|\d+);', line)
        if m and cls != 'R':
            fields[cls + '.' + m.group(1)] = int(m.group(2), 0)
    return fields


def main():
    classes, test_classes = os.path.join(T, 'classes'), os.path.join(T, 'test-classes')
    os.makedirs(classes, exist_ok=True)
    os.makedirs(test_classes, exist_ok=True)
    # The project's own classes are compiled afresh each build, so no stale class of a changed source stays behind.
    own = {os.path.dirname(os.path.relpath(os.path.join(r, f), os.path.join(ROOT, 'stubs')))
           for r, _, fs in os.walk(os.path.join(ROOT, 'stubs')) for f in fs} | {APP_PKG.replace('.', '/')}
    for d in own:
        shutil.rmtree(os.path.join(classes, d), ignore_errors=True)
    libs = unpack_aars(os.path.join(T, 'aars/main'), classes)
    test_libs = unpack_aars(os.path.join(T, 'aars/test'), test_classes, set(os.listdir(os.path.join(T, 'aars/main'))))
    all_libs = libs + test_libs
    res_dirs = rewrite_res(all_libs)
    pkgs = sorted({manifest_package(l) for l in all_libs if os.path.isfile(os.path.join(l, 'R.txt'))} - {APP_PKG})
    gen = os.path.join(T, 'generated-sources/r')
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    apk = os.path.join(T, 'resources.ap_')
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--non-constant-id',
           '-M', os.path.join(ROOT, 'src/main/AndroidManifest.xml'), '-S', os.path.join(ROOT, 'src/main/res')]
    for d in res_dirs:
        cmd += ['-S', d]
    cmd += ['-A', os.path.join(ROOT, 'src/main/assets'), '-I', FRAMEWORK, '-J', gen,
            '--extra-packages', ':'.join(pkgs), '-F', apk]
    subprocess.run(cmd, check=True)
    # android:lStar (API 31) is unknown to the API 29 framework-res: the libraries' code reads the offset of
    # <styleable>_android_lStar, which then points at their own lStar attribute.
    for root, _, files in os.walk(gen):
        for f in files:
            path = os.path.join(root, f)
            r = open(path, encoding='utf-8').read()
            r2 = re.sub(r'(public static int (\w+)_lStar = (\d+);)', r'\1 public static int \2_android_lStar = \3;', r)
            if r2 != r:
                open(path, 'w', encoding='utf-8').write(r2)
    # The checked-in R.java stays the app's R: aapt's copy is dropped once every id in it matches.
    generated = os.path.join(gen, APP_PKG.replace('.', '/'), 'R.java')
    kept, made = r_fields(APP_R), r_fields(generated)
    wrong = [f'{k}: R.java {kept.get(k)} aapt {made.get(k)}' for k in kept if k in made and kept[k] != made[k]]
    os.remove(generated)
    if wrong:
        sys.exit('resource ids differ from the checked-in R.java:\n' + '\n'.join(wrong))
    # Robolectric's binary resource mode reads this from the test class path.
    cfg = os.path.join(test_classes, 'com/android/tools/test_config.properties')
    os.makedirs(os.path.dirname(cfg), exist_ok=True)
    with open(cfg, 'w') as f:
        f.write(f'android_merged_manifest={ROOT}/src/main/AndroidManifest.xml\n'
                f'android_merged_resources={ROOT}/src/main/res\n'
                f'android_merged_assets={ROOT}/src/main/assets\n'
                f'android_resource_apk={apk}\n'
                f'android_custom_package={APP_PKG}\n')


main()
