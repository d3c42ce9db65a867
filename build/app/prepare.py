#!/usr/bin/env python3
"""Build step run before compiling (generate-sources):

1. copies src/main/java, less the files named in sources-left-out.txt, to target/src;
2. copies each AAR's res (from build/aars) to target/lib-res, rewritten where Debian's aapt1
   rejects newer syntax (<id> tags, android: attrs declared twice in one styleable, unitless
   dimens, forward @id references);
3. runs aapt over src/main/res and those: R.java for the app's R packages and the resource apk
   that Robolectric loads, then one R.java per library package holding that AAR's R.txt symbols;
4. writes com/android/tools/test_config.properties for Robolectric.
"""
import os, re, shutil, subprocess, sys

APP = os.path.dirname(os.path.abspath(__file__))
ROOT = os.path.normpath(os.path.join(APP, "..", ".."))
TARGET = os.path.join(APP, "target")
AAR_RES = os.path.join(ROOT, "build", "aars", "target", "aar-res")
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
APP_PACKAGE = "albezo.com.albezo.br_bet"
EXTRA_PACKAGES = ["albezo.com.albezo.br_bet_2", "albezo.com.albezo.BetResources",
                  "albezo.com.albezo.brbet", "app.localization"]


def copy_sources():
    src = os.path.join(ROOT, "src", "main", "java")
    out = os.path.join(TARGET, "src")
    shutil.rmtree(out, ignore_errors=True)
    left_out = set()
    listing = os.path.join(ROOT, "sources-left-out.txt")
    if os.path.exists(listing) and not os.environ.get("ALL_IN"):  # ALL_IN=1: every file, to list each one's own errors
        with open(listing) as f:
            left_out = {l.strip() for l in f if l.strip()}
    for d, _, files in os.walk(src):
        for name in files:
            path = os.path.join(d, name)
            rel = os.path.relpath(path, ROOT)
            if rel in left_out:
                continue
            dest = os.path.join(out, os.path.relpath(path, src))
            os.makedirs(os.path.dirname(dest), exist_ok=True)
            shutil.copyfile(path, dest)


def rewrite_values(text):
    text = re.sub(r"<id\s+name=", '<item type="id" name=', text)

    text = re.sub(r'<attr format="[^"]*" name="(android:[^"]+)"', r'<attr name="\1"', text)

    def styleable(m):
        seen = set()

        def attr(a):
            if a.group(1) in seen:
                return ""
            seen.add(a.group(1))
            return a.group(0)
        return re.sub(r'<attr name="(android:[^"]+)"\s*/>', attr, m.group(0))

    text = re.sub(r"<declare-styleable.*?</declare-styleable>", styleable, text, flags=re.S)
    text = re.sub(r'<dimen name="([^"]+)">(-?[0-9.]+)</dimen>',
                  r'<item name="\1" format="float" type="dimen">\2</item>', text)
    text = re.sub(r'<dimen name="([^"]+)">(-?[0-9.]+)%</dimen>',
                  r'<item name="\1" format="fraction" type="dimen">\2%</item>', text)
    return text


def copy_library_res():
    out = os.path.join(TARGET, "lib-res")
    shutil.rmtree(out, ignore_errors=True)
    libs = []
    for name in sorted(os.listdir(AAR_RES)):
        res = os.path.join(AAR_RES, name, "res")
        if not os.path.isdir(res):
            continue
        dest = os.path.join(out, name)
        shutil.copytree(res, dest)
        for d, _, files in os.walk(dest):
            for f in files:
                if not f.endswith(".xml"):
                    continue
                path = os.path.join(d, f)
                with open(path, encoding="utf-8") as fh:
                    text = fh.read()
                if os.path.basename(d).startswith("values"):
                    new = rewrite_values(text)
                else:
                    new = text.replace('"@id/', '"@+id/')
                if new != text:
                    with open(path, "w", encoding="utf-8") as fh:
                        fh.write(new)
        libs.append((name, dest))
    return libs


def library_package(name):
    with open(os.path.join(AAR_RES, name, "AndroidManifest.xml"), encoding="utf-8") as f:
        return re.search(r'package="([^"]+)"', f.read()).group(1)


def run_aapt(libs):
    gen = os.path.join(TARGET, "generated-sources", "r")
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    symbols = os.path.join(TARGET, "r-symbols")
    os.makedirs(symbols, exist_ok=True)
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
           "-M", os.path.join(ROOT, "src", "main", "AndroidManifest.xml"),
           "-S", os.path.join(ROOT, "src", "main", "res")]
    for _, res in libs:
        cmd += ["-S", res]
    assets = os.path.join(ROOT, "src", "main", "assets")
    if os.path.isdir(assets):
        cmd += ["-A", assets]
    cmd += ["-I", FRAMEWORK, "-J", gen, "-F", os.path.join(TARGET, "resources.apk"),
            "--output-text-symbols", symbols, "--extra-packages", ":".join(EXTRA_PACKAGES)]
    subprocess.run(cmd, check=True)
    values = {}
    with open(os.path.join(symbols, "R.txt")) as f:
        for line in f:
            kind, typ, name, value = line.rstrip("\n").split(" ", 3)
            values[(typ, name)] = (kind, value)
    done = {APP_PACKAGE, *EXTRA_PACKAGES}
    for name, _ in libs:
        rtxt = os.path.join(AAR_RES, name, "R.txt")
        package = library_package(name)
        if package in done or not os.path.exists(rtxt):
            continue
        done.add(package)
        by_type = {}
        with open(rtxt) as f:
            for line in f:
                parts = line.split(" ", 3)
                if len(parts) == 4 and (parts[1], parts[2]) in values:
                    kind, value = values[(parts[1], parts[2])]
                    by_type.setdefault(parts[1], []).append(
                        f"    public static {kind} {parts[2]} = {value};")
        body = "".join(f"  public static final class {t} {{\n" + "\n".join(v) + "\n  }\n"
                       for t, v in sorted(by_type.items()))
        d = os.path.join(gen, *package.split("."))
        os.makedirs(d, exist_ok=True)
        with open(os.path.join(d, "R.java"), "w") as f:
            f.write(f"package {package};\n\npublic final class R {{\n{body}}}\n")


def write_test_config():
    d = os.path.join(TARGET, "test-config", "com", "android", "tools")
    os.makedirs(d, exist_ok=True)
    with open(os.path.join(d, "test_config.properties"), "w") as f:
        f.write(f"android_merged_manifest={ROOT}/src/main/AndroidManifest.xml\n"
                f"android_resource_apk={TARGET}/resources.apk\n"
                f"android_custom_package={APP_PACKAGE}\n")


if __name__ == "__main__":
    os.makedirs(TARGET, exist_ok=True)
    # Classes of files that are left out since the last build must not stay on the class path.
    shutil.rmtree(os.path.join(TARGET, "classes"), ignore_errors=True)
    copy_sources()
    run_aapt(copy_library_res())
    write_test_config()
