/*
 * Stand-in for the app's backend services (which can't be had here): the in-memory data and
 * what each call does to it. Server routes requests here; every method answers the full JSON
 * envelope the app reads.
 *
 * Rewards: each viewstart of a content item by a user other than its owner credits the owner's
 * wallet with 1 token (REWARD_PER_VIEW), recorded as a transaction of type "Reward" from the
 * rewards address; getrewards returns those, gettransactions returns them with the transfers.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

final class Store {
    /** The 17-character storage prefix that the app strips from locations. */
    static final String PREFIX = "/srv/syn/storage/";
    /** The user the app's report flow writes to. */
    static final String MODERATOR = "67da97e1e30119e4a41d294e";
    static final float REWARD_PER_VIEW = 1f;
    static final String REWARDS_ADDRESS = "0x0000000000000000000000000000000000000000";

    static final class Settings {
        String profileVisibleTo = "Everyone", contentVisibleTo = "Everyone";
        boolean likeNotifications = true, commentNotifications = true, repostNotifications = true;
        boolean subscription = false;
        double subscriptionPrice = 0.0;
        String followRequestAction = "Approve", repostRequestAction = "Approve";
    }

    static final class User {
        String id, email, password, username, firstName, lastName, gender, dob, city, country, phoneNumber;
        String profilePic = "", otpSecret, fcmToken, wallet;
        List<String> categories = new ArrayList<>();
        Settings settings = new Settings();
        Set<String> blocked = new HashSet<>();
        /** A new account is validated at once; one seeded as unvalidated is refused at login. */
        boolean validated = true;
    }

    static final class Content {
        String id, originalID, type, userID, title = "", posting = "", description = "", location = "";
        String reposter, visibility = "everyone";
        boolean isdeleted, show = true, ispayperview, live;
        float ppvprice;
        Date datecreated = Json.now();
        List<String> tags = new ArrayList<>();
    }

    static final class Comment {
        String id, contentId, userID, text, parentId, replyto = "";
        boolean replytocomment;
        Date date = Json.now();
    }

    static final class View {
        String contentId, viewerId;
    }

    static final class Request {
        String id, from, to, contentId, status = "pending";
        Date date = Json.now();
    }

    static final class Wallet {
        String address, userId;
        float balance;
    }

    static final class Tx {
        String id, from, to, fromName, toName, comment, type;
        float amount;
        Date time = Json.now();
    }

    static final class Chat {
        String id;
        List<String> participants = new ArrayList<>();
        Date created = Json.now();
    }

    static final class Msg {
        String id, chatId, sender, receiver, text, type, thumb;
        Date time = Json.now();
    }

    static final class Notif {
        String id, to, message, thumb, initiator, contentId, status = "pending";
        Date date = Json.now();
    }

    final Map<String, User> users = new LinkedHashMap<>();
    final List<Content> contents = new ArrayList<>();
    final Map<String, Map<String, Date>> likes = new HashMap<>();
    final List<Comment> comments = new ArrayList<>();
    final Map<String, Integer> viewCounts = new HashMap<>();
    final List<View> openViews = new ArrayList<>();
    final Map<String, Map<String, List<String>>> albums = new HashMap<>();
    final Map<String, Set<String>> following = new HashMap<>();
    final List<Request> followRequests = new ArrayList<>();
    final List<Request> repostRequests = new ArrayList<>();
    final Map<String, Wallet> wallets = new LinkedHashMap<>();
    final List<Tx> txs = new ArrayList<>();
    final List<Chat> chats = new ArrayList<>();
    final List<Msg> messages = new ArrayList<>();
    final List<Notif> notifs = new ArrayList<>();
    final Map<String, byte[]> media = new HashMap<>();
    /** The posts content/all has given each viewer. */
    final Map<String, Set<String>> given = new HashMap<>();

    Store() {
        User mod = new User();
        mod.id = MODERATOR;
        mod.email = "moderation@syn.local";
        mod.password = Json.hex(16);
        mod.username = "moderation";
        mod.firstName = "Syn";
        mod.lastName = "Moderation";
        addUser(mod);
    }

    // ======================= users =======================

    private void addUser(User u) {
        users.put(u.id, u);
        Wallet w = new Wallet();
        w.address = "0x" + Json.hex(20);
        w.userId = u.id;
        wallets.put(w.address, w);
        u.wallet = w.address;
    }

    User user(String id) { return id == null ? null : users.get(id); }

    private User byEmail(String email) {
        if (email == null) return null;
        for (User u : users.values()) if (email.trim().equalsIgnoreCase(u.email)) return u;
        return null;
    }

    private User byUsername(String name) {
        if (name == null) return null;
        for (User u : users.values()) if (name.trim().equalsIgnoreCase(u.username)) return u;
        return null;
    }

    static String name(User u) {
        if (u == null) return "";
        if (u.username != null && !u.username.isEmpty()) return u.username;
        return (Json.nz(u.firstName) + " " + Json.nz(u.lastName)).trim();
    }

    JsonObject userJson(User u) {
        JsonObject o = new JsonObject();
        o.addProperty("_id", u.id);
        o.addProperty("userID", u.id);
        o.addProperty("email", Json.nz(u.email));
        o.addProperty("username", Json.nz(u.username));
        o.addProperty("firstName", Json.nz(u.firstName));
        o.addProperty("lastName", Json.nz(u.lastName));
        o.addProperty("gender", Json.nz(u.gender));
        o.addProperty("dob", Json.nz(u.dob));
        o.addProperty("city", Json.nz(u.city));
        o.addProperty("country", Json.nz(u.country));
        o.addProperty("phoneNumber", Json.nz(u.phoneNumber));
        o.addProperty("profile_pic", Json.nz(u.profilePic));
        o.add("categories", Json.strings(u.categories));
        Settings s = u.settings;
        JsonObject so = new JsonObject();
        so.addProperty("profileVisibleTo", s.profileVisibleTo);
        so.addProperty("contentVisibleTo", s.contentVisibleTo);
        so.addProperty("likeNotifications", s.likeNotifications);
        so.addProperty("commentNotifications", s.commentNotifications);
        so.addProperty("repostNotifications", s.repostNotifications);
        so.addProperty("subscription", s.subscription);
        so.addProperty("subscriptionPrice", s.subscriptionPrice);
        so.addProperty("followRequestAction", s.followRequestAction);
        so.addProperty("repostRequestAction", s.repostRequestAction);
        o.add("mySettings", so);
        return o;
    }

    private JsonArray usersJson(Iterable<String> ids) {
        JsonArray a = new JsonArray();
        for (String id : ids) if (users.containsKey(id)) a.add(userJson(users.get(id)));
        return a;
    }

    /** Copies the profile fields present in a User JSON onto the user. */
    private void applyProfile(User u, JsonObject b) {
        if (Json.get(b, "firstName") != null) u.firstName = Json.get(b, "firstName");
        if (Json.get(b, "lastName") != null) u.lastName = Json.get(b, "lastName");
        if (Json.get(b, "username") != null) u.username = Json.get(b, "username").trim();
        if (Json.get(b, "gender") != null) u.gender = Json.get(b, "gender");
        if (Json.get(b, "dob") != null) u.dob = Json.get(b, "dob");
        if (Json.get(b, "city") != null) u.city = Json.get(b, "city");
        if (Json.get(b, "country") != null) u.country = Json.get(b, "country");
        if (Json.get(b, "phoneNumber") != null) u.phoneNumber = Json.get(b, "phoneNumber");
        if (Json.getList(b, "categories") != null) u.categories = Json.getList(b, "categories");
    }

    synchronized JsonObject register(JsonObject b) {
        String email = Json.get(b, "email"), password = Json.get(b, "password");
        if (email == null || email.isBlank() || password == null || password.isEmpty()) return Json.error("missing email or password");
        String username = Json.get(b, "username");
        if (byEmail(email) != null || (username != null && byUsername(username) != null)) return Json.error("exists");
        User u = new User();
        u.id = Json.newId();
        u.email = email.trim();
        u.password = password;
        applyProfile(u, b);
        if (u.username == null || u.username.isEmpty()) u.username = u.email.split("@")[0];
        addUser(u);
        return Json.inserted(u.id);
    }

    /** The user id for a good e-mail (or username) and password, else null. */
    synchronized String checkLogin(String email, String password) {
        User u = byEmail(email);
        if (u == null) u = byUsername(email);
        return u != null && u.password != null && u.password.equals(password) ? u.id : null;
    }

    synchronized boolean validated(String id) {
        User u = user(id);
        return u != null && u.validated;
    }

    synchronized void setValidated(String id, boolean validated) {
        User u = user(id);
        if (u != null) u.validated = validated;
    }

    synchronized JsonObject resetPassword(JsonObject b) {
        User u = byEmail(Json.get(b, "email"));
        String password = Json.get(b, "password");
        if (u == null || password == null || password.isEmpty()) return Json.error("unknown email");
        u.password = password;
        return Json.ok("Password Updated");
    }

    synchronized JsonObject getUser(String id) {
        User u = user(id);
        return u == null ? Json.error("user not found") : Json.ok(userJson(u));
    }

    /** A taken username or e-mail leaves the user as it was: message "error", data.data the unchanged User. */
    synchronized JsonObject update(String id, JsonObject b) {
        User u = user(id);
        if (u == null) return Json.error("user not found");
        User other = byUsername(Json.get(b, "username"));
        if (other != null && other != u) return Json.reply("error", userJson(u));
        String email = Json.get(b, "email");
        if (email != null && !email.isBlank()) {
            other = byEmail(email);
            if (other != null && other != u) return Json.reply("error", userJson(u));
            u.email = email.trim();
        }
        applyProfile(u, b);
        return Json.ok(userJson(u));
    }

    synchronized JsonObject updateSettings(String id, List<String> v) {
        User u = user(id);
        if (u == null || v.size() < 9) return Json.error("bad settings");
        Settings s = u.settings;
        s.profileVisibleTo = v.get(0).contains("Followers") ? "Followers" : "Everyone";
        s.contentVisibleTo = v.get(1).contains("Followers") ? "Followers" : "Everyone";
        s.likeNotifications = Json.bool(v.get(2));
        s.commentNotifications = Json.bool(v.get(3));
        s.repostNotifications = Json.bool(v.get(4));
        s.subscription = Json.bool(v.get(5));
        s.followRequestAction = action(v.get(6));
        s.repostRequestAction = action(v.get(7));
        double price = Json.num(v.get(8));
        s.subscriptionPrice = Double.isNaN(price) ? 0.0 : price;
        return Json.ok(userJson(u));
    }

    private static String action(String s) {
        for (String a : new String[]{"Approve", "Request", "Reject"}) if (a.equalsIgnoreCase(s.trim())) return a;
        return "Approve";
    }

    synchronized JsonObject notificationToken(String id, String token) {
        User u = user(id);
        if (u == null) return Json.error("user not found");
        u.fcmToken = token;
        return Json.ok("Token Stored");
    }

    synchronized JsonObject setProfilePic(String id, String fileName, byte[] bytes) {
        User u = user(id);
        if (u == null || bytes == null) return Json.error("no picture");
        String rel = "vod/" + id + "/profile_pics/" + fileName;
        media.put(rel, bytes);
        u.profilePic = PREFIX + rel;
        return Json.ok(u.profilePic);
    }

    boolean blocked(String a, String b) {
        User ua = user(a), ub = user(b);
        return (ua != null && ua.blocked.contains(b)) || (ub != null && ub.blocked.contains(a));
    }

    synchronized JsonObject block(String me, String other) {
        User u = user(me);
        if (u == null || user(other) == null) return Json.error("user not found");
        u.blocked.add(other);
        follows(me).remove(other);
        follows(other).remove(me);
        followRequests.removeIf(r -> (r.from.equals(me) && r.to.equals(other)) || (r.from.equals(other) && r.to.equals(me)));
        return Json.ok("User Blocked");
    }

    synchronized JsonObject search(String me, String query, int limit, int skip) {
        String q = Json.nz(query).trim().toLowerCase(Locale.ROOT);
        List<JsonElement> out = new ArrayList<>();
        for (User u : users.values()) {
            if (u.id.equals(me) || blocked(me, u.id)) continue;
            String hay = (Json.nz(u.username) + " " + Json.nz(u.firstName) + " " + Json.nz(u.lastName) + " "
                    + Json.nz(u.email)).toLowerCase(Locale.ROOT);
            if (!hay.contains(q)) continue;
            JsonObject o = userJson(u);
            o.addProperty("follow", follows(me).contains(u.id));
            o.addProperty("follower", follows(u.id).contains(me));
            out.add(o);
        }
        return Json.ok(Json.array(page(out, limit, skip)));
    }

    // ======================= follows =======================

    Set<String> follows(String id) {
        return following.computeIfAbsent(id == null ? "" : id, k -> new LinkedHashSet<>());
    }

    private Request pendingFollow(String from, String to) {
        for (Request r : followRequests) if (r.from.equals(from) && r.to.equals(to)) return r;
        return null;
    }

    /**
     * One toggle: unfollow when following, cancel a pending request, else follow at once or, when
     * the target's followRequestAction is "Request" or the profile is private, leave a request.
     */
    synchronized JsonObject followUser(String me, String target) {
        User u = user(me), t = user(target);
        if (u == null || t == null || me.equals(target)) return Json.error("user not found");
        if (follows(me).remove(target)) return Json.ok("Unfollowed");
        Request pending = pendingFollow(me, target);
        if (pending != null) {
            followRequests.remove(pending);
            return Json.ok("Request Cancelled");
        }
        if (blocked(me, target) || t.settings.followRequestAction.equals("Reject")) return Json.error("rejected");
        if (t.settings.followRequestAction.equals("Request") || t.settings.profileVisibleTo.contains("Followers")) {
            Request r = new Request();
            r.id = Json.newId();
            r.from = me;
            r.to = target;
            followRequests.add(r);
            notify(target, me, name(u) + " requested to follow you", null);
            JsonObject o = new JsonObject();
            o.addProperty("_id", r.id);
            o.addProperty("followRequest", me);
            o.addProperty("requestTo", target);
            o.addProperty("status", r.status);
            return Json.ok(o);
        }
        follows(me).add(target);
        notify(target, me, name(u) + " started following you", null);
        return Json.ok("Followed");
    }

    synchronized JsonObject answerFollowRequest(String me, String requester, boolean accept) {
        Request r = pendingFollow(requester, me);
        if (r == null) return Json.error("no request");
        followRequests.remove(r);
        if (!accept) return Json.ok("Declined Successfully");
        follows(requester).add(me);
        notify(requester, me, name(user(me)) + " accepted your follow request", null);
        return Json.ok("Request Accepted");
    }

    synchronized JsonObject getFollows(String id) {
        List<String> followers = new ArrayList<>();
        for (Map.Entry<String, Set<String>> e : following.entrySet()) {
            if (e.getValue().contains(id)) followers.add(e.getKey());
        }
        JsonObject o = new JsonObject();
        o.add("followers", usersJson(followers));
        o.add("following", usersJson(new ArrayList<>(follows(id))));
        return Json.ok(o);
    }

    /** outgoing: the users id asked to follow; else the users asking to follow id. */
    synchronized JsonObject followRequests(String id, boolean outgoing, int limit, int skip) {
        List<String> ids = new ArrayList<>();
        for (Request r : followRequests) {
            if (outgoing && r.from.equals(id)) ids.add(r.to);
            if (!outgoing && r.to.equals(id)) ids.add(r.from);
        }
        return Json.ok(Json.array(page(usersJson(ids).asList(), limit, skip)));
    }

    // ======================= content =======================

    Content content(String id) {
        if (id == null) return null;
        for (Content c : contents) if (c.id.equals(id)) return c;
        return null;
    }

    /** The original behind a repost, or the item itself. */
    Content root(Content c) {
        if (c != null && c.originalID != null) {
            Content o = content(c.originalID);
            if (o != null) return o;
        }
        return c;
    }

    Content root(String id) { return root(content(id)); }

    private boolean isFollowersOnly(Content r) {
        User owner = user(r.userID);
        return "followers".equalsIgnoreCase(r.visibility)
                || (owner != null && owner.settings.contentVisibleTo.contains("Followers"));
    }

    /** Deleted items show to nobody; hidden ones to the owner only; followers-only to followers. */
    boolean visible(Content c, String viewer) {
        Content r = root(c);
        if (r == null || r.isdeleted) return false;
        if (r.userID.equals(viewer)) return true;
        if (!r.show || blocked(viewer, r.userID)) return false;
        if (c.originalID != null && blocked(viewer, c.reposter)) return false;
        return !isFollowersOnly(r) || follows(viewer).contains(r.userID);
    }

    private JsonObject feed(String viewer, int limit, int skip, Predicate<Content> which) {
        return json(page(newest(viewer, which), limit, skip), viewer);
    }

    /** The contents that match and that the viewer may see, newest first. */
    private List<Content> newest(String viewer, Predicate<Content> which) {
        List<Content> out = new ArrayList<>();
        for (int i = contents.size() - 1; i >= 0; i--) {
            Content c = contents.get(i);
            if (which.test(c) && visible(c, viewer)) out.add(c);
        }
        return out;
    }

    private JsonObject json(List<Content> page, String viewer) {
        List<JsonElement> out = new ArrayList<>();
        for (Content c : page) out.add(contentJson(c, viewer));
        return Json.ok(Json.array(out));
    }

    private boolean isPost(Content c) { return c.originalID == null && !"live".equals(c.type); }

    /** Posts not yet given to the viewer first (newest first), then the others; the page is then given. */
    synchronized JsonObject all(String viewer, int limit, int skip) {
        Set<String> seen = given.computeIfAbsent(viewer, k -> new HashSet<>());
        List<Content> posts = newest(viewer, this::isPost);
        posts.sort(Comparator.comparing((Content c) -> seen.contains(c.id)));
        List<Content> shown = page(posts, limit, skip);
        for (Content c : shown) seen.add(c.id);
        return json(shown, viewer);
    }

    synchronized JsonObject byFollowed(String viewer, int limit, int skip) {
        Set<String> f = follows(viewer);
        return feed(viewer, limit, skip, c -> !"live".equals(c.type)
                && (c.originalID == null ? f.contains(c.userID) : f.contains(c.reposter)));
    }

    synchronized JsonObject byUser(String owner, String viewer, int limit, int skip) {
        return feed(viewer, limit, skip, c -> isPost(c) && c.userID.equals(owner));
    }

    synchronized JsonObject reposts(String reposter, String viewer, int limit, int skip) {
        return feed(viewer, limit, skip, c -> c.originalID != null && reposter.equals(c.reposter));
    }

    synchronized JsonObject byTags(String tags, String viewer, int limit, int skip) {
        Set<String> wanted = new HashSet<>();
        for (String t : Json.nz(tags).split(",")) if (!t.isBlank()) wanted.add(t.trim().toLowerCase(Locale.ROOT));
        return feed(viewer, limit, skip, c -> isPost(c)
                && c.tags.stream().anyMatch(t -> wanted.contains(t.toLowerCase(Locale.ROOT))));
    }

    synchronized JsonObject top(String viewer, boolean byLikes, int limit, int skip) {
        List<Content> sorted = new ArrayList<>();
        for (Content c : contents) if (isPost(c) && visible(c, viewer)) sorted.add(c);
        sorted.sort(Comparator.comparingInt((Content c) -> byLikes ? likesOf(c.id).size() : commentsOf(c.id).size()).reversed());
        List<JsonElement> out = new ArrayList<>();
        for (Content c : sorted) out.add(contentJson(c, viewer));
        return Json.ok(Json.array(page(out, limit, skip)));
    }

    synchronized JsonObject live(String viewer) {
        return feed(viewer, 100, 0, c -> c.live);
    }

    synchronized JsonObject one(String id, String viewer) {
        Content c = content(id);
        if (c == null || !visible(c, viewer)) return Json.ok(JsonNull.INSTANCE);
        JsonArray a = new JsonArray();
        a.add(contentJson(c, viewer));
        return Json.ok(a);
    }

    /** A repost shows the original's fields under its own _id, date and reposter. */
    JsonObject contentJson(Content c, String viewer) {
        Content r = root(c);
        JsonObject o = new JsonObject();
        o.addProperty("_id", c.id);
        o.addProperty("originalID", c.originalID == null ? "" : r.id);
        o.addProperty("type", r.type);
        o.addProperty("userID", r.userID);
        o.addProperty("title", Json.nz(r.title));
        o.addProperty("posting", Json.nz(r.posting));
        o.addProperty("description", Json.encode(r.description));
        o.addProperty("location", Json.nz(r.location));
        o.addProperty("isdeleted", r.isdeleted);
        o.addProperty("show", r.show);
        o.addProperty("ispayperview", r.ispayperview);
        o.addProperty("ppvprice", r.ppvprice);
        o.addProperty("datecreated", Json.iso(c.datecreated));
        o.add("tags", Json.strings(r.tags));
        o.addProperty("reposter", c.originalID == null ? r.userID : c.reposter);
        o.addProperty("visibility", Json.nz(r.visibility));
        o.add("contentinfo", info(c, viewer));
        return o;
    }

    private Map<String, Date> likesOf(String rootId) {
        return likes.computeIfAbsent(rootId, k -> new LinkedHashMap<>());
    }

    private List<Comment> commentsOf(String rootId) {
        List<Comment> out = new ArrayList<>();
        for (Comment k : comments) if (k.contentId.equals(rootId)) out.add(k);
        return out;
    }

    private boolean saved(String viewer, String rootId) {
        for (List<String> items : albums.getOrDefault(viewer, Map.of()).values()) if (items.contains(rootId)) return true;
        return false;
    }

    /** ContentInfo: counts, likes and comments of the original, relative to the viewer. */
    JsonObject info(Content c, String viewer) {
        Content r = root(c);
        Map<String, Date> lk = likesOf(r.id);
        JsonArray likeArr = new JsonArray();
        for (Map.Entry<String, Date> e : lk.entrySet()) {
            User u = user(e.getKey());
            JsonObject l = new JsonObject();
            l.addProperty("userID", e.getKey());
            l.addProperty("user_name", name(u));
            l.addProperty("profile_pic", u == null ? "" : Json.nz(u.profilePic));
            l.addProperty("datecreated", Json.iso(e.getValue()));
            likeArr.add(l);
        }
        List<Comment> all = commentsOf(r.id);
        JsonArray commentArr = new JsonArray();
        for (Comment k : all) {
            if (k.parentId != null) continue;
            JsonObject co = commentJson(k, true);
            JsonArray replies = new JsonArray();
            for (Comment rep : all) if (k.id.equals(rep.parentId)) replies.add(commentJson(rep, true));
            co.add("replies", replies);
            commentArr.add(co);
        }
        User owner = user(r.userID);
        JsonObject o = new JsonObject();
        o.addProperty("contentID", c.id);
        o.addProperty("likesCount", lk.size());
        o.addProperty("commentsCount", all.size());
        o.addProperty("views", viewCounts.getOrDefault(r.id, 0));
        o.addProperty("liked", lk.containsKey(viewer));
        o.addProperty("saved", saved(viewer, r.id));
        o.add("likes", likeArr);
        o.add("comments", commentArr);
        o.addProperty("reposter", c.originalID == null ? "" : name(user(c.reposter)));
        o.addProperty("profilePic", owner == null ? "" : Json.nz(owner.profilePic));
        return o;
    }

    private JsonObject commentJson(Comment k, boolean encoded) {
        User u = user(k.userID);
        JsonObject o = new JsonObject();
        o.addProperty("_id", k.id);
        o.addProperty("userID", k.userID);
        o.addProperty("user_name", name(u));
        o.addProperty("profile_pic", u == null ? "" : Json.nz(u.profilePic));
        o.addProperty("comment", encoded ? Json.encode(k.text) : k.text);
        o.addProperty("datecreated", Json.iso(k.date));
        o.addProperty("replyto", k.replyto);
        if (k.parentId != null) o.addProperty("replytocomment", k.replytocomment);
        return o;
    }

    /** An unknown id still gets a ContentInfo object (the app parses data.data as one). */
    synchronized JsonObject contentInfo(String viewer, String id) {
        Content c = content(id);
        if (c != null) return Json.ok(info(c, viewer));
        JsonObject o = new JsonObject();
        o.addProperty("contentID", Json.nz(id));
        o.addProperty("likesCount", 0);
        o.addProperty("commentsCount", 0);
        o.addProperty("views", 0);
        o.addProperty("liked", false);
        o.addProperty("saved", false);
        o.add("likes", new JsonArray());
        o.add("comments", new JsonArray());
        o.addProperty("reposter", "");
        o.addProperty("profilePic", "");
        return Json.reply("error", o);
    }

    /** Creates a post; segs = show, ispayperview, ppvprice, isdeleted, tags, visibility. */
    synchronized Content create(String uid, String type, List<String> segs, String title, String description) {
        if (user(uid) == null) return null;
        Content c = new Content();
        c.id = Json.newId();
        c.type = type;
        c.userID = uid;
        c.reposter = uid;
        c.title = Json.nz(title);
        c.description = Json.nz(description);
        applyFlags(c, segs);
        contents.add(c);
        return c;
    }

    private static void applyFlags(Content c, List<String> segs) {
        if (segs.size() > 0) c.show = Json.bool(segs.get(0));
        if (segs.size() > 1) c.ispayperview = Json.bool(segs.get(1));
        if (segs.size() > 2) {
            double p = Json.num(segs.get(2));
            c.ppvprice = Double.isNaN(p) ? 0f : (float) p;
        }
        if (segs.size() > 3) c.isdeleted = Json.bool(segs.get(3));
        if (segs.size() > 4) {
            c.tags = new ArrayList<>();
            for (String t : segs.get(4).split(",")) if (!t.isBlank()) c.tags.add(t.trim());
        }
        if (segs.size() > 5 && !segs.get(5).isBlank()) c.visibility = segs.get(5).trim().toLowerCase(Locale.ROOT);
    }

    synchronized JsonObject postText(String uid, List<String> segs, JsonObject b) {
        Content c = create(uid, "text", segs, Json.get(b, "title"), Json.get(b, "description"));
        if (c == null) return Json.error("user not found");
        c.posting = Json.nz(Json.get(b, "posting"));
        return Json.inserted(c.id);
    }

    /** Stores an uploaded picture or video under /vod/ and creates its post. */
    synchronized JsonObject postMedia(String uid, boolean video, List<String> segs, String title, String description, byte[] bytes) {
        if (bytes == null) return Json.error("no file");
        Content c = create(uid, video ? "video" : "pic", segs, title, description);
        if (c == null) return Json.error("user not found");
        if (video) {
            c.location = PREFIX + "vod/" + uid + "/" + c.id + "/";
            media.put("vod/" + uid + "/" + c.id + ".mp4", bytes);
        } else {
            c.location = PREFIX + "vod/" + uid + "/pics/" + c.id + ".jpg";
            media.put("vod/" + uid + "/pics/" + c.id + ".jpg", bytes);
        }
        return Json.inserted(c.id);
    }

    synchronized JsonObject editContent(String id, List<String> segs, JsonObject b) {
        Content c = root(id);
        if (c == null) return Json.error("content not found");
        applyFlags(c, segs);
        if (Json.get(b, "title") != null) c.title = Json.get(b, "title");
        if (Json.get(b, "description") != null) c.description = Json.get(b, "description");
        if (Json.get(b, "posting") != null && "text".equals(c.type)) c.posting = Json.get(b, "posting");
        return Json.ok(contentJson(c, c.userID));
    }

    /** A new live item for the streamer; any earlier one of theirs ends first. */
    synchronized JsonObject startStream(String uid, List<String> segs, JsonObject b) {
        if (user(uid) == null) return Json.error("user not found");
        endLive(uid);
        Content c = create(uid, "live", segs, Json.get(b, "title"), Json.get(b, "description"));
        c.location = PREFIX + "live/" + uid + "/";
        c.live = true;
        return Json.inserted(c.id);
    }

    synchronized int endLive(String uid) {
        int n = 0;
        for (Content c : contents) {
            if (c.live && c.userID.equals(uid)) {
                c.live = false;
                openViews.removeIf(v -> v.contentId.equals(c.id));
                n++;
            }
        }
        return n;
    }

    synchronized JsonObject like(String uid, String id) {
        Content r = root(id);
        User u = user(uid);
        if (r == null || u == null) return Json.error("not found");
        Map<String, Date> lk = likesOf(r.id);
        if (lk.remove(uid) != null) return Json.ok("Unliked");
        lk.put(uid, Json.now());
        User owner = user(r.userID);
        if (owner != null && owner.settings.likeNotifications) notify(r.userID, uid, name(u) + " liked your post", r);
        return Json.ok("Liked");
    }

    synchronized JsonObject addComment(String uid, String target, boolean isReply, String contentId, String text) {
        Content r = root(contentId);
        User u = user(uid);
        if (r == null || u == null || text == null || text.isBlank()) return Json.error("not found");
        Comment k = new Comment();
        k.id = Json.newId();
        k.contentId = r.id;
        k.userID = uid;
        k.text = text;
        if (isReply) {
            Comment t = comment(target);
            if (t == null) return Json.error("comment not found");
            Comment parent = t.parentId == null ? t : comment(t.parentId);
            k.parentId = parent.id;
            k.replyto = t.id;
            k.replytocomment = t == parent;
        }
        comments.add(k);
        User owner = user(r.userID);
        if (owner != null && owner.settings.commentNotifications) notify(r.userID, uid, name(u) + " commented on your post", r);
        JsonObject o = Json.ok(k.id);
        o.getAsJsonObject("data").addProperty("insertedID", k.id);
        return o;
    }

    private Comment comment(String id) {
        for (Comment k : comments) if (k.id.equals(id)) return k;
        return null;
    }

    synchronized JsonObject editComment(String id, String text) {
        Comment k = comment(id);
        if (k == null || text == null) return Json.error("comment not found");
        k.text = text;
        return Json.ok("Comment Updated");
    }

    synchronized JsonObject deleteComment(String id) {
        Comment k = comment(id);
        if (k == null) return Json.error("comment not found");
        comments.removeIf(x -> x == k || id.equals(x.parentId));
        return Json.ok("Comment Deleted");
    }

    /** Live comments, newest first (the streamer's screen adds each new batch last to first), text as typed. */
    synchronized JsonObject liveComments(String id) {
        Content r = root(id);
        JsonArray a = new JsonArray();
        List<Comment> all = r == null ? List.of() : commentsOf(r.id);
        for (int i = all.size() - 1; i >= 0; i--) a.add(commentJson(all.get(i), false));
        return Json.ok(a);
    }

    // ---- favourites ----

    private Map<String, List<String>> albumsOf(String uid) {
        return albums.computeIfAbsent(uid, k -> new LinkedHashMap<>());
    }

    synchronized JsonObject createAlbum(String uid, String album) {
        if (user(uid) == null || album == null || album.isBlank()) return Json.error("bad album");
        albumsOf(uid).putIfAbsent(album.trim(), new ArrayList<>());
        return Json.ok("Album Created");
    }

    synchronized JsonObject getAlbums(String uid) {
        return Json.ok(Json.strings(albumsOf(uid).keySet()));
    }

    synchronized JsonObject addFavorite(String uid, String id, String album) {
        Content r = root(id);
        if (user(uid) == null || r == null) return Json.error("not found");
        String name = album == null || album.isBlank() ? "Favorites" : album.trim();
        List<String> items = albumsOf(uid).computeIfAbsent(name, k -> new ArrayList<>());
        if (!items.contains(r.id)) items.add(r.id);
        return Json.ok("Added to " + name);
    }

    synchronized JsonObject removeFavorite(String uid, String id) {
        Content r = root(id);
        String rid = r == null ? id : r.id;
        for (List<String> items : albumsOf(uid).values()) items.remove(rid);
        return Json.ok("Removed");
    }

    synchronized JsonObject albumsWithContent(String uid) {
        JsonArray a = new JsonArray();
        for (Map.Entry<String, List<String>> e : albumsOf(uid).entrySet()) {
            JsonObject o = new JsonObject();
            o.addProperty("album", e.getKey());
            JsonArray items = new JsonArray();
            for (int i = e.getValue().size() - 1; i >= 0; i--) {
                Content c = content(e.getValue().get(i));
                if (c != null && visible(c, uid)) items.add(contentJson(c, uid));
            }
            o.add("content", items);
            a.add(o);
        }
        return Json.ok(a);
    }

    // ---- reposts ----

    /** Acts on the owner's repostRequestAction: Approve reposts now, Request leaves it pending. */
    synchronized JsonObject repostRequest(JsonObject b) {
        String requester = Json.get(b, "repostRequest");
        Content r = root(Json.get(b, "contentid"));
        User u = user(requester);
        if (r == null || u == null) return Json.error("not found");
        User owner = user(r.userID);
        String act = owner == null ? "Approve" : owner.settings.repostRequestAction;
        if (act.equals("Reject") || blocked(requester, r.userID)) return Json.error("rejected");
        boolean notifyOwner = owner != null && owner.settings.repostNotifications;
        if (act.equals("Request")) {
            for (Request q : repostRequests) {
                if (q.from.equals(requester) && q.contentId.equals(r.id) && q.status.equals("pending")) return Json.ok(q.id);
            }
            Request q = new Request();
            q.id = Json.newId();
            q.from = requester;
            q.to = r.userID;
            q.contentId = r.id;
            repostRequests.add(q);
            if (notifyOwner) notify(r.userID, requester, name(u) + " asked to repost your post", r);
            return Json.ok(q.id);
        }
        for (Content c : contents) if (r.id.equals(c.originalID) && requester.equals(c.reposter)) return Json.ok(c.id);
        Content c = new Content();
        c.id = Json.newId();
        c.originalID = r.id;
        c.type = r.type;
        c.userID = r.userID;
        c.reposter = requester;
        contents.add(c);
        if (notifyOwner) notify(r.userID, requester, name(u) + " reposted your post", r);
        return Json.ok(c.id);
    }

    // ---- views ----

    /** Counts a view, opens it (live viewers) and rewards the owner when someone else watches. */
    synchronized JsonObject viewStart(String id, String viewer) {
        Content r = root(id);
        if (r == null) return Json.error("content not found");
        viewCounts.merge(r.id, 1, Integer::sum);
        openViews.removeIf(v -> v.contentId.equals(r.id) && v.viewerId.equals(viewer));
        View v = new View();
        v.contentId = r.id;
        v.viewerId = viewer;
        openViews.add(v);
        User owner = user(r.userID);
        if (owner != null && user(viewer) != null && !viewer.equals(r.userID)) {
            Tx t = new Tx();
            t.id = Json.newId();
            t.from = REWARDS_ADDRESS;
            t.fromName = "sYn Rewards";
            t.to = owner.wallet;
            t.toName = name(owner);
            t.amount = REWARD_PER_VIEW;
            t.comment = "View reward";
            t.type = "Reward";
            wallets.get(owner.wallet).balance += REWARD_PER_VIEW;
            txs.add(t);
        }
        return Json.ok("View Started");
    }

    synchronized JsonObject viewEnd(String id, String viewer) {
        Content r = root(id);
        String rid = r == null ? id : r.id;
        openViews.removeIf(v -> v.contentId.equals(rid) && v.viewerId.equals(viewer));
        return Json.ok("View Ended");
    }

    synchronized JsonObject viewClose(String viewer) {
        openViews.removeIf(v -> v.viewerId.equals(viewer));
        return Json.ok("Views Closed");
    }

    synchronized JsonObject liveViewers(String id) {
        Content r = root(id);
        JsonArray a = new JsonArray();
        Set<String> seen = new HashSet<>();
        for (View v : openViews) {
            if (r == null || !v.contentId.equals(r.id) || !seen.add(v.viewerId)) continue;
            User u = user(v.viewerId);
            JsonObject o = new JsonObject();
            o.addProperty("_id", v.viewerId);
            o.addProperty("user_name", name(u));
            o.addProperty("profile_pic", u == null ? "" : Json.nz(u.profilePic));
            a.add(o);
        }
        return Json.ok(a);
    }

    // ======================= wallet =======================

    private Wallet walletOf(String key) {
        if (key == null) return null;
        Wallet w = wallets.get(key);
        if (w != null) return w;
        User u = users.containsKey(key) ? users.get(key) : byEmail(key);
        return u == null ? null : wallets.get(u.wallet);
    }

    private JsonObject walletJson(Wallet w) {
        User u = user(w.userId);
        JsonObject o = new JsonObject();
        o.addProperty("address", w.address);
        o.addProperty("balance", w.balance);
        o.addProperty("user_id", w.userId);
        o.addProperty("email", u == null ? "" : Json.nz(u.email));
        return o;
    }

    synchronized JsonObject getWallet(String userId) {
        User u = user(userId);
        return u == null ? Json.wallet("error", null) : Json.wallet("success", walletJson(wallets.get(u.wallet)));
    }

    synchronized JsonObject getWalletByEmail(String email) {
        User u = byEmail(email);
        return u == null ? Json.wallet("error", null) : Json.wallet("success", walletJson(wallets.get(u.wallet)));
    }

    synchronized void credit(String userId, float amount) {
        User u = user(userId);
        if (u == null) throw new IllegalArgumentException("unknown user " + userId);
        wallets.get(u.wallet).balance += amount;
    }

    /** Moves tokens; fails on an unknown wallet, a bad amount or a balance that is too low. */
    synchronized JsonObject transfer(String fromAddr, String to, String amountText, String comment, String type, String userId) {
        Wallet from = wallets.containsKey(fromAddr) ? wallets.get(fromAddr) : walletOf(userId);
        Wallet dest = walletOf(to);
        double amount = Json.num(amountText);
        if (from == null || dest == null) return Json.wallet("error", Json.str("wallet not found"));
        if (from == dest || Double.isNaN(amount) || amount <= 0) return Json.wallet("error", Json.str("bad amount"));
        if (from.balance < (float) amount) return Json.wallet("error", Json.str("insufficient balance"));
        from.balance -= (float) amount;
        dest.balance += (float) amount;
        Tx t = new Tx();
        t.id = Json.newId();
        t.from = from.address;
        t.to = dest.address;
        t.fromName = name(user(from.userId));
        t.toName = name(user(dest.userId));
        t.amount = (float) amount;
        t.comment = Json.nz(comment);
        t.type = type == null || type.isBlank() ? "Transfer" : type;
        txs.add(t);
        return Json.wallet("success", txJson(t));
    }

    private JsonObject txJson(Tx t) {
        JsonObject o = new JsonObject();
        o.addProperty("_id", t.id);
        o.addProperty("from_address", t.from);
        o.addProperty("to_address", t.to);
        o.addProperty("from_name", t.fromName);
        o.addProperty("to_name", t.toName);
        o.addProperty("amount", t.amount);
        o.addProperty("comment", t.comment);
        o.addProperty("type", t.type);
        o.addProperty("transaction_time", Json.iso(t.time));
        return o;
    }

    /** The user's transactions between two dates (an "until" at midnight takes in that day). */
    synchronized JsonObject transactions(String userId, String fromText, String untilText, boolean rewardsOnly) {
        User u = user(userId);
        if (u == null) return Json.wallet("error", new JsonArray());
        Date from = Json.parseOr(fromText, new Date(0));
        Date until = Json.parseOr(untilText, new Date(Long.MAX_VALUE));
        java.util.Calendar cal = java.util.Calendar.getInstance();
        cal.setTime(until);
        if (cal.get(java.util.Calendar.HOUR_OF_DAY) == 0 && cal.get(java.util.Calendar.MINUTE) == 0
                && cal.get(java.util.Calendar.SECOND) == 0 && until.getTime() < Long.MAX_VALUE / 2) {
            cal.add(java.util.Calendar.DAY_OF_MONTH, 1);
            until = cal.getTime();
        }
        JsonArray a = new JsonArray();
        for (int i = txs.size() - 1; i >= 0; i--) {
            Tx t = txs.get(i);
            boolean mine = rewardsOnly ? "Reward".equals(t.type) && u.wallet.equals(t.to)
                    : u.wallet.equals(t.to) || u.wallet.equals(t.from);
            if (mine && !t.time.before(from) && t.time.before(until)) a.add(txJson(t));
        }
        return Json.wallet("success", a);
    }

    synchronized JsonObject generateOtp(JsonObject b) {
        User u = user(Json.get(b, "user_id"));
        if (u == null) return Json.wallet("error", null);
        String alphabet = "ABCDEFGHIJKLMNOPQRSTUVWXYZ234567";
        StringBuilder key = new StringBuilder();
        for (int i = 0; i < 32; i++) key.append(alphabet.charAt(Json.RANDOM.nextInt(32)));
        u.otpSecret = key.toString();
        JsonObject o = new JsonObject();
        o.addProperty("key", u.otpSecret);
        return Json.wallet("success", o);
    }

    // ======================= chat =======================

    private Chat chat(String id) {
        for (Chat c : chats) if (c.id.equals(id)) return c;
        return null;
    }

    /** The chat between two users, created when there is none. Null for unknown users. */
    synchronized Chat chatFor(String pair) {
        String[] ids = Json.nz(pair).split(",");
        if (ids.length < 2 || user(ids[0].trim()) == null || user(ids[1].trim()) == null) return null;
        String a = ids[0].trim(), b = ids[1].trim();
        for (Chat c : chats) if (c.participants.contains(a) && c.participants.contains(b)) return c;
        Chat c = new Chat();
        c.id = Json.newId();
        c.participants.add(a);
        c.participants.add(b);
        chats.add(c);
        return c;
    }

    private Msg last(Chat c) {
        Msg last = null;
        for (Msg m : messages) if (m.chatId.equals(c.id)) last = m;
        return last;
    }

    synchronized JsonObject chatJson(Chat c) {
        Msg m = last(c);
        JsonObject lm = new JsonObject();
        lm.addProperty("message", m == null ? "" : m.text);
        lm.addProperty("timestamp", Json.iso(m == null ? c.created : m.time));
        JsonObject o = new JsonObject();
        o.addProperty("_id", c.id);
        o.add("participants", Json.strings(c.participants));
        o.add("lastmessage", lm);
        o.addProperty("isdeleted", false);
        o.addProperty("datecreated", Json.iso(c.created));
        return o;
    }

    synchronized JsonObject getChats(String uid, int limit, int skip) {
        List<Chat> mine = new ArrayList<>();
        for (Chat c : chats) if (c.participants.contains(uid)) mine.add(c);
        mine.sort(Comparator.comparing((Chat c) -> last(c) == null ? c.created : last(c).time).reversed());
        List<JsonElement> out = new ArrayList<>();
        for (Chat c : mine) {
            String other = c.participants.get(0).equals(uid) ? c.participants.get(1) : c.participants.get(0);
            User u = user(other);
            JsonObject sender = new JsonObject();
            sender.addProperty("userid", other);
            sender.addProperty("username", name(u));
            sender.addProperty("firstName", u == null ? "" : Json.nz(u.firstName));
            sender.addProperty("profile_pic", u == null ? "" : Json.nz(u.profilePic));
            JsonObject o = new JsonObject();
            o.add("chat", chatJson(c));
            o.add("user", sender);
            out.add(o);
        }
        return Json.ok(Json.array(page(out, limit, skip)));
    }

    private JsonObject msgJson(Msg m) {
        JsonObject o = new JsonObject();
        o.addProperty("_id", m.id);
        o.addProperty("chatid", m.chatId);
        o.addProperty("sender", m.sender);
        o.addProperty("receiver", m.receiver);
        o.addProperty("message", m.text);
        o.addProperty("timestamp", Json.iso(m.time));
        o.addProperty("type", m.type);
        if (m.thumb != null) o.addProperty("thumb", m.thumb);
        return o;
    }

    /**
     * Stores a message. A "content" message becomes "contentId/Shared a post" with the content's
     * location as thumb. An empty or "null" receiver is the chat's other participant. An empty or
     * blank text is refused.
     */
    synchronized JsonObject newMessage(String chatId, String sender, String receiver, String text, String type) {
        Chat c = chat(chatId);
        if (c == null || user(sender) == null) return Json.error("chat not found");
        if (text == null || text.isBlank()) return Json.error("empty message");
        if (receiver == null || user(receiver) == null) {
            receiver = c.participants.get(0).equals(sender) ? c.participants.get(1) : c.participants.get(0);
        }
        Msg m = new Msg();
        m.id = Json.newId();
        m.chatId = chatId;
        m.sender = sender;
        m.receiver = receiver;
        m.type = type == null || type.isBlank() ? "anything" : type;
        m.text = text;
        if ("content".equals(m.type)) {
            String cid = text.split("/")[0];
            Content r = root(cid);
            m.text = cid + "/Shared a post";
            m.thumb = r != null && r.location.contains("vod/") ? r.location
                    : PREFIX + "vod/" + (r == null ? sender : r.userID) + "/" + cid + "/";
        }
        messages.add(m);
        notify(receiver, sender, name(user(sender)) + " sent you a message", null);
        return Json.ok(m.id);
    }

    /** newest first (all), or oldest first from a second before `since` (getLatest). */
    synchronized JsonObject getMessages(String chatId, int limit, int skip, Date since) {
        List<JsonElement> out = new ArrayList<>();
        for (Msg m : messages) {
            if (!m.chatId.equals(chatId)) continue;
            if (since == null) out.add(0, msgJson(m));
            else if (m.time.getTime() >= since.getTime() - 1000) out.add(msgJson(m));
        }
        return Json.ok(Json.array(since == null ? page(out, limit, skip) : out));
    }

    synchronized JsonObject latestSent(String chatId, String uid) {
        Msg found = null;
        for (Msg m : messages) if (m.chatId.equals(chatId) && m.sender.equals(uid)) found = m;
        return found == null ? Json.error("no message") : Json.ok(msgJson(found));
    }

    synchronized JsonObject updateMessage(String chatId, String id, String text) {
        for (Msg m : messages) {
            if (m.id.equals(id) && m.chatId.equals(chatId) && text != null) {
                m.text = text;
                return Json.ok("Message Updated");
            }
        }
        return Json.error("message not found");
    }

    synchronized JsonObject deleteMessage(String chatId, String id) {
        boolean gone = messages.removeIf(m -> m.id.equals(id) && m.chatId.equals(chatId));
        return gone ? Json.ok("Message Deleted") : Json.error("message not found");
    }

    // ======================= notifications =======================

    /** A pending notification for `to`, unless it would go to the initiator. */
    void notify(String to, String from, String text, Content about) {
        if (to == null || to.equals(from) || user(to) == null) return;
        Notif n = new Notif();
        n.id = Json.newId();
        n.to = to;
        n.initiator = from;
        n.message = text;
        if (about != null) {
            n.contentId = about.id;
            n.thumb = about.location.contains("vod/") ? about.location : null;
        }
        notifs.add(n);
    }

    private JsonObject notifJson(Notif n) {
        User u = user(n.initiator);
        JsonObject o = new JsonObject();
        o.addProperty("_id", n.id);
        o.addProperty("userid", n.to);
        o.addProperty("message", n.message);
        o.addProperty("status", n.status);
        o.addProperty("datecreated", Json.iso(n.date));
        if (n.thumb != null) o.addProperty("thumb", n.thumb);
        o.addProperty("initiatorid", Json.nz(n.initiator));
        o.addProperty("initiator_profile_pic", u == null ? "" : Json.nz(u.profilePic));
        o.addProperty("contentid", Json.nz(n.contentId));
        return o;
    }

    synchronized JsonObject notifications(String uid, boolean unreadOnly, int limit, int skip) {
        List<JsonElement> out = new ArrayList<>();
        for (int i = notifs.size() - 1; i >= 0; i--) {
            Notif n = notifs.get(i);
            if (n.to.equals(uid) && (!unreadOnly || n.status.equals("pending"))) out.add(notifJson(n));
        }
        return Json.ok(Json.array(page(out, limit, skip)));
    }

    synchronized JsonObject openNotifications(String uid, String id) {
        for (Notif n : notifs) if (n.to.equals(uid) && (id == null || n.id.equals(id))) n.status = "read";
        return Json.ok("Notifications Read");
    }

    // ======================= helpers =======================

    static <T> List<T> page(List<T> all, int limit, int skip) {
        if (skip >= all.size()) return Collections.emptyList();
        return all.subList(skip, (int) Math.min(all.size(), (long) skip + Math.max(limit, 0)));
    }

    synchronized byte[] mediaAt(String rel) { return media.get(rel); }

    synchronized void putMedia(String rel, byte[] bytes) { media.put(rel, bytes); }
}
