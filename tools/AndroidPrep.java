/*
 * Turns the AAR dependencies and the app's res folder into one linked resource package with
 * matching R sources, then points Robolectric at them. main runs every step in a fixed order;
 * unjar, inlineMacros, writeR, run and deleteTree are helpers it calls, and the static base and
 * target paths are set at its start and read only there. Symbol lists gathered while unpacking are
 * joined with the linked R.txt only at the end, so each library's R class carries the ids aapt2
 * assigned in this link. Every output folder is emptied before it is refilled, so one run never
 * mixes with files left by the last.
 */
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * Android resource/AAR step for a plain Maven build (run by exec-maven-plugin in generate-sources):
 *  1. unpacks every target/aar/*.aar: classes.jar + libs/*.jar go into target/classes, res/ into target/aar/NAME/res
 *  2. inlines <macro> resources (aapt2 from Debian is too old for them)
 *  3. aapt2 compile + link (framework = android-all 14 resources.arsc) -> target/resources.ap_ and target/R.txt
 *  4. writes R.java for the app package (all symbols) and for each library package (its own R.txt symbols)
 *  5. writes target/test-classes/com/android/tools/test_config.properties for Robolectric
 * Usage: java AndroidPrep.java BASEDIR APP_PACKAGE
 */
public class AndroidPrep {
    /**
     * Null until main sets them from its arguments.
     */
    static Path base, target;

    /**
     * Needs both arguments; with fewer, reading a[0] or a[1] throws ArrayIndexOutOfBoundsException
     * before anything is written.
     */
    public static void main(String[] a) throws Exception {
        long t0 = System.nanoTime();
        base = Paths.get(a[0]).toAbsolutePath();
        String appPkg = a[1];
        target = base.resolve("target");
        Path aarDir = target.resolve("aar"), classes = target.resolve("classes"), gen = target.resolve("generated-sources/r");
        Files.createDirectories(classes);
        // Emptied each run so a package whose AAR is gone leaves no old R.java behind.
        deleteTree(gen);
        Files.createDirectories(gen);

        // framework resources: AndroidManifest.xml + resources.arsc of android-all 14 (unpacked by maven-dependency-plugin)
        Path fwDir = target.resolve("android-framework"), fwApk = target.resolve("android-framework.apk");
        // Packs the two framework files into a minimal apk that the link step takes with -I as the
        // framework base.
        try (ZipOutputStream z = new ZipOutputStream(Files.newOutputStream(fwApk))) {
            for (String n : List.of("AndroidManifest.xml", "resources.arsc")) { // STORED, as aapt2 wants
                byte[] b = Files.readAllBytes(fwDir.resolve(n));
                // A STORED entry must carry its size and CRC before putNextEntry or
                // ZipOutputStream throws, hence this CRC32 pass over the bytes.
                CRC32 crc = new CRC32();
                crc.update(b);
                ZipEntry e = new ZipEntry(n);
                e.setMethod(ZipEntry.STORED);
                e.setSize(b.length);
                e.setCrc(crc.getValue());
                z.putNextEntry(e);
                z.write(b);
                z.closeEntry();
            }
        }

        List<Path> aars;
        try (Stream<Path> s = Files.list(aarDir)) {
            // Sorting by file name fixes the overlay order given to aapt2 link, so the library
            // that wins a clashing resource is the same on every run; a missing target/aar folder
            // makes Files.list throw.
            aars = s.filter(p -> p.toString().endsWith(".aar")).sorted().collect(Collectors.toList());
        }
        Map<String, List<String[]>> libSymbols = new LinkedHashMap<>(); // package -> R.txt entries
        List<Path> resDirs = new ArrayList<>();
        for (Path aar : aars) {
            String name = aar.getFileName().toString().replaceFirst("\\.aar$", "");
            Path out = aarDir.resolve(name);
            // Files.copy below runs without REPLACE_EXISTING and would throw
            // FileAlreadyExistsException on files left from an earlier run.
            deleteTree(out);
            Files.createDirectories(out);
            String pkg = null;
            List<String[]> rtxt = new ArrayList<>();
            try (ZipFile zf = new ZipFile(aar.toFile())) {
                for (ZipEntry e : Collections.list(zf.entries())) {
                    String n = e.getName();
                    if (e.isDirectory()) continue;
                    // The jars of every AAR share target/classes, so a class in two of them ends
                    // up as the copy extracted last.
                    if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
                        try (InputStream in = zf.getInputStream(e)) { unjar(in, classes); }
                    } else if (n.startsWith("res/")) {
                        Path f = out.resolve(n);
                        Files.createDirectories(f.getParent());
                        try (InputStream in = zf.getInputStream(e)) { Files.copy(in, f); }
                    } else if (n.equals("AndroidManifest.xml")) {
                        // Takes the first package attribute in the manifest text; with none, pkg
                        // stays null and the AAR adds resources but gets no R class.
                        Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(new String(zf.getInputStream(e).readAllBytes(), StandardCharsets.UTF_8));
                        if (m.find()) pkg = m.group(1);
                    } else if (n.equals("R.txt")) {
                        // The limit of 4 keeps an array value whole: "int[] styleable Foo {
                        // 0x7f010000, 0x7f010001 }" gives p[3] = "{ 0x7f010000, 0x7f010001 }".
                        for (String l : new String(zf.getInputStream(e).readAllBytes(), StandardCharsets.UTF_8).split("\n"))
                            if (!l.isBlank()) rtxt.add(l.trim().split(" ", 4));
                    }
                }
            }
            if (Files.isDirectory(out.resolve("res"))) resDirs.add(out.resolve("res"));
            // AARs with the same package merge their lists; one declaring the app's own package is
            // skipped because the app's R already holds every symbol.
            if (pkg != null && !rtxt.isEmpty() && !pkg.equals(appPkg)) libSymbols.computeIfAbsent(pkg, k -> new ArrayList<>()).addAll(rtxt);
        }

        // Rewrites the extracted AAR copies before aapt2 compile reads them; src/main/res is not
        // in the list, so the app's files are never changed.
        inlineMacros(resDirs);

        // aapt2 compile each res dir, then link: libraries as overlays in order, the app last (highest priority)
        Path flat = target.resolve("aapt2");
        deleteTree(flat);
        Files.createDirectories(flat);
        List<String> link = new ArrayList<>(List.of("aapt2", "link", "--auto-add-overlay",
                "-I", fwApk.toString(), "--manifest", base.resolve("src/main/AndroidManifest.xml").toString(),
                "-o", target.resolve("resources.ap_").toString(), "--output-text-symbols", target.resolve("R.txt").toString()));
        if (Files.isDirectory(base.resolve("stubs/assets"))) link.addAll(List.of("-A", base.resolve("stubs/assets").toString())); // the stand-in settings tables
        List<Path> all = new ArrayList<>(resDirs);
        all.add(base.resolve("src/main/res"));
        int i = 0;
        for (Path r : all) {
            // With two AARs this makes 0.zip and 1.zip and the app 2.zip, added to the link as -R
            // in that order, app last.
            Path z = flat.resolve((i++) + ".zip");
            run(List.of("aapt2", "compile", "--dir", r.toString(), "-o", z.toString()));
            link.addAll(List.of("-R", z.toString()));
        }
        // A non-zero exit from aapt2 throws here, so no R sources or config are written after a
        // failed link.
        run(link);

        // R.java files from the final symbol table
        Map<String, String[]> sym = new LinkedHashMap<>(); // "type name" -> entry
        // Keyed by kind and name, e.g. "string app_name"; a repeated key keeps its first position
        // but takes the later line's value.
        for (String l : Files.readAllLines(target.resolve("R.txt"))) {
            if (l.isBlank()) continue;
            String[] p = l.trim().split(" ", 4);
            sym.put(p[1] + " " + p[2], p);
        }
        writeR(gen, appPkg, sym.values());
        for (Map.Entry<String, List<String[]>> e : libSymbols.entrySet()) {
            Map<String, String[]> mine = new LinkedHashMap<>();
            // A library keeps only names from its own R.txt but takes the entry, and so the id,
            // from the linked table; a name the link did not produce is dropped.
            for (String[] p : e.getValue()) {
                String[] f = sym.get(p[1] + " " + p[2]);
                if (f != null) mine.put(p[1] + " " + p[2], f);
            }
            writeR(gen, e.getKey(), mine.values());
        }

        // Robolectric's build-system API (keys read by 4.18.1 DefaultManifestFactory)
        Path cfg = target.resolve("test-classes/com/android/tools/test_config.properties");
        Files.createDirectories(cfg.getParent());
        Files.writeString(cfg, "android_merged_manifest=" + base.resolve("src/main/AndroidManifest.xml") + "\n"
                + "android_resource_apk=" + target.resolve("resources.ap_") + "\n"
                + "android_custom_package=" + appPkg + "\n");
        // The +1 counts the app's R class next to the library ones.
        System.out.println("AndroidPrep: " + aars.size() + " AARs, " + resDirs.size() + " res dirs, " + (libSymbols.size() + 1) + " R classes, " + (System.nanoTime() - t0) / 1_000_000 + " ms");
    }

    /**
     * Copies every file entry into dest with REPLACE_EXISTING, so the jar extracted last wins a
     * shared path; the stream is not closed here, leaving that to the caller.
     */
    static void unjar(InputStream in, Path dest) throws IOException {
        ZipInputStream z = new ZipInputStream(in);
        for (ZipEntry e; (e = z.getNextEntry()) != null; ) {
            String n = e.getName();
            // The jar manifest, signature files and module-info are left out of the shared classes
            // folder.
            if (e.isDirectory() || n.equals("META-INF/MANIFEST.MF") || n.matches("META-INF/[^/]+\\.(SF|RSA|DSA|EC)") || n.endsWith("module-info.class")) continue;
            Path f = dest.resolve(n).normalize();
            // normalize plus startsWith skips any entry whose name resolves outside dest.
            if (!f.startsWith(dest)) continue;
            Files.createDirectories(f.getParent());
            Files.copy(z, f, StandardCopyOption.REPLACE_EXISTING);
        }
    }

    /**
     * Collects macro definitions from values folders of all AARs into one map, a later file's name
     * overwriting an earlier one, then removes the definitions from every XML and substitutes
     * uses.
     */
    static void inlineMacros(List<Path> resDirs) throws IOException {
        Pattern def = Pattern.compile("\\s*<macro name=\"([^\"]+)\">(.*?)</macro>", Pattern.DOTALL);
        Map<String, String> macros = new HashMap<>();
        List<Path> xmls = new ArrayList<>();
        for (Path r : resDirs) try (Stream<Path> s = Files.walk(r)) { s.filter(p -> p.toString().endsWith(".xml")).forEach(xmls::add); }
        for (Path x : xmls) {
            if (!x.getParent().getFileName().toString().startsWith("values")) continue;
            Matcher m = def.matcher(Files.readString(x));
            while (m.find()) macros.put(m.group(1), m.group(2).trim());
        }
        // With no macro found, no file is read a second time or written.
        if (macros.isEmpty()) return;
        Pattern use = Pattern.compile("@macro/([A-Za-z0-9_.]+)");
        for (Path x : xmls) {
            String s = Files.readString(x), o = s;
            s = def.matcher(s).replaceAll("");
            // Up to ten rounds expand macros that use macros: a = "@macro/b", b = "@string/x"
            // gives "@macro/b" after one round and "@string/x" after two; an unknown name stays as
            // written and stops only at the limit.
            for (int k = 0; k < 10 && s.contains("@macro/"); k++)
                s = use.matcher(s).replaceAll(mr -> Matcher.quoteReplacement(macros.getOrDefault(mr.group(1), mr.group())));
            // Only files whose text changed are written back.
            if (!s.equals(o)) Files.writeString(x, s);
        }
    }

    /**
     * Groups entries by kind into nested classes, sorted by the TreeMap, keeping input order
     * inside each; "int string app_name 0x7f0a0001" becomes public static final int app_name =
     * 0x7f0a0001 in class string, and an int[] value is already a brace initializer.
     */
    static void writeR(Path gen, String pkg, Collection<String[]> entries) throws IOException {
        Map<String, StringBuilder> types = new TreeMap<>();
        for (String[] p : entries) {
            StringBuilder b = types.computeIfAbsent(p[1], k -> new StringBuilder());
            if (p[0].equals("int[]"))
                b.append("    public static final int[] ").append(p[2]).append(" = ").append(p[3]).append(";\n");
            else
                b.append("    public static final int ").append(p[2]).append(" = ").append(p[3]).append(";\n");
        }
        StringBuilder j = new StringBuilder("package " + pkg + ";\n\npublic final class R {\n");
        for (Map.Entry<String, StringBuilder> t : types.entrySet())
            j.append("  public static final class ").append(t.getKey()).append(" {\n").append(t.getValue()).append("  }\n");
        j.append("}\n");
        // The package name becomes the folder path, e.g. a.b gives a/b/R.java under gen.
        Path f = gen.resolve(pkg.replace('.', '/')).resolve("R.java");
        Files.createDirectories(f.getParent());
        Files.writeString(f, j);
    }

    /**
     * Stderr is merged into stdout and read fully before waitFor, so aapt2 cannot stall on a full
     * pipe; any start failure is reported as aapt2 missing since every call here runs it.
     */
    static void run(List<String> cmd) throws IOException, InterruptedException {
        Process p;
        try {
            p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        } catch (IOException e) {
            throw new IOException("cannot run aapt2 (Debian package 'aapt'): run 'sudo tools/setup.sh' first", e);
        }
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        if (p.waitFor() != 0) {
            System.err.println(out);
            // The message names the first two words, e.g. "failed: aapt2 link", after the full
            // output went to stderr.
            throw new IOException("failed: " + String.join(" ", cmd.subList(0, 2)));
        }
        // Lines containing "Unknown chunk type" are dropped from the echoed output.
        for (String l : out.split("\n")) if (!l.isBlank() && !l.contains("Unknown chunk type")) System.out.println("[aapt2] " + l);
    }

    static void deleteTree(Path p) throws IOException {
        if (!Files.exists(p)) return;
        try (Stream<Path> s = Files.walk(p)) {
            // Reverse order puts each child before its parent folder, so every folder is empty
            // when deleted; a missing path is a no-op.
            for (Path x : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(x);
        }
    }
}
