/*
 * Fetches one kind of server data per run, chosen by an Endpoint value, and routes the parsed
 * result into shared SynApp state, JSON cache files or a caller's Consumer. doInBackground builds
 * the request URL from SynApp's service base URLs and the current user id and downloads it on the
 * worker thread through downloadData. It returns the response body, an empty string when a guard
 * skips the request, or the exception message on failure. onPostExecute then runs on the main
 * thread, switches on the same endpoint and parses that string with Gson or org.json. The
 * constructor used decides which callback exists, so each endpoint must be built with a matching
 * constructor.
 */
package app.quabelia.syn.service;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import app.quabelia.syn.SynApp;
import app.quabelia.syn.models.Content;
import app.quabelia.syn.models.ContentInfo;
import app.quabelia.syn.models.ContentInfoResponse;
import app.quabelia.syn.models.ContentResponse;
import app.quabelia.syn.models.NotificationResponse;
import app.quabelia.syn.models.SearchUser;
import app.quabelia.syn.models.SearchUserResponse;
import app.quabelia.syn.models.User;
import app.quabelia.syn.ui.uxwallet.uxWallet;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A failed download is not signalled separately: its exception message becomes the result string
 * and reaches onPostExecute like any response body, where each case's own checks decide what
 * happens.
 */
public class FetchDataTask extends AsyncTask<Void, Void, String> {
    /**
     * Selects both the URL built in doInBackground and the handling branch in onPostExecute.
     */
    private Endpoint endpoint;
    /**
     * Appended to the contentInfo path; only the two content-info endpoints read it.
     */
    private String mediaID;
    /**
     * Appended as the last path segment by FOLLOWING_FEED and MORE_FOLLOWING_FEED; it stays 0 when
     * a constructor without it is used.
     */
    private int skip;
    /**
     * Optional for FEED and FOLLOWING_FEED, which switch to callback mode when it is set;
     * MORE_FEED, MORE_FOLLOWING_FEED and LIVE_FEED call it without a null check.
     */
    private final Consumer<List<Content>> callback;
    /**
     * Called without a null check by REQUEST_CONTENT_INFO and REQUEST_PROFILE_CONTENT_INFO, so
     * those endpoints need the mediaID constructor.
     */
    private final Consumer<ContentInfo> contentInfoCallback;
    /**
     * For endpoints whose results go only into SynApp state or files, such as WALLET, POSTS,
     * FOLLOWS, NOTIFICATIONS, the follow-request lists, and FEED in cache mode.
     */
    public FetchDataTask(Endpoint endpoint){
        this.endpoint = endpoint;
        this.callback = null;
        this.contentInfoCallback = null;
    }

    /**
     * Both callback fields are final, so each constructor must assign both; the unused one is set
     * to null.
     */
    public FetchDataTask(Endpoint endpoint, String mediaID, Consumer<ContentInfo> contentInfoCallback){
        this.endpoint = endpoint;
        this.mediaID = mediaID;
        this.contentInfoCallback = contentInfoCallback;
        this.callback = null;
    }
    /**
     * Used for paged feeds: skip sets the offset segment and callback receives the page.
     */
    public FetchDataTask(Endpoint endpoint, int skip, Consumer<List<Content>> callback){
        this.endpoint = endpoint;
        this.skip = skip;

        this.callback = callback;
        this.contentInfoCallback = null;
    }
    /**
     * Lets FOLLOWING_FEED fill SynApp's shared following feed from a given offset without a
     * callback.
     */
    public FetchDataTask(Endpoint endpoint, int skip){
        this.endpoint = endpoint;
        this.skip = skip;

        this.callback = null;
        this.contentInfoCallback = null;
    }
    @Override
    protected String doInBackground(Void... voids) {
        // Starts empty so a case whose guard skips the request returns ""; Gson turns empty input
        // into null, which the handlers treat as a failed parse.
        String result = "";
        String serviceURL;
        // Arrow cases do not fall through; a case that downloads leaves its body in result, which
        // the final return hands on.
        switch(endpoint) {
            case WALLET -> {
                    serviceURL = SynApp.getWalletSvcURL() + "getwallet/" + SynApp.getUser_2().get_id();
                    if (!TextUtils.isEmpty(serviceURL)) {
                        try {
                            // A null token means downloadData adds no Authorization header, so
                            // this request is sent without one.
                            result = downloadData(serviceURL, "", "GET", null);
                        } catch (Exception e) {
                            // The message, for example "Not authorized" from downloadData, is
                            // returned in place of a body.
                            return e.getMessage();
                        }
                    } else {
                        return result;
                    }

            }
            case MY_FOLLOW_REQUESTS -> {
                // With no user id no request is made and result stays "", so onPostExecute parses
                // nothing and saves no file.
                if(SynApp.getUserID() != null){
                    serviceURL = SynApp.getUserSvc2SecURL() + "getMyRequests/" + SynApp.getUserID() + "/100/0";
                    Context context = SynApp.getContext();
                    // The token is read from private preferences; the "" default is non-null, so
                    // an Authorization header is still sent, just with an empty value after
                    // "Bearer ".
                    SharedPreferences sharedPreferences = context.getSharedPreferences("SynFEPreferences", Context.MODE_PRIVATE);
                    String token = sharedPreferences.getString("token", "");
                    if (!TextUtils.isEmpty(serviceURL)) {
                        try {
                            result = downloadData(serviceURL, "", "GET", token);
                        } catch (Exception e) {
                            return e.getMessage();
                        }
                    } else {
                        return result;
                    }
                }
            }
            case FOLLOW_REQUESTS -> {
                // Same guard and token handling as MY_FOLLOW_REQUESTS; only the path and the cache
                // file written later differ.
                if(SynApp.getUserID() != null){
                    serviceURL = SynApp.getUserSvc2SecURL() + "getFollowRequestsByUserID/" + SynApp.getUserID() + "/100/0";
                    Context context = SynApp.getContext();
                    SharedPreferences sharedPreferences = context.getSharedPreferences("SynFEPreferences", Context.MODE_PRIVATE);
                    String token = sharedPreferences.getString("token", "");
                    if (!TextUtils.isEmpty(serviceURL)) {
                        try {
                            result = downloadData(serviceURL, "", "GET", token);
                        } catch (Exception e) {
                            return e.getMessage();
                        }
                    } else {
                        return result;
                    }
                }
            }
            case FOLLOWING_FEED -> {
                {
                    Log.d("skip:", ""+skip);
                    // skip is the final path segment, so the caller supplies the offset for the
                    // page it wants.
                    serviceURL = SynApp.getGetSvcURL() + "content/getbyfollowed/" + SynApp.getUser_2().get_id() + "/12/" + skip;
                    if (!TextUtils.isEmpty(serviceURL)) {
                        try {
                            result = downloadData(serviceURL, "", "GET", null);
                        } catch (Exception e) {
                            return e.getMessage();
                        }
                    } else {
                        return result;
                    }
                }
            }
            case MORE_FOLLOWING_FEED -> {
                {
                    Log.d("skip:", ""+skip);
                    // Same request as FOLLOWING_FEED; the two differ only in how onPostExecute
                    // delivers the result.
                    serviceURL = SynApp.getGetSvcURL() + "content/getbyfollowed/" + SynApp.getUser_2().get_id() + "/12/" + skip;
                    if (!TextUtils.isEmpty(serviceURL)) {
                        try {
                            result = downloadData(serviceURL, "", "GET", null);
                        } catch (Exception e) {
                            return e.getMessage();
                        }
                    } else {
                        return result;
                    }
                }
            }
            case FOLLOWS -> {
                        // Unlike the follow-request cases, this reads getUser_2() without checking
                        // it for null first.
                        serviceURL = SynApp.getUserSvc2SecURL() + "getfollows/" + SynApp.getUser_2().get_id();
                        Context context = SynApp.getContext();
                        SharedPreferences sharedPreferences = context.getSharedPreferences("SynFEPreferences", Context.MODE_PRIVATE);
                        String token = sharedPreferences.getString("token", "");
                        if (!TextUtils.isEmpty(serviceURL)) {
                            try {
                                result = downloadData(serviceURL, "", "GET", token);
                            } catch (Exception e) {
                                return e.getMessage();
                            }
                        } else {
                            return result;
                        }

            }
            case FEED -> {
                // The offset segment in this path is 0, not the skip field.
                serviceURL = SynApp.getGetSvcURL() + "content/all/12/0/" + SynApp.getUser_2().get_id();
                if (!TextUtils.isEmpty(serviceURL)) {
                    try {
                        result = downloadData(serviceURL, "", "GET", null);
                    } catch (Exception e) {
                        return e.getMessage();
                    }
                } else {
                    return result;
                }
            }
            case MORE_FEED -> {
                // Same request as FEED; the difference lies in onPostExecute, which always returns
                // a list to the callback here.
                serviceURL = SynApp.getGetSvcURL() + "content/all/12/0/" + SynApp.getUser_2().get_id();
                if (!TextUtils.isEmpty(serviceURL)) {
                    try {
                        result = downloadData(serviceURL, "", "GET", null);
                    } catch (Exception e) {
                        return e.getMessage();
                    }
                } else {
                    return result;
                }
            }
            case LIVE_FEED -> {
                serviceURL = SynApp.getGetSvcURL() + "live/getall/" + SynApp.getUser_2().get_id();
                if (!TextUtils.isEmpty(serviceURL)) {
                    try {
                        result = downloadData(serviceURL, "", "GET", null);
                    } catch (Exception e) {
                        return e.getMessage();
                    }
                } else {
                    return result;
                }
            }
            case NOTIFICATIONS -> {
                // Both the user object and a non-empty user id are required; otherwise no request
                // is made and "" is returned.
                if(SynApp.getUser_2() != null) {
                    if (!TextUtils.isEmpty(SynApp.getUserID())) {
                        serviceURL = SynApp.getGetSvcURL() + "getUnreadNotif/" + SynApp.getUserID();
                        if (!TextUtils.isEmpty(serviceURL)) {
                            try {
                                result = downloadData(serviceURL, "", "GET", null);
                            } catch (Exception e) {
                                return e.getMessage();
                            }

                        } else {
                            return result;
                        }
                    }
                }
            }
            case POSTS -> {
                // The current user id appears twice in the path, once before and once after the
                // numeric segments.
                serviceURL = SynApp.getGetSvcURL() + "content/getbyuserid/" + SynApp.getUserID() + "/18/0/" + SynApp.getUserID();
                if (!TextUtils.isEmpty(serviceURL)) {
                    try {
                        result = downloadData(serviceURL, "", "GET", null);
                    } catch (Exception e) {
                        return e.getMessage();
                    }
                } else {
                    return result;
                }

            }
            case REQUEST_CONTENT_INFO -> {
                // String concatenation writes "null" into the path if mediaID was never set.
                serviceURL = SynApp.getGetSvcURL() + "contentInfo/" + SynApp.getUser_2().get_id() + "/" + mediaID;

                if (!TextUtils.isEmpty(serviceURL)) {
                    try {
                        result = downloadData(serviceURL, "", "GET", null);
                    } catch (Exception e) {
                        return e.getMessage();
                    }
                } else {
                    return result;
                }
            }
            case REQUEST_PROFILE_CONTENT_INFO -> {
                // Identical request to REQUEST_CONTENT_INFO; only onPostExecute differs, by
                // stamping the media id onto the result.
                serviceURL = SynApp.getGetSvcURL() + "contentInfo/" + SynApp.getUser_2().get_id() + "/" + mediaID;

                if (!TextUtils.isEmpty(serviceURL)) {
                    try {
                        result = downloadData(serviceURL, "", "GET", null);
                    } catch (Exception e) {
                        return e.getMessage();
                    }
                } else {
                    return result;
                }
            }
        }
        return result;
    }


    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        Gson gson = new Gson();
        switch(endpoint) {
            case WALLET:
                // A null or unparseable result gives null here, so the wallet in SynApp is left
                // unchanged.
                uxWallet.Response walletResponse = parseOrNull(gson, result, uxWallet.Response.class);

                if(walletResponse != null && "success".equals(walletResponse.getMessage()) && walletResponse.getData() != null && walletResponse.getData().getResult() != null){
                    SynApp.setWallet(walletResponse.getData().getResult());
                }
                break;
            case MY_FOLLOW_REQUESTS:
                SearchUserResponse myFollowRequestsResponse = parseOrNull(gson, result, SearchUserResponse.class);
                if (myFollowRequestsResponse != null && myFollowRequestsResponse.getMessage().equals("success") && myFollowRequestsResponse.getData() != null) {
                    User[] users = myFollowRequestsResponse.getData().getData();
                    // Keyed by user id, so if the server lists the same id twice, only the later
                    // entry is kept.
                    Map<String, SearchUser> followRequestMap = new HashMap<>();

                    for (User user : users) {
                        SearchUser followRequest = new SearchUser(user);
                        followRequestMap.put(followRequest.get_id(), followRequest);
                    }
                    // Convert the Map to a JSON string
                    String json = gson.toJson(followRequestMap);

                    // Save the JSON string to a file in the app's internal directory
                    SynApp.saveJsonToFileDir(json, "myFollowRequests");
                }
                break;
            case FOLLOW_REQUESTS:
                SearchUserResponse followRequestsResponse = parseOrNull(gson, result, SearchUserResponse.class);
                // Same handling as MY_FOLLOW_REQUESTS, but saved under "followRequests".
                if (followRequestsResponse != null && followRequestsResponse.getMessage().equals("success") && followRequestsResponse.getData() != null) {
                    User[] users = followRequestsResponse.getData().getData();
                    Map<String, SearchUser> followRequestMap = new HashMap<>();

                    for (User user : users) {
                        SearchUser followRequest = new SearchUser(user);
                        followRequestMap.put(followRequest.get_id(), followRequest);
                    }
                    // Convert the Map to a JSON string
                    String json = gson.toJson(followRequestMap);

                    // Save the JSON string to a file in the app's internal directory
                    SynApp.saveJsonToFileDir(json, "followRequests");
                }
                break;
            case FOLLOWS:
                try {
                    // Reads data.data.followers and data.data.following. If either key is missing,
                    // JSONException is thrown, and the response is ignored.
                    JSONObject jObj = new JSONObject(result);
                    JSONArray followerArray = jObj.getJSONObject("data").getJSONObject("data").getJSONArray("followers");
                    JSONArray followingArray = jObj.getJSONObject("data").getJSONObject("data").getJSONArray("following");
                    // Create a Map with user._id as the key
                    List<User> followersList = new ArrayList<>();
                    List<User> followingList = new ArrayList<>();

                    gson = new Gson();
                    // One list type serves both arrays, since followers and following are both
                    // decoded as User lists.
                    Type followerListType = new TypeToken<List<User>>(){}.getType();
                    // String.valueOf gives the array's JSON text, which Gson then maps into User
                    // objects.
                    followersList = gson.fromJson(String.valueOf(followerArray), followerListType);
                    followingList = gson.fromJson(String.valueOf(followingArray), followerListType);

                    // Keyed by user id, so duplicates collapse to the last occurrence in each
                    // list.
                    Map<String, User> followingMap = new HashMap<>();
                    for (User user : followingList) {
                        followingMap.put(user.get_id(), user);
                    }
                    Map<String, User> followersMap = new HashMap<>();
                    for (User user : followersList) {
                        followersMap.put(user.get_id(), user);
                    }

                    // Followers and following go to two separate files, each a JSON object from id
                    // to user.
                    SynApp.saveJsonToFileDir(gson.toJson(followersMap), "followersJson");
                    SynApp.saveJsonToFileDir(gson.toJson(followingMap), "followingUsersJson");

                } catch (JSONException e) {
                    // This also catches the case where result holds an error message instead of
                    // JSON, since JSONObject cannot parse it.
                    Log.e("FetchDataTask", "Could not parse follows", e);
                }
                break;
            case FEED:
                ContentResponse feedResponse = parseOrNull(gson, result, ContentResponse.class);
                // With a callback, FEED only returns data; without one, it replaces SynApp's
                // shared feed and its cache file.
                if(callback != null) {
                    if(feedResponse != null && feedResponse.getMessage().equals("success") && feedResponse.getData().getData() != null){
                        List<Content> content = Arrays.asList(feedResponse.getData().getData());
                        callback.accept(content);
                    } else {
                        callback.accept(null); // Pass null in case of failure or empty data
                    }
                } else{
                    // The clear happens before the success check, so a failed refresh leaves the
                    // shared feed empty while the earlier contentJson file stays on disk.
                    if(SynApp.getFeed().size() > 0) {
                        SynApp.getFeed().clear();
                    }
                    // The cache file is written only after the success check.
                    if(feedResponse != null && "success".equals(feedResponse.getMessage()) && feedResponse.getData() != null && feedResponse.getData().getData() != null){
                        String jsonFeedData = new Gson().toJson(feedResponse.getData().getData());
                        // Save the JSON string to a file in the app's internal directory
                        SynApp.saveJsonToFileDir(jsonFeedData, "contentJson");
                        // The list is refilled from the same array just saved, so memory and file
                        // hold the same items.
                        SynApp.getFeed().addAll(Arrays.asList(feedResponse.getData().getData()));
                    }
                }
                break;
            case MORE_FEED:
                ContentResponse moreFeedResponse = parseOrNull(gson, result, ContentResponse.class);
                // The message field is not checked here; any parsed data array is passed on, and
                // failure yields an empty list instead of null.
                List<Content> morefeed = moreFeedResponse != null && moreFeedResponse.getData() != null && moreFeedResponse.getData().getData() != null
                        ? Arrays.asList(moreFeedResponse.getData().getData()) : new ArrayList<>();
                callback.accept(morefeed);
                break;
            case FOLLOWING_FEED:
                ContentResponse followingFeedResponse = parseOrNull(gson, result, ContentResponse.class);
                if(callback != null) {
                    if(followingFeedResponse != null && followingFeedResponse.getMessage().equals("success") && followingFeedResponse.getData().getData() != null){
                        List<Content> content = Arrays.asList(followingFeedResponse.getData().getData());
                        callback.accept(content);
                    } else {
                        callback.accept(null); // Pass null in case of failure or empty data
                    }
                } else{
                    // Mirrors FEED's cache mode: the list is cleared first, then filled and saved
                    // to "followingJson" only on success.
                    if(SynApp.getFollowing_feed().size() > 0){
                        SynApp.getFollowing_feed().clear();
                    }
                    if(followingFeedResponse != null && followingFeedResponse.getMessage().equals("success") && followingFeedResponse.getData().getData() != null){
                        SynApp.getFollowing_feed().addAll(Arrays.asList(followingFeedResponse.getData().getData()));
                        SynApp.saveJsonToFileDir(new Gson().toJson(followingFeedResponse.getData().getData()),"followingJson");
                    }
                }
            break;
            case MORE_FOLLOWING_FEED:
                ContentResponse contentResponse = parseOrNull(gson, result, ContentResponse.class);
                // The callback runs and isLoadingFeedData is reset only on success; on failure
                // neither happens.
                if(contentResponse != null && contentResponse.getMessage().equals("success") && contentResponse.getData().getData() != null){
                    List<Content> moreFollowingFeed = Arrays.asList(contentResponse.getData().getData());
                    callback.accept(moreFollowingFeed);
                    SynApp.isLoadingFeedData = false;
                }
                break;
            case NOTIFICATIONS:
                // Cleared before parsing, so a failed fetch leaves no notifications while
                // NOTIFICATION_COUNT keeps its previous value.
                SynApp.getNotifications().clear(); // Clear the existing notifications
                NotificationResponse notificationResponse = parseOrNull(gson, result, NotificationResponse.class);
                if(notificationResponse != null) {
                    if (notificationResponse.getData().getData() != null) {
                        SynApp.getNotifications().addAll(Arrays.asList(notificationResponse.getData().getData()));
                        // Counts pending items whose message lacks "follow": with five
                        // notifications, three pending and one of those mentioning follow, the
                        // count becomes 2.
                        SynApp.NOTIFICATION_COUNT =  (int) Arrays.stream(notificationResponse.getData().getData())
                                .filter(n -> "pending".equals(n.getStatus()))
                                .filter((n -> !n.getMessage().contains("follow"))).count();
                    }
                }
                break;
            case POSTS:
                ContentResponse postsResponse = parseOrNull(gson, result, ContentResponse.class);
                // The message field is not checked; when data is missing the existing posts in
                // SynApp are kept.
                if(postsResponse != null && postsResponse.getData().getData() != null) {
                    SynApp.setMyPosts(Arrays.asList(postsResponse.getData().getData()));
                    new Gson();
                }

                break;
            case REQUEST_CONTENT_INFO:
                ContentInfoResponse contentInfoResponse = parseOrNull(gson, result, ContentInfoResponse.class);
                // The callback gets the inner data, or null when the parse failed or data is
                // absent.
                contentInfoCallback.accept(contentInfoResponse != null && contentInfoResponse.getData() != null ? contentInfoResponse.getData().getData() : null);
                break;
            case LIVE_FEED:
                ContentResponse liveFeedResponse = parseOrNull(gson, result, ContentResponse.class);
                if(liveFeedResponse != null && liveFeedResponse.getMessage().equals("success") && liveFeedResponse.getData().getData() != null){
                    // Failure gives the callback an empty list rather than null, unlike FEED's
                    // callback mode.
                    callback.accept(Arrays.asList(liveFeedResponse.getData().getData()));
                } else{
                    callback.accept(new ArrayList<>());
                }
                break;
            case REQUEST_PROFILE_CONTENT_INFO:
                ContentInfoResponse profileInfoResponse = parseOrNull(gson, result, ContentInfoResponse.class);
                ContentInfo contentInfo = profileInfoResponse != null && profileInfoResponse.getData() != null ? profileInfoResponse.getData().getData() : null;
                if(contentInfo != null) {
                    // The response object gets the requested mediaID before delivery, so the
                    // receiver can tell which media it describes.
                    contentInfo.setContentID(mediaID);
                }
                contentInfoCallback.accept(contentInfo);
                break;
            default:
                break;
        }
    }
    /**
     * Sends one request and returns the body as a string; a non-success status becomes a
     * DownloadException, and I/O errors propagate as IOException.
     */
    private String downloadData(String serviceURL, String inputJson, String method, String token) throws IOException, DownloadException {
        URL url = new URL(serviceURL);
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        conn.setRequestMethod(method);
        // When token is null no Authorization header is set.
        if(token != null){
            conn.setRequestProperty("Authorization", "Bearer " + token);
        }
        conn.setRequestProperty("Content-Type", "application/json");
        conn.setRequestProperty("Accept", "application/json");

        // Only methods other than GET and PUT send a body; every call in this class uses GET with
        // "", so nothing is written.
        if(!method.equals("GET") && !method.equals("PUT")){
            // write the request body
            conn.setDoOutput(true);
            try(OutputStream os = conn.getOutputStream()) {
                // The body is sent as UTF-8 bytes, matching the JSON content type set above.
                byte[] input = inputJson.getBytes("utf-8");
                os.write(input, 0, input.length);
            }
        }

        try {
            // Reading the status code sends the request and waits for the response headers.
            int responseCode = conn.getResponseCode();
            // Only 200, 201 and 202 are read as success; every other status throws.
            if (responseCode == HttpURLConnection.HTTP_OK || responseCode == HttpURLConnection.HTTP_ACCEPTED || responseCode == HttpURLConnection.HTTP_CREATED) {
                InputStream in = new BufferedInputStream(conn.getInputStream());
                // DataService turns the buffered stream into the returned string.
                String res = DataService.convertInputStreamToString(in);
                return res;
            } else if(responseCode == HttpURLConnection.HTTP_UNAUTHORIZED ) {
                // A 401 gets its own message so callers can tell it apart from other failures.
                throw new DownloadException("Not authorized");
            } else {
                throw new DownloadException("Failed to fetch data!!");
            }
        } finally {
            // Runs on success and on any exception, so the connection is always released.
            conn.disconnect();
        }
    }

    /**
     * Gson returns null for empty input, and malformed JSON is caught here, so callers handle both
     * with one null check.
     */
    private <T> T parseOrNull(Gson gson, String json, Class<T> type) {
        try {
            return gson.fromJson(json, type);
        } catch (JsonParseException e) {
            return null;
        }
    }
    /**
     * A non-static inner class, so each instance is tied to the FetchDataTask that throws it.
     */
    public class DownloadException extends Exception {
        public DownloadException(String message) {
            super(message);
        }

        public DownloadException(String message, Throwable cause) {
            super(message, cause);
        }

    }

    /**
     * Each value selects one URL in doInBackground and one handling branch in onPostExecute; the
     * enum order does not matter to either switch.
     */
    public enum Endpoint {
        WALLET,
        POSTS,
        FOLLOWS,
        NOTIFICATIONS,
        FEED,
        FOLLOWING_FEED,
        LIVE_FEED,
        MORE_FOLLOWING_FEED,
        MORE_FEED,
        REQUEST_CONTENT_INFO,
        MY_FOLLOW_REQUESTS,
        FOLLOW_REQUESTS,
        REQUEST_PROFILE_CONTENT_INFO;
    }
}
