#!/usr/bin/env python3
"""Unpacks the aar dependencies and runs Debian's aapt: R classes, the resource package and
Robolectric's test_config.properties (see README). Args: project dir, app package."""
import glob, os, re, shutil, subprocess, sys, zipfile

base, app_package = sys.argv[1], sys.argv[2]
target = os.path.join(base, "target")
classes = os.path.join(target, "classes")
unpacked = os.path.join(target, "aar-unpacked")
r_out = os.path.join(target, "generated-sources", "r")
os.makedirs(classes, exist_ok=True)

# Packages that the code imports R from, besides the app's own.
own_r_packages = ["com.syvetor.business", "com.syvetor.main", "cn.syvetor.company.base",
                  "com.telmeno.core", "com.telmeno.core.baiducore", "com.telmeno.core.kuaishoucore",
                  "com.telmeno.core.sigmobcore"]

# Chuck's layouts need the old support design library's attributes, and support-compat's font
# attributes clash with androidx core's; only their classes are used.
skip_res = ("library-1.1.0", "support-compat-28.0.0")

res_dirs, packages = [], []
for aar in sorted(glob.glob(os.path.join(target, "aar", "*.aar"))):
    out = os.path.join(unpacked, os.path.basename(aar)[:-4])
    if not os.path.isdir(out):
        with zipfile.ZipFile(aar) as z:
            z.extractall(out)
    jars = [os.path.join(out, "classes.jar")] + glob.glob(os.path.join(out, "libs", "*.jar"))
    for jar in jars:
        if os.path.isfile(jar):
            with zipfile.ZipFile(jar) as z:
                for name in z.namelist():
                    if name.endswith(".class") and not name.startswith("META-INF"):
                        z.extract(name, classes)
    res = os.path.join(out, "res")
    if os.path.isdir(res) and os.listdir(res) and os.path.basename(out) not in skip_res:
        res_dirs.append(res)
    manifest = os.path.join(out, "AndroidManifest.xml")
    if os.path.isfile(manifest):
        m = re.search(r'package="([^"]+)"', open(manifest, encoding="utf-8").read())
        if m and m.group(1) not in packages:
            packages.append(m.group(1))

shutil.rmtree(r_out, ignore_errors=True)
os.makedirs(r_out)
cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay",
       "-M", os.path.join(base, "src/main/AndroidManifest.xml"),
       "-S", os.path.join(base, "src/main/res")]
for res in res_dirs:
    cmd += ["-S", res]
cmd += ["-I", "/usr/share/android-framework-res/framework-res.apk", "-J", r_out,
        "--extra-packages", ":".join(own_r_packages + packages),
        "-F", os.path.join(target, "resources.ap_")]
subprocess.run(cmd, check=True)

config = os.path.join(target, "test-classes", "com", "android", "tools")
os.makedirs(config, exist_ok=True)
with open(os.path.join(config, "test_config.properties"), "w") as f:
    f.write("android_resource_apk=%s\nandroid_custom_package=%s\n"
            % (os.path.abspath(os.path.join(target, "resources.ap_")), app_package))
