/*
 * Shows a content item's comments in a bottom sheet and lets the user post, reply to, edit and
 * delete comments, and send a wallet transfer tied to a comment. Every server call is an
 * ACTION_SYNC intent to DataService carrying method, body, url, the shared mReceiver and a request
 * id. Answers come back through onReceiveResult, which branches on that id and often starts the
 * next call. A transfer runs as a chain: sendSyn looks up the recipient's address, the user
 * authenticates, CreateTransaction posts the transfer, its success posts an automatic comment, and
 * that success refreshes the list. The fields postType, replyToId, otherUserID, amount and
 * destination carry state between these asynchronous steps, and the holder's repeated fetch is
 * paused while the sheet is open.
 */
package app.quabelia.syn.ui.uxhome;

import android.app.Activity;
import android.app.Dialog;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.biometric.BiometricManager;
import androidx.biometric.BiometricPrompt;
import androidx.core.content.ContextCompat;
import androidx.media3.common.util.Log;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.quabelia.syn.R;
import app.quabelia.syn.SynApp;
import app.quabelia.syn.models.BaseComment;
import app.quabelia.syn.models.Comment;
import app.quabelia.syn.models.Content;
import app.quabelia.syn.models.ContentInfoResponse;
import app.quabelia.syn.service.DataResultReceiver;
import app.quabelia.syn.service.DataService;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.gson.Gson;
import com.google.zxing.WriterException;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Executor;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the adapter's row-action listener and as the receiver for DataService results, so both
 * kinds of callback land on this instance and share its fields.
 */
public class CommentBottomSheetFragment extends BottomSheetDialogFragment implements CommentReplayAdapter.OnCommentActionListener,DataResultReceiver.Receiver {

    /**
     * After each successful GET_CONTENT_INFO answer this is replaced by a fresh list and a new
     * adapter is built, rather than the old list being changed in place.
     */
    private List<Comment> comments = new ArrayList<>(); // Initialize to an empty list
    private CommentReplayAdapter adapter;
    private RecyclerView recyclerView;
    private EditText commentET;
    private ImageButton postIB ,cancelIB ,sendSYN;
    private String contentId ="";
    /**
     * replyToId holds the parent comment's id when replying and the edited comment's own id when
     * editing. otherUserID is the author of the comment being replied to. contentUserID is the
     * content's owner, who is also the recipient in sendSyn.
     */
    private String replyToId = "", otherUserID = "",contentUserID="";
    /**
     * Set to true after any successful post, edit or delete, and passed to the listener on dismiss
     * so the host can tell whether anything changed.
     */
    private boolean refresh = false ;
    private BottomSheetListener mListener;
    /**
     * These are request ids put on each DataService intent and matched in onReceiveResult.
     * POST_REPLY and POST_EDIT are only ever used as postType values, and POST_EDIT and
     * EDIT_COMMENT share the value 103.
     */
    private static final int POST_COMMENT = 101 ;
    private static final int POST_REPLY = 102 ;
    private static final int POST_EDIT = 103 ;
    private static final int REQUEST_TRANSACT = 66 ;
    private static final int REQUEST_ADDRESS = 55 ;
    private static final int EDIT_COMMENT = 103 ;

    private static final int DELETE_COMMENT = 104;
    /**
     * The first is the startActivityForResult code for the device-credential screen.
     * GET_CONTENT_INFO tags both refreshData and onUserClick requests, so both answers reach the
     * same branch.
     */
    private static final int REQUEST_CODE_CONFIRM_DEVICE_CREDENTIALS = 1 ,GET_CONTENT_INFO = 201;

    /**
     * Saved by the REQUEST_ADDRESS branch and read later by CreateTransaction once authentication
     * succeeds.
     */
    private String  destination ;
    /**
     * Saved by sendSyn and read both by CreateTransaction and by the automatic comment text after
     * the transfer succeeds.
     */
    private float amount  ;
    private DataResultReceiver mReceiver;
    /**
     * Rebuilt for each request; every method starts the service right after filling it in.
     */
    private Intent intent;
    /**
     * 0 means a new top-level comment. onReplyClick sets POST_REPLY and startEditing sets
     * POST_EDIT; cancelPost and successful post, edit and delete results reset it to 0.
     */
    private int postType = 0 ;
    private ContentViewHolder holder ;
    private Content content;



    /**
     * Leaves comments as an empty list and all ids blank. Android uses a public no-argument
     * constructor when it recreates a fragment, so values passed to the other constructors are not
     * present after recreation.
     */
    public CommentBottomSheetFragment(){

    }

    public CommentBottomSheetFragment(List<Comment> comments, String contentId, String contentUserID){
        this.comments = comments;
        this.contentId = contentId;
        this.contentUserID = contentUserID;

    }
    /**
     * Supplying holder and content lets onCreate pause and onDismiss resume the holder's repeated
     * fetch. Without them, both of those steps are skipped.
     */
    public CommentBottomSheetFragment(List<Comment> comments, String contentId, String contentUserID,ContentViewHolder holder,Content content){
        this.comments = comments;
        this.contentId = contentId;
        this.contentUserID = contentUserID;
        this.holder = holder;
        this.content = content;
    }
    @Override
    public int getTheme() {
        return R.style.TransparentBottomSheetDialog;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Stops the holder's repeated fetch while comments are open; onDismiss restarts it with
        // the same content.
        super.onCreate(savedInstanceState);
        if (this.holder != null) {
            this.holder.stopRepeatingFetch();
        }
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        // Sizing is deferred to the show event because getView() is still null while
        // onCreateDialog runs, since onCreateView comes later.
        dialog.setOnShowListener(this::setupBottomSheet);
        return dialog;
    }
    private void setupBottomSheet(DialogInterface dialogInterface) {
        // If the fragment is detached or has no view, it returns without changes and the sheet
        // keeps its default size.
        if (getActivity() == null || getView() == null) return;

        // Access DisplayMetrics directly from the activity
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        // Set fixed height
        View view = getView();
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // Fixes the sheet at 40 percent of the screen height; for example, a 2400-pixel-tall
        // display gives (int)(2400 * 0.4) = 960 pixels.
        layoutParams.height = (int) (displayMetrics.heightPixels * 0.4);
        view.setLayoutParams(layoutParams);

        // Configure behavior
        BottomSheetBehavior<View> behavior = BottomSheetBehavior.from((View) view.getParent());
        // The behavior is attached to the container the dialog wraps around this view, which is
        // why it reads view.getParent(). With skipCollapsed set, dragging down from the expanded
        // state hides the sheet instead of stopping at a collapsed height.
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        behavior.setSkipCollapsed(true);
        behavior.setDraggable(true);

        // Configure dialog window
        BottomSheetDialog dialog = (BottomSheetDialog) dialogInterface;
        Window window = dialog.getWindow();
        if (window != null) {
            window.getAttributes();
            // Without the dim flag, the screen behind the sheet stays undimmed while comments are
            // open.
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
    }
    /**
     * onAttach requires the host context to implement this interface. onBottomSheetCreated
     * receives the inflated view after all wiring is done, and onBottomSheetDismissed receives the
     * refresh flag.
     */
    public interface BottomSheetListener {
        void onBottomSheetDismissed(boolean refresh);
       void onBottomSheetCreated(View view);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_bottom_comment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState); // Ensure that the super method is always called
        // Any exception during setup is only logged, so the sheet can still appear with some views
        // or listeners unset.
        try {
            // Initialize views using the passed view
            recyclerView = view.findViewById(R.id.recyclerView);
            commentET = view.findViewById(R.id.etNewComment);
            postIB = view.findViewById(R.id.postNewComment);
            cancelIB = view.findViewById(R.id.cancelNewComment);
            sendSYN = view.findViewById(R.id.sendSyn);

            // Setup RecyclerView
            if (comments != null) {
                // This fragment becomes the adapter's action listener. The scroll is posted so it
                // runs after the first layout pass and lands on the last comment in the list.
                adapter = new CommentReplayAdapter(comments, this,requireActivity(),0);recyclerView.setAdapter(adapter);
                recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
                recyclerView.post(() -> recyclerView.scrollToPosition(comments.size() - 1));
            }

            postIB.setOnClickListener(v -> postComment());
            cancelIB.setOnClickListener(v -> cancelPost());
            sendSYN.setOnClickListener(v -> sendSyn());

            // The receiver is created once per fragment. Its Handler is built on the thread
            // running onViewCreated, the main thread, so results can safely update views.
            // postComment recreates the receiver if it is missing.
            if (mReceiver == null) {
                mReceiver = new DataResultReceiver(new Handler());
                mReceiver.setReceiver(this);
            }

            // Notify listener if it's set
            if (mListener != null) {
                // Called last, so the host sees a view whose buttons are already wired.
                mListener.onBottomSheetCreated(view);
            }

        } catch (Exception e) {
            Log.e("CommentBottomSheet", "Error in onViewCreated: " + e.getMessage());
        }
    }
    /**
     * Reads the transfer amount from the comment box itself. For example, "abc" fails to parse,
     * "0" and "-1" fail the positive check, and 7.5 is rejected when the wallet balance is 5.
     */
    private void sendSyn() {
            float value ;
            try {
                value = Float.parseFloat(String.valueOf(commentET.getText()) );
            }catch (NumberFormatException e){
                Toast.makeText(SynApp.getContext(), "Amount is not a number", Toast.LENGTH_SHORT).show();
                return;
            }
            // The negated form also rejects "NaN", which parses successfully but fails every
            // comparison.
            if (!(value > 0)){
                Toast.makeText(SynApp.getContext(), "Amount must be greater than zero", Toast.LENGTH_SHORT).show();
                commentET.requestFocus();
                return;
            }
            if (value > SynApp.getWallet().getBalance()){
                Toast.makeText(SynApp.getContext(), "Transfer amount exceeds balance", Toast.LENGTH_SHORT).show();
                commentET.requestFocus();
                return;
            }
            // Stored because CreateTransaction only runs two callbacks later, after the address
            // lookup and authentication.
            amount = value;
            intent = new Intent(Intent.ACTION_SYNC, null, SynApp.getContext(), DataService.class);
            intent.putExtra("method", "GET");
            intent.putExtra("body", "");
            // Looks up the content owner's wallet by user id. The REQUEST_ADDRESS branch reads
            // data.result.address from the reply.
            intent.putExtra("url", SynApp.getWalletSvcURL() + "getwallet/" + contentUserID);
            intent.putExtra("receiver", mReceiver);
            intent.putExtra("requestId", REQUEST_ADDRESS);
            SynApp.getContext().startService(intent);
    }

    @Override
    public void onDestroyView() {
        // Unhooks this fragment before its views go away, because onReceiveResult writes to
        // commentET and sendSYN.
        if (mReceiver != null) {
            mReceiver.setReceiver(null);
        }
        // Clear adapter reference
        recyclerView.setAdapter(null);
        super.onDestroyView();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);

        if(this.content != null && this.holder != null) {
            // Restarting needs both holder and content, while the stop in onCreate needs only
            // holder.
            this.holder.startRepeatingFetch(this.content);
        }

        if (mListener != null) {
            mListener.onBottomSheetDismissed(refresh);
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        try {
            // A host context that does not implement the listener fails here immediately with a
            // descriptive message.
            mListener = (BottomSheetListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context + " must implement BottomSheetListener");
        }
    }

    /**
     * Returns to top-level mode and shows the transfer button again, undoing onReplyClick or
     * startEditing. otherUserID is left as is, but it is only read when replyToId is non-empty.
     */
    private void cancelPost(){
        commentET.setText("");
        postType = 0 ;
        replyToId = "";
        if(sendSYN.getVisibility() == View.GONE){
            sendSYN.setVisibility(View.VISIBLE);
        }

    }
    private void postComment() {
        long startTime = System.currentTimeMillis();
        Log.d("TIMING", "postComment started at: " + new SimpleDateFormat("HH:mm:ss.SSS", Locale.getDefault()).format(new Date()));
        // Ensure the receiver is initialized
        if (mReceiver == null) {
            Log.e("CommentBottomSheet", "mReceiver is null! Initializing...");
            mReceiver = new DataResultReceiver(new Handler());
            mReceiver.setReceiver(this);
        }
        String comment = commentET.getText().toString().trim();
        // The text is trimmed first, so input made only of whitespace counts as empty.
        if (comment.isEmpty()) {
            Toast.makeText(getContext(), "Comment cannot be empty", Toast.LENGTH_SHORT).show();
            return;
        }

        String url;
        String body;

        try {
            JSONObject jBody = new JSONObject();
            try {
                jBody.put("comment", comment);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            body = jBody.toString();

            if (postType == POST_EDIT) {
                // Edit existing comment
                url = SynApp.getUploadSvcURL() + "editComment/" + replyToId;
                intent = new Intent(Intent.ACTION_SYNC, null, SynApp.getContext(), DataService.class);
                intent.putExtra("method", "POST");
                intent.putExtra("requestId", EDIT_COMMENT);
            } else {
                // Regular comment or reply
                boolean isReply = postType > 0 && replyToId.length() > 0;
                String targetId = isReply ? replyToId : contentId;
                String targetUserId = isReply ? otherUserID : contentUserID;

                // Concatenating the boolean writes the literal "true" or "false" into the path.
                url = SynApp.getUploadSvcURL() + "addComment/" + SynApp.getUser_2().get_id() + "/" +
                        targetId + "/" + isReply +
                        "/" + targetUserId + "/" + contentId;

                intent = new Intent(Intent.ACTION_SYNC, null, SynApp.getContext(), DataService.class);
                intent.putExtra("method", "POST");
                intent.putExtra("requestId", POST_COMMENT);
            }

            // Validate URL
            if (url == null || url.isEmpty()) {
                Toast.makeText(SynApp.getContext(), "Invalid URL", Toast.LENGTH_SHORT).show();
                return;
            }

            // Check if receiver is null
            if (mReceiver == null) {
                Toast.makeText(SynApp.getContext(), "Service receiver not initialized", Toast.LENGTH_SHORT).show();
                return;
            }

            // Set intent data
            intent.putExtra("body", body != null ? body : "");
            intent.putExtra("url", url);
            intent.putExtra("receiver", mReceiver);

            // Log for debugging
            Log.d("DEBUG", "URL: " + url);
            Log.d("DEBUG", "Method: " + intent.getStringExtra("method"));
            Log.d("DEBUG", "Body: " + intent.getStringExtra("body"));
            Log.d("DEBUG", "Receiver: " + (mReceiver != null ? "OK" : "NULL"));

            Log.d("TIMING", "About to start service at: " + (System.currentTimeMillis() - startTime) + "ms");
            SynApp.getContext().startService(intent);
            Log.d("TIMING", "Service started at: " + (System.currentTimeMillis() - startTime) + "ms");

        } catch (Exception e) {
            // Any failure while building or starting the request is logged and shown as a toast.
            // The input text is kept, so the user can press post again.
            Log.e("CommentBottomSheet", "Error in postComment: " + e.getMessage(), e);
            Toast.makeText(SynApp.getContext(), "Failed uploading comment: " + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The comment's own id goes into replyToId, and postComment's edit branch appends it to the
     * editComment path.
     */
    private void startEditing(BaseComment comment) {
        postType = POST_EDIT;
        replyToId = comment.get_id();


        try {
            // The stored text is URL-decoded before display, so percent escapes are turned back
            // into characters and '+' becomes a space. The cursor is then placed at the end.
            String  decodedComment = URLDecoder.decode(comment.getComment(), "UTF-8");
            commentET.setText(decodedComment);
            commentET.setSelection(decodedComment.length());
            commentET.requestFocus();
        } catch (UnsupportedEncodingException e) {
            Toast.makeText(getContext(), "Error loading comment", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onEditComment(BaseComment comment) {
        startEditing(comment);
    }

    @Override
    public void onReplyClick(BaseComment comment, boolean isChild) {
        // A child row answers with its parent's id from getReplyto, so the new reply targets the
        // comment that the child itself replies to.
        postType = POST_REPLY;
        replyToId = isChild ? comment.getReplyto() : comment.get_id();
        otherUserID = comment.getUserID();
        // Pre-fills the box with an @-mention of the author, and hides the transfer button until
        // cancelPost or a successful post shows it again.
        commentET.setText("@" + comment.getUser_name() + " ");
        commentET.requestFocus();
        commentET.setSelection(commentET.getText().length());
        sendSYN.setVisibility(View.GONE);
    }

    @Override
    public void onDeleteComment(BaseComment comment) {
        try {
            // The id is URL-encoded for the path, and the raw id is sent separately as the
            // commentId extra. A successful delete also clears the input and resets postType,
            // which drops any reply or edit in progress.
            String encodedCommentId = URLEncoder.encode(comment.get_id(), "UTF-8");
            String url = SynApp.getUploadSvcURL() + "deleteComment/" + encodedCommentId;

            intent = new Intent(Intent.ACTION_SYNC, null, SynApp.getContext(), DataService.class);
            intent.putExtra("method", "POST");
            intent.putExtra("body", "");
            intent.putExtra("url", url);
            intent.putExtra("receiver", mReceiver);
            intent.putExtra("requestId", DELETE_COMMENT);
            intent.putExtra("commentId", comment.get_id());

            SynApp.getContext().startService(intent);

        } catch (UnsupportedEncodingException e) {
            Toast.makeText(SynApp.getContext(), "Error encoding comment ID", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onUserClick(String userId) {
        // Get user details, reusing the GET_CONTENT_INFO request ID
        String url = SynApp.getUserSvc2SecURL() + "get/" + userId;

        intent = new Intent(Intent.ACTION_SYNC, null, SynApp.getContext(), DataService.class);
        intent.putExtra("method", "GET");
        intent.putExtra("body", "");
        intent.putExtra("url", url);
        intent.putExtra("token", SynApp.getContext().getSharedPreferences("SynFEPreferences", Context.MODE_PRIVATE).getString("token", ""));
        intent.putExtra("receiver", mReceiver);
        intent.putExtra("requestId", GET_CONTENT_INFO);

        SynApp.getContext().startService(intent);
    }



    @Override
    public void onReceiveResult(int resultCode, Bundle resultData) throws WriterException {
        // The "requestID" entry of the result bundle says which request is answering. Result codes
        // other than 1 and 2 fall through the switch and do nothing.
        int requestID = resultData.getInt("requestID");
        String result = resultData.getString("result");


        // Result code 1 carries a response, 2 an error message
        switch (resultCode) {
            case 1:
                // This branch handles both typed comments and the automatic comment sent after a
                // transfer.
                if (requestID == POST_COMMENT) {
                    try {
                        Log.d("TIMING", "Response received at: " + new SimpleDateFormat("HH:mm:ss.SSS", Locale.getDefault()).format(new Date()));
                        // Success is a substring test, so any reply text containing "success"
                        // counts.
                        if (result != null && result.contains("success")) {
                            // Clear input and reset post type
                            commentET.setText("");
                            postType = 0;
                            replyToId = "";

                            // Refresh comments from server
                            refresh = true;
                            // Fetches the content again; its GET_CONTENT_INFO answer rebuilds the
                            // adapter with the server's list.
                            refreshData();

                            if(sendSYN.getVisibility() == View.GONE){
                                sendSYN.setVisibility(View.VISIBLE);
                            }

                        } else {
                            Toast.makeText(SynApp.getContext(), "Failed to post comment", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        Toast.makeText(SynApp.getContext(), "Error processing response", Toast.LENGTH_SHORT).show();
                    }
                } else if (requestID == REQUEST_ADDRESS) {
                    try {
                        // Parsed as JSON, so message must equal "success" exactly. Biometrics are
                        // used when BiometricManager reports them usable; otherwise the device
                        // credential screen is shown.
                        JSONObject jsonObject = new JSONObject(result);
                        String statusString = jsonObject.getString("message");
                        if(statusString.equals("success")){
                            JSONObject jResult = jsonObject.getJSONObject("data");
                            JSONObject jResult2 = jResult.getJSONObject("result");
                            destination = jResult2.getString("address");
                            if (isBiometricAvailable()){
                                showBiometricPrompt();
                            }else{
                                authenticateUser();
                            }
                        }else {
                            Toast.makeText(SynApp.getContext(), "Failed to get address", Toast.LENGTH_LONG).show();
                        }
                    } catch (JSONException e) {
                        Toast.makeText(SynApp.getContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                    }
                } else if (requestID == REQUEST_TRANSACT) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        String statusString = jsonObject.getString("message");
                        if(statusString.equals("success")){
                            Toast.makeText(SynApp.getContext(), "Transaction Executed", Toast.LENGTH_LONG).show();

                                // Builds the automatic comment from the sender's first name and
                                // the float amount; for example, 2.5 appears as "2.5" in the text.
                                String msg =  SynApp.getUser_2().getFirstName() +
                                        " sent " + amount +" sYn  via comment";

                                try {
                                    JSONObject jBody = new JSONObject();

                                    try {
                                        jBody.put("comment", msg);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    String body = jBody.toString();

                                    // Regular comment or reply
                                    boolean isReply = postType == POST_REPLY && replyToId.length() > 0;
                                    // It is a reply only when postType is exactly POST_REPLY,
                                    // unlike postComment's postType > 0 test. So a transfer sent
                                    // while editing is posted on the content. The POST_COMMENT id
                                    // makes its success take the refresh path.
                                    String targetId = isReply ? replyToId : contentId;
                                    String targetUserId = isReply ? otherUserID : contentUserID;

                                    String url = SynApp.getUploadSvcURL() + "addComment/" + SynApp.getUser_2().get_id() + "/" +
                                            targetId + "/" + isReply +
                                            "/" + targetUserId + "/" + contentId;

                                    intent = new Intent(Intent.ACTION_SYNC, null, SynApp.getContext(), DataService.class);
                                    intent.putExtra("method", "POST");
                                    intent.putExtra("requestId", POST_COMMENT);
                                    intent.putExtra("body", body);
                                    intent.putExtra("url", url);
                                    intent.putExtra("receiver", mReceiver);

                                    Log.d("DEBUG", "URL: " + url);
                                    Log.d("DEBUG", "Method: " + intent.getStringExtra("method"));
                                    Log.d("DEBUG", "Method: " + intent.getStringExtra("body"));

                                    if(sendSYN.getVisibility() == View.GONE){
                                        sendSYN.setVisibility(View.VISIBLE);
                                    }
                                    SynApp.getContext().startService(intent);


                                } catch (Exception e) {
                                    Toast.makeText(SynApp.getContext(), "Failed uploading comment", Toast.LENGTH_SHORT).show();
                                }

                        }else {
                            Toast.makeText(SynApp.getContext(), "Transaction Failed", Toast.LENGTH_LONG).show();
                        }
                    } catch (JSONException e) {
                        Toast.makeText(SynApp.getContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                    }
                }else if (requestID == EDIT_COMMENT) {
                    try {
                        if (result != null && result.contains("success")) {
                            // Clear input and reset post type
                            commentET.setText("");
                            // Leaves edit mode so the next post is a new top-level comment.
                            postType = 0;
                            replyToId = "";

                            // Refresh comments from server
                            refresh = true;
                            refreshData();
                        } else {
                            Toast.makeText(SynApp.getContext(), "Failed to edit comment", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        Toast.makeText(SynApp.getContext(), "Error processing response: " + e.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }else if (requestID == DELETE_COMMENT) {
                    try {
                        if (result != null && result.contains("success")) {
                            // Clear input and reset post type
                            commentET.setText("");
                            // A successful delete also clears any unsent text in the box.
                            postType = 0;
                            replyToId = "";

                            // Refresh comments from server
                            refresh = true;
                            refreshData();
                        } else {
                            Toast.makeText(SynApp.getContext(), "Failed to delete comment", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        Toast.makeText(SynApp.getContext(), "Error processing response: " + e.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                }else if (requestID == GET_CONTENT_INFO){
                    if(result != null){
                        try{


                            // Gson maps the reply onto ContentInfoResponse, and the nested
                            // data.data.comments array is copied into a new ArrayList. If any
                            // level is null, the current list stays. A detached fragment makes
                            // requireActivity throw, which is caught and shown as a toast.
                            ContentInfoResponse res =   new Gson().fromJson(result, ContentInfoResponse.class);
                            if(res != null && res.getData() != null && res.getData().getData() != null && res.getData().getData().getComments() != null) {
                                comments = new ArrayList<>(Arrays.asList(res.getData().getData().getComments()));
                                if(recyclerView != null) {
                                    adapter = new CommentReplayAdapter(comments, this, requireActivity(), 0);
                                    recyclerView.setAdapter(adapter);
                                }
                            }
                        }catch(Exception e){
                            Toast.makeText(SynApp.getContext(),"Error loading comments",Toast.LENGTH_SHORT).show();
                        }
                    }
                }
                break;
            case 2:

                // The error message is read from the Intent.EXTRA_TEXT key; a generic toast is
                // shown when it is absent.
                String error = resultData.getString("android.intent.extra.TEXT");
                if(error != null) {
                    Toast.makeText(SynApp.getContext(), error, Toast.LENGTH_LONG).show();
                }else{
                    Toast.makeText(SynApp.getContext(), "An error occurred", Toast.LENGTH_LONG).show();
                }
                break;

        }
    }

    /**
     * Used when no usable biometric is available. It needs a secure lock screen, and the outcome
     * arrives in onActivityResult under REQUEST_CODE_CONFIRM_DEVICE_CREDENTIALS. If the credential
     * intent comes back null, nothing further happens.
     */
    private void authenticateUser() {
        KeyguardManager keyguardManager = (KeyguardManager) SynApp.getContext().getSystemService(Context.KEYGUARD_SERVICE);

        if (keyguardManager != null && keyguardManager.isKeyguardSecure()) {
            Intent intent = keyguardManager.createConfirmDeviceCredentialIntent("Unlock Screen", "Authenticate to access the app");
            if (intent != null) {
                startActivityForResult(intent, REQUEST_CODE_CONFIRM_DEVICE_CREDENTIALS);
            }
        } else {
            Toast.makeText(SynApp.getContext(), "Lock screen security is not enabled in Settings", Toast.LENGTH_LONG).show();
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQUEST_CODE_CONFIRM_DEVICE_CREDENTIALS) {
            // Only RESULT_OK continues to CreateTransaction, which uses the destination saved by
            // the REQUEST_ADDRESS branch.
            if (resultCode == Activity.RESULT_OK) {

                CreateTransaction(destination);

            } else {
                Toast.makeText(SynApp.getContext(), "Authentication failed!", Toast.LENGTH_SHORT).show();
            }
        }
    }
    private boolean isBiometricAvailable() {
        BiometricManager biometricManager = BiometricManager.from(SynApp.getContext());
        // Calls canAuthenticate() with no arguments. Any result other than BIOMETRIC_SUCCESS, such
        // as no hardware or nothing enrolled, sends the flow to device credentials.
        return biometricManager.canAuthenticate() == BiometricManager.BIOMETRIC_SUCCESS;
    }
    private void showBiometricPrompt() {
        // Callbacks run on the main thread. onAuthenticationFailed fires once per rejected attempt
        // while the prompt stays open. onAuthenticationError is not overridden, so pressing Cancel
        // or hitting an error ends the flow with no message.
        Executor executor = ContextCompat.getMainExecutor(SynApp.getContext());

        BiometricPrompt biometricPrompt = new BiometricPrompt(this, executor, new BiometricPrompt.AuthenticationCallback() {
            @Override
            public void onAuthenticationSucceeded(@NonNull BiometricPrompt.AuthenticationResult result) {
                super.onAuthenticationSucceeded(result);
                CreateTransaction(destination);

            }
            @Override
            public void onAuthenticationFailed() {
                super.onAuthenticationFailed();
                Toast.makeText(SynApp.getContext(), "Authentication failed!", Toast.LENGTH_SHORT).show();
            }
        });

        BiometricPrompt.PromptInfo promptInfo = new BiometricPrompt.PromptInfo.Builder()
                .setTitle("Biometric Authentication")
                .setSubtitle("Authenticate to initiate transfer")
                .setNegativeButtonText("Cancel")
                .build();

        biometricPrompt.authenticate(promptInfo);
    }




    private void CreateTransaction(String destination){

        // The body is empty, so all transfer data travels in the URL path: sender wallet address,
        // destination, amount, a fixed message, "Transfer" and the user id. For example, amount
        // 2.5 appears as the segment "2.5". The answer arrives under REQUEST_TRANSACT.
        intent = new Intent(Intent.ACTION_SYNC, null,SynApp.getContext(), DataService.class);
        intent.putExtra("method","POST");
        intent.putExtra("body","");
        String message = "Sent via comment";
        String url = SynApp.getWalletSvcURL() + "createtransactionmessage/" + SynApp.getWallet().getAddress() + "/" + destination +
                "/" + amount + "/" +  message +"/Transfer/" + SynApp.getUser_2().get_id();

        // Add url (resource path)
        intent.putExtra("url",url);
        // Add receiver for callback
        intent.putExtra("receiver", mReceiver);
        // Add requested link id
        intent.putExtra("requestId", REQUEST_TRANSACT);
        SynApp.getContext().startService(intent);
    }

    private void refreshData() {
        // Requests the content's info for the current user. The answer goes to the
        // GET_CONTENT_INFO branch, which replaces the comment list and adapter.
        String url = SynApp.getGetSvcURL() + "contentInfo/" + SynApp.getUser_2().get_id() + "/" + contentId;
        intent = new Intent(Intent.ACTION_SYNC, null, SynApp.getContext(), DataService.class);
        intent.putExtra("method", "GET");
        intent.putExtra("body", "");
        intent.putExtra("url", url);
        intent.putExtra("receiver", mReceiver);
        intent.putExtra("requestId", GET_CONTENT_INFO);

        SynApp.getContext().startService(intent);
    }

    private void showCommentOptions(BaseComment comment) {
        // Opens a second sheet for one comment in this fragment's child fragment manager. Its edit
        // and delete choices reuse startEditing and onDeleteComment, then close that options
        // sheet.
        CommentOptionsBottomSheet bottomSheet = new CommentOptionsBottomSheet();
        bottomSheet.setComment(comment);
        bottomSheet.setCommentOptionsListener(new CommentOptionsBottomSheet.CommentOptionsListener() {
            @Override
            public void onEditComment(BaseComment comment) {
                startEditing(comment);
                bottomSheet.dismiss();
            }

            @Override
            public void onDeleteComment(BaseComment comment) {
                CommentBottomSheetFragment.this.onDeleteComment(comment);
                bottomSheet.dismiss();
            }
        });
        bottomSheet.show(getChildFragmentManager(), "CommentOptions");
    }



}
