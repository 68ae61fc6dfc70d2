#!/usr/bin/env python3
"""Build step run by Maven (module build/android) from the project's root, before the app compiles.

1. Unpacks classes.jar, res and the manifest of each aar that Maven copied into
   target/android/repository into target/aar/<group path>/<artifact>/<version>.
2. Copies the aars' resources into target/aar-res, rewriting what Debian's aapt 10 can't read, and
   compiles them with the app's src/main/res into target/resources.ap_ and the R classes of the app
   and of each library (--extra-packages), compiled into target/r.jar. Skipped when nothing changed.
3. Links the source files named in build/sources.txt, and the stand-ins under stubs/libs/<library>/,
   into target/sources, the app's only source root.
4. Writes com/android/tools/test_config.properties, through which Robolectric finds the manifest,
   the resource apk and the assets.
"""
import hashlib, os, re, shutil, subprocess, sys, zipfile

ROOT = os.getcwd()
TARGET = os.path.join(ROOT, "target")
AAR = os.path.join(TARGET, "aar")
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
MANIFEST = os.path.join(ROOT, "src/main/AndroidManifest.xml")
RES = os.path.join(ROOT, "src/main/res")
ASSETS = os.path.join(ROOT, "src/main/assets")
STUBS = os.path.join(ROOT, "stubs/libs")


def link_sources():
    out = os.path.join(TARGET, "sources")
    shutil.rmtree(out, ignore_errors=True)
    for line in open(os.path.join(ROOT, "build/sources.txt")):
        path = line.strip()
        if not path or path.startswith("#"):
            continue
        src = os.path.join(ROOT, "src/main/java", path)
        if not os.path.isfile(src):
            sys.exit(f"build/sources.txt: no file src/main/java/{path}")
        dst = os.path.join(out, path)
        os.makedirs(os.path.dirname(dst), exist_ok=True)
        os.symlink(src, dst)
    # stand-ins for libraries that no registry serves: every source under stubs/libs/<library>/
    for lib in sorted(os.listdir(STUBS)) if os.path.isdir(STUBS) else []:
        for d, _, files in os.walk(os.path.join(STUBS, lib)):
            for name in files:
                if name.endswith((".kt", ".java")):
                    src = os.path.join(d, name)
                    dst = os.path.join(out, os.path.relpath(src, os.path.join(STUBS, lib)))
                    os.makedirs(os.path.dirname(dst), exist_ok=True)
                    os.symlink(src, dst)


def fix_values(text):
    """aapt 10 predates <macro>, <id name=...>, percent dimens and format on android: attrs."""
    text = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', "", text)
    text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<dimen name="([^"]+)">([0-9.]+%)</dimen>',
                  r'<item name="\1" type="dimen" format="fraction">\2</item>', text)
    text = re.sub(r'<attr [^>]*name="android:[^"]+"[^>]*>',
                  lambda m: re.sub(r'\s+format="[^"]*"', "", m.group(0)), text)
    text = re.sub(r'\s*<attr name="android:lStar"\s*/>', "", text)
    text = re.sub(r'\s*<item name="android:lStar">[^<]*</item>', "", text)
    return text


def fix_layout(text):
    return re.sub(r'"@id/', '"@+id/', text)


def library_resources():
    """Returns the library res folders and the libraries' packages (each gets an R class)."""
    dirs, packages, macros = [], set(), {}
    for lib, _, files in os.walk(AAR):
        for name in files:
            if name.endswith(".xml") and os.path.basename(lib).startswith("values"):
                macros.update(re.findall(r'<macro name="([^"]+)">([^<]*)</macro>',
                                         open(os.path.join(lib, name), encoding="utf-8").read()))
    out = os.path.join(TARGET, "aar-res")
    shutil.rmtree(out, ignore_errors=True)
    for lib, _, files in sorted(os.walk(AAR)):
        if "AndroidManifest.xml" not in files:
            continue
        manifest = open(os.path.join(lib, "AndroidManifest.xml"), encoding="utf-8").read()
        packages.add(re.search(r'package="([^"]+)"', manifest).group(1))
        res = os.path.join(lib, "res")
        if not os.path.isdir(res) or not os.listdir(res):
            continue
        dest = os.path.join(out, os.path.relpath(lib, AAR).replace(os.sep, "."))
        for folder in sorted(os.listdir(res)):
            if re.search(r"-v3[1-9]\b|-v[4-9][0-9]\b", folder):
                continue
            os.makedirs(os.path.join(dest, folder))
            for name in os.listdir(os.path.join(res, folder)):
                src, dst = os.path.join(res, folder, name), os.path.join(dest, folder, name)
                if not name.endswith(".xml"):
                    shutil.copyfile(src, dst)
                    continue
                text = re.sub(r"@macro/([\w.]+)", lambda m: macros[m.group(1)],
                              open(src, encoding="utf-8").read())
                if folder.startswith("values"):
                    text = fix_values(text)
                elif folder.startswith("layout"):
                    text = fix_layout(text)
                open(dst, "w", encoding="utf-8").write(text)
        dirs.append(dest)
    return dirs, sorted(packages)


def compile_resources():
    gen = os.path.join(TARGET, "r")
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    dirs, packages = library_resources()
    command = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
               "--extra-packages", ":".join(packages), "-M", MANIFEST, "-S", RES]
    for d in dirs:
        command += ["-S", d]
    if os.path.isdir(ASSETS):
        command += ["-A", ASSETS]
    command += ["-I", FRAMEWORK, "-J", gen, "-F", os.path.join(TARGET, "resources.ap_")]
    result = subprocess.run(command, capture_output=True, text=True)
    if result.returncode != 0:
        sys.stderr.write(result.stdout + result.stderr)
        sys.exit("aapt failed")
    sources = [os.path.join(d, f) for d, _, files in os.walk(gen) for f in files if f == "R.java"]
    for source in sources:
        # core's colour state list inflater reads android:lStar, which aapt 10 drops: it reads the app's lStar.
        text = open(source, encoding="utf-8").read()
        fixed = re.sub(r"(public static final int ColorStateListItem_lStar = (\d+);)",
                       r"\1\n        public static final int ColorStateListItem_android_lStar = \2;", text)
        if fixed != text:
            open(source, "w", encoding="utf-8").write(fixed)
    classes = os.path.join(TARGET, "r-classes")
    shutil.rmtree(classes, ignore_errors=True)
    subprocess.run(["javac", "-nowarn", "-J-Xmx2g", "-d", classes] + sources, check=True)
    with zipfile.ZipFile(os.path.join(TARGET, "r.jar"), "w") as jar:
        for d, _, files in os.walk(classes):
            for f in files:
                jar.write(os.path.join(d, f), os.path.relpath(os.path.join(d, f), classes))


def test_config():
    folder = os.path.join(TARGET, "test-classes/com/android/tools")
    os.makedirs(folder, exist_ok=True)
    assets = ASSETS if os.path.isdir(ASSETS) else os.path.join(TARGET, "assets")
    os.makedirs(assets, exist_ok=True)
    with open(os.path.join(folder, "test_config.properties"), "w") as f:
        f.write(f"android_merged_manifest={MANIFEST}\n")
        f.write(f"android_resource_apk={os.path.join(TARGET, 'resources.ap_')}\n")
        f.write(f"android_merged_assets={assets}\n")
        f.write("android_custom_package=com.telvavik.deliveryguru\n")


def inputs_digest():
    digest = hashlib.sha256(open(__file__, "rb").read())
    for top in (os.path.join(TARGET, "android/repository"), RES, ASSETS):
        for d, _, files in sorted(os.walk(top)):
            for f in sorted(files):
                path = os.path.join(d, f)
                digest.update(path.encode() + open(path, "rb").read())
    digest.update(open(MANIFEST, "rb").read())
    return digest.hexdigest()


def unpack():
    repository = os.path.join(TARGET, "android/repository")
    shutil.rmtree(AAR, ignore_errors=True)
    for folder, _, files in os.walk(repository):
        for name in files:
            if not name.endswith(".aar"):
                continue
            dest = os.path.join(AAR, os.path.relpath(folder, repository))
            with zipfile.ZipFile(os.path.join(folder, name)) as aar:
                for entry in aar.namelist():
                    if entry in ("classes.jar", "AndroidManifest.xml") or entry.startswith("res/"):
                        aar.extract(entry, dest)
            if not os.path.exists(os.path.join(dest, "classes.jar")):
                zipfile.ZipFile(os.path.join(dest, "classes.jar"), "w").close()


stamp = os.path.join(TARGET, "r.jar.inputs")
digest = inputs_digest()
if not os.path.exists(os.path.join(TARGET, "r.jar")) or not os.path.exists(stamp) or open(stamp).read() != digest:
    unpack()
    compile_resources()
    open(stamp, "w").write(digest)
link_sources()
test_config()
