// Stand-in for the Netroid HTTP library (not on Maven Central): only the members this app calls.
package com.duowan.mobile.netroid.cache;

import com.duowan.mobile.netroid.NetworkResponse;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.Comparator;

/** One file per key (key, expiry, charset, body); oldest files are dropped past maxBytes. */
public class DiskCache {
    private final File dir;
    private final int maxBytes;

    public DiskCache(File dir, int maxBytes) {
        this.dir = dir;
        this.maxBytes = maxBytes;
    }

    private File fileFor(String key) {
        return new File(dir, Integer.toHexString(key.hashCode()) + "_" + key.length());
    }

    public synchronized NetworkResponse get(String key) {
        File f = fileFor(key);
        if (!f.exists()) return null;
        try (DataInputStream in = new DataInputStream(new FileInputStream(f))) {
            if (!key.equals(in.readUTF())) return null;
            if (in.readLong() < System.currentTimeMillis()) {
                f.delete();
                return null;
            }
            String charset = in.readUTF();
            byte[] data = new byte[in.readInt()];
            in.readFully(data);
            return new NetworkResponse(data, charset);
        } catch (IOException e) {
            f.delete();
            return null;
        }
    }

    public synchronized void put(String key, NetworkResponse response, long ttlMs) {
        if (!dir.exists() && !dir.mkdirs()) return;
        File f = fileFor(key);
        try (DataOutputStream out = new DataOutputStream(new FileOutputStream(f))) {
            out.writeUTF(key);
            out.writeLong(System.currentTimeMillis() + ttlMs);
            out.writeUTF(response.charset == null ? "UTF-8" : response.charset);
            out.writeInt(response.data.length);
            out.write(response.data);
        } catch (IOException e) {
            f.delete();
            return;
        }
        trim();
    }

    private void trim() {
        File[] files = dir.listFiles();
        if (files == null) return;
        long total = 0;
        for (File f : files) total += f.length();
        Arrays.sort(files, new Comparator<File>() {
            public int compare(File a, File b) {
                return Long.compare(a.lastModified(), b.lastModified());
            }
        });
        for (int i = 0; i < files.length && total > maxBytes; i++) {
            total -= files[i].length();
            files[i].delete();
        }
    }
}
