package app.quabelia.syn.ui.uxhome;

import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URLEncoder;

import app.quabelia.syn.SynApp;
import app.quabelia.syn.models.ContentInfo;
import app.quabelia.syn.service.DataResultReceiver;
import app.quabelia.syn.service.DataService;
import app.quabelia.syn.service.FetchDataTask;
import app.quabelia.syn.service.UploadService;
import host.AppHost;

/**
 * What other users do on the server while a test watches one user's screens: they post, follow,
 * stream and read back through the app's own services (DataService, UploadService, FetchDataTask),
 * with the same paths and bodies that AddPostActivity and AddGoLiveActivity send.
 */
class Posts {

    private final AppHost host;

    Posts(AppHost host) {
        this.host = host;
    }

    /** Starts the app logged in as the user, as LoadingActivity reads the stored token. */
    void logIn(String userId) {
        prefs().edit().putString("token", host.server.token(userId)).commit();
    }

    /** A text post, as AddPostActivity sends it; returns its id. */
    String text(String userId, String posting) {
        String body = "{\"title\":\"title\",\"description\":\"Description\",\"posting\":\"" + posting + "\"}";
        return insertedId(call("POST", SynApp.getUploadSvcURL() + "postText/" + userId + "/True/False/0/False/fun/everyone", body, null));
    }

    /** A picture post, as AddGoLiveActivity uploads it; returns its id. */
    String picture(String userId, String description) {
        return upload("postpic/" + userId + "/True/false/0.0/False/fun/everyone", image(), description);
    }

    /** A video post, as AddGoLiveActivity uploads a recording; returns its id. */
    String video(String userId, String description) {
        try {
            File clip = new File(host.app().getCacheDir(), "clip" + System.nanoTime() + ".mp4");
            try (FileOutputStream out = new FileOutputStream(clip)) {
                out.write(new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p', 'm', 'p', '4', '2'});
            }
            return upload("postvidnt/" + userId + "/True/false/0.0/False/fun/everyone", clip,
                    URLEncoder.encode(description, "UTF-8"));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Starts a live stream for the user, as AddGoLiveActivity's sp_live does. */
    void goLive(String userId) {
        call("POST", SynApp.getUploadSvcURL() + "startstream/" + userId + "/True/False/0.0/False/Quick Live/everyone",
                "{\"title\":\"Live\",\"description\":\"Live now\"}", null);
    }

    /** A like, as the feed's sp_like sends it. */
    void like(String userId, String contentId) {
        call("POST", SynApp.getUploadSvcURL() + "like/" + userId + "/" + contentId, "", null);
    }

    /** A comment, as CommentBottomSheetFragment posts it. */
    void comment(String userId, String contentId, String ownerId, String text) {
        call("POST", SynApp.getUploadSvcURL() + "addComment/" + userId + "/" + contentId + "/false/" + ownerId + "/" + contentId,
                "{\"comment\":\"" + text + "\"}", null);
    }

    void follow(String userId, String otherId) {
        call("POST", SynApp.getUserSvc2SecURL() + "followUser/" + userId + "/" + otherId, "", host.server.token(userId));
    }

    /** The post's info for the logged-in user, as the feed's refresh reads it. */
    ContentInfo info(String contentId) {
        ContentInfo[] got = new ContentInfo[1];
        new FetchDataTask(FetchDataTask.Endpoint.REQUEST_CONTENT_INFO, contentId, i -> got[0] = i).execute();
        assertTrue("content info of " + contentId, host.waitFor(() -> got[0] != null, 5000));
        return got[0];
    }

    /** The balance of a user's wallet, as the wallet screens read it. */
    float balance(String userId) {
        String reply = call("GET", SynApp.getWalletSvcURL() + "getwallet/" + userId, "", null);
        return JsonParser.parseString(reply).getAsJsonObject().getAsJsonObject("data")
                .getAsJsonObject("result").get("balance").getAsFloat();
    }

    /** One request through DataService; returns the reply text. */
    String call(String method, String url, String body, String token) {
        String[] reply = new String[1];
        DataResultReceiver receiver = new DataResultReceiver(new Handler(Looper.getMainLooper()));
        receiver.setReceiver((code, data) -> {
            if (code != DataService.STATUS_RUNNING) reply[0] = code + ":" + data.getString("result", data.getString(Intent.EXTRA_TEXT));
        });
        Intent i = new Intent(Intent.ACTION_SYNC, null, host.app(), DataService.class);
        i.putExtra("method", method);
        i.putExtra("url", url);
        i.putExtra("body", body);
        i.putExtra("token", token);
        i.putExtra("requestId", 1);
        i.putExtra("receiver", receiver);
        host.app().startService(i);
        assertTrue(url, host.waitFor(() -> reply[0] != null, 5000));
        assertTrue(reply[0], reply[0].startsWith("1:"));
        return reply[0].substring(2);
    }

    private String upload(String path, File file, String description) {
        String[] reply = new String[1];
        DataResultReceiver receiver = new DataResultReceiver(new Handler(Looper.getMainLooper()));
        receiver.setReceiver((code, data) -> {
            if (code != UploadService.STATUS_RUNNING) reply[0] = code + ":" + data.getString("result", data.getString(Intent.EXTRA_TEXT));
        });
        Intent i = new Intent(Intent.ACTION_SYNC, null, host.app(), UploadService.class);
        i.putExtra("RequestID", 101);
        i.putExtra("url", SynApp.getUploadSvcURL() + path);
        i.putExtra("body", "");
        i.putExtra("data", "{\"title\":\"Title\",\"description\":\"" + description + "\"}");
        i.putExtra("thumbUri", file.getPath());
        i.putExtra("receiver", receiver);
        host.app().startService(i);
        assertTrue(path, host.waitFor(() -> reply[0] != null, 5000));
        assertTrue(reply[0], reply[0].startsWith("1:"));
        return insertedId(reply[0].substring(2));
    }

    private File image() {
        File pic = new File(host.app().getCacheDir(), "pic" + System.nanoTime() + ".png");
        Bitmap b = Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888);
        b.eraseColor(0xff2e7d32);
        try (FileOutputStream out = new FileOutputStream(pic)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return pic;
    }

    private static String insertedId(String reply) {
        return JsonParser.parseString(reply).getAsJsonObject().getAsJsonObject("data").get("insertedID").getAsString();
    }

    private android.content.SharedPreferences prefs() {
        return host.app().getSharedPreferences("SynFEPreferences", Context.MODE_PRIVATE);
    }
}
