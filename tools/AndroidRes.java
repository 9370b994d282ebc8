// Android resource + AAR step for a plain-Maven Android build (no Gradle, no Android SDK).
// Run with the JDK's single-file launcher:  java tools/AndroidRes.java --key value ...
//  1. unzips every *.aar in --aars into --work/aar/<name>/
//  2. extracts each AAR's classes.jar and libs/*.jar into --classes (so javac/kotlinc/surefire see them)
//  3. copies the app's res and every AAR's res into --work/res/<name>/, rewriting what the Android 10
//     aapt (Debian) cannot read: aapt2-only <macro> and <id> tags, inline <aapt:attr> resources,
//     res dirs for API levels above the framework's, android: attributes the framework does not know
//  4. writes the manifest (package/uses-sdk filled in, library manifests merged if asked) and runs
//     aapt: the app's R.java, R.txt and the resources APK (resources.arsc + binary XML + assets)
//     that Robolectric loads; then an R.java for every library package from the AAR's R.txt
//  5. writes com/android/tools/test_config.properties for Robolectric
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;
import javax.xml.parsers.*;
import javax.xml.transform.*;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import org.w3c.dom.*;

/**
 * The static fields are shared state that main fills in order: opt comes from the arguments,
 * macros are collected from every res root before any copy, and fwAttrs is loaded before copyRes.
 * fixValues and fixXmlFile read fwAttrs, so they may only run after frameworkAttrs has been
 * called. fixes counts every rewrite for the final summary line.
 */
public class AndroidRes {
  static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";
  static final String AAPT_NS = "http://schemas.android.com/aapt";
  /**
   * Option values keyed without the leading "--". A key given twice keeps its last value.
   */
  static final Map<String, String> opt = new LinkedHashMap<>();
  /**
   * Stays null until main calls frameworkAttrs. Holds one bare attr name per entry, such as
   * "layout_width".
   */
  static Set<String> fwAttrs;            // public attrs of the framework-res.apk aapt links against
  /**
   * Maps a macro name to its trimmed body. The app's res is read first and then the libraries in
   * order, so if a later root defines the same name, its body replaces the earlier one.
   */
  static final Map<String, String> macros = new HashMap<>();
  /**
   * Incremented once for each res directory left out, each rewritten XML file and each file split
   * up by extractInline.
   */
  static int fixes;
  static boolean logChanges;             // report what is changed in the app's own res

  /**
   * For a required option: if it is missing, this fails with a NullPointerException whose message
   * is "missing --k". A relative value is resolved against the working directory.
   */
  static Path path(String k) { return Paths.get(Objects.requireNonNull(opt.get(k), "missing --" + k)).toAbsolutePath(); }
  static String get(String k, String d) { return opt.getOrDefault(k, d); }

  public static void main(String[] args) throws Exception {
    // Arguments are read in pairs, so "--aars lib --work build" gives aars=lib and work=build. A
    // trailing argument with no value is ignored.
    for (int i = 0; i + 1 < args.length; i += 2) opt.put(args[i].replaceFirst("^--", ""), args[i + 1]);
    long t0 = System.currentTimeMillis();
    Path aars = path("aars"), work = path("work"), classes = path("classes");
    Path manifest = path("manifest"), appRes = path("res"), gen = path("gen"), apk = path("apk");
    Path framework = Paths.get(get("framework", "/usr/share/android-framework-res/framework-res.apk"));
    String aapt = get("aapt", "aapt");
    int maxSdk = Integer.parseInt(get("max-res-sdk", "29"));   // Debian's framework-res.apk is Android 10

    // 1 + 2: unpack AARs, extract their classes
    // main AARs -> --classes; AARs only the tests use (--test-aars holds all of them) -> --test-classes
    Map<String, Path> aarFiles = new TreeMap<>(), testOnly = new TreeMap<>();
    // Keys are AAR file names without ".aar", and the TreeMap sorts them. This fixes the library
    // order that every later step uses.
    listAars(aars, aarFiles);
    // AARs that the main set also has are removed from the test-only set, so each AAR name is
    // unpacked and extracted once.
    if (opt.containsKey("test-aars")) { listAars(path("test-aars"), testOnly); testOnly.keySet().removeAll(aarFiles.keySet()); }
    List<Lib> libs = new ArrayList<>();
    Map<String, String> owner = new HashMap<>();
    for (Map<String, Path> set : List.of(aarFiles, testOnly)) {
      // Test-only AARs go to --test-classes when that option is given, otherwise to --classes. The
      // owner map is shared by both sets, so a test-only jar cannot overwrite a class that a main
      // jar already wrote.
      Path out = set == aarFiles || !opt.containsKey("test-classes") ? classes : path("test-classes");
      Files.createDirectories(out);
      for (Map.Entry<String, Path> e : set.entrySet()) {
        String name = e.getKey();
        Path dir = work.resolve("aar").resolve(name);
        // Unpacks only when the AAR's size or modification time differs from the stamp of the last
        // unpack.
        unzipIfStale(e.getValue(), dir);
        libs.add(new Lib(name, dir));
        List<Path> jars = new ArrayList<>();
        if (Files.exists(dir.resolve("classes.jar"))) jars.add(dir.resolve("classes.jar"));
        if (Files.isDirectory(dir.resolve("libs")))
          try (Stream<Path> s = Files.list(dir.resolve("libs"))) { s.filter(p -> p.toString().endsWith(".jar")).sorted().forEach(jars::add); }
        for (Path jar : jars) extractClasses(jar, out, name, owner);
      }
    }

    // 3: resources
    if (!Files.isRegularFile(framework) || !onPath(aapt)) {
      // Checked before any resource work. aapt is needed both for the framework attr dump and for
      // packaging.
      System.err.println("AndroidRes: needs Debian's aapt and " + framework + ": apt-get install aapt android-framework-res");
      System.exit(1);
    }
    // Must come before copyRes, because the rewrites test attr names against this set.
    fwAttrs = frameworkAttrs(aapt, framework, work.resolve("framework-attrs.txt"));
    List<Path> resRoots = new ArrayList<>();
    if (Files.isDirectory(appRes)) resRoots.add(appRes);
    for (Lib l : libs) if (Files.isDirectory(l.dir.resolve("res"))) resRoots.add(l.dir.resolve("res"));
    // All macros are gathered before anything is copied, so a macro defined in one AAR still
    // expands where another AAR or the app uses it.
    for (Path r : resRoots) collectMacros(r);
    Path outRes = work.resolve("res");
    // Clears the output so that no resource dir from an earlier run, or from an AAR since removed,
    // is passed to aapt.
    deleteTree(outRes);
    List<Path> sArgs = new ArrayList<>();
    Path appOut = outRes.resolve("0-app");
    // logChanges is on only while the app's own res is copied, so WARNING lines name only app
    // files. Its directory "0-app" is the first -S argument.
    if (Files.isDirectory(appRes)) { logChanges = true; copyRes(appRes, appOut, maxSdk); logChanges = false; sArgs.add(appOut); }
    int i = 1;
    for (Lib l : libs) {
      Path r = l.dir.resolve("res");
      if (!Files.isDirectory(r)) continue;
      // A res directory with no entries gets no numbered copy and no -S argument.
      try (Stream<Path> s = Files.list(r)) { if (s.findAny().isEmpty()) continue; }
      // Library dirs are numbered in library order. For example, the third library with res,
      // "appcompat", becomes "03-appcompat". The number keeps the names unique and ordered.
      Path o = outRes.resolve(String.format("%02d-%s", i++, l.name));
      copyRes(r, o, maxSdk);
      sArgs.add(o);
    }

    // manifest: package (AGP's namespace) and uses-sdk filled in, ${applicationId} replaced,
    // optionally the libraries' <application> entries (providers, activities, ...) merged in
    manifest = mergeManifest(manifest, libs, work.resolve("AndroidManifest.xml"));
    // assets: the AARs' and then the app's (the app's win)
    Path assets = work.resolve("assets");
    // Assets are rebuilt from scratch. The libraries are copied in order and the app's assets
    // last; REPLACE_EXISTING makes a later copy overwrite an earlier file of the same path.
    deleteTree(assets);
    for (Lib l : libs) copyTree(l.dir.resolve("assets"), assets);
    if (opt.containsKey("assets")) copyTree(path("assets"), assets);

    // 4: aapt
    String appPkg = manifestPackage(manifest);
    // Library packages that need their own R class: the AAR has a non-empty R.txt and its package
    // differs from the app's. An AAR manifest without package= makes manifestPackage throw.
    Set<String> extra = new TreeSet<>();
    for (Lib l : libs) {
      Path rtxt = l.dir.resolve("R.txt");
      String pkg = manifestPackage(l.dir.resolve("AndroidManifest.xml"));
      // A TreeSet, so an AAR package shared by several AARs is counted once in the summary.
      if (Files.exists(rtxt) && Files.size(rtxt) > 0 && !pkg.equals(appPkg)) extra.add(pkg);
    }
    // Emptied so that R.java files of packages no longer wanted do not stay in the generated
    // sources.
    deleteTree(gen);
    Files.createDirectories(gen);
    Files.createDirectories(apk.getParent());
    // -m writes R.java into package directories under -J, and -f overwrites an existing APK.
    // --auto-add-overlay lets later -S dirs add resources the earlier ones do not have.
    List<String> cmd = new ArrayList<>(List.of(aapt, "package", "-f", "-m", "--auto-add-overlay",
        "-M", manifest.toString(), "-I", framework.toString(), "-J", gen.toString(), "-F", apk.toString()));
    // (no --no-crunch: with it aapt leaves the AARs' .9.png files unprocessed, without their nine-patch chunk)
    for (Path s : sArgs) { cmd.add("-S"); cmd.add(s.toString()); }
    if (Files.isDirectory(assets)) { cmd.add("-A"); cmd.add(assets.toString()); }
    Path symbols = work.resolve("symbols");
    Files.createDirectories(symbols);
    cmd.add("--output-text-symbols"); cmd.add(symbols.toString());
    // The exact command is kept in the work dir so a failing run can be repeated by hand.
    Files.writeString(work.resolve("aapt-command.txt"), String.join(" ", cmd) + "\n");
    // stderr is merged into stdout, and the output is read to the end before waitFor. Otherwise a
    // full pipe could stall aapt.
    Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
    String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    int rc = p.waitFor();
    // Also counts as failure when aapt exits 0 but prints "error:".
    if (rc != 0 || out.contains("error:")) {
      System.err.println(out);
      System.err.println("aapt failed (rc=" + rc + "); command in " + work.resolve("aapt-command.txt"));
      System.exit(1);
    }

    // library R classes: only the symbols each AAR's R.txt lists, with the app's final values
    // (aapt's --extra-packages would write the whole table into every package: 2.5 MB of Java each)
    Map<String, String> appSyms = readSymbols(symbols.resolve("R.txt"));
    int missing = 0;
    Map<String, Set<String>> wanted = new TreeMap<>();
    for (Lib l : libs) {
      String pkg = manifestPackage(l.dir.resolve("AndroidManifest.xml"));
      // Several AARs with the same package have their symbol lists merged into one LinkedHashSet.
      // The first-seen order is kept.
      if (extra.contains(pkg)) wanted.computeIfAbsent(pkg, k -> new LinkedHashSet<>()).addAll(readSymbols(l.dir.resolve("R.txt")).keySet());
    }
    // --own-packages: packages of the app's own code that import their own R (the app's resources only)
    if (opt.containsKey("own-packages")) {
      // Own packages get the app's symbols minus every symbol any library R.txt lists. Every
      // package named gets this same set. Each name is trimmed and blank entries are skipped, and
      // a name that is also a library package replaces that library's set.
      Set<String> own = new LinkedHashSet<>(appSyms.keySet());
      for (Lib l : libs) own.removeAll(readSymbols(l.dir.resolve("R.txt")).keySet());
      for (String pkg : get("own-packages", "").split(",")) if (!pkg.isBlank()) wanted.put(pkg.trim(), own);
    }
    // Each package gets one R.java. missing sums the symbols that the app's table lacks, across
    // all packages.
    for (Map.Entry<String, Set<String>> e : wanted.entrySet()) missing += writeR(gen, e.getKey(), e.getValue(), appSyms);
    if (missing > 0) System.out.println("AndroidRes: " + missing + " library R symbols not in the app's table (dropped resources), set to 0 / {}");

    // 5: Robolectric's build-system properties
    if (opt.containsKey("mkdir")) Files.createDirectories(path("mkdir"));
    // Properties are written only when --test-config is given. The manifest path is the merged
    // copy under --work, not the source manifest.
    if (opt.containsKey("test-config")) {
      Path tc = path("test-config");
      Files.createDirectories(tc.getParent());
      Properties props = new Properties();
      props.setProperty("android_merged_manifest", manifest.toString());
      // Robolectric 4.18 reads only the three keys above/below; the assets are inside the resources APK
      props.setProperty("android_resource_apk", apk.toString());
      props.setProperty("android_custom_package", appPkg);
      // Properties.store escapes the values and adds the comment as a header line.
      try (Writer w = Files.newBufferedWriter(tc)) { props.store(w, "written by tools/AndroidRes.java"); }
    }
    // The summary line, printed once every step has finished.
    System.out.printf("AndroidRes: %d AARs, %d res dirs, %d rewrites, R for %s + %d library packages, %s (%d ms)%n",
        libs.size(), sArgs.size(), fixes, appPkg, extra.size(), apk.getFileName(), System.currentTimeMillis() - t0);
  }

  /**
   * name is the AAR file name without ".aar"; dir is where it is unpacked under --work/aar.
   */
  record Lib(String name, Path dir) {}

  /**
   * Not recursive, and a directory that does not exist adds nothing. For example, "x/core-1.0.aar"
   * is put in under "core-1.0".
   */
  static void listAars(Path dir, Map<String, Path> into) throws IOException {
    if (!Files.isDirectory(dir)) return;
    try (Stream<Path> s = Files.list(dir)) {
      s.filter(p -> p.toString().endsWith(".aar")).forEach(p -> into.put(p.getFileName().toString().replaceFirst("\\.aar$", ""), p));
    }
  }

  // ---------- AARs and classes ----------
  static void unzipIfStale(Path zip, Path dir) throws IOException {
    // The stamp holds the zip's size and modification time in milliseconds, joined by a colon. If
    // either changes, the directory is deleted and unpacked again.
    Path stamp = dir.resolve(".unpacked");
    String want = Files.size(zip) + ":" + Files.getLastModifiedTime(zip).toMillis();
    if (Files.exists(stamp) && Files.readString(stamp).equals(want)) return;
    deleteTree(dir);
    Files.createDirectories(dir);
    try (ZipInputStream in = new ZipInputStream(Files.newInputStream(zip))) {
      for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
        // Each entry path is normalized and must stay inside dir. An entry such as "../x" is
        // refused with an IOException.
        Path t = dir.resolve(e.getName()).normalize();
        if (!t.startsWith(dir)) throw new IOException("bad entry " + e.getName());
        if (e.isDirectory()) { Files.createDirectories(t); continue; }
        Files.createDirectories(t.getParent());
        Files.copy(in, t, StandardCopyOption.REPLACE_EXISTING);
      }
    }
    // The stamp is written last, so an unpack that was cut short is done again on the next run.
    Files.writeString(stamp, want);
  }

  static void extractClasses(Path jar, Path out, String lib, Map<String, String> owner) throws IOException {
    try (ZipInputStream in = new ZipInputStream(Files.newInputStream(jar))) {
      for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
        String n = e.getName();
        // Skips directories, the jar manifest, module-info.class and signature files under
        // META-INF.
        if (e.isDirectory() || n.equals("META-INF/MANIFEST.MF") || n.endsWith("module-info.class")
            || n.matches("META-INF/[^/]+\\.(SF|RSA|DSA)")) continue;
        // The first library to write an entry owns it. A repeated .kotlin_module is kept under a
        // per-library name: META-INF/foo.kotlin_module from library "x" becomes
        // META-INF/foo__x.kotlin_module. A repeated .class is reported and skipped, and any other
        // repeat is skipped without a message.
        if (owner.containsKey(n)) {
          if (n.endsWith(".kotlin_module")) n = n.replace(".kotlin_module", "__" + lib + ".kotlin_module");
          else { if (n.endsWith(".class")) System.err.println("AndroidRes: duplicate " + n + " in " + lib + " and " + owner.get(n)); continue; }
        }
        owner.put(n, lib);
        // The same containment check, applied to the classes output dir.
        Path t = out.resolve(n).normalize();
        if (!t.startsWith(out)) throw new IOException("bad entry " + n);
        Files.createDirectories(t.getParent());
        Files.copy(in, t, StandardCopyOption.REPLACE_EXISTING);
      }
    }
  }

  // ---------- framework attrs ----------
  static Set<String> frameworkAttrs(String aapt, Path framework, Path cache) throws Exception {
    // The dump is cached and is rebuilt only when the cache is missing or older than the framework
    // APK.
    if (!Files.exists(cache) || Files.getLastModifiedTime(cache).compareTo(Files.getLastModifiedTime(framework)) < 0) {
      Process p = new ProcessBuilder(aapt, "dump", "resources", framework.toString()).redirectErrorStream(true).start();
      String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
      p.waitFor();
      // Takes only android:attr lines with exactly this flags value, which per the field comment
      // marks the public attrs. The exit code is not checked: if the dump prints nothing, the set
      // is empty and every android: attr counts as unknown.
      Matcher m = Pattern.compile("spec resource 0x\\w+ android:attr/(\\w+): flags=0x40000000").matcher(out);
      StringBuilder sb = new StringBuilder();
      while (m.find()) sb.append(m.group(1)).append('\n');
      Files.createDirectories(cache.getParent());
      Files.writeString(cache, sb);
    }
    // One attr name per cached line.
    return new HashSet<>(Files.readAllLines(cache));
  }

  // ---------- resources ----------
  static final Pattern MACRO = Pattern.compile("<macro\\s+name=\"([^\"]+)\"\\s*>(.*?)</macro>", Pattern.DOTALL);

  static void collectMacros(Path res) throws IOException {
    try (Stream<Path> s = Files.walk(res)) {
      // Only .xml files in directories whose name starts with "values", such as values or
      // values-v21.
      for (Path f : s.filter(p -> p.toString().endsWith(".xml") && p.getParent().getFileName().toString().startsWith("values")).collect(Collectors.toList())) {
        String t = Files.readString(f);
        // A cheap test that skips running the regex on files without macros.
        if (!t.contains("<macro")) continue;
        Matcher m = MACRO.matcher(t);
        while (m.find()) macros.put(m.group(1), m.group(2).trim());
      }
    }
  }

  /**
   * The API level from a qualifier string: "values-night-v31" gives 31, "drawable-v21" gives 21,
   * and "values" gives 0. The -vN must end the string or be followed by "-".
   */
  static int apiOf(String qualifiers) {
    Matcher m = Pattern.compile("-v(\\d+)(?:-|$)").matcher(qualifiers);
    return m.find() ? Integer.parseInt(m.group(1)) : 0;
  }

  static void copyRes(Path src, Path dst, int maxSdk) throws Exception {
    List<Path> typeDirs;
    try (Stream<Path> s = Files.list(src)) { typeDirs = s.filter(Files::isDirectory).sorted().collect(Collectors.toList()); }
    for (Path td : typeDirs) {
      String q = td.getFileName().toString();
      // With maxSdk 29, "values-v31" is left out whole but "drawable-v24" is kept.
      if (apiOf(q) > maxSdk) {   // values-v31, color-v31, ...: need a newer framework
        fixes++;
        if (logChanges) System.out.println("AndroidRes: WARNING app res/" + q + " left out: aapt links against API " + maxSdk);
        continue;
      }
      Path od = dst.resolve(q);
      Files.createDirectories(od);
      List<Path> files;
      try (Stream<Path> s = Files.list(td)) { files = s.filter(Files::isRegularFile).sorted().collect(Collectors.toList()); }
      for (Path f : files) {
        String fn = f.getFileName().toString();
        // Non-XML files, such as images and fonts, are copied byte for byte.
        if (!fn.endsWith(".xml")) { Files.copy(f, od.resolve(fn), StandardCopyOption.REPLACE_EXISTING); continue; }
        String t = Files.readString(f);
        // Values files lose their <macro> definitions in fixValues before any @macro/ reference is
        // expanded.
        String n = q.startsWith("values") ? fixValues(t) : fixXmlFile(t);
        n = expandMacros(n);
        // A file with inline aapt:attr resources is written by extractInline, together with the
        // parts split out of it. So it skips the write below, and extractInline counts the rewrite
        // itself.
        if (n.contains(AAPT_NS) && n.contains(":attr")) {
          // The type is the qualifier up to its first "-", so files in "drawable-v24" get
          // references such as @drawable/name__0.
          extractInline(n, od, fn.replaceFirst("\\.xml$", ""), q.replaceFirst("-.*", ""));
          continue;
        }
        if (!n.equals(t)) {
          fixes++;
          // The warning is printed only when the change is more than @id/ becoming @+id/, since
          // fixXmlFile makes that change in nearly every layout.
          if (logChanges && !n.replace("=\"@+id/", "=\"@id/").equals(t.replace("=\"@+id/", "=\"@id/"))) System.out.println("AndroidRes: WARNING app res/" + q + "/" + fn + " rewritten for aapt (see " + od.resolve(fn) + ")");
        }
        Files.writeString(od.resolve(fn), n);
      }
    }
  }

  static String expandMacros(String t) {
    for (int round = 0; round < 10 && t.contains("@macro/"); round++) {
      Matcher m = Pattern.compile("@macro/([A-Za-z0-9_.]+)").matcher(t);
      StringBuilder sb = new StringBuilder();
      while (m.find()) {
        String v = macros.get(m.group(1));
        if (v == null) throw new IllegalStateException("unknown macro " + m.group());
        // quoteReplacement keeps any "$" or "\" in a macro body literal.
        m.appendReplacement(sb, Matcher.quoteReplacement(v));
      }
      m.appendTail(sb);
      t = sb.toString();
    }
    return t;
  }

  /**
   * Group 1 is the tag's attributes and group 2 is "/" for a self-closing tag, so the rebuilt tag
   * keeps its form.
   */
  static final Pattern ATTR_TAG = Pattern.compile("<attr\\b([^>]*?)(/?)>");
  /**
   * Matches a self-closing <item name="android:x"/> or one with a body up to the first </item>.
   * DOTALL lets that body span lines.
   */
  static final Pattern ITEM_ANDROID = Pattern.compile("<item\\s+name=\"android:(\\w+)\"[^>]*?(?:/>|>.*?</item>)", Pattern.DOTALL);

  static String fixValues(String t) {
    // aapt2-only tags
    t = MACRO.matcher(t).replaceAll("");
    // Both the self-closing form and the empty open/close form of <id> become <item type="id">.
    t = t.replaceAll("<id\\s+name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
    t = t.replaceAll("<id\\s+name=\"([^\"]+)\"\\s*>\\s*</id>", "<item type=\"id\" name=\"$1\"/>");
    // aapt2 takes a fraction in <dimen>; aapt (v1) only as an item of type dimen with format fraction
    t = t.replaceAll("<dimen\\s+name=\"([^\"]+)\"\\s*>\\s*([-0-9.]+%p?)\\s*</dimen>", "<item type=\"dimen\" format=\"fraction\" name=\"$1\">$2</item>");
    // <attr name="android:x" format=...> inside declare-styleable: framework attrs take no format;
    // framework attrs newer than the framework-res.apk become local attrs android_x (same R field name)
    Matcher m = ATTR_TAG.matcher(t);
    StringBuilder sb = new StringBuilder();
    while (m.find()) {
      String attrs = m.group(1);
      // Applies to every <attr> tag, inside a declare-styleable or not, whose name starts with
      // "android:".
      Matcher nm = Pattern.compile("name=\"android:(\\w+)\"").matcher(attrs);
      if (nm.find()) {
        String a = nm.group(1);
        // An attr the framework knows loses its format. An unknown one is renamed, and given a
        // format when it has none: android:lStar becomes name="android_lStar" format="float".
        if (fwAttrs.contains(a)) attrs = attrs.replaceAll("\\s+format=\"[^\"]*\"", "");
        else {
          String fmt = attrs.contains("format=") ? "" : " format=\"" + guessFormat(a) + "\"";
          attrs = attrs.replace("name=\"android:" + a + "\"", "name=\"android_" + a + "\"" + fmt);
        }
      }
      m.appendReplacement(sb, Matcher.quoteReplacement("<attr" + attrs + m.group(2) + ">"));
    }
    m.appendTail(sb);
    t = sb.toString();
    // style items setting framework attrs the framework-res.apk does not know: drop them
    m = ITEM_ANDROID.matcher(t);
    sb = new StringBuilder();
    while (m.find()) m.appendReplacement(sb, fwAttrs.contains(m.group(1)) ? Matcher.quoteReplacement(m.group()) : "");
    m.appendTail(sb);
    return sb.toString();
  }

  /**
   * lStar is given float. Every other unknown attr gets the broad union of formats, so any value
   * it is given still parses.
   */
  static String guessFormat(String a) {
    return a.equals("lStar") ? "float" : "reference|string|integer|boolean|color|float|dimension|fraction";
  }

  /**
   * Used for every non-values XML file, such as layouts and drawables.
   */
  static String fixXmlFile(String t) {
    // android:x="..." attributes unknown to the framework-res.apk: drop them
    Matcher m = Pattern.compile("\\s+android:(\\w+)=\"[^\"]*\"").matcher(t);
    // Removes every double-quoted android:x="..." attribute, with its leading whitespace, on any
    // element, when x is not in fwAttrs.
    StringBuilder sb = new StringBuilder();
    while (m.find()) m.appendReplacement(sb, fwAttrs.contains(m.group(1)) ? Matcher.quoteReplacement(m.group()) : "");
    m.appendTail(sb);
    // aapt2 accepts a forward @id/x before the @+id/x that declares it; aapt (v1) needs @+id
    return sb.toString().replace("=\"@id/", "=\"@+id/");
  }

  // <aapt:attr name="android:drawable"><vector .../></aapt:attr>  ->  a file of its own, referenced by the attribute
  static void extractInline(String xml, Path dir, String baseName, String type) throws Exception {
    DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
    f.setNamespaceAware(true);
    // Namespace-aware, so aapt:attr elements can be found by namespace URI rather than by prefix.
    Document doc = f.newDocumentBuilder().parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
    // One counter is shared across all nesting levels of the file, so every split-out name stays
    // unique within it. For "ic", the first gives ic__0 and one nested inside that gives ic__0__1.
    int[] counter = {0};
    inline(doc, dir, baseName, type, counter, f);
    // The original file is written back without its aapt:attr elements, now pointing at the new
    // files.
    write(doc, dir.resolve(baseName + ".xml"));
    fixes++;
  }

  static void inline(Document doc, Path dir, String baseName, String type, int[] counter, DocumentBuilderFactory f) throws Exception {
    // getElementsByTagNameNS gives a live list, so it is copied first; removing elements below
    // would otherwise shift it.
    NodeList nl = doc.getElementsByTagNameNS(AAPT_NS, "attr");
    List<Element> els = new ArrayList<>();
    for (int k = 0; k < nl.getLength(); k++) els.add((Element) nl.item(k));
    for (Element el : els) {
      // Skips elements that were already detached.
      if (el.getParentNode() == null) continue;
      // skip nested ones here: they travel with their extracted parent
      boolean nested = false;
      for (Node a = el.getParentNode(); a != null; a = a.getParentNode())
        if (a instanceof Element && AAPT_NS.equals(a.getNamespaceURI()) && "attr".equals(a.getLocalName())) nested = true;
      // A nested aapt:attr is left in place here and handled by the recursive call on its
      // extracted parent.
      if (nested) continue;
      String attr = el.getAttribute("name");
      Element child = null;
      for (Node c = el.getFirstChild(); c != null; c = c.getNextSibling()) if (c instanceof Element) { child = (Element) c; break; }
      // The new file name and resource name are the base name, "__" and the next counter value.
      String newName = baseName + "__" + counter[0]++;
      Document nd = f.newDocumentBuilder().newDocument();
      Element root = (Element) nd.importNode(child, true);
      nd.appendChild(root);
      // The imported subtree does not carry the outer file's namespace declarations, so they are
      // declared again on the new root. The app namespace is declared only when the outer root
      // declares xmlns:app.
      root.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:android", ANDROID_NS);
      root.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:aapt", AAPT_NS);
      // Empty when the outer root has no xmlns:app. A prefixed attr other than android: is then
      // set with that empty namespace.
      String appNs = doc.getDocumentElement().getAttribute("xmlns:app");
      if (!appNs.isEmpty()) root.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:app", appNs);
      Element parent = (Element) el.getParentNode();
      parent.removeChild(el);
      String ref = "@" + type + "/" + newName;
      // The parent gets the reference in the attr's own namespace, for example
      // android:drawable="@drawable/ic__0".
      if (attr.startsWith("android:")) parent.setAttributeNS(ANDROID_NS, attr, ref);
      else if (attr.contains(":")) parent.setAttributeNS(appNs, attr, ref);
      else parent.setAttribute(attr, ref);
      // Nested aapt:attr elements inside the extracted child are split out before the child's own
      // file is written.
      inline(nd, dir, newName, type, counter, f);
      write(nd, dir.resolve(newName + ".xml"));
    }
  }

  static void write(Document d, Path p) throws Exception {
    // Default identity transform with UTF-8 encoding and no indentation set.
    Transformer tr = TransformerFactory.newInstance().newTransformer();
    tr.setOutputProperty(OutputKeys.ENCODING, "utf-8");
    try (OutputStream o = Files.newOutputStream(p)) { tr.transform(new DOMSource(d), new StreamResult(o)); }
  }

  // ---------- R.txt -> R.java ----------
  // key "type name" -> "int 0x7f..." or "int[] { ... }"
  static Map<String, String> readSymbols(Path rtxt) throws IOException {
    Map<String, String> m = new LinkedHashMap<>();
    for (String line : Files.readAllLines(rtxt)) {
      // An R.txt line such as "int drawable ic_x 0x7f080012" gives the key "drawable ic_x" and the
      // value "int 0x7f080012". The limit of 4 keeps a styleable's "{ ... }" list whole. Lines
      // with fewer than four parts are skipped, and a repeated key keeps the later line.
      String[] p = line.trim().split(" ", 4);
      if (p.length < 4) continue;
      m.put(p[1] + " " + p[2], p[0] + " " + p[3]);
    }
    return m;
  }

  static int writeR(Path gen, String pkg, Set<String> want, Map<String, String> app) throws IOException {
    Map<String, StringBuilder> byType = new TreeMap<>();
    int missing = 0;
    for (String k : want) {
      String[] tn = k.split(" ", 2);
      String v = app.get(k);
      // When the app's table has the symbol, its declared type decides. When it does not, a
      // styleable without "_" (Foo) is taken as an array and Foo_attr as an int index.
      boolean arr = v != null ? v.startsWith("int[]") : tn[0].equals("styleable") && !tn[1].contains("_");
      // The value is everything after the first space. A missing symbol gets {} or 0, so the
      // library's code still compiles.
      String val = v != null ? v.substring(v.indexOf(' ') + 1) : (arr ? "{}" : "0");
      if (v == null) missing++;
      // Fields are grouped by resource type in the order of want. The TreeMap writes the inner
      // classes in alphabetical order.
      byType.computeIfAbsent(tn[0], x -> new StringBuilder())
          .append("    public static final ").append(arr ? "int[] " : "int ").append(tn[1]).append(" = ")
          .append(arr ? "new int[] " + val : val).append(";\n");
    }
    StringBuilder sb = new StringBuilder("/* generated by tools/AndroidRes.java from the AAR's R.txt and the app's R.txt */\n");
    sb.append("package ").append(pkg).append(";\n\npublic final class R {\n  private R() {}\n");
    for (Map.Entry<String, StringBuilder> e : byType.entrySet())
      sb.append("  public static final class ").append(e.getKey()).append(" {\n    private ").append(e.getKey()).append("() {}\n")
        .append(e.getValue()).append("  }\n");
    sb.append("}\n");
    // For example, package "a.b" is written to gen/a/b/R.java.
    Path f = gen.resolve(pkg.replace('.', '/')).resolve("R.java");
    Files.createDirectories(f.getParent());
    Files.writeString(f, sb);
    return missing;
  }

  // ---------- manifest ----------
  static Path mergeManifest(Path src, List<Lib> libs, Path out) throws Exception {
    DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
    f.setNamespaceAware(true);
    Document doc = f.newDocumentBuilder().parse(src.toFile());
    Element m = doc.getDocumentElement();
    // --package is used only when the manifest has no package attribute of its own.
    if (opt.containsKey("package") && m.getAttribute("package").isEmpty()) m.setAttribute("package", opt.get("package"));
    String pkg = m.getAttribute("package");
    if (pkg.isEmpty()) throw new IOException("no package= in " + src + " and no --package");
    Element sdk = firstChild(m, "uses-sdk");
    // A missing uses-sdk is created as the manifest's first child.
    if (sdk == null) { sdk = doc.createElement("uses-sdk"); m.insertBefore(sdk, m.getFirstChild()); }
    // Defaults fill only the attributes that are absent. Values already in the manifest stay.
    if (!sdk.hasAttributeNS(ANDROID_NS, "minSdkVersion")) sdk.setAttributeNS(ANDROID_NS, "android:minSdkVersion", get("min-sdk", "21"));
    if (!sdk.hasAttributeNS(ANDROID_NS, "targetSdkVersion")) sdk.setAttributeNS(ANDROID_NS, "android:targetSdkVersion", get("target-sdk", "35"));
    Element app = firstChild(m, "application");
    // Library entries are merged only with merge-lib-manifests=true and an <application> element
    // present.
    if ("true".equals(get("merge-lib-manifests", "false")) && app != null) {
      // have keys are "tag name". The app's components use names made absolute against the app
      // package, and top-level elements such as permissions use their raw name.
      Set<String> have = new HashSet<>();
      for (Node c = app.getFirstChild(); c != null; c = c.getNextSibling())
        if (c instanceof Element) have.add(((Element) c).getTagName() + " " + absName(((Element) c).getAttributeNS(ANDROID_NS, "name"), pkg));
      for (Node c = m.getFirstChild(); c != null; c = c.getNextSibling())
        if (c instanceof Element) have.add(((Element) c).getTagName() + " " + ((Element) c).getAttributeNS(ANDROID_NS, "name"));
      for (Lib l : libs) {
        Element lm = f.newDocumentBuilder().parse(l.dir.resolve("AndroidManifest.xml").toFile()).getDocumentElement();
        String lp = lm.getAttribute("package");
        for (Node c = lm.getFirstChild(); c != null; c = c.getNextSibling()) {
          if (!(c instanceof Element)) continue;
          Element e = (Element) c;
          // Library permissions and uses-permissions are added once each, placed before
          // <application>.
          if ((e.getTagName().equals("uses-permission") || e.getTagName().equals("permission"))
              && have.add(e.getTagName() + " " + e.getAttributeNS(ANDROID_NS, "name")))
            m.insertBefore(doc.importNode(e, true), app);
          if (!e.getTagName().equals("application")) continue;
          for (Node a = e.getFirstChild(); a != null; a = a.getNextSibling()) {
            if (!(a instanceof Element)) continue;
            Element ae = (Element) doc.importNode(a, true);
            // Names are made absolute against the library's own package, so ".Foo" from library
            // a.b becomes a.b.Foo rather than resolving against the app. meta-data names keep
            // their original attribute.
            String n = absName(ae.getAttributeNS(ANDROID_NS, "name"), lp);
            if (!ae.getTagName().equals("meta-data") && !n.isEmpty()) ae.setAttributeNS(ANDROID_NS, "android:name", n);
            // The first declaration of a tag and name is appended. A repeat only contributes
            // children the first one lacks.
            if (have.add(ae.getTagName() + " " + n)) app.appendChild(ae);
            else mergeChildren(app, ae, n);   // e.g. the initializer <meta-data> of androidx.startup's provider
          }
        }
      }
    }
    Files.createDirectories(out.getParent());
    write(doc, out);
    // The placeholder is replaced in the written text, in every attribute and element.
    Files.writeString(out, Files.readString(out).replace("${applicationId}", pkg));
    return out;
  }

  // same provider declared by several libraries: keep one, with all their <meta-data> children
  static void mergeChildren(Element app, Element dup, String name) {
    for (Node c = app.getFirstChild(); c != null; c = c.getNextSibling()) {
      if (!(c instanceof Element) || !((Element) c).getTagName().equals(dup.getTagName())) continue;
      Element have = (Element) c;
      if (!name.equals(have.getAttributeNS(ANDROID_NS, "name"))) continue;
      Set<String> names = new HashSet<>();
      for (Node x = have.getFirstChild(); x != null; x = x.getNextSibling())
        if (x instanceof Element) names.add(((Element) x).getAttributeNS(ANDROID_NS, "name"));
      for (Node x = dup.getFirstChild(); x != null; x = x.getNextSibling())
        if (x instanceof Element && names.add(((Element) x).getAttributeNS(ANDROID_NS, "name"))) have.appendChild(x.cloneNode(true));
      return;
    }
  }

  /**
   * With pkg "a.b": ".Foo" gives a.b.Foo, "Foo" gives a.b.Foo, "x.Y" stays as it is, and "" stays
   * empty.
   */
  static String absName(String n, String pkg) {
    if (n.isEmpty()) return n;
    if (n.startsWith(".")) return pkg + n;
    return n.contains(".") ? n : pkg + "." + n;
  }

  static Element firstChild(Element e, String tag) {
    for (Node c = e.getFirstChild(); c != null; c = c.getNextSibling())
      if (c instanceof Element && ((Element) c).getTagName().equals(tag)) return (Element) c;
    return null;
  }

  /**
   * A missing source does nothing. The walk lists a directory before its contents, so each
   * directory exists before its files are copied into it.
   */
  static void copyTree(Path from, Path to) throws IOException {
    if (!Files.isDirectory(from)) return;
    try (Stream<Path> s = Files.walk(from)) {
      for (Path p : s.collect(Collectors.toList())) {
        Path t = to.resolve(from.relativize(p).toString());
        if (Files.isDirectory(p)) Files.createDirectories(t);
        else Files.copy(p, t, StandardCopyOption.REPLACE_EXISTING);
      }
    }
  }

  // ---------- misc ----------
  static String manifestPackage(Path manifest) throws IOException {
    // Reads the raw text rather than parsing XML, and takes the first package="..." found anywhere
    // in the file.
    Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(manifest));
    if (!m.find()) throw new IOException("no package= in " + manifest);
    return m.group(1);
  }

  /**
   * A name containing "/" is checked as a path. Otherwise each non-empty PATH entry is tried for
   * an executable file of that name.
   */
  static boolean onPath(String exe) {
    if (exe.contains("/")) return Files.isExecutable(Paths.get(exe));
    for (String d : System.getenv().getOrDefault("PATH", "").split(File.pathSeparator))
      if (!d.isEmpty() && Files.isExecutable(Paths.get(d, exe))) return true;
    return false;
  }

  static void deleteTree(Path p) throws IOException {
    if (!Files.exists(p)) return;
    try (Stream<Path> s = Files.walk(p)) {
      // Reverse order puts children before their parents, so each directory is empty by the time
      // it is deleted.
      for (Path x : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(x);
    }
  }
}
