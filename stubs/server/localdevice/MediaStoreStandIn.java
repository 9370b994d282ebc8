/*
 * Stand-in for the phone's image store (MediaStore, authority "media") under Robolectric, where no
 * provider answers MediaStore.Images.Media.EXTERNAL_CONTENT_URI. It lists the image files found
 * (recursively) in the folder named by the setting piccutout.media.dir and stores inserted images
 * (the app's "save to album") in that folder under their RELATIVE_PATH. The phone host in src/test
 * (Screens.mediaStore, used by the start command and the tests) registers it with its context:
 * Robolectric.setupContentProvider(MediaStoreStandIn.class, "media").
 */
package localdevice;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MediaStoreStandIn extends ContentProvider {
  /** Setting: the folder whose image files make up the device's album. */
  public static final String DIR_SETTING = "piccutout.media.dir";

  private static final String[] DEFAULT_COLUMNS = {
    MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA, MediaStore.Images.Media.DISPLAY_NAME,
    MediaStore.Images.Media.DATE_ADDED, MediaStore.Images.Media.DATE_MODIFIED,
    MediaStore.Images.Media.MIME_TYPE, MediaStore.Images.Media.SIZE,
    MediaStore.Images.Media.RELATIVE_PATH, MediaStore.Images.Media.BUCKET_DISPLAY_NAME
  };
  private static final Pattern CLAUSE =
      Pattern.compile("\\s*(\\w+)\\s*(>=|<=|!=|<>|=|>|<|(?i:like))\\s*('[^']*'|\\?|-?[\\w.]+)\\s*");

  /** Ids stay fixed for a path while this provider lives. */
  private final Map<String, Long> ids = new LinkedHashMap<>();

  @Override
  public boolean onCreate() {
    return true;
  }

  private File root() {
    File dir = new File(System.getProperty(DIR_SETTING,
        new File(System.getProperty("java.io.tmpdir"), "piccutout-media").getPath()));
    dir.mkdirs();
    return dir;
  }

  private static String mimeOf(String name) {
    String n = name.toLowerCase(Locale.ROOT);
    int dot = n.lastIndexOf('.');
    switch (dot < 0 ? "" : n.substring(dot + 1)) {
      case "jpg": case "jpeg": return "image/jpeg";
      case "png": return "image/png";
      case "webp": return "image/webp";
      case "bmp": return "image/bmp";
      case "gif": return "image/gif";
      case "heic": case "heif": return "image/heif";
      case "tif": case "tiff": return "image/tiff";
      default: return null;
    }
  }

  private void scan(File dir, List<File> out) {
    File[] files = dir.listFiles();
    if (files == null) return;
    for (File f : files) {
      if (f.isDirectory()) scan(f, out);
      else if (mimeOf(f.getName()) != null) out.add(f);
    }
  }

  private synchronized long idOf(File f) {
    return ids.computeIfAbsent(f.getAbsolutePath(), p -> (long) ids.size() + 1);
  }

  /** All rows as column -> value, in path order. */
  private List<Map<String, Object>> rows() {
    List<File> files = new ArrayList<>();
    File root = root();
    scan(root, files);
    files.sort(Comparator.comparing(File::getAbsolutePath));
    List<Map<String, Object>> rows = new ArrayList<>();
    for (File f : files) {
      Map<String, Object> r = new LinkedHashMap<>();
      r.put(MediaStore.Images.Media._ID, idOf(f));
      r.put(MediaStore.Images.Media.DATA, f.getAbsolutePath());
      r.put(MediaStore.Images.Media.DISPLAY_NAME, f.getName());
      r.put(MediaStore.Images.Media.DATE_ADDED, f.lastModified() / 1000);
      r.put(MediaStore.Images.Media.DATE_MODIFIED, f.lastModified() / 1000);
      r.put(MediaStore.Images.Media.MIME_TYPE, mimeOf(f.getName()));
      r.put(MediaStore.Images.Media.SIZE, f.length());
      String rel = root.toPath().relativize(f.getParentFile().toPath()).toString();
      r.put(MediaStore.Images.Media.RELATIVE_PATH, rel.isEmpty() ? "" : rel + "/");
      r.put(MediaStore.Images.Media.BUCKET_DISPLAY_NAME, f.getParentFile().getName());
      rows.add(r);
    }
    return rows;
  }

  private static int compare(Object a, String b) {
    if (a == null) return b == null ? 0 : -1;
    try {
      return Double.compare(Double.parseDouble(String.valueOf(a)), Double.parseDouble(b));
    } catch (NumberFormatException e) {
      return String.valueOf(a).compareTo(b);
    }
  }

  /** Supports clauses "column op value" joined by AND, op one of = != <> > < >= <= LIKE. */
  private static boolean matches(Map<String, Object> row, String selection, String[] args) {
    if (selection == null || selection.trim().isEmpty()) return true;
    int arg = 0;
    for (String clause : selection.split("(?i)\\s+AND\\s+")) {
      Matcher m = CLAUSE.matcher(clause.replace("(", "").replace(")", ""));
      // Selections other than AND-joined simple comparisons, such as OR or IN, throw here, though
      // MediaStore accepts any SQLite WHERE clause.
      if (!m.matches()) throw new IllegalArgumentException("unsupported selection: " + selection);
      String v = m.group(3);
      if (v.equals("?")) v = args[arg++];
      else if (v.startsWith("'")) v = v.substring(1, v.length() - 1);
      Object have = row.get(m.group(1));
      String op = m.group(2).toUpperCase(Locale.ROOT);
      int c = compare(have, v);
      boolean ok;
      switch (op) {
        case "=": ok = have != null && c == 0; break;
        case "!=": case "<>": ok = have == null || c != 0; break;
        case ">": ok = have != null && c > 0; break;
        case "<": ok = have != null && c < 0; break;
        case ">=": ok = have != null && c >= 0; break;
        case "<=": ok = have != null && c <= 0; break;
        default:
          ok = have != null && String.valueOf(have).toLowerCase(Locale.ROOT)
              .matches(v.toLowerCase(Locale.ROOT).replace(".", "\\.").replace("%", ".*").replace("_", "."));
      }
      if (!ok) return false;
    }
    return true;
  }

  @Override
  public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
    String[] columns = projection == null ? DEFAULT_COLUMNS : projection;
    List<Map<String, Object>> rows = new ArrayList<>();
    long id = idIn(uri);
    for (Map<String, Object> r : rows()) {
      if ((id < 0 || r.get(MediaStore.Images.Media._ID).equals(id)) && matches(r, selection, selectionArgs)) rows.add(r);
    }
    if (sortOrder != null && !sortOrder.trim().isEmpty()) {
      Comparator<Map<String, Object>> order = null;
      for (String term : sortOrder.split(",")) {
        String[] p = term.trim().split("\\s+");
        Comparator<Map<String, Object>> c = (x, y) -> {
          Object a = x.get(p[0]);
          Object b = y.get(p[0]);
          return b == null ? (a == null ? 0 : 1) : compare(a, String.valueOf(b));
        };
        if (p.length > 1 && p[1].equalsIgnoreCase("DESC")) c = c.reversed();
        order = order == null ? c : order.thenComparing(c);
      }
      rows.sort(order);
    }
    MatrixCursor cursor = new MatrixCursor(columns);
    for (Map<String, Object> r : rows) {
      Object[] values = new Object[columns.length];
      for (int i = 0; i < columns.length; i++) values[i] = r.get(columns[i]);
      cursor.addRow(values);
    }
    return cursor;
  }

  private static long idIn(Uri uri) {
    try {
      return ContentUris.parseId(uri);
    } catch (RuntimeException e) {
      return -1;
    }
  }

  private File fileOf(Uri uri) throws FileNotFoundException {
    long id = idIn(uri);
    for (Map<String, Object> r : rows()) {
      if (r.get(MediaStore.Images.Media._ID).equals(id)) return new File((String) r.get(MediaStore.Images.Media.DATA));
    }
    throw new FileNotFoundException(String.valueOf(uri));
  }

  @Override
  public String getType(Uri uri) {
    try {
      return mimeOf(fileOf(uri).getName());
    } catch (FileNotFoundException e) {
      return null;
    }
  }

  /** Creates the (empty) file: DATA if given, else piccutout.media.dir/RELATIVE_PATH/DISPLAY_NAME. */
  @Override
  public Uri insert(Uri uri, ContentValues values) {
    String name = values.getAsString(MediaStore.Images.Media.DISPLAY_NAME);
    String data = values.getAsString(MediaStore.Images.Media.DATA);
    String rel = values.getAsString(MediaStore.Images.Media.RELATIVE_PATH);
    // Without RELATIVE_PATH the file lands directly in the album folder here, whereas MediaStore
    // puts new images under Pictures/.
    File f = data != null ? new File(data) : new File(new File(root(), rel == null ? "" : rel), name);
    if (mimeOf(f.getName()) == null) {
      String mime = values.getAsString(MediaStore.Images.Media.MIME_TYPE);
      // Every MIME type other than image/png gets .jpg here, whereas MediaStore adds the extension
      // that matches the given type, such as .webp.
      f = new File(f.getPath() + ("image/png".equals(mime) ? ".png" : ".jpg"));
    }
    try {
      f.getParentFile().mkdirs();
      // An existing file of that name makes insert give null here, whereas MediaStore picks a free
      // name, for example by adding " (1)".
      if (!f.createNewFile()) return null;
    } catch (IOException e) {
      return null;
    }
    return ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, idOf(f));
  }

  @Override
  public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
    return ParcelFileDescriptor.open(fileOf(uri), ParcelFileDescriptor.parseMode(mode));
  }

  @Override
  public int delete(Uri uri, String selection, String[] selectionArgs) {
    int n = 0;
    long id = idIn(uri);
    for (Map<String, Object> r : rows()) {
      if ((id < 0 || r.get(MediaStore.Images.Media._ID).equals(id)) && matches(r, selection, selectionArgs)
          && new File((String) r.get(MediaStore.Images.Media.DATA)).delete()) n++;
    }
    return n;
  }

  @Override
  public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
    // Changes nothing and reports zero rows here, unlike MediaStore, which writes the given
    // columns, such as IS_PENDING or DISPLAY_NAME, to the matching rows.
    return 0;
  }
}
