#!/usr/bin/env python3
"""Build step run by Maven in generate-sources: puts each AAR's classes on the class path, rewrites the
library resources that Debian's aapt 1 cannot read, runs aapt over the app's and the libraries' res/,
and writes R for the app and for every library package, plus Robolectric's resource config."""
import glob, os, re, shutil, subprocess, sys, zipfile

build, m2 = os.path.abspath(sys.argv[1]), sys.argv[2]
root = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
manifest = os.path.join(root, "src/main/AndroidManifest.xml")
app_res = os.path.join(root, "src/main/res")
framework = "/usr/share/android-framework-res/framework-res.apk"
android_all = os.path.join(m2, "org/robolectric/android-all/15-robolectric-14663667-2/android-all-15-robolectric-14663667-2.jar")
gen, work = os.path.join(build, "generated-sources/r"), os.path.join(build, "aapt")
apk = os.path.join(build, "resources.apk")


def newest(paths):
    times = [os.path.getmtime(os.path.join(d, f)) for p in paths for d, _, fs in os.walk(p) for f in fs]
    return max(times + [os.path.getmtime(p) for p in paths if os.path.isfile(p)])


if os.path.exists(apk) and os.path.getmtime(apk) > newest([app_res, manifest, __file__, os.path.join(root, "pom.xml")]):
    sys.exit(0)

libs = []
for path in sorted(open(os.path.join(build, "aars.txt")).read().strip().split(os.pathsep)):
    aar = os.path.join(build, "aars", os.path.basename(path)[:-4])
    if not os.path.isdir(aar):
        with zipfile.ZipFile(path) as z:
            z.extractall(aar)
    target = os.path.join(build, "test-classes" if "/monitor-" in aar else "classes")
    for jar in [os.path.join(aar, "classes.jar")] + glob.glob(os.path.join(aar, "libs/*.jar")):
        if os.path.exists(jar):
            with zipfile.ZipFile(jar) as z:
                z.extractall(target, [n for n in z.namelist() if not n.startswith("META-INF/") or n.endswith(".kotlin_module") or "/services/" in n])
    with open(os.path.join(aar, "AndroidManifest.xml")) as f:
        package = re.search(r'package="([^"]+)"', f.read()).group(1)
    libs.append((aar, package))

shutil.rmtree(work, ignore_errors=True)
shutil.rmtree(gen, ignore_errors=True)
macros = {}
for values in glob.glob(os.path.join(build, "aars/*/res/values*/*.xml")):
    macros.update(re.findall(r'<macro name="(\w+)">([^<]*)</macro>', open(values, encoding="utf-8").read()))
lib_res, used = [], set()
for aar, package in libs:
    res = os.path.join(aar, "res")
    if not os.path.isdir(res) or not os.listdir(res):
        continue
    out = os.path.join(work, "libres", os.path.basename(aar))
    for d, _, fs in os.walk(res):
        for f in fs:
            src, dst = os.path.join(d, f), os.path.join(out, os.path.relpath(os.path.join(d, f), res))
            os.makedirs(os.path.dirname(dst), exist_ok=True)
            if not f.endswith(".xml"):
                shutil.copy(src, dst)
                continue
            with open(src, encoding="utf-8") as fh:
                text = fh.read()
            if os.path.basename(d).startswith("values"):
                text = re.sub(r"<macro\b[^>]*?(/>|>.*?</macro>)", "", text, flags=re.S)
                text = re.sub(r"<id\s+name=", '<item type="id" name=', text)
                text = re.sub(r'(<attr name="android:\w+")\s+format="[^"]*"', r"\1", text)
                text = re.sub(r'<attr format="[^"]*"\s+name="android:', '<attr name="android:', text)
                text = re.sub(r'<dimen (name="[^"]+")>([\d.]+%)</dimen>', r'<item \1 type="dimen" format="fraction">\2</item>', text)
            else:
                text = re.sub(r'"@id/', '"@+id/', text)
            for _ in range(3):
                text = re.sub(r"@macro/(\w+)", lambda m: macros[m.group(1)], text)
            used.update(re.findall(r"(?:@|\?)android:(?:(\w+)/)?(\w+)", text))
            used.update(("attr", a) for a in re.findall(r'name="android:(\w+)"', text))
            with open(dst, "w", encoding="utf-8") as fh:
                fh.write(text)
    lib_res.append(out)

# Framework resources newer than the API-29 framework-res.apk: a tiny "android" package declares them
# with the ids that android.R in android-all gives.
dump = subprocess.run(["aapt", "dump", "resources", framework], capture_output=True, text=True).stdout
have = set(re.findall(r"android:(\w+)/(\w+):", dump))
missing = {(t or "attr", n) for t, n in used} - have
ids = {}
for kind in sorted({t for t, _ in missing}):
    javap = subprocess.run(["javap", "-constants", "-cp", android_all, "android.R$" + kind], capture_output=True, text=True).stdout
    ids.update({(kind, n): int(v) for n, v in re.findall(r"static final int (\w+) = (-?\d+);", javap)})
extra = os.path.join(work, "android")
os.makedirs(os.path.join(extra, "res/values"))
with open(os.path.join(extra, "AndroidManifest.xml"), "w") as f:
    f.write('<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>\n')
with open(os.path.join(extra, "res/values/values.xml"), "w") as f:
    f.write("<resources>\n")
    for kind, name in sorted(k for k in missing if k in ids):
        body = {"attr": '<attr name="%s" format="float|reference|color|dimension|boolean|integer|string|enum|flags"/>',
                "color": '<color name="%s">#000000</color>', "dimen": '<dimen name="%s">0dp</dimen>',
                "style": '<style name="%s"/>'}.get(kind, '<item type="' + kind + '" name="%s"/>')
        f.write("  " + body % name + "\n")
        f.write('  <public type="%s" name="%s" id="0x%08x"/>\n' % (kind, name, ids[(kind, name)]))
    f.write("</resources>\n")
extra_apk = os.path.join(work, "android-extra.apk")
subprocess.run(["aapt", "package", "-f", "-x", "-M", os.path.join(extra, "AndroidManifest.xml"), "-S",
                os.path.join(extra, "res"), "-I", framework, "-F", extra_apk], check=True, capture_output=True)

os.makedirs(gen)
cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors", "-M", manifest, "-S", app_res]
for res in lib_res:
    cmd += ["-S", res]
cmd += ["-I", extra_apk, "-I", framework, "-J", gen, "-F", apk, "--output-text-symbols", work]
run = subprocess.run(cmd, capture_output=True, text=True)
if run.returncode:
    sys.exit("\n".join(l for l in run.stderr.splitlines() if "error" in l.lower()))

# Each library's R class, with the final ids from aapt's symbols.
final = {}
with open(os.path.join(work, "R.txt")) as f:
    for line in f:
        jtype, kind, name, value = line.rstrip("\n").split(" ", 3)
        final[(kind, name)] = (jtype, value)
app_package = re.search(r'package="([^"]+)"', open(manifest).read()).group(1)
packages = {}
for aar, package in libs:
    r_txt = os.path.join(aar, "R.txt")
    if package != app_package and os.path.exists(r_txt):
        with open(r_txt) as f:
            for line in f:
                parts = line.split(" ", 3)
                if len(parts) == 4 and (parts[1], parts[2]) in final:
                    packages.setdefault(package, {}).setdefault(parts[1], {})[parts[2]] = final[(parts[1], parts[2])]
for package, kinds in packages.items():
    path = os.path.join(gen, package.replace(".", "/"))
    os.makedirs(path, exist_ok=True)
    with open(os.path.join(path, "R.java"), "w") as f:
        f.write("package %s;\n\npublic final class R {\n" % package)
        for kind, fields in sorted(kinds.items()):
            f.write("  public static final class %s {\n" % kind)
            for name, (jtype, value) in sorted(fields.items()):
                f.write("    public static final %s %s = %s;\n" % (jtype, name, value.replace("{", "new int[] {") if "[]" in jtype else value))
            f.write("  }\n")
        f.write("}\n")

config = os.path.join(build, "test-classes/com/android/tools")
os.makedirs(config, exist_ok=True)
with open(os.path.join(config, "test_config.properties"), "w") as f:
    f.write("android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=%s\n" % (manifest, apk, app_package))
