/*
 * Stand-in for the app's backend services (which can't be had here): JSON envelopes, dates, ids
 * and the lenient decoding of path segments and multipart bodies, shared by Server and Store.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.atomic.AtomicInteger;

final class Json {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    static final SecureRandom RANDOM = new SecureRandom();
    private static final AtomicInteger COUNTER = new AtomicInteger(RANDOM.nextInt(0xffffff));

    private Json() {}

    // ---- envelopes ----

    /** {"status":"200","message":message,"data":{"data":payload}} (content, user and chat services). */
    static JsonObject reply(String message, JsonElement payload) {
        JsonObject data = new JsonObject();
        data.add("data", payload == null ? new JsonArray() : payload);
        JsonObject o = new JsonObject();
        o.addProperty("status", "200");
        o.addProperty("message", message);
        o.add("data", data);
        return o;
    }

    static JsonObject ok(JsonElement payload) { return reply("success", payload); }

    static JsonObject ok(String text) { return reply("success", str(text)); }

    static JsonObject error(String text) { return reply("error", str(text)); }

    /** Insert replies: data carries the id under insertedID, InsertedID and data. */
    static JsonObject inserted(String id) {
        JsonObject o = ok(id);
        o.getAsJsonObject("data").addProperty("insertedID", id);
        o.getAsJsonObject("data").addProperty("InsertedID", id);
        return o;
    }

    /** Wallet service: {"status":200,"message":..,"data":{"result":payload}} with a numeric status. */
    static JsonObject wallet(String message, JsonElement result) {
        JsonObject data = new JsonObject();
        data.add("result", result == null ? JsonNull.INSTANCE : result);
        JsonObject o = new JsonObject();
        o.addProperty("status", 200);
        o.addProperty("message", message);
        o.add("data", data);
        return o;
    }

    static JsonElement str(String s) { return GSON.toJsonTree(s == null ? "" : s); }

    static JsonArray array(Collection<? extends JsonElement> items) {
        JsonArray a = new JsonArray();
        for (JsonElement e : items) a.add(e);
        return a;
    }

    static JsonArray strings(Collection<String> items) {
        JsonArray a = new JsonArray();
        if (items != null) for (String s : items) a.add(s);
        return a;
    }

    /** Parses a request body as a JSON object; anything else gives an empty object. */
    static JsonObject object(byte[] body) {
        try {
            JsonElement e = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
            if (e != null && e.isJsonObject()) return e.getAsJsonObject();
        } catch (RuntimeException ignored) {
        }
        return new JsonObject();
    }

    /** A string member, or null when missing or JSON null. */
    static String get(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        if (e == null || e.isJsonNull()) return null;
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static List<String> getList(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        if (e == null || !e.isJsonArray()) return null;
        List<String> out = new ArrayList<>();
        for (JsonElement x : e.getAsJsonArray()) if (!x.isJsonNull()) out.add(x.getAsString());
        return out;
    }

    // ---- dates and ids ----

    static String iso(Date d) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(d);
    }

    /**
     * Reads the date texts the app puts in paths: ISO-8601 UTC with or without millis
     * ("2024-05-01T12:34:56Z"), or local "yyyy-MM-dd HH:mm:ss" / "yyyy-MM-dd". Null if none fits.
     */
    static Date parseDate(String s) {
        if (s == null) return null;
        s = s.trim();
        String[][] forms = {
                {"yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", "UTC"}, {"yyyy-MM-dd'T'HH:mm:ss'Z'", "UTC"},
                {"yyyy-MM-dd'T'HH:mm:ss", "UTC"}, {"yyyy-MM-dd HH:mm:ss", null}, {"yyyy-MM-dd", null}};
        for (String[] form : forms) {
            SimpleDateFormat f = new SimpleDateFormat(form[0], Locale.US);
            f.setLenient(false);
            if (form[1] != null) f.setTimeZone(TimeZone.getTimeZone(form[1]));
            java.text.ParsePosition pos = new java.text.ParsePosition(0);
            Date d = f.parse(s, pos);
            if (d != null && pos.getIndex() == s.length()) return d;
        }
        return null;
    }

    /** A 24-hex id shaped like a Mongo ObjectId: seconds, 5 random bytes, a counter. */
    static String newId() {
        // Draws five fresh random bytes for every id, unlike a MongoDB ObjectId, whose five-byte
        // random part is chosen once per process and shared by all its ids.
        byte[] r = new byte[5];
        RANDOM.nextBytes(r);
        StringBuilder sb = new StringBuilder(String.format("%08x", System.currentTimeMillis() / 1000));
        for (byte b : r) sb.append(String.format("%02x", b));
        sb.append(String.format("%06x", COUNTER.incrementAndGet() & 0xffffff));
        return sb.toString();
    }

    static String hex(int bytes) {
        byte[] r = new byte[bytes];
        RANDOM.nextBytes(r);
        StringBuilder sb = new StringBuilder();
        for (byte b : r) sb.append(String.format("%02x", b));
        return sb.toString();
    }

    // ---- lenient text ----

    /** Percent-decodes as UTF-8; '+' becomes a space only when asked; a bad '%' stays as it is. */
    static String decode(String s, boolean plusIsSpace) {
        if (s == null) return null;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] in = s.getBytes(StandardCharsets.UTF_8);
        for (int i = 0; i < in.length; i++) {
            byte b = in[i];
            if (b == '%' && i + 2 < in.length && hexVal(in[i + 1]) >= 0 && hexVal(in[i + 2]) >= 0) {
                out.write(hexVal(in[i + 1]) * 16 + hexVal(in[i + 2]));
                i += 2;
            } else if (b == '+' && plusIsSpace) {
                out.write(' ');
            } else {
                out.write(b);
            }
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private static int hexVal(byte c) {
        if (c >= '0' && c <= '9') return c - '0';
        if (c >= 'a' && c <= 'f') return c - 'a' + 10;
        if (c >= 'A' && c <= 'F') return c - 'A' + 10;
        return -1;
    }

    /** Form-encodes text the app URL-decodes on display (descriptions, comments). */
    static String encode(String s) {
        return URLEncoder.encode(s == null ? "" : s, StandardCharsets.UTF_8);
    }

    /** "true"/"True"/"1"/"yes" in any case. */
    static boolean bool(String s) {
        if (s == null) return false;
        s = s.trim().toLowerCase(Locale.ROOT);
        return s.equals("true") || s.equals("1") || s.equals("yes");
    }

    /** Numbers as the app writes them: "1,234.50", "2.5", "1.0E7", " 3 ". NaN when unreadable. */
    static double num(String s) {
        if (s == null) return Double.NaN;
        try {
            return Double.parseDouble(s.replace(",", "").trim());
        } catch (NumberFormatException e) {
            return Double.NaN;
        }
    }

    static int intOr(String s, int dflt) {
        double d = num(s);
        return Double.isNaN(d) || d < 0 ? dflt : (int) Math.min(d, Integer.MAX_VALUE);
    }

    static String nz(String s) { return s == null ? "" : s; }

    // ---- multipart/form-data ----

    /** One part of a multipart body. */
    static final class Part {
        String name;
        String filename;
        String type;
        byte[] body;
    }

    /** Splits a multipart/form-data body by the boundary in the Content-Type header. */
    static Map<String, Part> multipart(String contentType, byte[] body) {
        Map<String, Part> parts = new HashMap<>();
        if (contentType == null || !contentType.toLowerCase(Locale.ROOT).startsWith("multipart/")) return parts;
        String boundary = null;
        for (String p : contentType.split(";")) {
            p = p.trim();
            if (p.toLowerCase(Locale.ROOT).startsWith("boundary=")) {
                boundary = p.substring(9).replace("\"", "");
            }
        }
        if (boundary == null) return parts;
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            if (start + 1 < body.length && body[start] == '\r') start += 2;
            else if (start < body.length && body[start] == '\n') start += 1;
            int next = indexOf(body, delim, start);
            if (next < 0) break;
            int end = next;
            if (end >= 2 && body[end - 2] == '\r' && body[end - 1] == '\n') end -= 2;
            else if (end >= 1 && body[end - 1] == '\n') end -= 1;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int skip = 4;
            if (headEnd < 0 || headEnd > end) {
                headEnd = indexOf(body, "\n\n".getBytes(StandardCharsets.ISO_8859_1), start);
                skip = 2;
            }
            if (headEnd >= 0 && headEnd <= end) {
                Part part = new Part();
                String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
                for (String line : head.split("\r?\n")) {
                    String lower = line.toLowerCase(Locale.ROOT);
                    if (lower.startsWith("content-disposition:")) {
                        part.name = attr(line, "name");
                        part.filename = attr(line, "filename");
                    } else if (lower.startsWith("content-type:")) {
                        part.type = line.substring(13).trim();
                    }
                }
                int from = Math.min(headEnd + skip, end);
                part.body = java.util.Arrays.copyOfRange(body, from, end);
                if (part.name != null) parts.put(part.name, part);
                if (part.filename != null && !parts.containsKey("file")) parts.put("file", part);
            }
            pos = next;
        }
        return parts;
    }

    private static String attr(String line, String key) {
        for (String p : line.split(";")) {
            p = p.trim();
            int eq = p.indexOf('=');
            if (eq > 0 && p.substring(0, eq).trim().equalsIgnoreCase(key)) {
                return p.substring(eq + 1).trim().replace("\"", "");
            }
        }
        return null;
    }

    static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
            return i;
        }
        return -1;
    }

    static String text(Part p) {
        return p == null || p.body == null ? null : new String(p.body, StandardCharsets.UTF_8);
    }

    static Date now() { return new Date(); }

    static Date parseOr(String s, Date dflt) {
        Date d = parseDate(s);
        return d == null ? dflt : d;
    }
}
