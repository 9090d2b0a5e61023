/*
 * Bottom sheet offering edit and delete for a single message, reporting the choice to a
 * MessageOptionsListener and then dismissing itself. setMessage and setMessageOptionsListener must
 * be called before the view is created, since click handlers are attached in onCreateView only
 * when both are set.
 */
package app.quabelia.syn.ui.uxhome;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import app.quabelia.syn.R;
import app.quabelia.syn.models.Message;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public class MessageOptionsBottomSheet extends BottomSheetDialogFragment {

    public interface MessageOptionsListener {
        void onEditMessage(Message message);
        void onDeleteMessage(Message message);
    }

    private Message message;
    private MessageOptionsListener listener;

    public void setMessage(Message message) {
        this.message = message;
    }

    public void setMessageOptionsListener(MessageOptionsListener listener) {
        this.listener = listener;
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
            // Window animations are turned off and touches outside the sheet pass through to the
            // windows behind it.
            dialog.getWindow().getAttributes().windowAnimations = 0;
            dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                    WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
        }
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bottom_sheet_message_options, container, false);

        TextView editComment = view.findViewById(R.id.editComment);
        TextView deleteComment = view.findViewById(R.id.deleteComment);

        // If either is missing, both options still show but do nothing when tapped.
        if (message != null && listener != null) {
            // Each option reports to the listener first, then closes the sheet.
            editComment.setOnClickListener(v -> {
                listener.onEditMessage(message);
                dismiss();
            });

            deleteComment.setOnClickListener(v -> {
                listener.onDeleteMessage(message);
                dismiss();
            });
        }

        return view;
    }
}
