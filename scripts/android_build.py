#!/usr/bin/env python3
"""Android part of the Maven build (run by exec-maven-plugin in generate-sources).

Unpacks the AARs that maven-dependency-plugin copied into target/aars, puts their classes into
target/classes (test AARs into target/test-classes), makes the libraries' res readable for
Debian's aapt (v1), links the app's res with them, and writes the R classes for the app and for
every library package, plus target/resources.ap_ that Robolectric loads.
"""
import glob, os, re, shutil, subprocess, sys, zipfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
TARGET = os.path.join(ROOT, "target")
UNPACKED = os.path.join(TARGET, "aar-unpacked")
GEN = os.path.join(TARGET, "generated-sources", "r")
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
APP_PACKAGE = "com.lorbeno.app"


def extract_jar(jar, dest):
    with zipfile.ZipFile(jar) as z:
        for name in z.namelist():
            if name.endswith("/") or name.startswith("META-INF/") and not name.endswith(".kotlin_module"):
                continue
            z.extract(name, dest)


def unpack(aar_dir, classes_dir):
    """Unpacks each AAR once; returns (name, folder) of each."""
    out = []
    for aar in sorted(glob.glob(os.path.join(aar_dir, "*.aar"))):
        name = os.path.basename(aar)[:-4]
        dest = os.path.join(UNPACKED, name)
        stamp = os.path.join(dest, ".done")
        if not os.path.exists(stamp):
            shutil.rmtree(dest, ignore_errors=True)
            with zipfile.ZipFile(aar) as z:
                z.extractall(dest)
            fix_res(os.path.join(dest, "res"))
            open(stamp, "w").close()
        os.makedirs(classes_dir, exist_ok=True)
        jars = [os.path.join(dest, "classes.jar")] + glob.glob(os.path.join(dest, "libs", "*.jar"))
        for jar in jars:
            if os.path.exists(jar):
                extract_jar(jar, classes_dir)
        out.append((name, dest))
    return out


MACRO_RE = re.compile(r'<macro name="([^"]+)">([^<]*)</macro>')
VERSION_RE = re.compile(r"-v(\d+)(-|$)")


def fix_res(res):
    """Rewrites what aapt v1 cannot read in a library's res folder."""
    if not os.path.isdir(res):
        return
    for d in os.listdir(res):
        m = VERSION_RE.search(d)
        if m and int(m.group(1)) >= 30:
            shutil.rmtree(os.path.join(res, d))
    macros = {}
    for path in glob.glob(os.path.join(res, "values*", "*.xml")):
        with open(path, encoding="utf-8") as f:
            for name, value in MACRO_RE.findall(f.read()):
                macros[name] = value
    for path in glob.glob(os.path.join(res, "*", "*.xml")):
        with open(path, encoding="utf-8") as f:
            text = f.read()
        orig = text
        if macros:
            text = MACRO_RE.sub("", text)
            text = re.sub(r"@macro/([A-Za-z0-9_.]+)", lambda m: macros.get(m.group(1), m.group(0)), text)
        if os.path.basename(os.path.dirname(path)).startswith("values"):
            text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
            text = re.sub(r'<id name="([^"]+)">\s*</id>', r'<item type="id" name="\1"/>', text)
            text = re.sub(r'(<attr name="android:[^"]+")\s+format="[^"]*"', r"\1", text)
            text = re.sub(r'<attr format="[^"]*"\s+(name="android:[^"]+")', r"<attr \1", text)
            text = re.sub(r'<dimen name="([^"]+)">(-?[0-9.]+%)</dimen>',
                          r'<item name="\1" type="dimen" format="fraction">\2</item>', text)
        else:
            text = text.replace('"@id/', '"@+id/')
        if text != orig:
            with open(path, "w", encoding="utf-8") as f:
                f.write(text)


def lstar_shim():
    """A tiny 'android' package that declares attr lStar (API 31), which androidx.core uses."""
    apk = os.path.join(TARGET, "lstar-shim.apk")
    if os.path.exists(apk):
        return apk
    src = os.path.join(TARGET, "lstar-shim")
    os.makedirs(os.path.join(src, "res", "values"), exist_ok=True)
    with open(os.path.join(src, "AndroidManifest.xml"), "w") as f:
        f.write('<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>\n')
    with open(os.path.join(src, "res", "values", "attrs.xml"), "w") as f:
        f.write('<resources>\n  <attr name="lStar" format="float"/>\n'
                '  <public type="attr" name="lStar" id="0x0101063f"/>\n</resources>\n')
    subprocess.run(["aapt", "package", "-f", "-x", "-M", os.path.join(src, "AndroidManifest.xml"),
                    "-S", os.path.join(src, "res"), "-F", apk], check=True)
    return apk


def manifest_package(folder):
    path = os.path.join(folder, "AndroidManifest.xml")
    if not os.path.exists(path):
        return None
    with open(path, encoding="utf-8") as f:
        m = re.search(r'package="([^"]+)"', f.read())
    return m.group(1) if m else None


def main():
    libs = unpack(os.path.join(TARGET, "aars", "main"), os.path.join(TARGET, "classes"))
    unpack(os.path.join(TARGET, "aars", "test"), os.path.join(TARGET, "test-classes"))
    os.makedirs(GEN, exist_ok=True)
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay",
           "-M", os.path.join(ROOT, "src", "main", "AndroidManifest.xml"),
           "-S", os.path.join(ROOT, "src", "main", "res")]
    for _, folder in libs:
        if os.path.isdir(os.path.join(folder, "res")):
            cmd += ["-S", os.path.join(folder, "res")]
    cmd += ["-I", FRAMEWORK, "-I", lstar_shim(), "-J", GEN, "-F", os.path.join(TARGET, "resources.ap_")]
    result = subprocess.run(cmd, capture_output=True, text=True)
    if result.returncode != 0:
        sys.stderr.write(result.stdout + result.stderr)
        sys.exit(result.returncode)
    r_java = os.path.join(GEN, *APP_PACKAGE.split("."), "R.java")
    with open(r_java, encoding="utf-8") as f:
        text = re.sub(r"/\*\*.*?\*/\s*", "", f.read(), flags=re.S)
    with open(r_java, "w", encoding="utf-8") as f:
        f.write(text)
    for pkg in sorted({manifest_package(folder) for _, folder in libs} - {None, APP_PACKAGE}):
        out = os.path.join(GEN, *pkg.split("."), "R.java")
        os.makedirs(os.path.dirname(out), exist_ok=True)
        with open(out, "w", encoding="utf-8") as f:
            f.write(text.replace("package " + APP_PACKAGE + ";", "package " + pkg + ";", 1))


if __name__ == "__main__":
    main()
