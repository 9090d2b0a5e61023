/*
 * Runs a chain of background HTTP requests for the signed-in user through DataService and handles
 * each reply in onReceiveResult. A reply for the user's posts leads to fetching follows, then the
 * wallet, then unread notifications, and finally the FCM token upload. Each step starts the next
 * one from its result branch, so the order is fixed by the replies. Results are stored in SynApp's
 * shared lists and fields and in local JSON files. Every request method overwrites the same intent
 * field. Replies arrive on the thread whose Looper the constructor's Handler is bound to.
 */
package app.quabelia.syn.service;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import app.quabelia.syn.SynApp;
import app.quabelia.syn.models.Content;
import app.quabelia.syn.models.ContentResponse;
import app.quabelia.syn.models.Notification;
import app.quabelia.syn.models.NotificationResponse;
import app.quabelia.syn.models.User;
import app.quabelia.syn.ui.uxwallet.uxWallet;

import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DataLoader implements DataResultReceiver.Receiver {
    /**
     * These ids come back as "requestID" in each result Bundle and pick the branch in
     * onReceiveResult. DataService also checks the value 501 literally, to turn an HTTP 400 on the
     * wallet request into the "No Wallet" error.
     */
    final int  REQUEST_FOLLOWS=103, REQUEST_MY_POSTS= 105,
            REQUEST_WALLET=501, REQUEST_NOTIFICATION_TOKEN=6666,REQUEST_NOTIFICATIONS=7777;
    /**
     * getFeed sends its reply to the home activity's receiver, so onReceiveResult here has no
     * branch for this id.
     */
    private static final int REQUEST_MORE_CONTENT=130;
    /**
     * Passed as the "receiver" extra in every request except getFeed, which is how replies reach
     * onReceiveResult.
     */
    protected DataResultReceiver mReceiver;
    /**
     * Each request method replaces this field, so it only ever holds the most recently started
     * request.
     */
    protected Intent intent;


    public DataLoader(){
        // The no-argument Handler binds to the constructing thread's Looper, so callbacks run on
        // that thread, and building a loader on a thread without a Looper throws.
        mReceiver = new DataResultReceiver(new Handler());
        // This is where we specify what happens when data is received from the
        // IntentService
        mReceiver.setReceiver(this);
    }

    public void getFeed(){
        // The path segments 8 and 0 and the user id are fixed into the URL. For example, with base
        // B and user id u the URL is B + "content/all/8/0/u".
        String SEndPoint = SynApp.getGetSvcURL() + "content/all/8/0/"+SynApp.getUser_2().get_id();
        intent = new Intent(Intent.ACTION_SYNC, null, SynApp.getContext(), DataService.class);
        intent.putExtra("method", "GET");
        intent.putExtra("body", ""); //Note: HTTP Get does not have a body in the request
        intent.putExtra("url", SEndPoint);
        intent.putExtra("receiver", SynApp.getHomeActivity().mReceiver);
        intent.putExtra("requestId",REQUEST_MORE_CONTENT);
        SynApp.getContext().startService(intent); //start Service
    }

    /**
     * No "token" extra is set, so DataService sends this GET without an Authorization header.
     */
    public void getNewNotifications(){
        intent = new Intent(Intent.ACTION_SYNC, null, SynApp.getContext(), DataService.class);
        String SEndPoint = SynApp.getGetSvcURL()+"getUnreadNotif/"+SynApp.getUserID();
        intent.putExtra("url", SEndPoint);
        intent.putExtra("receiver", mReceiver);
        intent.putExtra("body", ""); //Note: HTTP Get does not have a body in the request
        intent.putExtra("method", "GET");
        intent.putExtra("requestId",REQUEST_NOTIFICATIONS);
        SynApp.getContext().startService(intent); //start Service
    }
    /**
     * Uploads the FCM token only when the stored login token has more than one character. With the
     * default "" nothing is sent.
     */
    private void storeNotificationToken(String fcmToken) {
        SharedPreferences sharedPreferences = SynApp.getContext().getSharedPreferences("SynFEPreferences", Context.MODE_PRIVATE);
        String token=sharedPreferences.getString("token","");//reads user token
        if(token.length()>1) {//if user is logged in!
            // The FCM token is appended as the last path segment. DataService writes no body for
            // PUT, so the empty body is never sent.
            String strEndpoint = SynApp.getUserSvc2SecURL() + "notificationToken/"+SynApp.getUser_2().get_id()+"/" + fcmToken;
            intent = new Intent(Intent.ACTION_SYNC, null, SynApp.getContext(), DataService.class);
            intent.putExtra("method", "PUT");
            intent.putExtra("body", "");
            intent.putExtra("url", strEndpoint);
            intent.putExtra("token", token);
            intent.putExtra("receiver", mReceiver);
            intent.putExtra("requestId", REQUEST_NOTIFICATION_TOKEN);
            SynApp.getContext().startService(intent);
        }

    }

    /**
     * Normally the step after the posts reply. An empty stored token makes DataService treat it as
     * absent and omit the Authorization header.
     */
    public void getFollows(String userId) {
        SharedPreferences sharedPreferences = SynApp.getContext().getSharedPreferences("SynFEPreferences", Context.MODE_PRIVATE);
        String userToken=sharedPreferences.getString("token","");//gets token from the saved user
        String strEndpoint = SynApp.getUserSvc2SecURL()+"getfollows/"+userId;
        intent = new Intent(Intent.ACTION_SYNC, null, SynApp.getContext(), DataService.class);
        intent.putExtra("url", strEndpoint);
        intent.putExtra("receiver", mReceiver);
        intent.putExtra("body", ""); //Note: HTTP Get does not have a body in the request
        intent.putExtra("method", "GET");
        intent.putExtra("token",userToken);
        intent.putExtra("requestId",REQUEST_FOLLOWS);
        SynApp.getContext().startService(intent); //start Service
    }

    /**
     * A 400 reply to this request id is reported by DataService as a "No Wallet" error, which the
     * STATUS_ERROR branch handles by continuing to the notifications step.
     */
    private void getWallet(String usrId){
        intent = new Intent(Intent.ACTION_SYNC, null, SynApp.getContext(), DataService.class);
        intent.putExtra("method", "GET");
        intent.putExtra("body", ""); //Note: HTTP Get does not have a body in the request
        intent.putExtra("url",  SynApp.getWalletSvcURL()+"getwallet/"+usrId);
        intent.putExtra("receiver", mReceiver);
        intent.putExtra("requestId",REQUEST_WALLET);
        SynApp.getContext().startService(intent); //start Service
    }

    @Override
    public void onReceiveResult(int resultCode, Bundle resultData) {
        int rID;
        //get reqId
        rID = resultData.getInt("requestID");

        switch (resultCode) {
            case DataService.STATUS_RUNNING: {
                break;
            }
            case DataService.STATUS_FINISHED: {
                /* Extract result from bundle */
                String results = resultData.getString("result");
                // The follows reply must look like
                // {"data":{"data":{"followers":[...],"following":[...]}}}. Any missing key throws
                // JSONException, which is rethrown unchecked, and the wallet step never starts.
                if (rID == REQUEST_FOLLOWS) {
                    String results2 = resultData.getString("result");
                    try {
                        JSONObject jsonObject = new JSONObject(results2);
                        JSONObject dataObject = jsonObject.getJSONObject("data");
                        JSONObject json_data = dataObject.getJSONObject("data");
                        JSONArray jsonArrayFollowers = json_data.getJSONArray("followers");
                        JSONArray jsonArrayFollowing = json_data.getJSONArray("following");

                        // Create a new ArrayList.
                         List<User> followersList = new ArrayList<>();
                         List<User> followingList = new ArrayList<>();

                        //Load Gson;
                        Gson gson=new Gson();
                        Type userListType = new TypeToken<List<User>>(){}.getType();
                        followersList = gson.fromJson(String.valueOf(jsonArrayFollowers), userListType);
                        followingList = gson.fromJson(String.valueOf(jsonArrayFollowing), userListType);

                        // Hash maps
                        Map<String, User> map2 = new HashMap<>();
                        for (User user2 : followingList) {
                                map2.put(user2.get_id(), user2);
                        }
                        Map<String, User> map1 = new HashMap<>();
                        for (User user1 : followersList) {
                                map1.put(user1.get_id(), user1);
                        }

                        // Convert map1 to Json Object and save on local file
                        SynApp.saveJsonToFileDir(gson.toJson(map1),"followersJson");
                        // Convert map2 to a JSON string and save on local file
                        SynApp.saveJsonToFileDir(gson.toJson(map2),"followingUsersJson");
                    } catch (JSONException e) {
                        throw new RuntimeException(e);
                    }

                    //Load users wallet!!
                    getWallet(SynApp.getUserID());

                }else if(rID == REQUEST_WALLET){
                    //Save wallet
                    Gson gson = new Gson();
                    uxWallet.Response response = gson.fromJson(results, uxWallet.Response.class);
                    // The wallet is replaced only when the message is exactly "success" and a
                    // result is present. Otherwise the earlier wallet stays, and notifications are
                    // still requested.
                    if(response.getMessage().equals("success") && response.getData().getResult() != null) {
                        SynApp.setWallet(response.getData().getResult());
                    }
                    //Get notifications
                    getNewNotifications();
                }else if (rID == REQUEST_NOTIFICATIONS) {
                    // Cleared before parsing, so a reply with null data leaves the shared list
                    // empty instead of keeping old entries.
                    SynApp.getNotifications().clear();
                    Gson gson = new Gson();
                    NotificationResponse response = gson.fromJson(results, NotificationResponse.class);
                    //load the retrieved data to a local array list
                    if(response.getData().getData() != null) {
                        for (Notification n : response.getData().getData()) {
                            SynApp.getNotifications().add(n);
                        }
                    }
                    // The token arrives later on a listener. A failed fetch is logged and nothing
                    // is uploaded.
                    FirebaseMessaging.getInstance().getToken()
                            .addOnCompleteListener(task -> {
                                if (!task.isSuccessful()) {
                                    Log.w("FCM","Fetching FCM registration token failed", task.getException());
                                    return;
                                }

                                String fcmToken = task.getResult();
                                storeNotificationToken(fcmToken);
                                Log.d("FCM", "FCM token received");
                            });
                }
                else if (rID == REQUEST_MY_POSTS ) {
                    // The posts are refilled from the reply, and "postsJson" is rewritten only
                    // when the reply has data. The follows step runs either way.
                    SynApp.getMyPosts().clear();
                    String results2 = resultData.getString("result");
                    Gson gson=new Gson();
                    ContentResponse response = gson.fromJson(results2, ContentResponse.class);
                    //load the retrieved data to a local array list
                    if(response.getData().getData() != null) {
                        for (Content r : response.getData().getData()) {
                            SynApp.getMyPosts().add(r);
                        }
                        SynApp.saveJsonToFileDir(gson.toJson( SynApp.getMyPosts()),"postsJson");
                    }
                    /* for MyPost load user follows */
                    getFollows(SynApp.getUserID());
                }

                break;
            }
            case DataService.STATUS_ERROR: {

                // DataService puts e.toString() here, so a missing wallet arrives as the exception
                // class name followed by ": No Wallet". That is why the check uses contains and
                // not equals.
                String error = resultData.getString(Intent.EXTRA_TEXT);
                if (error.contains("No Wallet")) {
                    //If wallet was not found, simply pass a null
                    SynApp.setWallet(null);
                    //Get notifications
                    getNewNotifications();
                } else {
                    // Any other failure only shows the numeric request id, for example "103" for
                    // follows, and the chain stops at that step.
                    Toast.makeText(SynApp.getContext(), String.valueOf(rID), Toast.LENGTH_LONG).show();
                }
                break;
            }
        }
    }
}
