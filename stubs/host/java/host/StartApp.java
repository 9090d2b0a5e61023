/*
 * The start command: brings up the replacement server and launches the app from its launcher activity
 * under Robolectric, then reports what the screen shows (the activity, the visible texts) and writes a
 * PNG of the screen. Run it with
 *   mvn -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false [-Dsteps="..."] [-Dscreen=file.png]
 * -Dsteps drives it, steps separated by ';':
 *   seed:EMAIL,PASSWORD,USERNAME,FIRST,LAST   create an account on the server
 *   credit:EMAIL,AMOUNT   put tokens in that account's wallet
 *   start:CLASS       start an activity of the app by an explicit intent (e.g. .ui.uxprofile.TagsProfileActivity)
 *   auth              lay a finger on the sensor: the biometric prompt that shows succeeds
 *   scan:EMAIL        the camera sees the QR code of that account's wallet address (for the next scan)
 *   click:ID          tap the view with that id (an R.id name)
 *   menu              tap the screen's SynMenu toggle (opens or closes the menu)
 *   menu:N            open the SynMenu when closed, then tap its button N (0 home, 1 messages, 2 add, 3 profile, 4 wallet)
 *   photo:WxH         from now on answer image pickers with a photo of W x H pixels
 *   shortcut:LABEL    tap the app's launcher shortcut with that label (LIVE)
 *   phone:EMAIL,WHAT[,TEXT]   another phone, signed in as that account: live (goes live), stop (its stream's
 *                     connection stops), watch (plays the first stream of its Live tab), comment,TEXT (on it)
 *   type:ID=TEXT      type into the text field with that id
 *   keys:ID=TEXT      type into it key by key (a field that formats as you type, e.g. dob)
 *   tap:TEXT          tap the text shown on the screen (a picker's row, a chip)
 *   launch            tap the app's icon again (a new start that finds the stored session)
 *   enter:ID          press the keyboard's action key (search, send) in that text field
 *   wait:MS           let the app run for MS milliseconds
 *   back              press back
 *   shot:FILE         write a PNG of the screen now
 *   longclick:ID      long-press the view with that id
 *   longtap:TEXT      long-press the list row that shows that text (a comment's or a chat message's options)
 *   seek:ID=N         drag that seek bar to N (the listener sees a change from the user)
 *   scroll:ID         swipe that list up to its end (the screen's "load more" runs); for a view inside a
 *                     scrolling screen, swipe the screen up until the view shows
 *   page:ID=N         swipe the ViewPager2 with that id page by page to page N
 *   pull:ID           pull the list with that id down (a pull to refresh)
 *   follow:EMAIL,EMAIL the first seeded user follows the second
 *   push:BODY[,EMAIL] tap a push notification with that body (about EMAIL's newest post): the
 *                     launcher activity starts with the extras google.message_id, title, body, contentid
 */
package host;

import android.content.Intent;
import android.view.View;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class StartApp extends Device {

    private final Map<String, String> accounts = new HashMap<>();

    @Test
    public void start() throws Exception {
        host.launch();
        report("start");
        String steps = System.getProperty("steps", "");
        for (String step : steps.split(";")) {
            step = step.trim();
            if (step.isEmpty()) continue;
            String verb = step.contains(":") ? step.substring(0, step.indexOf(':')) : step;
            String arg = step.contains(":") ? step.substring(step.indexOf(':') + 1) : "";
            switch (verb) {
                case "seed":
                    String[] f = arg.split(",", -1);
                    accounts.put(f[0], host.server.register(f[0], f[1], f[2], f[3], f[4]));
                    break;
                case "credit":
                    host.server.credit(accounts.get(arg.split(",")[0]), Float.parseFloat(arg.split(",")[1]));
                    break;
                case "start":
                    String name = arg.startsWith(".") ? host.app().getPackageName() + arg : arg;
                    host.app().startActivity(new Intent().setClassName(host.app(), name).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    host.settle();
                    break;
                case "auth":
                    host.authenticate();
                    break;
                case "scan":
                    host.showToCamera(host.server.walletAddress(accounts.get(arg)));
                    break;
                case "longclick":
                    host.longClick(host.reach(id(arg)));
                    break;
                case "longtap":
                    host.longTapText(arg);
                    break;
                case "seek":
                    host.seek(id(arg.substring(0, arg.indexOf('='))), Integer.parseInt(arg.substring(arg.indexOf('=') + 1)));
                    break;
                case "scroll":
                    host.scrollToEnd(id(arg));
                    break;
                case "page":
                    host.page(id(arg.substring(0, arg.indexOf('='))), Integer.parseInt(arg.substring(arg.indexOf('=') + 1)));
                    break;
                case "follow":
                    host.server.follow(accounts.get(arg.split(",")[0]), accounts.get(arg.split(",")[1]));
                    break;
                case "push": {
                    String[] p = arg.split(",", 2);
                    host.launch(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                            .putExtra("google.message_id", "0:" + System.currentTimeMillis()).putExtra("title", "Syn")
                            .putExtra("body", p[0]).putExtra("contentid", p.length > 1 ? newestPost(accounts.get(p[1])) : ""));
                    break;
                }
                case "click":
                    host.click(id(arg));
                    break;
                case "shortcut":
                    host.launchShortcut(arg);
                    break;
                case "phone":
                    otherPhone(arg.split(",", 3));
                    break;
                case "menu":
                    host.menu(arg.isEmpty() ? null : Integer.valueOf(arg));
                    break;
                case "photo":
                    host.answerImagePicks(Integer.parseInt(arg.split("x")[0]), Integer.parseInt(arg.split("x")[1]));
                    break;
                case "type":
                    host.type(id(arg.substring(0, arg.indexOf('='))), arg.substring(arg.indexOf('=') + 1));
                    break;
                case "keys":
                    host.typeKeys(id(arg.substring(0, arg.indexOf('='))), arg.substring(arg.indexOf('=') + 1));
                    break;
                case "tap":
                    host.tapText(arg);
                    break;
                case "launch":
                    host.launch();
                    break;
                case "enter":
                    host.enter(id(arg));
                    break;
                case "wait":
                    host.waitFor(() -> false, Long.parseLong(arg));
                    break;
                case "pull":
                    host.swipeDown(id(arg));
                    break;
                case "back":
                    host.back();
                    break;
                case "shot":
                    host.screenshot(new File(arg));
                    break;
                default:
                    throw new IllegalArgumentException("unknown step " + step);
            }
            report(step);
        }
        File png = new File(System.getProperty("screen", "target/screen.png"));
        host.screenshot(png);
        System.out.println("screen: " + png.getAbsolutePath());
    }

    /** The id of the user's newest post, as the content service lists it. */
    private String newestPost(String userId) throws IOException {
        URL url = new URL(host.server.baseUrl() + "getmicro/v1/content/getbyuserid/" + userId + "/1/0/" + userId);
        try (InputStream in = url.openStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject()
                    .getAsJsonObject("data").getAsJsonArray("data").get(0).getAsJsonObject().get("_id").getAsString();
        }
    }

    /** What another user's phone sends to the server (its app's requests), while this one runs. */
    private void otherPhone(String[] a) throws IOException {
        String me = accounts.get(a[0]);
        if (a[1].equals("live")) {
            send("uploadmicro/v1/startstream/" + me + "/True/False/0.0/False/Quick%20Live/everyone", "{\"title\":\"Live\",\"description\":\"Live Title\"}");
            return;
        }
        if (a[1].equals("stop")) {
            host.server.stopStream(me);
            return;
        }
        JsonArray streams;
        try (InputStream in = new URL(host.server.baseUrl() + "getmicro/v1/live/getall/" + me).openStream()) {
            streams = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject()
                    .getAsJsonObject("data").getAsJsonArray("data");
        }
        if (streams.size() == 0) {
            System.out.println("(" + a[0] + ": no stream in the Live tab)");
            return;
        }
        JsonObject live = streams.get(0).getAsJsonObject();
        String id = live.get("_id").getAsString(), owner = live.get("userID").getAsString();
        if (a[1].equals("watch")) {
            String now = new SimpleDateFormat("yyyy-MM-dd'%20'HH:mm:ss", Locale.US).format(new Date());
            send("api-token/v1/viewstart/" + id + "/" + owner + "/" + me + "/" + now + "/LIVE/" + owner, "");
        } else {
            JsonObject comment = new JsonObject();
            comment.addProperty("comment", a[2]);
            send("uploadmicro/v1/addComment/" + me + "/" + id + "/false/" + owner + "/" + id, comment.toString());
        }
    }

    private void send(String path, String body) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(host.server.baseUrl() + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        c.getInputStream().close();
    }

    private void report(String step) {
        System.out.println("[" + step + "] " + host.describe());
    }

    private int id(String name) {
        int id = host.app().getResources().getIdentifier(name, "id", host.app().getPackageName());
        if (id == View.NO_ID || id == 0) throw new IllegalArgumentException("no id " + name);
        return id;
    }
}
