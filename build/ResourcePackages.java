/*
 * Compiles resource sets with aapt, then patches the binary tables and XML it emits so resources
 * carry the package byte named in each public.xml instead of 0x7f. main compiles every extra
 * package, renumbers it through rewrite and keeps only its package chunks. It then compiles the
 * module against a copy of the host table renumbered to 0x7e, rewrites the module table, appends
 * the extra packages and rewrites each compiled XML entry. Both rewriters walk chunks with chunks
 * and change ids through moveValue and moveRef against the entry set from definedEntries. The
 * static paths must be set before aapt() runs.
 */
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

/**
 * Build step (run by pom.xml as a Java source file): compiles the module's resources with
 * Debian's aapt and gives them the package ids the code was built with.
 *
 * aapt always numbers a package 0x7f. The module's R.java uses 0x57, and the code also names
 * resources of other packages by number (0x5a, 0x7f, ...). Each package is compiled on its own;
 * the package byte that its res/values/public.xml gives is written into its table and into every
 * reference to one of its own resources (values, style bags, compiled XML), and the extra
 * packages of src/main/res-packages are appended to the module's resources.arsc.
 *
 * Arguments: aapt, framework-res.apk, project dir, target dir.
 * Writes target/resources.apk and target/generated-sources/aapt (android.support.v7.recyclerview.R).
 */
public class ResourcePackages {

    /**
     * Path of the aapt executable; main sets it from args[0] before any call to aapt().
     */
    static String aapt;
    /**
     * Path of framework-res.apk, passed to every aapt run with -I.
     */
    static String framework;

    public static void main(String[] args) throws Exception {
        aapt = args[0];
        framework = args[1];
        Path base = Path.of(args[2]);
        Path target = Path.of(args[3]);
        Path work = target.resolve("res");
        Files.createDirectories(work);

        List<byte[]> extraPackages = new ArrayList<>();
        // listFiles gives null when the directory is missing, and then no extra package is built;
        // sorting fixes the order in which the packages are appended.
        File[] extras = base.resolve("src/main/res-packages").toFile().listFiles(File::isDirectory);
        if (extras != null) {
            Arrays.sort(extras);
            for (File dir : extras) {
                Path apk = work.resolve(dir.getName() + ".apk");
                // Extra packages get no R.java because gen is null, so the extra-packages argument
                // is unused here.
                aapt(dir.toPath().resolve("AndroidManifest.xml"), List.of(dir.toPath().resolve("res")), apk, null, null);
                // Each extra package is renumbered to the byte of its own public.xml, e.g.
                // id="0x5a..." gives 0x5a.
                byte[] table = rewrite(readEntry(apk, "resources.arsc"), packageId(dir.toPath().resolve("res")));
                // Only the package chunks are kept for append; the table header and its other
                // top-level chunks are dropped.
                extraPackages.add(packageChunks(table));
            }
        }

        Path aar = target.resolve("aar-unpacked");
        List<Path> res = new ArrayList<>();
        res.add(base.resolve("src/main/res"));
        // Resource dirs of two unpacked libraries are compiled in the same aapt run as the
        // module's own.
        for (String lib : new String[] {"com.android.support.recyclerview-v7-28.0.0", "com.android.support.support-compat-28.0.0"}) {
            res.add(aar.resolve(lib).resolve("res"));
        }
        Path gen = work.resolve("gen");
        Path mainApk = work.resolve("main.apk");
        // The module's layouts name host ids (@cn.braletor.ott:id/...) through a copy of the host's
        // table under id 0x7e, as aapt can't include a second package 0x7f; moveRef moves them back.
        Path hostIds = work.resolve("host-ids.apk");
        try (ZipOutputStream zip = new ZipOutputStream(Files.newOutputStream(hostIds))) {
            zip.putNextEntry(new ZipEntry("resources.arsc"));
            // Renumbers the host table to 0x7e; host.apk must already be in the work dir and hold
            // a resources.arsc entry.
            zip.write(rewrite(readEntry(work.resolve("host.apk"), "resources.arsc"), 0x7e));
        }
        // The host-ids copy is passed as an extra include after framework-res.apk; R.java for the
        // module and for android.support.v7.recyclerview goes to gen.
        aapt(base.resolve("src/main/AndroidManifest.xml"), res, mainApk, gen,
                "android.support.v7.recyclerview", "-I", hostIds.toString());
        int mainId = packageId(base.resolve("src/main/res"));

        // The same pass that gives the main table mainId also turns its 0x7e host references back
        // into 0x7f.
        byte[] table = rewrite(readEntry(mainApk, "resources.arsc"), mainId);
        // Taken before the extra packages are appended, so binary XML moves only references to the
        // module's own entries.
        Set<Integer> defined = definedEntries(table);
        for (byte[] chunk : extraPackages) {
            table = append(table, chunk);
        }

        Path out = target.resolve("resources.apk");
        try (ZipFile in = new ZipFile(mainApk.toFile());
             ZipOutputStream zip = new ZipOutputStream(Files.newOutputStream(out))) {
            for (ZipEntry e : Collections.list(in.entries())) {
                byte[] data = in.getInputStream(e).readAllBytes();
                // The rebuilt table replaces the one aapt wrote; other entries are copied
                // unchanged unless they start like compiled XML.
                if (e.getName().equals("resources.arsc")) {
                    data = table;
                } else if (isBinaryXml(data)) {
                    // wrap shares the array of data, so rewriteXml changes the bytes written below
                    // in place.
                    rewriteXml(ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN), defined, mainId);
                }
                ZipEntry copy = new ZipEntry(e.getName());
                // STORED entries need size and CRC set before putNextEntry; ZipOutputStream
                // rejects the entry otherwise.
                copy.setMethod(ZipEntry.STORED);
                copy.setSize(data.length);
                CRC32 crc = new CRC32();
                crc.update(data);
                copy.setCrc(crc.getValue());
                zip.putNextEntry(copy);
                zip.write(data);
                zip.closeEntry();
            }
        }

        Path rvR = gen.resolve("android/support/v7/recyclerview/R.java");
        Path rvOut = target.resolve("generated-sources/aapt/android/support/v7/recyclerview/R.java");
        Files.createDirectories(rvOut.getParent());
        // Every "0x7f" text in the generated R.java becomes the main byte, e.g. 0x7f020001 becomes
        // 0x57020001 when mainId is 0x57.
        Files.writeString(rvOut, Files.readString(rvR).replace("0x7f", String.format("0x%02x", mainId)));
    }

    /**
     * Runs aapt package and waits for it; a non-null gen turns on R.java output with extra as the
     * --extra-packages value, and more is appended last. A non-zero exit code throws with the
     * whole command.
     */
    static void aapt(Path manifest, List<Path> res, Path apk, Path gen, String extra, String... more)
            throws IOException, InterruptedException {
        List<String> cmd = new ArrayList<>(List.of(aapt, "package", "-f", "--auto-add-overlay",
                "-M", manifest.toString(), "-I", framework, "-F", apk.toString()));
        for (Path r : res) {
            cmd.add("-S");
            cmd.add(r.toString());
        }
        if (gen != null) {
            Files.createDirectories(gen);
            cmd.addAll(List.of("-m", "-J", gen.toString(), "--extra-packages", extra));
        }
        cmd.addAll(List.of(more));
        // inheritIO sends aapt's output and errors to the build console.
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        if (p.waitFor() != 0) {
            throw new IllegalStateException("aapt failed: " + cmd);
        }
    }

    /** The package byte of the first id in res/values/public.xml. */
    static int packageId(Path res) throws IOException {
        // Only the first two hex digits of the first id="0x..." count, e.g. id="0x57010000" gives
        // 0x57; a file with no such id throws.
        Matcher m = Pattern.compile("id=\"0x([0-9a-fA-F]{2})").matcher(
                Files.readString(res.resolve("values/public.xml"), StandardCharsets.UTF_8));
        if (!m.find()) {
            throw new IllegalStateException("no id in " + res + "/values/public.xml");
        }
        return Integer.parseInt(m.group(1), 16);
    }

    static byte[] readEntry(Path apk, String name) throws IOException {
        try (ZipFile zip = new ZipFile(apk.toFile())) {
            // The named entry must be present in the archive.
            return zip.getInputStream(zip.getEntry(name)).readAllBytes();
        }
    }

    static boolean isBinaryXml(byte[] data) {
        // Matches the header of a compiled XML chunk: type 0x0003 and header size 8, both
        // little-endian 16-bit values.
        return data.length > 8 && data[0] == 0x03 && data[1] == 0x00 && data[2] == 0x08 && data[3] == 0x00;
    }

    /** Type and entry (0x00TTEEEE) of every resource that the table's packages define. */
    static Set<Integer> definedEntries(byte[] table) {
        Set<Integer> defined = new HashSet<>();
        ByteBuffer b = ByteBuffer.wrap(table).order(ByteOrder.LITTLE_ENDIAN);
        for (int pkg : chunks(b, 0)) {
            if (b.getShort(pkg) != 0x0200) continue;
            for (int c : chunks(b, pkg)) {
                if (b.getShort(c) != 0x0201) continue;
                // Type chunks (0x0201) hold the type id byte at offset 8, the entry count at 12
                // and the offset array right after the chunk header.
                int type = b.get(c + 8) & 0xff;
                int count = b.getInt(c + 12);
                int offsets = c + (b.getShort(c + 2) & 0xffff);
                for (int i = 0; i < count; i++) {
                    // An offset of -1 marks an entry absent in this configuration; any
                    // configuration that defines entry i counts, e.g. type 2, entry 5 adds
                    // 0x00020005.
                    if (b.getInt(offsets + 4 * i) != -1) defined.add(type << 16 | i);
                }
            }
        }
        return defined;
    }

    /** Gives the table's package the id and points its own references at it. */
    static byte[] rewrite(byte[] table, int id) {
        // Entries are gathered before any byte changes, so every reference is checked against the
        // same set.
        Set<Integer> defined = definedEntries(table);
        ByteBuffer b = ByteBuffer.wrap(table).order(ByteOrder.LITTLE_ENDIAN);
        for (int pkg : chunks(b, 0)) {
            if (b.getShort(pkg) != 0x0200) continue;
            // Writes the id into every package chunk; the table array is changed in place and
            // returned.
            b.putInt(pkg + 8, id);
            for (int c : chunks(b, pkg)) {
                if (b.getShort(c) != 0x0201) continue;
                int count = b.getInt(c + 12);
                // entriesStart at offset 16 is relative to the type chunk.
                int entries = c + b.getInt(c + 16);
                int offsets = c + (b.getShort(c + 2) & 0xffff);
                for (int i = 0; i < count; i++) {
                    int off = b.getInt(offsets + 4 * i);
                    if (off == -1) continue;
                    int e = entries + off;
                    // size is the entry header size; the value or the maps follow right after it.
                    int size = b.getShort(e) & 0xffff;
                    // Flag 0x0001 marks a complex entry such as a style bag: its parent reference
                    // sits at e+8, its map count at e+12, and each 12-byte map holds a name
                    // reference followed by a Res_value.
                    if ((b.getShort(e + 2) & 0x0001) != 0) {
                        moveRef(b, e + 8, defined, id);
                        int maps = b.getInt(e + 12);
                        for (int m = 0; m < maps; m++) {
                            int map = e + size + 12 * m;
                            moveRef(b, map, defined, id);
                            moveValue(b, map + 4, defined, id);
                        }
                    } else {
                        // A plain entry holds one Res_value after its header.
                        moveValue(b, e + size, defined, id);
                    }
                }
            }
        }
        return table;
    }

    /**
     * Walks the top-level XML chunks and moves three kinds of ids: the attribute id map (0x0180),
     * the typed value of each attribute of a start element (0x0102) and the typed value of text
     * (0x0104).
     */
    static void rewriteXml(ByteBuffer b, Set<Integer> defined, int id) {
        for (int c : chunks(b, 0)) {
            int type = b.getShort(c) & 0xffff;
            if (type == 0x0180) {
                // The resource map is a run of 32-bit ids from the end of its 8-byte header to the
                // end of the chunk.
                for (int p = c + 8; p < c + b.getInt(c + 4); p += 4) moveRef(b, p, defined, id);
            } else if (type == 0x0102) {
                int ext = c + (b.getShort(c + 2) & 0xffff);
                // attributeStart, attributeSize and attributeCount of the element extension; each
                // attribute's Res_value sits 12 bytes into it.
                int start = b.getShort(ext + 8) & 0xffff;
                int size = b.getShort(ext + 10) & 0xffff;
                int count = b.getShort(ext + 12) & 0xffff;
                for (int a = 0; a < count; a++) moveValue(b, ext + start + size * a + 12, defined, id);
            } else if (type == 0x0104) {
                // The text extension holds a string index, then its Res_value at +4.
                moveValue(b, c + (b.getShort(c + 2) & 0xffff) + 4, defined, id);
            }
        }
    }

    /** A Res_value: references and attribute references (plain or dynamic) move. */
    static void moveValue(ByteBuffer b, int value, Set<Integer> defined, int id) {
        // dataType is the fourth byte; 1 and 2 are reference and attribute, 7 and 8 their dynamic
        // forms, all carrying an id in the data word at +4.
        int dataType = b.get(value + 3) & 0xff;
        if (dataType == 1 || dataType == 2 || dataType == 7 || dataType == 8) moveRef(b, value + 4, defined, id);
    }

    /**
     * A 0x7f id whose type and entry are in defined gets the new byte, e.g. 0x7f020003 becomes
     * 0x57020003 for id 0x57. Any 0x7e id returns to 0x7f, so ids compiled through host-ids.apk
     * point at the host again. All other ids stay.
     */
    static void moveRef(ByteBuffer b, int at, Set<Integer> defined, int id) {
        int ref = b.getInt(at);
        if (ref >>> 24 == 0x7f && defined.contains(ref & 0xffffff)) b.putInt(at, id << 24 | ref & 0xffffff);
        else if (ref >>> 24 == 0x7e) b.putInt(at, 0x7f << 24 | ref & 0xffffff);
    }

    /** Offsets of the chunks inside the chunk at {@code parent}. */
    static List<Integer> chunks(ByteBuffer b, int parent) {
        List<Integer> list = new ArrayList<>();
        int end = parent + b.getInt(parent + 4);
        // Children start after the parent header, and each step adds the child's own size field.
        for (int c = parent + (b.getShort(parent + 2) & 0xffff); c < end; c += b.getInt(c + 4)) list.add(c);
        return list;
    }

    static byte[] packageChunks(byte[] table) {
        ByteBuffer b = ByteBuffer.wrap(table).order(ByteOrder.LITTLE_ENDIAN);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int c : chunks(b, 0)) {
            // Whole package chunks are copied byte for byte, with their size field as length.
            if (b.getShort(c) == 0x0200) out.write(table, c, b.getInt(c + 4));
        }
        return out.toByteArray();
    }

    static byte[] append(byte[] table, byte[] packages) {
        // The table header's total size at offset 4 and package count at offset 8 are updated to
        // cover the appended chunks.
        ByteBuffer merged = ByteBuffer.allocate(table.length + packages.length).order(ByteOrder.LITTLE_ENDIAN);
        merged.put(table).put(packages);
        merged.putInt(4, merged.capacity());
        // Each appended top-level chunk counts as one package, e.g. two extra packages add 2.
        merged.putInt(8, merged.getInt(8) + chunks(ByteBuffer.wrap(packages).order(ByteOrder.LITTLE_ENDIAN)).size());
        return merged.array();
    }

    static List<Integer> chunks(ByteBuffer b) {
        List<Integer> list = new ArrayList<>();
        // Walks a bare run of chunks from offset 0 to the buffer end, with no parent header.
        for (int c = 0; c < b.capacity(); c += b.getInt(c + 4)) list.add(c);
        return list;
    }
}
