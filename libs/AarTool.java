/*
 * Build step for the Android parts that Maven can't handle itself; run as a single-file program.
 *
 *   java AarTool.java unpack <libs target>
 *     Unpacks every .aar in <libs target>/aars: classes.jar and libs/*.jar into <libs target>/classes,
 *     res/ into <libs target>/res/<aar name>, made readable for Debian's aapt 1, and the aar packages
 *     into <libs target>/res/packages.txt.
 *   java AarTool.java aapt <libs target> <app base dir> <app target>
 *     Runs aapt on the app's res/ and assets/ plus every library's res/: <app target>/resources.ap_ and
 *     an R class for each library package (the app keeps its own given R.java); then writes the
 *     Robolectric test config that points at the two.
 */
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

public class AarTool {
    /**
     * Passed to aapt with -I so android: references resolve. It lacks lStar, which is why aapt()
     * builds the small extra apk first.
     */
    static final String FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk";
    /**
     * Used to find and delete the app's generated R.java and as the package written into the
     * Robolectric config.
     */
    static final String APP_PACKAGE = "com.fenlevia.ecotron.gk_energy.app";

    /**
     * Any first argument other than "unpack" runs the aapt step, which needs three paths.
     */
    public static void main(String[] args) throws Exception {
        if (args[0].equals("unpack")) unpack(Paths.get(args[1]));
        else aapt(Paths.get(args[1]), Paths.get(args[2]), Paths.get(args[3]));
    }

    /**
     * All library classes go into one shared directory, and REPLACE_EXISTING lets a later aar's
     * file at the same path overwrite an earlier one. Macros are rewritten only after every aar is
     * copied, because a macro defined in one library's res may be used in another's.
     */
    static void unpack(Path target) throws IOException {
        Path classes = target.resolve("classes"), resRoot = target.resolve("res");
        Files.createDirectories(classes);
        Files.createDirectories(resRoot);
        List<String> packages = new ArrayList<>();
        List<Path> aars;
        try (Stream<Path> s = Files.list(target.resolve("aars"))) {
            // Sorting fixes the processing order, so packages.txt and any overwrite outcome repeat
            // from run to run.
            aars = s.filter(p -> p.toString().endsWith(".aar")).sorted().collect(Collectors.toList());
        }
        Map<String, String> macros = new HashMap<>();
        List<Path> resFiles = new ArrayList<>();
        for (Path aar : aars) {
            // This name becomes the library's own directory under res, later passed to aapt as its
            // own -S.
            String name = aar.getFileName().toString().replace(".aar", "");
            try (ZipFile zip = new ZipFile(aar.toFile())) {
                for (ZipEntry e : Collections.list(zip.entries())) {
                    String n = e.getName();
                    if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
                        extractJar(zip.getInputStream(e), classes);
                    } else if (n.equals("AndroidManifest.xml")) {
                        // The manifest is read as text and matched by regex. An aar whose manifest
                        // has no package attribute adds nothing to packages.
                        Matcher m = Pattern.compile("package=\"([^\"]+)\"")
                                .matcher(new String(zip.getInputStream(e).readAllBytes(), StandardCharsets.UTF_8));
                        if (m.find()) packages.add(m.group(1));
                    } else if (n.startsWith("res/") && !e.isDirectory() && keepFolder(n.split("/")[1])) {
                        // substring(4) strips "res/", so res/layout/a.xml lands at
                        // res/<name>/layout/a.xml.
                        Path out = resRoot.resolve(name).resolve(n.substring(4));
                        Files.createDirectories(out.getParent());
                        try (InputStream in = zip.getInputStream(e)) {
                            Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
                        }
                        // Only XML files are collected for the macro and fix passes. Other files
                        // stay as copied.
                        if (n.endsWith(".xml")) resFiles.add(out);
                    }
                }
            }
        }
        // Matches one whole macro definition with its leading whitespace; the value cannot contain
        // '<'. The same pattern is used in fix to strip the definitions after their uses are
        // inlined.
        Pattern macro = Pattern.compile("\\s*<macro name=\"([^\"]+)\">([^<]*)</macro>");
        for (Path f : resFiles) {
            Matcher m = macro.matcher(Files.readString(f));
            while (m.find()) macros.put(m.group(1), m.group(2));
        }
        // The folder passed to fix is the file's parent directory name, such as "values" or
        // "layout", which decides which rewrites apply.
        for (Path f : resFiles) Files.writeString(f, fix(Files.readString(f), f.getParent().getFileName().toString(), macros, macro));
        // aapt's --extra-packages takes a colon-separated list, so the packages are joined with
        // ':'.
        Files.writeString(resRoot.resolve("packages.txt"), String.join(":", packages));
    }

    /** aapt 1 knows qualifiers up to API 29 only. */
    static boolean keepFolder(String folder) {
        // Only a trailing -vNN qualifier is checked: "values-v30" is dropped, "drawable-v21" is
        // kept, and "values" has no match and is kept.
        Matcher m = Pattern.compile("-v(\\d+)$").matcher(folder);
        return !m.find() || Integer.parseInt(m.group(1)) <= 29;
    }

    static String fix(String xml, String folder, Map<String, String> macros, Pattern macro) {
        // Uses are replaced before the next line removes the definitions, so every reference gets
        // its value first.
        for (Map.Entry<String, String> e : macros.entrySet()) xml = xml.replace("@macro/" + e.getKey(), e.getValue());
        xml = macro.matcher(xml).replaceAll("");
        if (folder.startsWith("values")) {
            xml = xml.replaceAll("<id name=", "<item type=\"id\" name=");
            // Redeclarations of android: attributes lose their format attribute, whether it comes
            // before or after the name.
            xml = xml.replaceAll("<attr format=\"[^\"]*\" name=\"android:", "<attr name=\"android:")
                    .replaceAll("(<attr name=\"android:[^\"]+\")\\s+format=\"[^\"]*\"", "$1");
            // A dimen whose value ends in % or %p becomes a fraction item. For example, <dimen
            // name="x">50%</dimen> becomes <item type="dimen" name="x"
            // format="fraction">50%</item>. Any other attributes ($2) are dropped.
            xml = xml.replaceAll("<dimen name=\"([^\"]+)\"([^>]*)>(-?[0-9.]+%p?)</dimen>",
                    "<item type=\"dimen\" name=\"$1\" format=\"fraction\">$3</item>");
        } else {
            // Outside values folders, every @id/ reference becomes @+id/, so an id used before its
            // defining view still gets created.
            xml = xml.replace("@id/", "@+id/");
        }
        return xml;
    }

    static void extractJar(InputStream in, Path classes) throws IOException {
        ZipInputStream jar = new ZipInputStream(in);
        for (ZipEntry e; (e = jar.getNextEntry()) != null; ) {
            // Each jar can carry its own module-info.class, and copied into one flat directory
            // they would overwrite one another.
            if (e.isDirectory() || e.getName().endsWith("module-info.class")) continue;
            Path out = classes.resolve(e.getName());
            Files.createDirectories(out.getParent());
            // Files.copy reads from the ZipInputStream only up to the end of the current entry, so
            // the loop moves on to the next entry.
            Files.copy(jar, out, StandardCopyOption.REPLACE_EXISTING);
        }
    }

    static void aapt(Path libs, Path base, Path target) throws Exception {
        Path work = target.resolve("aapt"), gen = target.resolve("generated-sources/aapt");
        Files.createDirectories(work.resolve("lstar/res/values"));
        Files.createDirectories(gen);
        // core >= 1.7 uses android:lStar (API 31), which Debian's framework-res (API 29) lacks.
        Files.writeString(work.resolve("lstar/AndroidManifest.xml"),
                "<manifest xmlns:android=\"http://schemas.android.com/apk/res/android\" package=\"android\"/>\n");
        Files.writeString(work.resolve("lstar/res/values/public.xml"),
                "<resources>\n  <attr name=\"lStar\" format=\"float\"/>\n"
                        + "  <public type=\"attr\" name=\"lStar\" id=\"0x01010647\"/>\n</resources>\n");
        // The stub apk must exist before the main run, which lists it with -I next to the
        // framework.
        run(List.of("aapt", "package", "-f", "-x", "-M", work.resolve("lstar/AndroidManifest.xml").toString(),
                "-S", work.resolve("lstar/res").toString(), "-F", work.resolve("lstar.apk").toString()));

        // -m makes aapt write each R.java under its package's directories in -J, which the delete
        // below relies on. --auto-add-overlay lets the library -S directories add resources the
        // app's own res lacks.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "--no-version-vectors", "-0", "txt", "-M", base.resolve("src/main/AndroidManifest.xml").toString(),
                "-I", FRAMEWORK, "-I", work.resolve("lstar.apk").toString(),
                "-S", base.resolve("src/main/res").toString()));
        Path res = libs.resolve("res");
        try (Stream<Path> s = Files.list(res)) {
            // Only directories are passed, which keeps packages.txt out of the -S list.
            for (Path d : s.filter(Files::isDirectory).sorted().collect(Collectors.toList())) {
                cmd.add("-S");
                cmd.add(d.toString());
            }
        }
        if (Files.isDirectory(base.resolve("src/main/assets"))) {
            cmd.add("-A");
            cmd.add(base.resolve("src/main/assets").toString());
        }
        // packages.txt is read here, so unpack must have run first. Without the file, readString
        // throws.
        cmd.addAll(List.of("--extra-packages", Files.readString(res.resolve("packages.txt")),
                "-J", gen.toString(), "-F", target.resolve("resources.ap_").toString()));
        run(cmd);
        // The app compiles its own given R.java, whose ids res/values/public.xml pins.
        Files.delete(gen.resolve(APP_PACKAGE.replace('.', '/')).resolve("R.java"));

        // Placed under test-classes so it lands on the test classpath at
        // com/android/tools/test_config.properties, where Robolectric looks for it.
        Path config = target.resolve("test-classes/com/android/tools/test_config.properties");
        Files.createDirectories(config.getParent());
        // Absolute paths let the tests resolve the files whatever their working directory is.
        Files.writeString(config, "android_resource_apk=" + target.resolve("resources.ap_").toAbsolutePath()
                + "\nandroid_merged_manifest=" + base.resolve("src/main/AndroidManifest.xml").toAbsolutePath()
                + "\nandroid_custom_package=" + APP_PACKAGE + "\n");
    }

    static void run(List<String> cmd) throws Exception {
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        // Merging stderr into stdout and reading everything before waitFor keeps the child from
        // blocking on a full pipe.
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        if (p.waitFor() != 0) {
            System.err.println(out);
            // Only the first two words are named, for example "failed: aapt package". The full
            // output has already been printed above.
            throw new IllegalStateException("failed: " + String.join(" ", cmd.subList(0, 2)));
        }
    }
}
