/*
 * Calls DataService directly, with the same intent extras the screens use, and reads the answer
 * through a DataResultReceiver on the main looper. send() clears the last reply, starts the
 * service, and waits until a status other than running arrives, so each assertion reads the result
 * of the request just sent. One test uploads a text post and fetches it by user id. The other
 * calls a secured user endpoint with and without a bearer token.
 */
package app.quabelia.syn.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;

import org.junit.Test;

import app.quabelia.syn.SynApp;
import app.quabelia.syn.models.Content;
import app.quabelia.syn.models.ContentResponse;
import app.quabelia.syn.models.UserResponse;
import host.Device;

public class DataServiceTest extends Device {

    /**
     * Final status and bundle of the latest request, written by the receiver on the main thread
     * and polled by send().
     */
    private int code;
    private Bundle reply;

    /** Sends one request as the screens do: an intent with the request's extras, started with startService. */
    private void send(String url, String method, String body, String token, int requestId) {
        // Reset first, so the wait below cannot succeed on the previous request's reply.
        reply = null;
        DataResultReceiver receiver = new DataResultReceiver(new Handler(Looper.getMainLooper()));
        receiver.setReceiver((resultCode, resultData) -> {
            // STATUS_RUNNING is only an interim report; the finished or error status is what ends
            // the wait.
            if (resultCode != DataService.STATUS_RUNNING) {
                code = resultCode;
                reply = resultData;
            }
        });
        Intent intent = new Intent(Intent.ACTION_SYNC, null, SynApp.getContext(), DataService.class);
        intent.putExtra("url", url);
        intent.putExtra("method", method);
        intent.putExtra("body", body);
        intent.putExtra("token", token);
        intent.putExtra("requestId", requestId);
        intent.putExtra("receiver", receiver);
        SynApp.getContext().startService(intent);
        // A request that gets no final answer within ten seconds fails the test here.
        assertTrue(host.waitFor(() -> reply != null, 10000));
    }

    @Test
    public void postedTextComesBackAsContent() {
        String id = host.server.register("ann@example.com", "secret1", "ann", "Ann", "Lee");
        send(SynApp.getUploadSvcURL() + "postText/" + id + "/True/False/0/False/Music/everyone", "POST",
                "{\"title\":\"title\",\"description\":\"Description\",\"posting\":\"Hello from Ann\"}", "", 501);
        assertEquals(DataService.STATUS_FINISHED, code);

        // Same path shape as the profile's fetch: owner id, 18, 0, then the viewer's id, here the
        // owner again.
        send(SynApp.getGetSvcURL() + "content/getbyuserid/" + id + "/18/0/" + id, "GET", "", "", 105);
        assertEquals(DataService.STATUS_FINISHED, code);
        // The service returns the requestId extra under the key requestID.
        assertEquals(105, reply.getInt("requestID"));
        ContentResponse posts = new Gson().fromJson(reply.getString("result"), ContentResponse.class);
        assertEquals("success", posts.getMessage());
        Content post = posts.getData().getData()[0];
        assertEquals("Hello from Ann", post.getPosting());
        assertEquals(id, post.getUserID());
    }

    @Test
    public void securedCallAnswersWithTheTokenAndRefusesWithout() {
        String id = host.server.register("ann@example.com", "secret1", "ann", "Ann", "Lee");
        String url = SynApp.getUserSvc2SecURL() + "get/" + id;

        send(url, "GET", "", host.server.token(id), 301);
        assertEquals(DataService.STATUS_FINISHED, code);
        UserResponse user = new Gson().fromJson(reply.getString("result"), UserResponse.class);
        assertEquals("success", user.getMessage());
        assertEquals("ann", user.getData().getData().getUsername());
        assertEquals("ann@example.com", user.getData().getData().getEmail());

        // No token: HTTP 401, which the screens read as "authorized" and send the user to log in.
        send(url, "GET", "", "", 301);
        // The refusal comes back as STATUS_ERROR, with the server's message under
        // Intent.EXTRA_TEXT rather than result.
        assertEquals(DataService.STATUS_ERROR, code);
        assertTrue(reply.getString(Intent.EXTRA_TEXT).contains("Not authorized"));
    }
}
