/*
 * Keeps the feed state for the home screen: the selected feed type, the loaded lists of video
 * posts and live streams, the current position in each and the paging offset. Fetches go through
 * DataService as service intents that carry a shared DataResultReceiver. onReceiveResult parses
 * the JSON reply with Gson, fills or extends the lists and tells the registered
 * OnDataChangedListener with a code and a short tag such as "VOD" or "LIVE EMPTY". Changing the
 * feed resets dataSkip to 0 and fetches again. Stepping near the end of the content list fetches
 * the next page, repeating the kind of fetch recorded in currentRequest.
 */
package app.quabelia.syn.ui.uxhome;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import app.quabelia.syn.SynApp;
import app.quabelia.syn.models.Content;
import app.quabelia.syn.models.ContentResponse;
import app.quabelia.syn.models.LivePost;
import app.quabelia.syn.models.LiveResponse;
import app.quabelia.syn.models.LiveVideos;
import app.quabelia.syn.service.DataResultReceiver;
import app.quabelia.syn.service.DataService;

import com.google.gson.Gson;
import com.google.zxing.WriterException;

import java.util.ArrayList;
import java.util.List;

public class ContentModel implements DataResultReceiver.Receiver {


    /**
     * Request ids are sent with each intent and compared in onReceiveResult. REQUEST_FILTERED is
     * only stored in currentRequest and is never put into an intent here.
     */
    final int REQUEST_VOD = 101;
    final int REQUEST_VOD_TAGS = 201;
    final int REQUEST_VOD_FOLLOWS = 301;
    final int REQUEST_LIVE_CONTENT = 402;
    final int REQUEST_USER_CONTENT = 501;
    final int REQUEST_VOD_BY_TAG = 601;
    final int REQUEST_FILTERED = 700;

    /**
     * Feed names cycled by the title methods; their order defines titleIndex, and each name
     * matches a case in getFeed.
     */
    private String[] types;
    protected Intent intent;
    private Content mContent;
    private LiveVideos mStream;
    private boolean loadingData;

    protected List<LiveVideos> streams;
    protected List<Content> contents;


    protected DataResultReceiver mReceiver;

    private int titleIndex;

    /**
     * Positions in contents and streams. They are public, but setting them directly does not
     * update mContent or mStream.
     */
    public int contentIndex;
    public int streamIndex;
    private OnDataChangedListener listener;
    // Constructor
    public ContentModel() {
        mContent = new Content();
        mStream = new LiveVideos();
        types = new String[4];
        contents = new ArrayList<>();
        streams = new ArrayList<>();
        loadingData = false;
        types[0] = "VOD - Following";
        types[1] = "VOD";
        types[2] = "VOD - Tags";
        types[3] = "LIVE";

        // Index 1 is "VOD", which matches the initial mFeedType.
        titleIndex = 1;
        contentIndex = 0;
        streamIndex = 0;
        // new Handler() binds to the looper of the constructing thread, so the model has to be
        // created on a thread with a looper, such as the main thread. Results are then delivered
        // on that thread.
        mReceiver = new DataResultReceiver(new Handler());
        mReceiver.setReceiver(this);

    }

    /////////////////////////////////////////////////////////////////////
    //Content index and content management methods
    /////////////////////////////////////////////////////////////////////
    public int getTitleIndex() {
        return titleIndex;
    }

    public void setNextTitle(){

        // Wraps around: with four types, index 3 goes to 0, and "VOD - Following" is then fetched
        // from the first page.
        if(titleIndex == types.length - 1){
            titleIndex = 0;
        }else{
            titleIndex++;
        }

        mFeedType = types[titleIndex];
        dataSkip = 0;
        getFeed();
    }

    public void setPreviousTitle(){

        // Wraps from 0 back to the last type, "LIVE".
        if(titleIndex == 0){
            titleIndex = types.length - 1;
        }else{
            titleIndex--;
        }

        mFeedType = types[titleIndex];
        dataSkip = 0;
        getFeed();
    }

    public void setTitleIndex(int titleIndex) {

        // No range check is made: the index has to be between 0 and 3, or types[titleIndex]
        // throws.
        this.titleIndex = titleIndex;
        mFeedType = types[titleIndex];
        dataSkip = 0;
        getFeed();
    }

    /**
     * Sets the feed type without fetching or resetting dataSkip. getFeed also accepts "VOD -
     * BYLIKED" and "VOD - BYCOMMENTS", which are not in types.
     */
    public void setmFeedType(String _type) {
        mFeedType = _type;
    }

    public void setNextContent(){
        if(contents.size()>0){
            // Stops at the last item; the list does not wrap.
            if(contentIndex <  contents.size() - 1){
                contentIndex++;
                mContent = contents.get(contentIndex);
                // Prefetch: reaching the second-to-last item requests the next page. With 6 items
                // on the first page, moving to index 4 raises dataSkip from 0 to 6 and repeats the
                // last kind of fetch. Because dataSkip is no longer 0, the new items are appended.
                if(contentIndex == contents.size() -2){
                    dataSkip = dataSkip + dataPagination;

                    if (currentRequest == REQUEST_VOD_BY_TAG){
                        getVODByTag(filter);
                    }else if (currentRequest == REQUEST_USER_CONTENT){
                        getUserContent();
                    }else{
                        // Covers every other currentRequest, including REQUEST_FILTERED; getFeed
                        // then repeats whatever feed mFeedType names.
                        getFeed();
                    }

                }
            }
        }
    }

    public void setPreviousContent(){
        if(contents.size()>0){
            // The first item stays selected instead of wrapping to the end.
            if (contentIndex == 0){
                contentIndex = 0;
            }else{
                contentIndex--;
            }
            mContent = contents.get(contentIndex);
        }
    }

    public void setNextStream(){
        if(streams.size()>0){
            if(streamIndex == streams.size() - 2){
                dataSkip = dataSkip + dataPagination;
                getStream();
                streamIndex++;
            }else if(streamIndex < streams.size() - 1){
                streamIndex++;
            }

            // mStream is read again from the list on every call, even when the index did not move.
            mStream = streams.get(streamIndex);
        }
    }

    public void setPreviousStream(){
        if(streams.size()>0){
            if (streamIndex == 0){
                streamIndex = 0;
            }else{
                streamIndex--;
            }
            mStream = streams.get(streamIndex);
        }
    }

    /////////////////////////////////////////////////////////////////////
    //Content Acquisition through Services methods
    /////////////////////////////////////////////////////////////////////
    public String getFeedType() {

        return mFeedType;
    }

    public interface OnDataChangedListener {
        /**
         * Receives a code (0 with data, -1 on error) and a tag naming the result. It may throw
         * WriterException, which onDataChanged below catches and logs.
         */
        void onDataChanged(int code, String response) throws WriterException;
    }

    /**
     * Page size and offset used in every paged URL. dataSkip grows by dataPagination per page and
     * is reset to 0 when the feed changes; a value of 0 makes the next result replace the list.
     */
    private int dataPagination = 6;
    private int dataSkip = 0;
    /**
     * Request id of the last fetch; setNextContent uses it to pick which fetch to repeat for the
     * next page.
     */
    private int currentRequest;

    public void setListener(OnDataChangedListener listener) {
       this.listener = listener;
    }

    public Content getContent() {
        return mContent;
    }

    public void setContent(Content content) {
        this.mContent = content;
    }

    public LiveVideos getStream() {
        return mStream;
    }

    public void setStream(LiveVideos stream) {
        this.mStream = stream;
    }


    public boolean isLoadingData() {
        return loadingData;
    }

    public void setLoadingData(boolean loadingData) {
        this.loadingData = loadingData;
    }



    private String mFeedType = "VOD";

    public void getFeed() {
        // Marked as loading before the request. onReceiveResult clears it when a result with a
        // known id, or an error, arrives.
        setLoadingData(true);
        // Each case builds a GET intent for DataService with an empty body, the URL and the shared
        // receiver, then starts the service. An mFeedType that matches no case sends nothing, but
        // loadingData stays true.
        switch(mFeedType){
            case "VOD":
                intent = new Intent(Intent.ACTION_SYNC, null, SynApp.getContext(), DataService.class);
                intent.putExtra("method", "GET");
                intent.putExtra("body","");
                intent.putExtra("url",SynApp.getGetSvcURL() + "content/all/" +  dataPagination + "/" + dataSkip + "/" + SynApp.getUser_2().get_id());
                intent.putExtra("receiver", mReceiver);
                intent.putExtra("requestId", REQUEST_VOD);
                SynApp.getContext().startService(intent);
                currentRequest = REQUEST_VOD;

                break;
            case "VOD - Tags":
                intent = new Intent(Intent.ACTION_SYNC, null, SynApp.getContext(), DataService.class);
                intent.putExtra("method", "GET");
                intent.putExtra("body","");
                // The signed-in user's tags string goes into the path as is, between the paging
                // values and the user id.
                String filter = SynApp.getUser_2().getTags();
                String url = SynApp.getGetSvcURL() + "content/getbytags/" +  dataPagination + "/" + dataSkip  + "/" + filter + "/" + SynApp.getUser_2().get_id();
                intent.putExtra("url", url);
                intent.putExtra("receiver", mReceiver);
                intent.putExtra("requestId", REQUEST_VOD_TAGS);
                SynApp.getContext().startService(intent);
                currentRequest = REQUEST_VOD_TAGS;
                break;
            case "VOD - Following":
                intent = new Intent(Intent.ACTION_SYNC, null, SynApp.getContext(), DataService.class);
                intent.putExtra("method", "GET");
                intent.putExtra("body","");

                // This endpoint takes the user id before the paging values, unlike the "VOD" and
                // tags URLs.
                String url1 = SynApp.getGetSvcURL() + "content/getbyfollowed/" + SynApp.getUser_2().get_id() + "/" + dataPagination + "/" + dataSkip;
                intent.putExtra("url", url1);
                intent.putExtra("receiver", mReceiver);
                intent.putExtra("requestId", REQUEST_VOD_FOLLOWS);
                SynApp.getContext().startService(intent);
                currentRequest = REQUEST_VOD_FOLLOWS;
                break;
            case "LIVE":
                intent = new Intent(Intent.ACTION_SYNC, null, SynApp.getContext(), DataService.class);
                intent.putExtra("method", "GET");
                intent.putExtra("body","");
                // The live list is not paged. No paging values are sent, and a successful result
                // with data replaces streams.
                intent.putExtra("url",SynApp.getGetSvcURL() + "live/getall");
                intent.putExtra("receiver", mReceiver);
                intent.putExtra("requestId", REQUEST_LIVE_CONTENT);
                SynApp.getContext().startService(intent);
                currentRequest = REQUEST_LIVE_CONTENT;
                break;
            case "VOD - BYLIKED":
                String url2 = SynApp.getGetSvcURL() + "top/getMostLiked/"+ SynApp.getUser_2().get_id() + "/" + dataPagination + "/" + dataSkip;
                intent = new Intent(Intent.ACTION_SYNC, null, SynApp.getContext(), DataService.class);
                intent.putExtra("method", "GET");
                intent.putExtra("body","");
                intent.putExtra("url", url2);
                intent.putExtra("receiver", mReceiver);
                // The intent carries REQUEST_VOD as its request id, while currentRequest records
                // REQUEST_FILTERED, so setNextContent pages this feed through getFeed.
                intent.putExtra("requestId", REQUEST_VOD);
                SynApp.getContext().startService(intent);
                currentRequest = REQUEST_FILTERED;
                break;
            case "VOD - BYCOMMENTS":
                String url3 = SynApp.getGetSvcURL() + "top/getMostCommented/"+ SynApp.getUser_2().get_id() + "/" + dataPagination + "/" + dataSkip;
                intent = new Intent(Intent.ACTION_SYNC, null, SynApp.getContext(), DataService.class);
                intent.putExtra("method", "GET");
                intent.putExtra("body","");
                intent.putExtra("url", url3);
                intent.putExtra("receiver", mReceiver);
                intent.putExtra("requestId", REQUEST_VOD);
                SynApp.getContext().startService(intent);
                currentRequest = REQUEST_FILTERED;
                break;
        }


    }


    /**
     * Restarts at the first item when dataSkip is 0 and remembers the filter so setNextContent can
     * fetch further pages. The current dataSkip is used, and results replace the list only when it
     * is 0.
     */
    public void getVODByTag(String filter){
        if (dataSkip == 0){
            this.contentIndex = 0;
        }
        this.filter = filter;
        intent = new Intent(Intent.ACTION_SYNC, null, SynApp.getContext(), DataService.class);
        intent.putExtra("method", "GET");
        intent.putExtra("body","");
        // Unlike the "VOD - Tags" case in getFeed, this URL ends with the filter and has no user
        // id.
        String url = SynApp.getGetSvcURL() + "content/getbytags/" + dataPagination + "/" + dataSkip  + "/" + filter;
        intent.putExtra("url", url);
        intent.putExtra("receiver", mReceiver);
        intent.putExtra("requestId", REQUEST_VOD_BY_TAG);
        SynApp.getContext().startService(intent);
        currentRequest = REQUEST_VOD_BY_TAG;
    }

    private String filter;

    protected void getUserContent() {

        // The owner of the current content is read on each call, so later pages use the owner of
        // whichever item is current when setNextContent triggers the fetch.
        filter = getContent().getOwnerID();

        intent = new Intent(Intent.ACTION_SYNC, null, SynApp.getContext(), DataService.class);
        intent.putExtra("method", "GET");
        intent.putExtra("body","");
        intent.putExtra("url", SynApp.getGetSvcURL() + "content/getbyuserid/" + filter + "/" +  dataPagination + "/" + dataSkip);
        intent.putExtra("receiver", mReceiver);
        intent.putExtra("requestId", REQUEST_USER_CONTENT);
        SynApp.getContext().startService(intent);
        currentRequest = REQUEST_USER_CONTENT;
    }


    protected void onDataChanged(int code, String response) {
        // With no listener set, results only update the lists.
        if (listener != null) {
            try {
                listener.onDataChanged(code, response);
            } catch (WriterException e) {
                Log.e("SynFE", "onDataChanged:" + e.getMessage(), e);
            }
        }
    }


    @Override
    public void onReceiveResult(int resultCode, Bundle resultData) throws WriterException {
        // Code 1 is a result and code 2 an error. Other codes are ignored and leave loadingData
        // unchanged.
        switch(resultCode){
            case 1:

                String resp;
                int requestID = resultData.getInt("requestID");
                resp = resultData.getString("result");

                if (requestID == REQUEST_VOD || requestID == REQUEST_VOD_FOLLOWS || requestID == REQUEST_VOD_TAGS || requestID == REQUEST_USER_CONTENT || requestID == REQUEST_VOD_BY_TAG){
                    ContentResponse sResp = new Gson().fromJson(resp, ContentResponse.class);

                    // When dataSkip is 0 the list is cleared before parsing, even if the reply
                    // then carries no data; later pages append instead.
                    if (dataSkip == 0){
                        contents.clear();
                    }
                    if (sResp.getMessage().equals("success") && sResp.getData().getData() != null){
                        for(Content c : sResp.getData().getData()){
                            contents.add(c);
                        }
                        // On the first page the position restarts at item 0 and mContent is set to
                        // it; later pages keep the current position.
                        if(dataSkip == 0){
                            contentIndex = 0;
                            setContent(contents.get(0));
                        }

                        onDataChanged(0, "VOD");
                    }else if (sResp.getMessage().equals("success") && sResp.getData().getData() == null){
                        onDataChanged(0, "VOD EMPTY");
                    }

                    setLoadingData(false);



                }else if(requestID == REQUEST_FILTERED){
                    ContentResponse sResp = new Gson().fromJson(resp, ContentResponse.class);
                    // Filtered results replace the list and set mContent to its first item,
                    // whatever dataSkip is.
                    contents.clear();
                    if (sResp.getMessage().equals("success") && sResp.getData().getData() != null){
                        for(Content c : sResp.getData().getData()){
                            contents.add(c);
                        }
                        setContent(contents.get(0));
                        onDataChanged(0, "VOD");
                    }else if (sResp.getMessage().equals("success") && sResp.getData().getData() == null){
                        onDataChanged(0, "VOD EMPTY");
                    }

                    setLoadingData(false);


                }else if (requestID == REQUEST_LIVE_CONTENT){
                    LiveResponse sResp = new Gson().fromJson(resp, LiveResponse.class);

                    if (sResp.getMessage().equals("success") && sResp.getData().getData() != null){
                        streams.clear();
                        for (LivePost l : sResp.getData().getData()){
                            LiveVideos lvd = new LiveVideos();
                            lvd.setLocation(l.getLocation());
                            lvd.setFsLocation(l.getFslocation());
                            lvd.setTags(l.getTags());
                            // The owner id is the last path segment of fslocation, e.g. "live/abc"
                            // gives "abc". It also forms the stream's playlist URL.
                            String[] ls = l.getFslocation().split("/");
                            lvd.setOwnerID(ls[ls.length - 1]);
                            lvd.setMediaType("LIVE");
                            lvd.setVidURL("https://api.vendor.example:30972/live/" + lvd.getOwnerID() + "/index.m3u8");
                            streams.add(lvd);
                        }
                        setStream(streams.get(0));
                        onDataChanged(0, "LIVE");
                    }else if (sResp.getMessage().equals("success") && sResp.getData().getData() == null){
                        onDataChanged(0, "LIVE EMPTY");
                    }

                    setLoadingData(false);




                }

                break;
            case 2:
                // The error text is shown as a long toast, loading ends and the listener gets code
                // -1 with "ERROR".
                String error = resultData.getString(Intent.EXTRA_TEXT);
                Toast.makeText(SynApp.getContext(), error, Toast.LENGTH_LONG).show();
                setLoadingData(false);
                onDataChanged(-1, "ERROR");
                break;
        }
    }







}
