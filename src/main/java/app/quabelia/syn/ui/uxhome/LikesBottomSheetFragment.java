/*
 * Bottom sheet that lists who liked a piece of content, showing the likes passed to the
 * constructor through a LikesAdapter. The sheet does not dim or block the window behind it. It
 * also takes DataService results through a static DataResultReceiver: refreshData requests content
 * info for ContentID and the current user, and a GET_CONTENT_INFO result swaps in a new adapter
 * over the returned likes. The receiver is created in onViewCreated and unlinked in onDestroyView.
 */
package app.quabelia.syn.ui.uxhome;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.media3.common.util.Log;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.quabelia.syn.R;
import app.quabelia.syn.SynApp;
import app.quabelia.syn.models.ContentInfoResponse;
import app.quabelia.syn.models.Like;
import app.quabelia.syn.service.DataResultReceiver;
import app.quabelia.syn.service.DataService;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.gson.Gson;
import com.google.zxing.WriterException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LikesBottomSheetFragment extends BottomSheetDialogFragment implements DataResultReceiver.Receiver {

    RecyclerView recyclerView;
    LikesAdapter ca;
    public List<Like> likes = new ArrayList<>();
    /**
     * ID of the content whose likes are shown; placed in the contentInfo URL by refreshData.
     */
    public String ContentID = "";
    /**
     * Static, so it is shared across instances; replaced in onViewCreated and cleared in
     * onDestroyView.
     */
    protected static DataResultReceiver mReceiver;
    protected static Intent intent;
    final int GET_CONTENT_INFO = 201;
    boolean refresh = false;
    int postType = 0;


    /**
     * The system uses this constructor when it recreates the fragment, so likes is then an empty
     * list and ContentID is blank.
     */
    public LikesBottomSheetFragment() {
        // Required empty public constructor
    }

    public LikesBottomSheetFragment(List<Like> likes,String contentID) {
        this.likes = likes;
        this.ContentID = contentID;
    }

    @Override
    public int getTheme() {
        // The dialog is built with the theme returned here, so it takes precedence over the theme
        // passed to setStyle in onCreate.
        return R.style.TransparentBottomSheetDialog;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setStyle(DialogFragment.STYLE_NORMAL, R.style.CustomBottomSheetDialog);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        if (dialog.getWindow() != null) {

            Window window = dialog.getWindow();
            // No dimming, and FLAG_NOT_TOUCH_MODAL lets touches outside the sheet reach the
            // windows behind it.
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            window.getAttributes().windowAnimations = R.style.DialogAnimation;
            window.setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                    WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
        }
        return dialog;
    }

    @SuppressLint("MissingInflatedId")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment.

        return inflater.inflate(R.layout.fragment_bottom_likes, container, false);

    }
    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        try {
            recyclerView = view.findViewById(R.id.recyclerView);

            // A null likes list leaves the RecyclerView without an adapter; any exception in this
            // setup is logged, not thrown.
            if (likes != null) {
                ca = new LikesAdapter(likes);
                recyclerView.setAdapter(ca);
                recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            }

            mReceiver = new DataResultReceiver(new Handler());
            mReceiver.setReceiver(this);
            refresh = false;
        } catch (Exception e) {
            Log.e("LikesBottomSheet", "Error in onViewCreated: " + e.getMessage());
        }
    }

    @Override
    public void onDestroyView() {

        // Clear adapter before view is destroyed
        recyclerView.setAdapter(null);
        // Unlinks this fragment from the shared receiver and clears it, so no later result is
        // routed to a destroyed view through it.
        if (mReceiver != null) {
            mReceiver.setReceiver(null);
            mReceiver = null;
        }
        super.onDestroyView();

    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public void onAttach(@NonNull Context context) {

        super.onAttach(context);

    }

    @Override
    public void onReceiveResult(int resultCode, Bundle resultData) throws WriterException {
        int rqst = resultData.getInt("requestID");
        String data = resultData.getString("result");
        String msg = "";
        // Code 0 shows a progress toast, code 1 carries a result for requestID, code 2 an error
        // message in EXTRA_TEXT.
        switch (resultCode) {
            case 0:
                Toast.makeText(SynApp.getContext(),"Posting",Toast.LENGTH_SHORT).show();

                break;
            case 1:
                switch (rqst){
                    case GET_CONTENT_INFO:{
                        ContentInfoResponse con = new Gson().fromJson(data,ContentInfoResponse.class);
                        // Arrays.asList gives a fixed-size list backed by the response array; a
                        // new adapter replaces the old one instead of updating it.
                        this.likes = Arrays.asList(con.getData().getData().getLikes());
                        ca = new LikesAdapter(likes);
                        recyclerView.setAdapter(ca);

                    }
                    break;

                }
                break;
            case 2:

                msg = resultData.getString(Intent.EXTRA_TEXT);
                Toast.makeText(SynApp.getContext(),msg,Toast.LENGTH_LONG).show();
                break;

        }

    }

    private void refreshData(){
        // Builds the content-info URL from the service base, the current user's ID and ContentID.
        String URL = SynApp.getGetSvcURL() + "contentInfo/"+ SynApp.getUser_2().get_id()+"/"+ContentID;
        intent = new Intent(Intent.ACTION_SYNC,
                null, SynApp.getContext(), DataService.class);
        intent.putExtra("method", "GET");
        intent.putExtra("body", "");
        intent.putExtra("url", URL);
        // The shared receiver goes in the intent together with GET_CONTENT_INFO as the request ID.
        intent.putExtra("receiver", mReceiver);
        intent.putExtra("requestId", GET_CONTENT_INFO);
        SynApp.getContext().startService(intent);

    }

}
