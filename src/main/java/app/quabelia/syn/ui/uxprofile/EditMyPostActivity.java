/*
 * Loads the post stored in SynApp.getContent() into an edit form, shows its picture, text or
 * video, and sends the edited values to the upload service when the save button is pressed.
 * onCreate fills the fields and wires the button. The click handler writes the form back into that
 * same shared content object, then calls postChanges. postChanges builds a path-encoded endpoint
 * and a JSON body and starts DataService with this activity as receiver. onReceiveResult handles
 * the service's result codes, and onPause releases the player for video posts.
 */
package app.quabelia.syn.ui.uxprofile;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.media3.common.MediaItem;
import androidx.media3.datasource.DefaultDataSource;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory;
import androidx.media3.ui.AspectRatioFrameLayout;
import androidx.media3.ui.PlayerView;

import app.quabelia.syn.R;
import app.quabelia.syn.SynApp;
import app.quabelia.syn.models.Content;
import app.quabelia.syn.models.ContentBody;
import app.quabelia.syn.service.DataResultReceiver;
import app.quabelia.syn.service.DataService;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements DataResultReceiver.Receiver so that DataService results started from postChanges come
 * back through onReceiveResult.
 */
public class EditMyPostActivity  extends AppCompatActivity implements DataResultReceiver.Receiver {
    /**
     * A new receiver is created on each postChanges call, so only the latest request reports to
     * this activity.
     */
    private DataResultReceiver mReceiver;
    private Intent dataServiceIntent;

    Spinner postStatus;
    Spinner visibilityOptions;
    /**
     * Order matters: index 1 must be "Followers" to match the "followers" check in onCreate. The
     * saved visibility is the selected label lowercased, so either "everyone" or "followers".
     */
    String[] options = { "Everyone", "Followers"};
    /**
     * Positions 0, 1 and 2 map to the show and deleted flags, both when loading in onCreate and
     * when saving in the click handler.
     */
    String[] optionsstatuses = { "Visible", "Hidden", "Deleted"};
    /**
     * Built only for video posts and null for other types, which is why onPause checks the type
     * before touching it.
     */
    protected ExoPlayer simpleExoPlayer;

    private PlayerView exoPlayerView;
    private ImageView postingImage;
    private EditText postingEditText, txtDescription, txtTags, txtppvPrice;
    private Button uploadVidButton;
    private EditText titleText;
    private Content content;
    private SwitchCompat txtPPV;


    @Override
    protected  void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);

        // this is a fullscreen version of the activity
        Window window = getWindow();
        window.setNavigationBarColor(getResources().getColor(R.color.black));
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_FULLSCREEN // hide status bar
        );

        // Shared post being edited. The click handler mutates this same object, and postChanges
        // reads it back through SynApp.getContent().
        content = SynApp.getContent();

        setContentView(R.layout.activity_edit);

        exoPlayerView = findViewById(R.id.exoPlayerView);

        postingEditText = findViewById(R.id.postingEditText);
        txtDescription = findViewById(R.id.txtdescription);
        postingImage = findViewById(R.id.postingImage);
        txtTags = findViewById(R.id.txtTags);
        txtPPV = findViewById(R.id.txtPPV);
        txtppvPrice = findViewById(R.id.txtppvPrice);
        uploadVidButton = findViewById(R.id.uploadVid);

        titleText = findViewById(R.id.titleText);

        // With no content the layout still shows, but no fields are filled and the save button
        // gets no listener.
        if(content != null) {
            titleText.setText(content.getTitle());

            txtDescription.setText(content.getDescription());

            // Replaces the raw description set just above with its URL-decoded form, so "a%20b"
            // and "a+b" both become "a b".
            try {
                txtDescription.setText(URLDecoder.decode(content.getDescription(), "UTF-8"));
            } catch (UnsupportedEncodingException ignored) {
                txtDescription.setText("");
            }
            txtPPV.setChecked(content.isIspayperview());
            if (content.isIspayperview()) {
                txtppvPrice.setText(String.valueOf(content.getPpvprice()));
            }
            // When an original ID is present, title, description, tags and price are locked. The
            // two spinners stay editable.
            if(content.getOriginalID() != null) {
                txtTags.setEnabled(false);
                txtDescription.setEnabled(false);
                txtPPV.setEnabled(false);
                txtppvPrice.setEnabled(false);
                titleText.setEnabled(false);
            }

            visibilityOptions = findViewById(R.id.visibility_options);
            // Fills the tvSpinnerItem view inside the custom item layout with the option label for
            // each position.
            ArrayAdapter adapter = new ArrayAdapter<String>(this, R.layout.spinner_visibility_item_layout, options) {
                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    View view = super . getView(position, convertView, parent);
                    ((TextView) view.findViewById(R.id.tvSpinnerItem)).setText(getItem(position));
                    return view;
                }
            };
            visibilityOptions.setAdapter(adapter);
            visibilityOptions.setDropDownVerticalOffset(64);

            // Any stored value other than "followers" falls back to position 0, "Everyone".
            if (content.getVisibility().equals("followers")) {
                visibilityOptions.setSelection(1);
            } else {
                visibilityOptions.setSelection(0);
            }

            postStatus = findViewById(R.id.post_status);
            adapter = new ArrayAdapter<String>(this, R.layout.spinner_visibility_item_layout, optionsstatuses) {
                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    View view = super . getView(position, convertView, parent);
                    ((TextView) view.findViewById(R.id.tvSpinnerItem)).setText(getItem(position));
                    return view;
                }
            };
            postStatus.setAdapter(adapter);
            postStatus.setDropDownVerticalOffset(64);

            // Visible means shown and not deleted, and Hidden means not shown and not deleted.
            // Deleted wins whatever the show flag is.
            if (content.isShow() && !content.isIsdeleted()) {
                postStatus.setSelection(0);
            } else if (!content.isShow() && !content.isIsdeleted()) {
                postStatus.setSelection(1);
            } else {
                postStatus.setSelection(2);
            }


            // Tags are lowercased and joined with a "#" prefix and no separator, so
            // ["Cats","Dogs"] becomes "#cats#dogs". The click handler parses that format back.
            String tags = "";
            for(int i = 0; i < content.getTags().length; i++) {
                tags += "#" + content.getTags()[i].toLowerCase();
            }

            txtTags = findViewById(R.id.txtTags);
            txtTags.setText(tags);

            // Picture URLs are rebuilt on a fixed media host from the part of the location after
            // "vod/". If the location has no "vod/", uri stays empty.
            if("pic".equals(content.getType()) && content.getPosting() != null) {
                String uri = "";
                String url = SynApp.getContent().getLocation();
                // With a location like ".../vod/abc.jpg", element 1 is "abc.jpg". Text after a
                // second "vod/" would be cut off.
                String[] url_array = url.split("vod/");
                if (url_array.length > 1) {
                    uri = "https://media.example:30972/vod/" + url_array[1];
                }

                RequestOptions options = new RequestOptions()
                        .centerCrop()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.drawable.syntoken)
                        .error(R.drawable.syntoken);

                Glide.with(SynApp.getContext()).load(uri).apply(options).into(postingImage);

                postingEditText.setVisibility(View.GONE);
                exoPlayerView.setVisibility(View.GONE);
                postingImage.setVisibility(View.VISIBLE);
            }  else if("text".equals(content.getType())) {
                postingEditText.setVisibility(View.VISIBLE);
                postingEditText.setText(content.getPosting());
                postingImage.setVisibility(View.GONE);
                exoPlayerView.setVisibility(View.GONE);
            }  else if("video".equals(content.getType())) {
                exoPlayerView.setVisibility(View.VISIBLE);
                postingImage.setVisibility(View.GONE);
                postingEditText.setVisibility(View.GONE);

                // The player uses 5 second seek steps and zoom resizing, and starts playing as
                // soon as it is prepared.
                DefaultDataSource.Factory dataSourceFactory = new DefaultDataSource.Factory(SynApp.getContext());
                DefaultMediaSourceFactory mediaSourceFactory = new DefaultMediaSourceFactory(dataSourceFactory);
                simpleExoPlayer = new ExoPlayer.Builder(SynApp.getContext())
                        .setMediaSourceFactory(mediaSourceFactory)
                        .setSeekBackIncrementMs(5000)
                        .setSeekForwardIncrementMs(5000)
                        .build();

                exoPlayerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_ZOOM);
                exoPlayerView.setUseController(true);
                exoPlayerView.setPlayer(simpleExoPlayer);
                Uri videoURI;
                if (content.getType().equals("video")){
                    videoURI = Uri.parse(content.getVidURL());
                } else {
                    videoURI = Uri.parse(content.getLiveURL());
                }
                MediaItem mediaItem = MediaItem.fromUri(videoURI);
                simpleExoPlayer.setMediaItem(mediaItem);
                simpleExoPlayer.prepare();
                simpleExoPlayer.setPlayWhenReady(true);

                simpleExoPlayer.getPlaybackState();
            }

            // The handler copies form values into content and validates the price. It stores
            // content before postChanges because postChanges reads from SynApp.getContent().
            uploadVidButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    content.setTitle(String.valueOf(titleText.getText()));
                    content.setIspayperview(txtPPV.isChecked());
                    // Reverses the mapping used when loading: 0 is shown, 1 is hidden, and
                    // anything else is deleted and hidden.
                    if(postStatus.getSelectedItemPosition() == 0) {
                        content.setIsdeleted(false);
                        content.setShow(true);
                    } else if(postStatus.getSelectedItemPosition() == 1) {
                        content.setIsdeleted(false);
                        content.setShow(false);
                    } else {
                        content.setIsdeleted(true);
                        content.setShow(false);
                    }
                    content.setVisibility(visibilityOptions.getSelectedItem().toString().toLowerCase());
                    content.setDescription(String.valueOf(txtDescription.getText()));

                    // On an unparsable price the handler returns before sending. Title,
                    // pay-per-view flag, status, visibility and description have already been
                    // written to the content object.
                    if(txtPPV.isChecked()) {
                        float price;
                        try {
                            price = Float.parseFloat(String.valueOf(txtppvPrice.getText()));
                        } catch (NumberFormatException e) {
                            Toast.makeText(EditMyPostActivity.this, "Enter a valid price", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        content.setPpvprice(price);
                    } else {
                        content.setPpvprice(0F);
                    }

                    // "#cats##dogs" splits into ["", "cats", "", "dogs"]. Index 0, the text before
                    // the first "#", is skipped, as are empty pieces, and each tag gets its first
                    // letter uppercased, giving ["Cats", "Dogs"].
                    String tags = String.valueOf(txtTags.getText());
                    String[] tagsArray = tags.split("#");
                    List<String> newtagsList = new ArrayList<String>();

                    for (int i = 1; i < tagsArray.length; i++) {
                        if (tagsArray[i].isEmpty()) {
                            continue;
                        }
                        newtagsList.add(tagsArray[i].substring(0, 1).toUpperCase() + tagsArray[i].substring(1));
                    }
                    String[] newtagsArray = newtagsList.toArray(new String[0]);

                    content.setTags(newtagsArray);
                    SynApp.setContent(content);

                    postChanges();
                }
            });
        }
    }

    @Override
    protected  void onPause() {
        super.onPause();
        // The player exists only for video posts, so the type check keeps other post types from
        // reaching the null player.
        if(SynApp.getContent() != null) {
            if (SynApp.getContent().getType().equals("video")) {
                simpleExoPlayer.pause();
                simpleExoPlayer.setPlayWhenReady(false);
                simpleExoPlayer.release();
            }
        }
    }


    protected void postChanges() {
        mReceiver = new DataResultReceiver(new Handler());
        mReceiver.setReceiver(this);
        String tags = "";
        // Each tag is URI-encoded and the tags are comma-joined, so ["Cats","Big Dogs"] becomes
        // "Cats,Big%20Dogs". With no tags this path segment is empty.
        for(int i = 0; i < SynApp.getContent().getTags().length; i++) {
            if(i == 0) {
                tags = Uri.encode(SynApp.getContent().getTags()[i]);
            } else {
                tags += "," + Uri.encode(SynApp.getContent().getTags()[i]);
            }
        }
       // The path order is type, id, show, pay-per-view, price, deleted, tags, visibility.
       // Booleans appear as "true"/"false" and the float as for example "4.99" or "0.0".
       // Visibility is read from the spinner here, not from content.
       String endpoint = "editcontent/" + SynApp.getContent().getType()  + "/" + SynApp.getContent().get_id() + "/" + SynApp.getContent().isShow()
                + "/" +   SynApp.getContent().isIspayperview() + "/" +  SynApp.getContent().getPpvprice() + "/" + SynApp.getContent().isIsdeleted()  + "/" +  tags + "/" + visibilityOptions.getSelectedItem().toString().toLowerCase();

        String url = SynApp.getUploadSvcURL() + endpoint;

        // Moves the request to the v2 edit route when the service URL carries "/v1/". Other URLs
        // pass through unchanged.
        url = url.replace("/v1/editcontent", "/v2/editcontent");

        // Title, description and posting text go in the JSON body rather than the path, so free
        // text needs no path encoding.
        Gson gson = new Gson();
        ContentBody body = new ContentBody();
        body.setDescription(SynApp.getContent().getDescription());
        body.setTitle(SynApp.getContent().getTitle());
        body.setPosting(SynApp.getContent().getPosting());
        String postBody = gson.toJson(body);

        // DataService reads these extras by key: the target URL, the receiver to report to, the
        // HTTP method, the body and request id 501.
        dataServiceIntent =
                new Intent(Intent.ACTION_SYNC, null, SynApp.getContext(),
                        DataService.class);
        dataServiceIntent.putExtra("url", url);
        dataServiceIntent.putExtra("receiver", mReceiver);
        dataServiceIntent.putExtra("method", "POST");
        dataServiceIntent.putExtra("body", postBody);
        dataServiceIntent.putExtra("requestId", 501);

        SynApp.getContext().startService(dataServiceIntent);

    }

    @Override
    public void onReceiveResult(int resultCode, Bundle resultData) {
        int requestid = resultData.getInt("requestID");
        String result = resultData.getString("result");
        // Code 0 reports that the save is in progress and code 1 reports success. Code 2 carries
        // an error message, after which the activity stays open so the user can retry.
        switch (resultCode) {
            case 0:
                Toast.makeText(EditMyPostActivity.this, "Saving Changes",  Toast.LENGTH_SHORT).show();
                break;

            case 1: {
                // A null cached list is swapped for an empty one, so the loop simply finds
                // nothing. Otherwise the entry with the matching id is replaced by the saved
                // content.
                List<Content> contentList = SynApp.getMyContentList();
                if(contentList == null) {
                contentList = new ArrayList<Content>();
                }
                    for(int i = 0; i < contentList.size(); i++) {
                        if (contentList.get(i).get_id().equals(SynApp.getContent().get_id())) {
                            contentList.get(i).setDescription(SynApp.getContent().getDescription());
                            contentList.set(i, SynApp.getContent());
                            break;
                        }
                    }
                Toast.makeText(EditMyPostActivity.this, "Changes Saved",  Toast.LENGTH_SHORT).show();
                finish();
                break;
            }

            case 2:
                // The error text comes from the EXTRA_TEXT key and is shown as a long toast.
                String errorMessage = resultData.getString(Intent.EXTRA_TEXT);
                Toast.makeText(SynApp.getContext(), errorMessage,  Toast.LENGTH_LONG).show();
                break;
        }
    }
}
