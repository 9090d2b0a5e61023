/*
 * Replacement for the app's backend services (content, wallet, upload, user, chat and
 * notification services and the media host), which can't be had here. One small HTTP server on
 * 127.0.0.1 keeps everything in memory (Store) and serves every path the app calls, under the
 * services' path prefixes: /getmicro/v1/, /api-token/v1/, /uploadmicro/v1/, /uploadmicro/v2/,
 * /usermicro/v2/, /usermicro/v3/, /sec/usermicro/v2/, /messages/v2/, /notifications/v2/, plus
 * media under /vod/ and /live/.
 *
 * The request line is read here rather than by com.sun.net.httpserver: the app puts raw spaces in
 * paths ("Quick Live", "yyyy-MM-dd HH:mm:ss", "Sent via comment") and that server cuts the path at
 * the first space. The target is everything between the method and the last " HTTP/".
 *
 * Auth: POST usermicro/v2/login answers an HS256 JWT {"UserID","exp","iat"}; every /sec/ route
 * needs "Authorization: Bearer <jwt>" (good signature, not expired) and answers 401 otherwise.
 * Ending a live stream: POST /uploadmicro/v1/stopstream/{userId} (or stopStream(userId)); a new
 * startstream by the same user also ends the previous one.
 */
package backend;

import com.google.gson.JsonObject;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class Server {
    private static final long TOKEN_SECONDS = 7L * 24 * 3600;

    private final int requestedPort;
    private final Store store = new Store();
    private final byte[] secret = Json.hex(32).getBytes(StandardCharsets.US_ASCII);
    private ServerSocket socket;
    private ExecutorService pool;

    public Server(int port) {
        this.requestedPort = port;
    }

    public static void main(String[] args) throws InterruptedException {
        Server server = new Server(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        server.start();
        System.out.println(server.baseUrl());
        Thread.currentThread().join();
    }

    // ======================= public API =======================

    public synchronized void start() {
        if (socket != null) return;
        try {
            ServerSocket s = new ServerSocket();
            s.setReuseAddress(true);
            s.bind(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), requestedPort), 64);
            socket = s;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-worker");
            t.setDaemon(true);
            return t;
        });
        ServerSocket s = socket;
        ExecutorService p = pool;
        Thread acceptor = new Thread(() -> {
            while (!s.isClosed()) {
                try {
                    Socket c = s.accept();
                    p.execute(() -> serve(c));
                } catch (IOException | java.util.concurrent.RejectedExecutionException e) {
                    if (s.isClosed()) return;
                }
            }
        }, "backend-accept");
        acceptor.setDaemon(true);
        acceptor.start();
    }

    public synchronized void stop() {
        if (socket == null) return;
        try {
            socket.close();
        } catch (IOException ignored) {
        }
        pool.shutdownNow();
        socket = null;
    }

    public int port() {
        ServerSocket s = socket;
        return s == null ? requestedPort : s.getLocalPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    /** Creates an account as POST usermicro/v2/register does (wallet, default settings); returns its id. */
    public String register(String email, String password, String username, String firstName, String lastName) {
        JsonObject b = new JsonObject();
        b.addProperty("email", email);
        b.addProperty("password", password);
        b.addProperty("username", username);
        b.addProperty("firstName", firstName);
        b.addProperty("lastName", lastName);
        JsonObject reply = store.register(b);
        if (!"success".equals(Json.get(reply, "message"))) {
            throw new IllegalStateException("register failed: " + reply);
        }
        return Json.get(reply.getAsJsonObject("data"), "insertedID");
    }

    /** Marks an account's e-mail as validated or not; login refuses an unvalidated one ("not validated"). */
    public void setValidated(String userId, boolean validated) {
        store.setValidated(userId, validated);
    }

    /** Puts tokens in a user's wallet. */
    public void credit(String userId, float amount) {
        store.credit(userId, amount);
    }

    /** The address of a user's wallet, as GET api-token/v1/getwallet/{userId} answers it. */
    public String walletAddress(String userId) {
        synchronized (store) {
            return store.user(userId).wallet;
        }
    }

    /** The balance of a user's wallet. */
    public float balance(String userId) {
        synchronized (store) {
            return store.wallets.get(store.user(userId).wallet).balance;
        }
    }

    /** Makes one user follow another (or leave a request), as POST sec/usermicro/v2/followUser does. */
    public void follow(String userId, String targetId) {
        store.followUser(userId, targetId);
    }

    /** A login token for a user, as POST usermicro/v2/login answers it. */
    public String token(String userId) {
        long now = System.currentTimeMillis() / 1000;
        JsonObject payload = new JsonObject();
        payload.addProperty("UserID", userId);
        payload.addProperty("exp", now + TOKEN_SECONDS);
        payload.addProperty("iat", now);
        String head = b64("{\"alg\":\"HS256\",\"typ\":\"JWT\"}".getBytes(StandardCharsets.UTF_8))
                + "." + b64(payload.toString().getBytes(StandardCharsets.UTF_8));
        return head + "." + b64(hmac(head));
    }

    /** Ends the user's running live stream (same as POST uploadmicro/v1/stopstream/{userId}). */
    public boolean stopStream(String userId) {
        return store.endLive(userId) > 0;
    }

    /** Stores media bytes served at GET /{path}, e.g. "live/{userId}/index.m3u8". */
    public void putMedia(String path, byte[] bytes) {
        store.putMedia(path.startsWith("/") ? path.substring(1) : path, bytes);
    }

    // ======================= JWT =======================

    private static String b64(byte[] b) {
        return Base64.getUrlEncoder().withoutPadding().encodeToString(b);
    }

    private byte[] hmac(String data) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(secret, "HmacSHA256"));
            return mac.doFinal(data.getBytes(StandardCharsets.US_ASCII));
        } catch (java.security.GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The UserID of a good, unexpired bearer token, else null. */
    private String bearer(Map<String, String> headers) {
        String auth = headers.get("authorization");
        if (auth == null || !auth.startsWith("Bearer ")) return null;
        String[] parts = auth.substring(7).trim().split("\\.");
        if (parts.length != 3) return null;
        try {
            byte[] sig = Base64.getUrlDecoder().decode(parts[2]);
            if (!MessageDigest.isEqual(sig, hmac(parts[0] + "." + parts[1]))) return null;
            JsonObject p = Json.object(Base64.getUrlDecoder().decode(parts[1]));
            if (Json.num(Json.get(p, "exp")) * 1000 < System.currentTimeMillis()) return null;
            return Json.get(p, "UserID");
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    // ======================= HTTP =======================

    private static final class Reply {
        final int status;
        final String type;
        final byte[] body;

        Reply(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }

        static Reply json(int status, JsonObject o) {
            if (status != 200) o.addProperty("status", String.valueOf(status));
            return new Reply(status, "application/json; charset=utf-8", o.toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    /** One request per connection: read it, answer it, close. */
    private void serve(Socket c) {
        try (Socket s = c) {
            s.setSoTimeout(30000);
            InputStream in = new BufferedInputStream(s.getInputStream());
            OutputStream out = s.getOutputStream();
            String line = readLine(in);
            if (line == null || line.isEmpty()) return;
            int sp = line.indexOf(' ');
            if (sp < 0) return;
            String method = line.substring(0, sp).toUpperCase(Locale.ROOT);
            String target = line.substring(sp + 1);
            int version = target.lastIndexOf(" HTTP/");
            if (version >= 0) target = target.substring(0, version);
            if (target.startsWith("http://") || target.startsWith("https://")) {
                int slash = target.indexOf('/', target.indexOf("//") + 2);
                target = slash < 0 ? "/" : target.substring(slash);
            }
            Map<String, String> headers = new HashMap<>();
            for (String h = readLine(in); h != null && !h.isEmpty(); h = readLine(in)) {
                int colon = h.indexOf(':');
                if (colon > 0) headers.put(h.substring(0, colon).trim().toLowerCase(Locale.ROOT), h.substring(colon + 1).trim());
            }
            if ("100-continue".equalsIgnoreCase(headers.get("expect"))) {
                out.write("HTTP/1.1 100 Continue\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                out.flush();
            }
            byte[] body = readBody(in, headers);
            Reply r;
            try {
                r = handle(method, target, headers, body);
            } catch (RuntimeException e) {
                r = Reply.json(500, Json.error(String.valueOf(e)));
            }
            String head = "HTTP/1.1 " + r.status + " " + reason(r.status) + "\r\nContent-Type: " + r.type
                    + "\r\nContent-Length: " + r.body.length + "\r\nConnection: close\r\n\r\n";
            out.write(head.getBytes(StandardCharsets.US_ASCII));
            if (!method.equals("HEAD")) out.write(r.body);
            out.flush();
        } catch (IOException ignored) {
        }
    }

    private static String reason(int status) {
        switch (status) {
            case 200: return "OK";
            case 401: return "Unauthorized";
            case 404: return "Not Found";
            default: return "Error";
        }
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        int c;
        while ((c = in.read()) >= 0 && c != '\n') b.write(c);
        if (c < 0 && b.size() == 0) return null;
        String s = b.toString(StandardCharsets.UTF_8);
        return s.endsWith("\r") ? s.substring(0, s.length() - 1) : s;
    }

    private static byte[] readBody(InputStream in, Map<String, String> headers) throws IOException {
        String te = headers.get("transfer-encoding");
        if (te != null && te.toLowerCase(Locale.ROOT).contains("chunked")) {
            ByteArrayOutputStream b = new ByteArrayOutputStream();
            while (true) {
                String size = readLine(in);
                if (size == null) break;
                int n = Integer.parseInt(size.split(";")[0].trim(), 16);
                if (n == 0) {
                    while (true) {
                        String trailer = readLine(in);
                        if (trailer == null || trailer.isEmpty()) break;
                    }
                    break;
                }
                b.write(in.readNBytes(n));
                readLine(in);
            }
            return b.toByteArray();
        }
        String len = headers.get("content-length");
        return len == null ? new byte[0] : in.readNBytes(Integer.parseInt(len.trim()));
    }

    // ======================= routing =======================

    /** Path segments after the service prefix, decoded on demand. */
    private static final class Req {
        final List<String> raw;
        final Map<String, String> headers;
        final byte[] body;

        Req(List<String> raw, Map<String, String> headers, byte[] body) {
            this.raw = raw;
            this.headers = headers;
            this.body = body;
        }

        int size() { return raw.size(); }

        /** Segment i percent-decoded ('+' kept), or null past the end. */
        String s(int i) { return i < raw.size() ? Json.decode(raw.get(i), false) : null; }

        /** Segment i form-decoded ('+' is a space), for URLEncoder-encoded chat text. */
        String form(int i) { return i < raw.size() ? Json.decode(raw.get(i), true) : null; }

        int n(int i, int dflt) { return Json.intOr(s(i), dflt); }

        List<String> from(int i) {
            List<String> out = new ArrayList<>();
            for (int k = i; k < raw.size(); k++) out.add(s(k));
            return out;
        }

        /** Segments i .. size-3 joined by '/': a query that held a '/', followed by limit and skip. */
        String query(int i) { return String.join("/", from(i).subList(0, Math.max(0, raw.size() - i - 2))); }

        JsonObject json() { return Json.object(body); }
    }

    private Reply handle(String method, String target, Map<String, String> headers, byte[] body) {
        String path = target.startsWith("/") ? target.substring(1) : target;
        List<String> raw = new ArrayList<>(Arrays.asList(path.split("/", -1)));
        if (raw.get(0).equals("vod") || raw.get(0).equals("live")) return media(path);
        int skip = raw.get(0).equals("sec") ? 3 : 2;
        if (raw.size() <= skip) return notFound();
        String service = String.join("/", raw.subList(0, skip));
        Req r = new Req(raw.subList(skip, raw.size()), headers, body);
        JsonObject reply;
        switch (service) {
            case "getmicro/v1":
            case "notifications/v2":
                reply = content(r);
                break;
            case "api-token/v1":
                reply = wallet(r);
                break;
            case "uploadmicro/v1":
            case "uploadmicro/v2":
                reply = upload(r);
                break;
            case "usermicro/v2":
                reply = users(r);
                break;
            case "usermicro/v3":
                reply = "search".equals(r.s(0)) ? store.search(r.s(1), r.query(2), r.n(r.size() - 2, 100), r.n(r.size() - 1, 0)) : null;
                break;
            case "sec/usermicro/v2": {
                String me = bearer(headers);
                if (me == null) return Reply.json(401, Json.reply("error", Json.str("Not authorized")));
                reply = secured(r, me);
                break;
            }
            case "messages/v2":
                reply = chat(r);
                break;
            default:
                reply = null;
        }
        return reply == null ? notFound() : Reply.json(200, reply);
    }

    private static Reply notFound() {
        return Reply.json(404, Json.error("not found"));
    }

    private Reply media(String path) {
        int q = path.indexOf('?');
        if (q >= 0) path = path.substring(0, q);
        String rel = Json.decode(path, false);
        byte[] bytes = store.mediaAt(rel);
        if (bytes == null) return notFound();
        String ext = rel.substring(rel.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
        String type;
        switch (ext) {
            case "jpg": case "jpeg": type = "image/jpeg"; break;
            case "png": type = "image/png"; break;
            case "mp4": type = "video/mp4"; break;
            case "m3u8": type = "application/vnd.apple.mpegurl"; break;
            case "ts": type = "video/mp2t"; break;
            default: type = "application/octet-stream";
        }
        return new Reply(200, type, bytes);
    }

    /** getmicro/v1: feeds, content info, live, albums, notifications. */
    private JsonObject content(Req r) {
        String name = r.s(0);
        switch (name) {
            case "content": {
                String kind = r.s(1);
                if ("all".equals(kind)) return store.all(r.s(4), r.n(2, 12), r.n(3, 0));
                if ("getbyfollowed".equals(kind)) return store.byFollowed(r.s(2), r.n(3, 12), r.n(4, 0));
                if ("getbyuserid".equals(kind)) return store.byUser(r.s(2), r.s(5), r.n(3, 18), r.n(4, 0));
                if ("getbytags".equals(kind)) return store.byTags(r.s(4), r.s(5), r.n(2, 12), r.n(3, 0));
                return store.one(r.s(1), r.s(2));
            }
            case "reposts":
                return store.reposts(r.s(2), r.s(5), r.n(3, 18), r.n(4, 0));
            case "contentInfo":
                return store.contentInfo(r.s(1), r.s(2));
            case "live":
                if ("liveviewers".equals(r.s(1))) return store.liveViewers(r.s(2));
                return store.live(r.s(2));
            case "comments":
                return store.liveComments(r.s(2));
            case "top":
                return store.top(r.s(2), "getMostLiked".equals(r.s(1)), r.n(3, 12), r.n(4, 0));
            case "getAlbums":
                return store.getAlbums(r.s(1));
            case "getAlbumsWithContent":
                return store.albumsWithContent(r.s(1));
            case "getUnreadNotif":
                return store.notifications(r.s(1), true, Integer.MAX_VALUE, 0);
            case "getNotifications":
                return store.notifications(r.s(1), false, r.n(2, 18), r.n(3, 0));
            case "openNotifications":
                return store.openNotifications(r.s(1), r.s(2));
            case "openAllNotifications":
                return store.openNotifications(r.s(1), null);
            default:
                return null;
        }
    }

    /** api-token/v1: wallet, transfers, rewards, OTP and the view events. */
    private JsonObject wallet(Req r) {
        switch (r.s(0)) {
            case "getwallet":
                return store.getWallet(r.s(1));
            case "getwalletbyemail":
                return store.getWalletByEmail(r.s(1));
            case "createtransactionmessage":
                return store.transfer(r.s(1), r.s(2), r.s(3), r.s(4), r.s(5), r.s(6));
            case "gettransactions":
                return store.transactions(r.s(1), r.s(2), r.s(3), false);
            case "getrewards":
                return store.transactions(r.s(1), r.s(2), r.s(3), true);
            case "generateotp":
                return store.generateOtp(r.json());
            case "viewstart":
                return store.viewStart(r.s(1), r.s(3));
            case "viewend":
                return store.viewEnd(r.s(1), r.s(2));
            case "viewclose":
                return store.viewClose(r.s(1));
            default:
                return null;
        }
    }

    /** uploadmicro/v1 (and v2 for editcontent): posts, likes, comments, favourites, reposts, live. */
    private JsonObject upload(Req r) {
        switch (r.s(0)) {
            case "like":
                return store.like(r.s(1), r.s(2));
            case "addContentToFavorites":
                return store.addFavorite(r.s(1), r.s(2), r.s(3));
            case "removeContentFromFavorites":
                return store.removeFavorite(r.s(1), r.s(2));
            case "createNewAlbum":
                return store.createAlbum(r.s(1), r.s(2));
            case "addComment":
                return store.addComment(r.s(1), r.s(2), Json.bool(r.s(3)), r.s(5), Json.get(r.json(), "comment"));
            case "editComment":
                return store.editComment(r.s(1), Json.get(r.json(), "comment"));
            case "deleteComment":
                return store.deleteComment(r.s(1));
            case "repostRequest":
                return store.repostRequest(r.json());
            case "postText":
                return store.postText(r.s(1), r.from(2), r.json());
            case "postpic":
            case "postvidnt": {
                boolean video = r.s(0).equals("postvidnt");
                Map<String, Json.Part> parts = Json.multipart(r.headers.get("content-type"), r.body);
                Json.Part file = parts.get("file");
                byte[] bytes = file != null ? file.body : (parts.isEmpty() && r.body.length > 0 ? r.body : null);
                JsonObject data = Json.object(Json.text(parts.get("data")) == null ? new byte[0]
                        : Json.text(parts.get("data")).getBytes(StandardCharsets.UTF_8));
                String title = Json.get(data, "title") != null ? Json.get(data, "title") : Json.text(parts.get("title"));
                String description = Json.get(data, "description") != null ? Json.get(data, "description")
                        : Json.text(parts.get("description"));
                if (video && description != null) description = Json.decode(description, true);
                return store.postMedia(r.s(1), video, r.from(2), title, description, bytes);
            }
            case "profilepic": {
                Map<String, Json.Part> parts = Json.multipart(r.headers.get("content-type"), r.body);
                Json.Part file = parts.get("file");
                byte[] bytes = file != null ? file.body : (parts.isEmpty() && r.body.length > 0 ? r.body : null);
                String ext = file != null && file.filename != null && file.filename.toLowerCase(Locale.ROOT).endsWith(".png") ? ".png" : ".jpg";
                return store.setProfilePic(r.s(1), Json.newId() + ext, bytes);
            }
            case "startstream":
                return store.startStream(r.s(1), r.from(2), r.json());
            case "stopstream":
                return store.endLive(r.s(1)) > 0 ? Json.ok("Stream Ended") : Json.error("no live stream");
            case "editcontent": {
                List<String> segs = r.from(3);
                return store.editContent(r.s(2), segs, r.json());
            }
            default:
                return null;
        }
    }

    /** usermicro/v2 (no token): register, login, reset password, block. */
    private JsonObject users(Req r) {
        switch (r.s(0)) {
            case "register":
                return store.register(r.json());
            case "login": {
                JsonObject b = r.json();
                String id = store.checkLogin(Json.get(b, "email"), Json.get(b, "password"));
                if (id == null) return Json.error("wrong credentials");
                return store.validated(id) ? Json.ok(token(id)) : Json.error("not validated");
            }
            case "resetPassword":
                return store.resetPassword(r.json());
            case "blockUser":
                return store.block(r.s(1), r.s(2));
            default:
                return null;
        }
    }

    /** sec/usermicro/v2 (token checked): profile, follows, requests, settings, search. */
    private JsonObject secured(Req r, String me) {
        switch (r.s(0)) {
            case "get":
                return store.getUser(r.s(1));
            case "getfollows":
                return store.getFollows(r.s(1));
            case "followUser":
                return store.followUser(r.s(1), r.s(2));
            case "getFollowRequestsByUserID":
                return store.followRequests(r.s(1), false, r.n(2, 100), r.n(3, 0));
            case "getMyRequests":
                return store.followRequests(r.s(1), true, r.n(2, 100), r.n(3, 0));
            case "acceptFollowRequest":
                return store.answerFollowRequest(r.s(1), r.s(2), true);
            case "declineFollowRequest":
                return store.answerFollowRequest(r.s(1), r.s(2), false);
            case "notificationToken":
                return store.notificationToken(r.s(1), r.s(2));
            case "updatesettings":
                return store.updateSettings(r.s(1), r.from(2));
            case "update":
                return store.update(r.s(1), r.json());
            case "search":
                return store.search(me, r.query(1), r.n(r.size() - 2, 100), r.n(r.size() - 1, 0));
            default:
                return null;
        }
    }

    /** messages/v2: conversations and messages. */
    private JsonObject chat(Req r) {
        switch (r.s(0)) {
            case "getChats":
                return store.getChats(r.s(1), r.n(2, 100), r.n(3, 0));
            case "newChat": {
                Store.Chat c = store.chatFor(r.s(1));
                return c == null ? Json.error("user not found") : Json.ok(c.id);
            }
            case "getChat": {
                Store.Chat c = store.chatFor(r.s(1));
                return c == null ? Json.error("user not found") : Json.ok(store.chatJson(c));
            }
            case "get":
                return store.getMessages(r.s(1), r.n(2, 100), r.n(3, 0), null);
            case "getLatest": {
                java.util.Date since = Json.parseDate(r.form(3));
                return store.getMessages(r.s(1), 0, 0, since == null ? new java.util.Date(0) : since);
            }
            case "getLatestIsent":
                return store.latestSent(r.s(1), r.s(2));
            case "newMessage": {
                if (r.size() >= 6) return store.newMessage(r.s(1), r.s(2), r.s(3), r.form(4), r.s(5));
                JsonObject b = r.json();
                return store.newMessage(r.s(1), r.s(2), r.s(3), Json.get(b, "message"), Json.get(b, "type"));
            }
            case "updateMessage":
                return store.updateMessage(r.s(1), r.s(2), r.form(3));
            case "deleteMessage":
                return store.deleteMessage(r.s(1), r.s(2));
            default:
                return null;
        }
    }
}
