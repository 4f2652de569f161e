// Part of the server stand-in (see ServerStandIn): the files the answers name — placeholder
// images (a plain PNG, one solid shape in a colour taken from the path) on the image host
// (img.*) and under /image/ on the wap hosts, and the update's APK under /download/.
package com.velvora.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

class FileEndpoints {
    private static final Map<String, byte[]> images = new ConcurrentHashMap<>();

    static void register(ServerStandIn server) {
        server.on(ServerStandIn.IMAGE, "/*", FileEndpoints::image);
        server.on(ServerStandIn.WAP, "/image/*", FileEndpoints::image);
        server.on(ServerStandIn.ABROAD_API, "/download/*", FileEndpoints::download);
    }

    /**
     * A placeholder image. The first path segment gives the kind: ad banners and ranking strips
     * wide, logos and avatars round. A "@..." suffix (size hints the app appends) is ignored.
     */
    static void image(Call call) throws IOException {
        String path = call.path();
        int at = path.indexOf('@');
        String key = at >= 0 ? path.substring(0, at) : path;
        byte[] png = images.computeIfAbsent(call.host() + key, k -> {
            String kind = key.replaceFirst("^/([^/]*)/.*$", "$1");
            int color = (k.hashCode() * 0x9E3779B1 >>> 8) & 0xBFBFBF | 0x202020;
            switch (kind) {
                case "ad":       return png(720, 300, false, color);
                case "ranking":  return png(640, 200, false, color);
                case "logo":
                case "avatar":   return png(120, 120, true, color);
                case "photo":    return png(480, 300, false, color);
                default:         return png(320, 200, false, color);
            }
        });
        call.send(200, "image/png", png);
    }

    /** GET /download/NAME: the APK of a version in versions.json; "Range: bytes=N-" resumes. */
    static void download(Call call) throws IOException {
        String name = call.path().substring("/download/".length());
        JSONArray versions = call.store.versions.getJSONArray("versions");
        JSONObject version = null;
        for (int i = 0; i < versions.size(); i++) {
            if (name.equals(versions.getJSONObject(i).getString("apk"))) {
                version = versions.getJSONObject(i);
            }
        }
        if (version == null) {
            call.send(404, "text/plain; charset=utf-8", "no such file".getBytes(StandardCharsets.UTF_8));
            return;
        }
        byte[] apk = apk(version);
        String range = call.header("Range");
        if (range != null && range.matches("bytes=\\d+-")) {
            int from = Integer.parseInt(range.substring(6, range.length() - 1));
            if (from >= apk.length) {
                call.exchange.getResponseHeaders().set("Content-Range", "bytes */" + apk.length);
                call.send(416, "application/vnd.android.package-archive", new byte[0]);
                return;
            }
            call.exchange.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + (apk.length - 1) + "/" + apk.length);
            call.send(206, "application/vnd.android.package-archive", Arrays.copyOfRange(apk, from, apk.length));
            return;
        }
        call.exchange.getResponseHeaders().set("Content-Disposition", "attachment; filename=\"" + name + "\"");
        call.send(200, "application/vnd.android.package-archive", apk);
    }

    /** A small zip (an APK is one) naming the version it stands for. */
    private static byte[] apk(JSONObject version) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            ZipEntry entry = new ZipEntry("version.txt");
            entry.setTime(0);
            zip.putNextEntry(entry);
            zip.write(("version=" + version.getString("version") + "\nversion_code=" + version.getString("version_code")
                    + "\n").getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        return bytes.toByteArray();
    }

    /** An RGB PNG: light grey ground with one filled rectangle (or circle) in the colour. */
    static byte[] png(int w, int h, boolean circle, int color) {
        byte[] raw = new byte[h * (1 + w * 3)];
        int margin = Math.min(w, h) / 8;
        double cx = (w - 1) / 2.0, cy = (h - 1) / 2.0, r = Math.min(w, h) / 2.0 - margin;
        int i = 0;
        for (int y = 0; y < h; y++) {
            raw[i++] = 0; // filter: none
            for (int x = 0; x < w; x++) {
                boolean inside = circle
                        ? (x - cx) * (x - cx) + (y - cy) * (y - cy) <= r * r
                        : x >= margin && x < w - margin && y >= margin && y < h - margin;
                int c = inside ? color : 0xEEEEEE;
                raw[i++] = (byte) (c >> 16);
                raw[i++] = (byte) (c >> 8);
                raw[i++] = (byte) c;
            }
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
            ByteArrayOutputStream header = new ByteArrayOutputStream();
            DataOutputStream hd = new DataOutputStream(header);
            hd.writeInt(w);
            hd.writeInt(h);
            hd.write(new byte[]{8, 2, 0, 0, 0}); // 8 bits, RGB, deflate, no filter, no interlace
            chunk(out, "IHDR", header.toByteArray());
            ByteArrayOutputStream packed = new ByteArrayOutputStream();
            try (DeflaterOutputStream deflate = new DeflaterOutputStream(packed)) {
                deflate.write(raw);
            }
            chunk(out, "IDAT", packed.toByteArray());
            chunk(out, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        DataOutputStream d = new DataOutputStream(out);
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        d.writeInt(data.length);
        d.write(t);
        d.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        d.writeInt((int) crc.getValue());
    }
}
