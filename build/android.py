#!/usr/bin/env python3
"""Build steps that Maven has no plugin for (see README, "How the build works").

  stage LEFTOUT   copy src/main/java to target/staged-src, less the files in LEFTOUT ("none": no file left out)
  aars            unpack the AARs that Maven copied to target/aar and target/aar-test, rewrite their res/ for
                  aapt 1 (API 29), expand their classes into target/classes and target/test-classes
  res             run aapt over src/main/res, src/main/assets and the AARs' res/: R classes, target/resources.ap_
                  (its manifest the app's merged with the AARs', target/AndroidManifest.xml)
  testcfg         write Robolectric's test_config.properties
  keys            build stubs/jni into target/jni; write target/keys.properties, the keys that the native stand-in (stubs/jni) hands out, made here
  server          (run by res) the server stand-in's key and certificate, made here (target/server), the certificate as
                  the app's raw resource (target/server-res), a trust store with it and a hosts file that maps the
                  app's host names to a loopback address, for the test JVM
"""
import fnmatch, os, re, shutil, subprocess, sys, zipfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
T = os.environ.get('BUILD_DIR') or os.path.join(ROOT, 'target')
SRC = os.path.join(ROOT, 'src', 'main', 'java')
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
MANIFEST = os.path.join(ROOT, 'src', 'main', 'AndroidManifest.xml')
RES = os.path.join(ROOT, 'src', 'main', 'res')
ASSETS = os.path.join(ROOT, 'src', 'main', 'assets')


def read_list(path):
    out = []
    for line in open(path, encoding='utf-8'):
        line = line.split('#', 1)[0].strip()
        if line:
            out.append(line)
    return out


def stage(leftout):
    pats = [] if leftout == 'none' else read_list(leftout)
    exact = set(p for p in pats if not any(c in p for c in '*?['))
    globs = [p for p in pats if p not in exact]
    dst = os.path.join(T, 'staged-src')
    keep = []
    for d, _, files in os.walk(SRC):
        for f in files:
            rel = os.path.relpath(os.path.join(d, f), SRC)
            if rel in exact or any(fnmatch.fnmatch(rel, g) for g in globs):
                continue
            keep.append(rel)
    keep.sort()
    for rel in keep:
        s, t = os.path.join(SRC, rel), os.path.join(dst, rel)
        st = os.stat(s)
        if not os.path.exists(t) or os.path.getmtime(t) != st.st_mtime or os.path.getsize(t) != st.st_size:
            os.makedirs(os.path.dirname(t), exist_ok=True)
            shutil.copy2(s, t)
    wanted = set(keep)
    for d, _, files in os.walk(dst):
        for f in files:
            rel = os.path.relpath(os.path.join(d, f), dst)
            if rel not in wanted:
                os.remove(os.path.join(d, f))
    listing = os.path.join(T, 'staged.lst')
    old = open(listing).read() if os.path.exists(listing) else None
    new = '\n'.join(keep) + '\n'
    if old != new:
        # kotlinc never deletes the class files of removed sources
        shutil.rmtree(os.path.join(T, 'classes'), ignore_errors=True)
        shutil.rmtree(os.path.join(T, 'kotlin-ic'), ignore_errors=True)
        open(listing, 'w').write(new)
    print('staged %d of the sources' % len(keep))


def framework_attrs():
    cache = os.path.join(T, 'framework-attrs.txt')
    if not os.path.exists(cache):
        dump = subprocess.run(['aapt', 'dump', 'resources', FRAMEWORK], capture_output=True, text=True).stdout
        names = sorted(set(re.findall(r'spec resource 0x0101\w+ android:attr/(\w+)', dump)))
        os.makedirs(T, exist_ok=True)
        open(cache, 'w').write('\n'.join(names) + '\n')
    return set(open(cache).read().split())


def api_level(qualifiers):
    m = re.search(r'(?:^|-)v(\d+)$', qualifiers)
    return int(m.group(1)) if m else 0


def rewrite_res(res, known):
    """Make an AAR's res/ (written for aapt2 and newer SDKs) link with aapt 1 against API 29."""
    for d in os.listdir(res):
        if api_level(d) >= 30:
            shutil.rmtree(os.path.join(res, d))
    macros = {}
    values = []
    for d in os.listdir(res):
        for f in os.listdir(os.path.join(res, d)):
            p = os.path.join(res, d, f)
            if not f.endswith('.xml'):
                continue
            if d.startswith('values'):
                values.append(p)
                for m in re.finditer(r'<macro name="([^"]+)">([^<]*)</macro>', open(p, encoding='utf-8').read()):
                    macros[m.group(1)] = m.group(2).strip()
    missing = set()
    fractions = set()

    def android_attr(m):
        return m.group(0) if m.group(1) in known else ''
    for d in os.listdir(res):
        for f in os.listdir(os.path.join(res, d)):
            p = os.path.join(res, d, f)
            if not f.endswith('.xml'):
                continue
            s = open(p, encoding='utf-8').read()
            o = s
            s = re.sub(r'@macro/([\w.]+)', lambda m: macros.get(m.group(1), m.group(0)), s)
            if d.startswith('values'):
                s = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', '', s)
                s = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', s)
                s = re.sub(r'<id name="([^"]+)">\s*</id>', r'<item type="id" name="\1"/>', s)
                for m in re.finditer(r'<dimen name="([^"]+)">[\d.]+%</dimen>', s):
                    fractions.add(m.group(1))
                s = re.sub(r'<dimen name="([^"]+)">([\d.]+%)</dimen>', r'<item name="\1" type="fraction">\2</item>', s)
                s = re.sub(r'<attr format="[^"]*" (name="android:\w+")', r'<attr \1', s)
                s = re.sub(r'(<attr name="android:\w+")\s+format="[^"]*"', r'\1', s)

                def styleable_attr(m):
                    if m.group(1) in known:
                        return m.group(0)
                    missing.add(m.group(1))
                    return '<attr name="android_%s"' % m.group(1)
                s = re.sub(r'<attr name="android:(\w+)"', styleable_attr, s)
                s = re.sub(r'\s*<item name="android:(\w+)"[^>]*>[^<]*</item>',
                           lambda m: m.group(0) if m.group(1) in known else '', s)
                s = re.sub(r'\?(?:android:)?attr/android:(\w+)', lambda m: m.group(0) if m.group(1) in known else '@null', s)
            else:
                s = re.sub(r'\s+android:(\w+)="[^"]*"', lambda m: m.group(0) if m.group(1) in known else '', s)
                s = s.replace('"@id/', '"@+id/')
            if s != o:
                open(p, 'w', encoding='utf-8').write(s)
    if fractions:
        for p in values:
            t = open(p, encoding='utf-8').read()
            u = re.sub(r'@dimen/([\w.]+)', lambda m: '@fraction/' + m.group(1) if m.group(1) in fractions else m.group(0), t)
            if u != t:
                open(p, 'w', encoding='utf-8').write(u)
    if missing:
        os.makedirs(os.path.join(res, 'values'), exist_ok=True)
        with open(os.path.join(res, 'values', 'zz_api29_standins.xml'), 'w') as w:
            w.write('<?xml version="1.0" encoding="utf-8"?>\n<!-- Stand-in attrs for android: attrs newer than API 29 -->\n<resources>\n')
            for a in sorted(missing):
                w.write('  <attr name="android_%s" format="reference|string|color|float|dimension|integer|boolean"/>\n' % a)
            w.write('</resources>\n')


def expand(jar, into):
    with zipfile.ZipFile(jar) as z:
        z.extractall(into)


def aars():
    known = framework_attrs()
    xdir = os.path.join(T, 'aar-x')
    for src, classes in (('aar', 'classes'), ('aar-test', 'test-classes')):
        folder = os.path.join(T, src)
        if not os.path.isdir(folder):
            continue
        stamp = os.path.join(T, classes, '.aars-expanded')
        main_names = set(os.listdir(os.path.join(T, 'aar'))) if src == 'aar-test' else set()
        names = sorted(n for n in os.listdir(folder) if n.endswith('.aar') and n not in main_names)
        for n in names:
            x = os.path.join(xdir, n[:-4])
            if not os.path.exists(os.path.join(x, '.done')):
                shutil.rmtree(x, ignore_errors=True)
                with zipfile.ZipFile(os.path.join(folder, n)) as z:
                    z.extractall(x)
                if os.path.isdir(os.path.join(x, 'res')):
                    rewrite_res(os.path.join(x, 'res'), known)
                open(os.path.join(x, '.done'), 'w').close()
        if os.path.exists(stamp) and open(stamp).read() == '\n'.join(names):
            continue
        os.makedirs(os.path.join(T, classes), exist_ok=True)
        for n in names:
            x = os.path.join(xdir, n[:-4])
            jars = [os.path.join(x, 'classes.jar')] if os.path.exists(os.path.join(x, 'classes.jar')) else []
            if os.path.isdir(os.path.join(x, 'libs')):
                jars += [os.path.join(x, 'libs', j) for j in sorted(os.listdir(os.path.join(x, 'libs'))) if j.endswith('.jar')]
            for j in jars:
                expand(j, os.path.join(T, classes))
        open(stamp, 'w').write('\n'.join(names))


def aar_res_dirs():
    out = []
    folder = os.path.join(T, 'aar')
    for n in sorted(os.listdir(folder)):
        x = os.path.join(T, 'aar-x', n[:-4])
        if not n.endswith('.aar') or not os.path.isdir(x):
            continue
        pkg = None
        mf = os.path.join(x, 'AndroidManifest.xml')
        if os.path.exists(mf):
            m = re.search(r'package="([^"]+)"', open(mf, encoding='utf-8').read())
            pkg = m.group(1) if m else None
        res = os.path.join(x, 'res')
        out.append((pkg, res if os.path.isdir(res) and os.listdir(res) else None))
    return out


def rn_module_res_dirs():
    """The React Native community modules built from their npm sources (rn-modules/<module>): their package
    (from the module's AndroidManifest.xml) and a copy of their res/ made to link with aapt 1, like an AAR's
    (an attr that a styleable only names, such as the framework's private internalLayout, gets a format)."""
    out = []
    folder = os.path.join(ROOT, 'rn-modules')
    for n in sorted(os.listdir(folder)) if os.path.isdir(folder) else []:
        if not os.path.isdir(os.path.join(folder, n)):
            continue
        m = re.search(r'package="([^"]+)"', open(os.path.join(folder, n, 'AndroidManifest.xml'), encoding='utf-8').read())
        res = os.path.join(folder, n, 'res')
        x = os.path.join(T, 'rn-res', n)
        stamp = os.path.join(x, '.done')
        if os.path.isdir(res) and not (os.path.exists(stamp) and os.path.getmtime(stamp) >= newest([res])):
            shutil.rmtree(x, ignore_errors=True)
            shutil.copytree(res, os.path.join(x, 'res'))
            rewrite_res(os.path.join(x, 'res'), framework_attrs())
            vdir = os.path.join(x, 'res', 'values')
            files = [os.path.join(vdir, f) for f in os.listdir(vdir)] if os.path.isdir(vdir) else []
            texts = {f: open(f, encoding='utf-8').read() for f in files}
            formatted = set(re.findall(r'<attr name="(\w+)"[^>]*format=', ''.join(texts.values())))
            for f, t in texts.items():
                u = re.sub(r'<attr name="(\w+)"\s*/>',
                           lambda a: a.group(0) if a.group(1) in formatted else '<attr name="%s" format="reference"/>' % a.group(1), t)
                if u != t:
                    open(f, 'w', encoding='utf-8').write(u)
            open(stamp, 'w').close()
        # only a module whose code reads its own R gets one (each R holds every id; javac's memory is the limit)
        uses_r = any(re.search(r'(?<![\w.])R\.(?:layout|style|styleable|string|drawable|xml|attr|color|dimen|id)\b',
                               open(os.path.join(d, f), encoding='utf-8').read())
                     for d, _, fs in os.walk(os.path.join(folder, n, 'java')) for f in fs)
        out.append((m.group(1) if uses_r else None, os.path.join(x, 'res') if os.path.isdir(res) else None))
    return out


def newest(paths):
    t = 0
    for p in paths:
        if os.path.isfile(p):
            t = max(t, os.path.getmtime(p))
        elif os.path.isdir(p):
            for d, _, files in os.walk(p):
                for f in files:
                    # a link (the font assets) counts from when it was made, too
                    t = max(t, os.path.getmtime(os.path.join(d, f)), os.lstat(os.path.join(d, f)).st_mtime)
    return t


ATTR = re.compile(r'<attr ((?:format="[^"]*" )?)name="(\w+)"((?: format="[^"]*")?)')


def align_attr_formats(dirs):
    """An attr that two libraries declare with different formats keeps the first one's; the later loses its format."""
    first = {}
    for r in dirs:
        vdir = os.path.join(r, 'values')
        if not os.path.isdir(vdir):
            continue
        for f in sorted(os.listdir(vdir)):
            p = os.path.join(vdir, f)
            s = open(p, encoding='utf-8').read()

            def fix(m):
                fmt = (m.group(1) or m.group(3)).strip()
                if not fmt:
                    return m.group(0)
                name = m.group(2)
                if first.setdefault(name, (r, fmt))[0] != r and first[name][1] != fmt:
                    return '<attr name="%s"' % name
                return m.group(0)
            t = ATTR.sub(fix, s)
            if t != s:
                open(p, 'w', encoding='utf-8').write(t)


def res():
    """aapt: R sources and target/resources.ap_; the R classes are compiled here, once per change of the
    resources (javac needs minutes and gigabytes for them), and copied into target/classes."""
    gen = os.path.join(T, 'generated-sources', 'r')
    apk = os.path.join(T, 'resources.ap_')
    rclasses = os.path.join(T, 'r-classes')
    stamp = os.path.join(T, 'res.stamp')
    libs = aar_res_dirs() + rn_module_res_dirs()
    server_res = server()
    inputs = [RES, ASSETS, server_res, MANIFEST, os.path.join(ROOT, 'pom.xml'), os.path.join(T, 'aar'), __file__,
              os.path.join(ROOT, 'rn-modules')]
    if not (os.path.exists(stamp) and os.path.exists(apk) and os.path.getmtime(stamp) >= newest(inputs)):
        shutil.rmtree(gen, ignore_errors=True)
        os.makedirs(gen)
        align_attr_formats([RES] + [r for _, r in libs if r])
        pkgs = sorted(set(p for p, _ in libs if p and p != 'com.pridelor.merchant'))
        cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-crunch', '--no-version-vectors',
               '-M', merge_manifest(), '-I', FRAMEWORK, '-J', gen, '-F', apk, '--extra-packages', ':'.join(pkgs)]
        if os.path.isdir(RES):
            cmd += ['-S', RES]
        cmd += ['-S', server_res, '-A', os.path.join(T, 'server-assets')]
        if os.path.isdir(ASSETS):
            cmd += ['-A', ASSETS]
        for _, r in libs:
            if r:
                cmd += ['-S', r]
        p = subprocess.run(cmd, capture_output=True, text=True)
        if p.returncode != 0:
            sys.stderr.write(p.stdout + p.stderr)
            sys.exit('aapt failed')
        sources = []
        for d, _, files in os.walk(gen):
            for f in files:
                sources.append(os.path.join(d, f))
        shutil.rmtree(rclasses, ignore_errors=True)
        listing = os.path.join(T, 'r-sources.txt')
        open(listing, 'w').write('\n'.join(sources) + '\n')
        subprocess.run(['javac', '-J-Xmx4g', '--release', '17', '-nowarn', '-encoding', 'UTF-8', '-d', rclasses,
                        '@' + listing], check=True)
        open(stamp, 'w').close()
    # a javac run from before the R classes were compiled here would delete them as its own
    status = os.path.join(T, 'maven-status')
    for d, _, files in os.walk(status):
        if any('R.class' in open(os.path.join(d, f)).read() for f in files if f == 'createdFiles.lst'):
            shutil.rmtree(status, ignore_errors=True)
            break
    copied = os.path.join(T, 'classes', '.r-classes')
    if not os.path.exists(copied) or os.path.getmtime(copied) < os.path.getmtime(stamp):
        shutil.copytree(rclasses, os.path.join(T, 'classes'), dirs_exist_ok=True)
        open(copied, 'w').close()


A = '{http://schemas.android.com/apk/res/android}'


def merge_manifest():
    """The app's manifest with the components and meta-data that its AARs declare (providers, services,
    receivers, activities), as Android's manifest merger joins them: one element a name, the meta-data of its
    copies joined, ${applicationId} the app's package."""
    import xml.etree.ElementTree as ET
    ET.register_namespace('android', A[1:-1])
    ET.register_namespace('tools', 'http://schemas.android.com/tools')
    tree = ET.parse(MANIFEST)
    app = tree.getroot().find('application')
    pkg = tree.getroot().get('package')
    have = {(e.tag, e.get(A + 'name')): e for e in app}
    for n in sorted(os.listdir(os.path.join(T, 'aar'))):
        mf = os.path.join(T, 'aar-x', n[:-4], 'AndroidManifest.xml')
        if not n.endswith('.aar') or not os.path.exists(mf):
            continue
        text = open(mf, encoding='utf-8').read().replace('${applicationId}', pkg)
        lib_app = ET.fromstring(text).find('application')
        for e in (lib_app if lib_app is not None else []):
            if e.get('{http://schemas.android.com/tools}node') == 'remove':
                continue
            key = (e.tag, e.get(A + 'name'))
            if key not in have:
                app.append(e)
                have[key] = e
            else:
                names = {m.get(A + 'name') for m in have[key].findall('meta-data')}
                have[key].extend(m for m in e.findall('meta-data') if m.get(A + 'name') not in names)
    out = os.path.join(T, 'AndroidManifest.xml')
    tree.write(out, encoding='utf-8', xml_declaration=True)
    return out


def testcfg():
    d = os.path.join(T, 'test-classes', 'com', 'android', 'tools')
    os.makedirs(d, exist_ok=True)
    with open(os.path.join(d, 'test_config.properties'), 'w') as w:
        w.write('android_merged_manifest=%s\n' % merge_manifest())
        w.write('android_resource_apk=%s\n' % os.path.join(T, 'resources.ap_'))
        w.write('android_custom_package=com.pridelor.merchant\n')


HOST = re.compile(r'\b((?:[a-z0-9-]+\.)+example)(?![.\w])')
PORT = re.compile(r'https://(?:[a-z0-9-]+\.)+example:(\d+)')


def server():
    """The server stand-in (stubs/server) answers for every host name under .example that the app's sources name.
    Its key and self-signed certificate are made here, once; the certificate is the one the app bundles (raw
    resource retailerapp_airtelbank_com, which the app's clients trust alone) and the one in the test JVM's trust
    store. The hosts file maps the names to a loopback address of this build folder's own, so that the builds of
    several clones on one machine don't share a port; its first line lists the ports that the app's URLs name."""
    import hashlib, socket
    d = os.path.join(T, 'server')
    res = os.path.join(T, 'server-res')
    crt = os.path.join(res, 'raw', 'retailerapp_airtelbank_com.crt')
    if os.path.exists(crt):
        return res
    hosts, ports = set(), {'443'}
    for top in (SRC, RES):
        for dd, _, files in os.walk(top):
            for f in files:
                if f.endswith(('.kt', '.java', '.xml', '.json', '.txt')):
                    text = open(os.path.join(dd, f), encoding='utf-8', errors='ignore').read()
                    hosts.update(HOST.findall(text))
                    ports.update(PORT.findall(text))
    hosts = sorted(hosts)
    os.makedirs(d, exist_ok=True)
    os.makedirs(os.path.dirname(crt), exist_ok=True)
    key, pem = os.path.join(d, 'key.pem'), os.path.join(d, 'cert.pem')
    subprocess.run(['openssl', 'genpkey', '-algorithm', 'RSA', '-pkeyopt', 'rsa_keygen_bits:2048', '-out', key],
                   check=True, capture_output=True)
    subprocess.run(['openssl', 'req', '-x509', '-new', '-key', key, '-subj', '/CN=api.merchant.example', '-days', '3650',
                    '-addext', 'subjectAltName=' + ','.join('DNS:' + h for h in hosts), '-out', pem],
                   check=True, capture_output=True)
    trust = os.path.join(d, 'truststore.p12')
    if os.path.exists(trust):
        os.remove(trust)
    subprocess.run(['keytool', '-importcert', '-noprompt', '-alias', 'standin', '-file', pem, '-keystore', trust,
                    '-storetype', 'PKCS12', '-storepass', 'standin'], check=True, capture_output=True)
    h = hashlib.sha256(os.path.abspath(T).encode()).digest()
    addr = '127.%d.%d.%d' % (h[0], h[1], 1 + h[2] % 254)
    with open(os.path.join(d, 'hosts'), 'w') as w:
        w.write('# ports %s\n127.0.0.1 localhost %s\n' % (' '.join(sorted(ports, key=int)), socket.gethostname()))
        for i in range(0, len(hosts), 8):
            w.write('%s %s\n' % (addr, ' '.join(hosts[i:i + 8])))
    # the key pair the app seals its request payloads' AES keys to: the public half as the assets apbpublic.key
    # (X.509 SubjectPublicKeyInfo, DER) and public_key.der (a DER certificate of it), the private half for the stand-in
    assets = os.path.join(T, 'server-assets')
    os.makedirs(assets, exist_ok=True)
    payload = os.path.join(d, 'payload-key.pem')
    subprocess.run(['openssl', 'genpkey', '-algorithm', 'RSA', '-pkeyopt', 'rsa_keygen_bits:2048', '-out', payload],
                   check=True, capture_output=True)
    subprocess.run(['openssl', 'pkey', '-in', payload, '-pubout', '-outform', 'DER', '-out',
                    os.path.join(assets, 'apbpublic.key')], check=True, capture_output=True)
    subprocess.run(['openssl', 'req', '-x509', '-new', '-key', payload, '-subj', '/CN=api.merchant.example', '-days',
                    '3650', '-outform', 'DER', '-out', os.path.join(assets, 'public_key.der')],
                   check=True, capture_output=True)
    shutil.copy(pem, crt)
    return res


def keys():
    """Keys made on this machine for stubs/jni: random secrets, and RSA key pairs whose private halves stay in
    target/ for the server stand-in."""
    import secrets
    out = os.path.join(T, 'keys.properties')
    pem = os.path.join(T, 'server', 'cert.pem')
    if os.path.exists(out) and os.path.getmtime(out) >= os.path.getmtime(pem) and 'aesCipherKey=' in open(out).read():
        return
    os.makedirs(T, exist_ok=True)
    # the pin of the stand-in's certificate (stubs/server), which NetworkManager's CertificatePinner checks
    spki = subprocess.run('openssl x509 -in %s -pubkey -noout | openssl pkey -pubin -outform DER' % pem, shell=True,
                          check=True, capture_output=True).stdout
    import base64, hashlib
    # MainApplication Base64-decodes it into the AES-128 key of PrefsHelper's encrypted prefs: 16 bytes
    lines = ['aes128BitKey=' + base64.b64encode(secrets.token_bytes(16)).decode(), 'getGcmIv=' + base64.b64encode(secrets.token_bytes(12)).decode(),
             'shaKey=sha256/' + base64.b64encode(hashlib.sha256(spki).digest()).decode(),
             # aes.AesCipher.key, the web pages' fixed key, which JsBridge passes where AesCipher.encrypt takes its 16-byte IV
             'aesCipherKey=' + secrets.token_hex(8)]
    for name in ('bbpsTxnSaltProd', 'bbpsTxnSaltSit', 'caSaltProd', 'caSaltSIT', 'shaSecretKey', 'shaOldKey',
                 'cypherKey', 'caCharsKey', 'youTubeId', 'apiKeyYouTube', 'captchaKey', 'debugCaptchaKey', 'saltKey',
                 'cryptKey', 'promoterBasicAuthUsername', 'fseBasicAuthUsername', 'docBasicAuthUsername', 'getSalt',
                 'getApiKey', 'loadCashProdClientId', 'loadCashSitClientId', 'loadCashProdSecret', 'loadCashSitSecret',
                 'loadCashProdAuthServiceId', 'loadCashSITAuthServiceId', 'loadCashProdSalt', 'loadCashSitSalt'):
        lines.append('%s=%s' % (name, secrets.token_hex(16)))
    # the micro-ATM service credentials and salts of the retailer Keys
    for name in ('matmProdClientId', 'matmSitClientId', 'matmProdClientSecret', 'matmSitClientSecret',
                 'matmProdAuthServiceId', 'matmSitAuthServiceId', 'matmProdServiceId', 'matmSitServiceId',
                 'matmProdSalt', 'matmProdSaltKey', 'matmSaltKey', 'matmSitSaltKeyE'):
        lines.append('%s=%s' % (name, secrets.token_hex(16)))
    for name in ('caPublicKey', 'promoterPublicKey', 'caMobilePublicKey'):
        pem = os.path.join(T, name + '-private.pem')
        subprocess.run(['openssl', 'genpkey', '-algorithm', 'RSA', '-pkeyopt', 'rsa_keygen_bits:2048', '-out', pem],
                       check=True, capture_output=True)
        der = subprocess.run(['openssl', 'pkey', '-in', pem, '-pubout', '-outform', 'DER'], check=True,
                             capture_output=True).stdout
        import base64
        lines.append('%s=%s' % (name, base64.b64encode(der).decode()))
    open(out, 'w').write('\n'.join(lines) + '\n')


def jni():
    """The native stand-in, one copy under each library name that the Keys objects load."""
    home = os.environ.get('JAVA_HOME') or os.path.dirname(os.path.dirname(os.path.realpath(shutil.which('javac'))))
    d = os.path.join(T, 'jni')
    os.makedirs(d, exist_ok=True)
    src = os.path.join(ROOT, 'stubs', 'jni', 'keys.c')
    for name in ('apbl-merchant-module', 'apbl-onb-module', 'apbl-ranger-module', 'apbl-retailer-module'):
        so = os.path.join(d, 'lib%s.so' % name)
        if os.path.exists(so) and os.path.getmtime(so) >= os.path.getmtime(src):
            continue
        subprocess.run(['gcc', '-shared', '-fPIC', '-O2', '-I', os.path.join(home, 'include'),
                        '-I', os.path.join(home, 'include', 'linux'), src, '-o', so], check=True)


if __name__ == '__main__':
    step = sys.argv[1]
    if step == 'stage':
        stage(sys.argv[2])
    elif step == 'aars':
        aars()
    elif step == 'res':
        res()
    elif step == 'testcfg':
        testcfg()
    elif step == 'server':
        server()
    elif step == 'keys':
        keys()
        jni()
    else:
        sys.exit(__doc__)
