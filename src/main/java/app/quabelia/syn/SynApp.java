/*
 * Holds process-wide app state in static fields behind static getters and setters, so any screen
 * can read the signed-in user, feeds, follow data and backend base addresses without passing
 * objects around. onCreate stores the running application as both instance and context, and every
 * file helper resolves names under context.getFilesDir(), so none of the file-backed getters work
 * before onCreate has run. Several getters parse a cached JSON file with Gson on every call rather
 * than keeping the result in memory, while own posts and reposts fill an in-memory list from a
 * file on first use. A follow file that fails to parse produces a toast, a background
 * FetchDataTask for that endpoint and an empty map. Small helpers also convert dp and pixels,
 * round numbers and split "#"-tagged text into a description and a tag list.
 */
package app.quabelia.syn;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.database.Cursor;
import android.location.Location;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDelegate;

import app.quabelia.syn.models.AlbumWithContent;
import app.quabelia.syn.models.Content;
import app.quabelia.syn.models.ContentInfo;
import app.quabelia.syn.models.ConversationResponse;
import app.quabelia.syn.models.Notification;
import app.quabelia.syn.models.SearchUser;
import app.quabelia.syn.models.User;
import app.quabelia.syn.models.Wallet;
import app.quabelia.syn.service.DataLoader;
import app.quabelia.syn.service.FetchDataTask;
import app.quabelia.syn.ui.uxhome.HomeActivity;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SynApp extends Application {
    /**
     * Codes for the CurrentContent field, which starts at FEED_CONTENT.
     */
    public static final int FEED_CONTENT = 100;
    public static final int FOLLOWING_CONTENT = 200;
    public static final int LIVE_CONTENT = 300;

    /**
     * Base addresses for the backend services; each has a static setter, so changing one changes
     * it for every later caller in the process.
     */
    private static String getSvcURL = "https://api.service.example:30980/getmicro/v1/";
    private static String walletSvcURL = "https://api.service.example:30985/api-token/v1/";
    private static String uploadSvcURL ="https://api.service.example:30970/uploadmicro/v1/";
    private static String userSvc2URL = "https://api.service.example:30968/usermicro/v2/";
    private static String userSvc2SecURL ="https://api.service.example:30968/sec/usermicro/v2/";
    private static String chatSvURL ="https://api.service.example:30995/messages/v2/";
    private static String notificationsSvcURL ="https://api.service.example:30990/notifications/v2/";

    private static Location streamLocation;
    private static SynApp instance;
    private static Context context;
    private static String name,email,userID;
    private static String[] albums;
    private static List<AlbumWithContent> favorites;
    /**
     * These three lists are created once and their contents are replaced in place by setMyPosts,
     * setMyContentList and setMyReposts, so a reference returned by the matching getter keeps
     * seeing later updates.
     */
    private static List<Content> myPosts = new ArrayList<Content>();
    private static List<Content> myContentList = new ArrayList<Content>();
    private static List<Content> myReposts = new ArrayList<Content>();
    private static List<String> tags = new ArrayList<String>();
    private static List<User> followers = new ArrayList<>();
    private static List<User> following = new ArrayList<>();
    public static int CurrentContent = FEED_CONTENT;
    private static Content myContent;
    private static Wallet wallet;
    private static String mediaID;
    private static boolean isVideoPlaying;
    private static boolean isLivePlaying;
    private static Content content;
    private static boolean showTitles;
    private static ConversationResponse convo;
    private static List<SearchUser> followRequests =new ArrayList<>();
    private static List<SearchUser> followerRequests =new ArrayList<>();
    private static List<Notification> notifications = new ArrayList<>();
    private static DataLoader dataLoader;
    private static List<Content> feed = new ArrayList<>();
    private static List<Content> following_feed = new ArrayList<>();
    private static List<Content> live_feed = new ArrayList<>();
    private static SearchUser searchUser;
    public static boolean IneedRefresh;
    private static int feedFilter = 10;
    private static HomeActivity homeActivity;
    private static String contentPage;

    private static boolean contentFragment;

    public static boolean isLoadingFeedData = false;
    public static int NOTIFICATION_COUNT = 0;
    /**
     * Scales by 10^places, rounds to the nearest whole number and scales back, e.g. round(3.14159,
     * 2): scale 100, 314.159 becomes 314, result 3.14.
     */
    public static double round(double value, int places){
        // The int cast keeps the scale exact only while places is at most 9, since 10^10 exceeds
        // the int range.
        double scale = (int) Math.pow(10,places);
        return Math.round(value * scale) / scale;
    }

    public static List<Content> getFollowing_feed() {
        return following_feed;
    }

    /**
     * When no live content is held, returns a fresh one-item list on each call; it is never stored
     * in live_feed, so adding to it leaves the field empty and the next call builds a new
     * placeholder.
     */
    public static List<Content> getLive_feed() {
        if(live_feed.size()==0){
            // placeholder entry while no live content is available
            Content tempLive = new Content();
            tempLive.setType("pic");
            tempLive.setLocation("https://cdn.dribbble.com/users/683081/screenshots/2728654/media/d6f3cc39f60fcd48bc2236264b4748b9.png");
            ContentInfo contentInfo=new ContentInfo();
            contentInfo.setReposter("");
            tempLive.setContentinfo(contentInfo);
            List<Content> content = new ArrayList<>();
            content.add(tempLive);
            return content;
        }else{
            return live_feed;
        }

    }

    public static void setFollowing_feed(List<Content> following_feed) {
        SynApp.following_feed = following_feed;
    }

    /**
     * Normally returns the object stored by onCreate; the locked branch creates one only if this
     * runs before onCreate.
     */
    public static SynApp getInstance() {
        if (instance == null) {
            synchronized (SynApp.class) {
                if (instance == null) {
                    instance = new SynApp();
                }
            }
        }
        return instance;
    }

    /**
     * Scales by densityDpi over the 160 dpi baseline, e.g. on a 480 dpi screen 10 dp gives 10 * 3
     * = 30 px.
     */
    public static float convertDpToPixel(float dp, Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics(); // converting dp to pixel
        float px = dp * (metrics.densityDpi / 160f);
        return px;
    }

    /**
     * Inverse of convertDpToPixel: on a 480 dpi screen 30 px gives 30 / 3 = 10 dp.
     */
    public static float convertPixelsToDp(float px, Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();// converting pixels to dp
        float dp = px / (metrics.densityDpi / 160f);
        return dp;
    }

    public static DataLoader getDataLoader() {
        return dataLoader;
    }

    public static void setDataLoader(DataLoader dataLoader) {
        SynApp.dataLoader = dataLoader;
    }

    public static String getNotificationsSvcURL() {
        return notificationsSvcURL;
    }

    public static void setNotificationsSvcURL(String notificationsSvcURL) {
        SynApp.notificationsSvcURL = notificationsSvcURL;
    }

    public static List<Notification> getNotifications() {
        return notifications;
    }

    public static void setNotifications(List<Notification> notifications) {
        SynApp.notifications = notifications;
    }

    /**
     * Re-reads and parses the "followRequests" file on each call, so the result reflects the last
     * write to that file rather than the followRequests field; a missing or unreadable file gives
     * an empty map.
     */
    public static Map<String, SearchUser> getFollowRequests() {
        String data = loadJsonFromFileDir("followRequests");
        Gson gson = new Gson();
        Type type = new TypeToken<Map<String, SearchUser>>() {}.getType();
        if(data!=null) {
            try{
                return gson.fromJson(data,type);

            }catch (JsonSyntaxException e){
                // On malformed JSON a refetch starts in the background, but this call still falls
                // through to return an empty map, so callers see the new data only on a later call
                // once the file is rewritten.
                Toast.makeText(getContext(),"Malformed JSON",Toast.LENGTH_SHORT).show();
                FetchDataTask fetchUserData = new FetchDataTask(FetchDataTask.Endpoint.FOLLOW_REQUESTS);
                fetchUserData.execute();
            }
        }
        return new HashMap<>();
    }
    /**
     * Same pattern as getFollowRequests, reading the "myFollowRequests" file and refetching
     * through MY_FOLLOW_REQUESTS when it fails to parse.
     */
    public static Map<String, SearchUser> getFollowerRequests() {
        String data = loadJsonFromFileDir("myFollowRequests");
        Gson gson = new Gson();
        Type type = new TypeToken<Map<String, SearchUser>>() {}.getType();
        if(data!=null) {
            try{
                return gson.fromJson(data,type);

            }catch (JsonSyntaxException e){
                Toast.makeText(getContext(),"Malformed JSON",Toast.LENGTH_SHORT).show();
                FetchDataTask fetchUserData = new FetchDataTask(FetchDataTask.Endpoint.MY_FOLLOW_REQUESTS);
                fetchUserData.execute();
            }
        }
        return new HashMap<>();
    }
    public static void setFollowRequests(List<SearchUser> followRequests) {
        SynApp.followRequests = followRequests;
    }
    public static void setFollowerRequests(List<SearchUser> followerRequests) {
        SynApp.followerRequests = followerRequests;
    }

    public static SearchUser getSearchUser() {
        return searchUser;
    }

    public static void setSearchUser(SearchUser searchUser) {
        SynApp.searchUser = searchUser;
    }

    public static int getFeedFilter() {
        return  feedFilter;
    }

    public static void setFeedFilter(int feedFilter) {
        SynApp.feedFilter = feedFilter;
    }

    public static HomeActivity getHomeActivity() {
        return SynApp.homeActivity;
    }

    public static void setHomeActivity(HomeActivity homeActivity) {
        SynApp.homeActivity = homeActivity;
    }

    public static Context getContext() {
        return context;
    }

    public static void setContext(Context context) {
        SynApp.context = context;
    }

    public static String[] getAlbums() {
        return albums;
    }

    public static List<AlbumWithContent> getFavorites() {
        return SynApp.favorites;
    }

    public static List<Content> getMyPosts() {
        return myPosts;
    }
    /**
     * Touches the "myPosts" file only while the in-memory list is empty; once filled, later calls
     * return the same list without reading the file again.
     */
    public static List<Content> getMyContentList() {
        if(myContentList.isEmpty()){
                String data = loadJsonFromFileDir("myPosts");
                // Returns null, not an empty list, when nothing is cached in memory and the file
                // is missing or empty, so callers must check for null.
                if(data!=null && !data.isEmpty()) {
                    Gson gson = new Gson();
                    Type type = new TypeToken<List<Content>>() {
                    }.getType();
                    List<Content> contentList =  gson.fromJson(data,type);
                    myContentList.clear();
                    myContentList.addAll(contentList);
                }else{
                   return null;
                }

                return SynApp.myContentList;
        }else{
            return SynApp.myContentList;
        }

    }
    /**
     * Same lazy pattern as getMyContentList, backed by the "myReposts" file that setMyReposts
     * writes when its save flag is true.
     */
    public static List<Content> getMyReposts() {
        if(myReposts.isEmpty()){
            String data = loadJsonFromFileDir("myReposts");
            if(data!=null && !data.isEmpty()) {
                Gson gson = new Gson();
                Type type = new TypeToken<List<Content>>() {
                }.getType();
                List<Content> contentList =  gson.fromJson(data,type);
                myReposts.clear();
                myReposts.addAll(contentList);
            }else{

                return null;
            }
            return SynApp.myReposts;
        }else{
            return SynApp.myReposts;
        }

    }
    /**
     * Unlike getMyPosts, reports an empty list as null so callers can test for "no posts" with one
     * null check.
     */
    public static List<Content> getMyPosts2() {
        if(myPosts.isEmpty())
            return null;
        else
            return  myPosts;
    }

    /**
     * A null argument is ignored; otherwise the list is written to "postsJson" and then copied
     * into myPosts. Since the field is cleared before the copy, passing the very list getMyPosts
     * returns would leave it empty.
     */
    public static void setMyPosts(List<Content> myPosts) {
        if(myPosts!=null) {
            Gson gson = new Gson();
            String resultJsonStr = gson.toJson(myPosts);
            SynApp.saveJsonToFileDir(resultJsonStr, "postsJson");
            getMyPosts().clear();
            getMyPosts().addAll(myPosts);
        }
    }
    /**
     * The save flag decides whether the list also goes to the "myPosts" file, which
     * getMyContentList reloads when the in-memory list is empty. The argument must not be null,
     * and the list is cleared before being serialized, so the argument must be a different list
     * from the one getMyContentList returns.
     */
    public static void setMyContentList(List<Content> myPosts, boolean save) {
        myContentList.clear();
        if(save) {
            Gson gson = new Gson();
            String resultJsonStr = gson.toJson(myPosts);
            SynApp.saveJsonToFileDir(resultJsonStr, "myPosts");
        }
        SynApp.myContentList.addAll(myPosts);
    }

    /**
     * Works like setMyContentList for reposts: clears the held list, optionally writes
     * "myReposts", then copies the argument in; the same non-null and separate-list rules apply.
     */
    public static void setMyReposts(List<Content> myReposts,boolean save) {
        SynApp.myReposts.clear();
        if(save) {
            Gson gson = new Gson();
            String resultJsonStr = gson.toJson(myReposts);
            SynApp.saveJsonToFileDir(resultJsonStr, "myReposts");
        }
        SynApp.myReposts.addAll(myReposts);
    }

    public static void setAlbums(String[] albums) {
        SynApp.albums = albums;
    }

    public static void setFavorites(List<AlbumWithContent> favorites) {
        SynApp.favorites = favorites;
    }

    public static Content getMyContent() {
        return SynApp.myContent;
    }

    public static void setMyContent(Content myContent) {
        SynApp.myContent = myContent;
    }

    public static String getUserSvc2URL() {
        return SynApp.userSvc2URL;
    }

    public static void setUserSvc2URL(String userSvc2URL) {
        SynApp.userSvc2URL = userSvc2URL;
    }

    public static String getUserSvc2SecURL() {
        return SynApp.userSvc2SecURL;
    }

    public static void setUserSvc2SecURL(String userSvc2SecURL) {
        SynApp.userSvc2SecURL = userSvc2SecURL;
    }

    public static String getUploadSvcURL() {
        return uploadSvcURL;
    }

    public static void setUploadSvcURL(String uploadSvcURL) {
        SynApp.uploadSvcURL = uploadSvcURL;
    }

    public static String getGetSvcURL() {
        return getSvcURL;
    }


    public static void setGetSvcURL(String getSvcURL) {
        SynApp.getSvcURL = getSvcURL;
    }

    public static String getWalletSvcURL() {
        return walletSvcURL;
    }

    public static void setWalletSvcURL(String walletSvcURL) {
        SynApp.walletSvcURL = walletSvcURL;
    }

    public static String getChatSvURL() {
        return chatSvURL;
    }

    public static void setChatSvURL(String chatSvURL) {
        SynApp.chatSvURL = chatSvURL;
    }

    /**
     * Joins the stored user's categories with commas, e.g. ["Music", "Art"] gives "Music,Art".
     */
    public static String getTagsForURL() {
        String result = "";
        // The "Entertainment" default is reached only when the tags field is null, which happens
        // only after setTags(null); otherwise a saved user with categories must exist.
        if(SynApp.getTags()!=null){
            int i=0;
            for(String category:SynApp.getUser_2().getCategories()){
                 if(i==0) {
                     i++;
                     result+=category;
                 }else {
                     result+=","+category;
                 }
            }
        }else{
            result="Entertainment";
        }

        return result;
    }

    /**
     * Asks the content resolver for the file-path column of the given uri and returns the value
     * from the first row. The finally block closes the cursor even when a step throws; a null
     * cursor or a missing column ends in an exception to the caller.
     */
    public static String getRealPathFromUri(Uri contentUri) {
        Cursor cursor = null;
        try {
            String[] proj = { MediaStore.Images.Media.DATA };
            // Uses the static context, so this needs onCreate to have run.
            cursor = context.getContentResolver().query(contentUri, proj, null, null, null);
            int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            cursor.getString(columnIndex);
            return cursor.getString(columnIndex);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Drops the text before the first '#', capitalizes the first letter of each remaining piece
     * and joins them with commas, e.g. "Nice day #sun #beach" splits into ["Nice day ", "sun ",
     * "beach"] and yields "Sun ,Beach", keeping the trailing space.
     */
    public static String getTagsForURL(String text) {
        String result = "";
        if(text.length()>0){
           // Text with no '#' yields an empty string, and split drops trailing empty pieces, so "a
           // #" also yields "". Each kept piece must be non-empty, since substring(0, 1) needs one
           // character.
           String[] stringArray = text.split("#");
            for(int i=1;i<stringArray.length;i++){
                if(i==1) {
                    result += stringArray[i].substring(0, 1).toUpperCase() + stringArray[i].substring(1);

                }else{
                    result += "," + stringArray[i].substring(0, 1).toUpperCase() + stringArray[i].substring(1);
                }
            }

        }else{
            result="Entertainment";
        }

        return result;
    }

    public static Content getContent() {
        return content;
    }

    public static void setContent(Content content) {
        SynApp.content = content;
    }

    /**
     * Returns the text before the first '#', e.g. "Nice day #sun" gives "Nice day ". Empty input,
     * or input that starts with '#', falls back to "Description".
     */
    public static String getDescriptionForURL(String text) {
        String result ="";
        if(text.length()>0){
            String[] stringArray = text.split("#");
            result = stringArray[0];
        }
        if(result.length()==0){
            result="Description";
        }
        return result;
    }

    /**
     * Turns the comma list from getTagsForURL into hashtags, e.g. "Music,Art" becomes " #Music
     * #Art".
     */
    public static String getTagsForDesciption() {
       return " #"+SynApp.getTagsForURL().replace(",", " #");
    }

    /**
     * Re-reads and parses "userJson" on each call and returns null when the file is missing or
     * unreadable. getName, getUsername, getUserSettings, getFullName and getEmail dereference the
     * result without a check, so they need a saved user.
     */
    public static User getUser_2() {
       String userData = loadJsonFromFileDir("userJson");
        Gson gson = new Gson();
        return gson.fromJson(userData,User.class);
    }
    /**
     * Overwrites "userJson" with the given user, so the next getUser_2 call, and every getter
     * built on it, sees the new data.
     */
    public static void saveUser(User user2) {
        Gson gson = new Gson();
        String resultJsonStr = gson.toJson(user2, User.class);
        saveJsonToFileDir(resultJsonStr,"userJson");
    }
    public static Wallet getWallet() {
        return wallet;
    }

    public static void setWallet(Wallet wallet) {
        SynApp.wallet = wallet;
    }

    public static String getName() {
        String name = SynApp.getUser_2().getFirstName();
        return name;
    }
    public static String getUsername() {
        String username = "@"+SynApp.getUser_2().getUsername();
        return username;
    }

    public static User.Settings getUserSettings() {
        return SynApp.getUser_2().getMySettings();
    }

    public static String getFullName() {
        String name = SynApp.getUser_2().getFirstName()+" "+SynApp.getUser_2().getLastName();
        return name;
    }

    public static String getEmail() {
        return SynApp.getUser_2().getEmail();
    }

    /**
     * Reads the user file once for the null check and again for the id.
     */
    public static String getUserID() {
       if(SynApp.getUser_2()!=null){
           return SynApp.getUser_2().get_id();
       }else{
            return null;
       }
    }

    public static Location getStreamLocation() {
        return streamLocation;
    }

    public static void setStreamLocation(Location streamLocation) {
        SynApp.streamLocation = streamLocation;
    }

    public static List<String> getTags() {
        return tags;
    }

    public static void setTags(List<String> tags) {
        SynApp.tags = tags;
    }

    public static String getMediaID() {
        return mediaID;
    }

    public static void setMediaID(String mediaID) {
        SynApp.mediaID = mediaID;
    }

    public static boolean isVideoPlaying() {
        return isVideoPlaying;
    }

    public static void setVideoPlaying(boolean videoPlaying) {
        isVideoPlaying = videoPlaying;
    }

    public static boolean isLivePlaying() {
        return isLivePlaying;
    }

    public static void setLivePlaying(boolean isLivePlaying) {
        SynApp.isLivePlaying = isLivePlaying;
    }

    public static boolean isShowTitles() {
        return showTitles;
    }

    public static void setShowTitles(boolean showTitles) {
        SynApp.showTitles = showTitles;
    }

    /**
     * Parses "followersJson" on each call. A missing file gives an empty map, and malformed JSON
     * shows a toast and starts a FOLLOWS fetch while this call still returns an empty map.
     */
    public static Map<String, User> getFollowers() {
        String data = loadJsonFromFileDir("followersJson");
        Gson gson = new Gson();
        Type type = new TypeToken<Map<String, User>>(){}.getType();
        if(data!=null){
            try{
                return gson.fromJson(data,type);

            }catch (JsonSyntaxException e){
                Toast.makeText(getContext(),"Malformed json",Toast.LENGTH_SHORT).show();
                FetchDataTask fetchUserData = new FetchDataTask(FetchDataTask.Endpoint.FOLLOWS);
                fetchUserData.execute();

            }
        }
        return new HashMap<>();
    }

    /**
     * Same pattern as getFollowers for "followingUsersJson".
     */
    public static Map<String, User> getFollowing() {
        String data = loadJsonFromFileDir("followingUsersJson");
        Gson gson = new Gson();
        Type userType = new TypeToken<Map<String, User>>(){}.getType();
        if(data!=null) {
            try{
                return gson.fromJson(data,userType);

            }catch (JsonSyntaxException e){
                Toast.makeText(getContext(),"Malformed JSON",Toast.LENGTH_SHORT).show();
                // Refetches through the same FOLLOWS endpoint as getFollowers.
                FetchDataTask fetchUserData = new FetchDataTask(FetchDataTask.Endpoint.FOLLOWS);
                fetchUserData.execute();
            }
        }
        return new HashMap<>();
    }

    public static List<Content> getFeed() {
        return feed;
    }

    public static void setFeed(List<Content> feed) {
        SynApp.feed = feed;
    }

    public static ConversationResponse getConvo() {
        return convo;
    }

    public static void setConvo(ConversationResponse convo) {
        SynApp.convo = convo;
    }

    /**
     * Returns null both when the file is missing and when any exception occurs, including a null
     * context before onCreate, so callers cannot tell a missing file from a failed read.
     */
    public static String loadJsonFromFileDir(String fileName) {

        try {
            // Get the file path from the Context
            File dir = context.getFilesDir();
            File file = new File(dir, fileName);

            // Check if the file exists
            if (!file.exists()) {
                return null;
            }

                // Read the contents of the file
            try (BufferedReader bufferedReader = new BufferedReader(new FileReader(file))) {
            StringBuilder stringBuilder = new StringBuilder();
            String line;

            // Lines are appended without separators; JSON remains parseable because valid JSON
            // strings hold no raw line breaks.
            while ((line = bufferedReader.readLine()) != null) {
                stringBuilder.append(line);
            }
            bufferedReader.close();
            return stringBuilder.toString();
            }

        } catch (Exception e) {

            return null;
        }

    }
    /**
     * Writes to the same private files directory that loadJsonFromFileDir reads from.
     */
    public static void saveJsonToFileDir(String data, String fileName) {
        try {
            // Get the file path from the Context
            File dir = context.getFilesDir();
            File file = new File(dir, fileName);

            // Write the data to the file
            try (FileWriter fileWriter = new FileWriter(file,false)) {
            fileWriter.write(data);
            fileWriter.close();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Deletes a file from the directory the load and save helpers use. All three outcomes are
     * logged at error level, and unlike those helpers there is no try block, so a null context
     * throws to the caller.
     */
    public static void deleteCahcedFile(String fileName) {
        File dir = context.getFilesDir();
        File fileToDelete = new File(dir, fileName);

        if (fileToDelete.exists()) {
            if (fileToDelete.delete()) {
                Log.e("Cache","File " + fileName + " has been deleted.");
            } else {
                Log.e("Cache","Error deleting file " + fileName);
            }
        } else {
            Log.e("Cache","File " + fileName + " does not exist.");
        }
    }

    /**
     * Runs once when the process starts, before any activity.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        // Set first because the file helpers and getRealPathFromUri all read the static context.
        instance = this;
        context = this;
        // Forces dark mode for every activity, whatever the system setting is.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        NotificationChannel channel = new NotificationChannel(
                "default_channel_id",
                "Default Channel",
                NotificationManager.IMPORTANCE_DEFAULT);

        // Register the notification channel with the system
        NotificationManager notificationManager = getSystemService(NotificationManager.class);
        if (notificationManager != null) {
            notificationManager.createNotificationChannel(channel);
        }
    }
}
