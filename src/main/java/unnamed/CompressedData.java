package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPOutputStream;

/**
 * In-memory data source whose bytes are gzipped when turned into a report file entry.
 */
public class CompressedData implements DataSource {

    @NonNull
    public final String key;

    @NonNull
    public final String mimeType;

    @Nullable
    public final byte[] data;

    public CompressedData(@NonNull String key, @NonNull String mimeType, @Nullable byte[] data) {
        this.key = key;
        this.mimeType = mimeType;
        this.data = data;
    }

    /**
     * Returns null for null or empty data. Each call returns a new stream over the same array.
     */
    @Override
    @Nullable
    public InputStream openStream() {
        if (isEmpty()) {
            return null;
        }
        return new ByteArrayInputStream(data);
    }

    @Override
    @NonNull
    public String getMimeType() {
        return mimeType;
    }

    @Nullable
    @Override
    public ReportModel.Payload.FileEntry toResult() {
        // Null when the data is empty or compression failed.
        byte[] bytes = compressData();
        if (bytes == null) {
            return null;
        }
        return ReportModel.Payload.FileEntry.builder()
                .setContents(bytes)
                .setName(key)
                .build();
    }

    /**
     * 压缩源数据
     */
    @Nullable
    public final byte[] compressData() {
        if (isEmpty()) {
            return null;
        }
        try (ByteArrayOutputStream baos = new ByteArrayOutputStream();
             GZIPOutputStream gzipos = new GZIPOutputStream(baos)) {
            gzipos.write(data);
            // finish writes the gzip trailer before the bytes are copied. The stream is closed
            // only after the return value has been built.
            gzipos.finish();
            return baos.toByteArray();
        } catch (IOException e) {
            // ignoring
        }
        // Also reached when writing throws an IOException.
        return null;
    }

    /**
     * Null and zero-length data are treated alike.
     */
    public final boolean isEmpty() {
        return data == null || data.length == 0;
    }
}
