#!/usr/bin/env python3
"""Build step (generate-sources): unpacks the AARs Maven resolved (target/aars.txt), puts their
classes on the class path, links all resources with aapt2 against Debian's framework-res.apk and
writes the R classes of the app and of every library package."""
import os, re, shutil, subprocess, sys, zipfile

base = sys.argv[1]
t = os.path.join(base, "target")
FW = "/usr/share/android-framework-res/framework-res.apk"
APP = "com.elvevik.demo"
KEPT_R = os.path.join(base, "src/main/java/androidx/cardview/R.java")
work, flat, gen = (os.path.join(t, d) for d in ("aar", "flat", "generated-sources/r"))
for d in (work, flat, gen):
    shutil.rmtree(d, ignore_errors=True)
    os.makedirs(d)


def run(*cmd):
    subprocess.run(cmd, check=True)


def unpack_jar(jar, dest):
    with zipfile.ZipFile(jar) as z:
        z.extractall(dest, [n for n in z.namelist() if not n.startswith("META-INF/")])


libs = []  # (package, R.txt path)
for line in open(os.path.join(t, "aars.txt"), encoding="utf-8"):
    parts = line.strip().split(" -- ")[0].split(":")
    if len(parts) < 6 or parts[2] != "aar":
        continue
    group, artifact, scope, path = parts[0], parts[1], parts[4], ":".join(parts[5:])
    out = os.path.join(work, group + "." + artifact)
    with zipfile.ZipFile(path) as z:
        z.extractall(out)
    classes = os.path.join(t, "test-classes" if scope == "test" else "classes")
    jars = [os.path.join(out, "classes.jar")]
    if os.path.isdir(os.path.join(out, "libs")):
        jars += [os.path.join(out, "libs", j) for j in os.listdir(os.path.join(out, "libs")) if j.endswith(".jar")]
    for jar in jars:
        if os.path.isfile(jar):
            unpack_jar(jar, classes)
    if scope == "test":
        continue
    res = os.path.join(out, "res")
    if os.path.isdir(res) and os.listdir(res):
        run("aapt2", "compile", "--dir", res, "-o", os.path.join(flat, group + "." + artifact + ".zip"))
    package = re.search(r'package="([^"]+)"', open(os.path.join(out, "AndroidManifest.xml"), encoding="utf-8").read()).group(1)
    if os.path.isfile(os.path.join(out, "R.txt")):
        libs.append((package, os.path.join(out, "R.txt")))

# The first commit ships androidx.cardview.R: its ids are pinned so the linked table matches it.
stable = os.path.join(t, "stable-ids.txt")
with open(stable, "w") as f:
    kind = None
    for line in open(KEPT_R, encoding="utf-8"):
        m = re.search(r"class (\w+) \{", line)
        if m:
            kind = m.group(1)
        m = re.search(r"int (\w+) = (\d+);", line)
        if m and kind != "styleable":
            name = m.group(1).replace("_", ".") if kind == "style" else m.group(1)
            f.write("%s:%s/%s = 0x%08x\n" % (APP, kind, name, int(m.group(2))))

run("aapt2", "compile", "--dir", os.path.join(base, "src/main/res"), "-o", os.path.join(flat, "app.zip"))
link = ["aapt2", "link", "-I", FW, "--manifest", os.path.join(base, "src/main/AndroidManifest.xml"),
        "--auto-add-overlay", "--stable-ids", stable, "--java", gen, "--custom-package", APP,
        "--output-text-symbols", os.path.join(t, "R.txt"), "-0", "wav", "-0", "ogg", "-0", "mp3",
        "-o", os.path.join(t, "resources.ap_")]
for z in sorted(os.listdir(flat)):
    if z != "app.zip":
        link += ["-R", os.path.join(flat, z)]
run(*(link + ["-R", os.path.join(flat, "app.zip")]))

# Each library's R holds its own symbols with the values of the linked table.
linked = {}
for line in open(os.path.join(t, "R.txt"), encoding="utf-8"):
    parts = line.split(" ", 3)
    linked[(parts[1], parts[2])] = line.rstrip("\n")
for package, rtxt in libs:
    if package in (APP, "androidx.cardview"):
        continue
    kinds = {}
    for line in open(rtxt, encoding="utf-8"):
        parts = line.split(" ", 3)
        if len(parts) == 4 and (parts[1], parts[2]) in linked:
            jtype, kind, name, value = linked[(parts[1], parts[2])].split(" ", 3)
            kinds.setdefault(kind, []).append("        public static final %s %s = %s;" % (
                jtype, name, value.replace("{", "new int[]{") if jtype == "int[]" else value))
    d = os.path.join(gen, *package.split("."))
    os.makedirs(d, exist_ok=True)
    with open(os.path.join(d, "R.java"), "w", encoding="utf-8") as f:
        f.write("package %s;\n\npublic final class R {\n" % package)
        for kind, fields in sorted(kinds.items()):
            f.write("    public static final class %s {\n%s\n    }\n" % (kind, "\n".join(fields)))
        f.write("}\n")

# Robolectric finds the linked resources through this file on the test class path.
cfg = os.path.join(t, "test-classes/com/android/tools")
os.makedirs(cfg, exist_ok=True)
with open(os.path.join(cfg, "test_config.properties"), "w") as f:
    f.write("android_resource_apk=%s\n" % os.path.join(t, "resources.ap_"))
