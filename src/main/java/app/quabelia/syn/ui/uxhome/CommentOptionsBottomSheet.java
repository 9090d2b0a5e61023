/*
 * Shows a bottom sheet with edit and delete options for a single comment and passes the chosen
 * action to a listener. The caller sets the comment and the listener before the view is created.
 * onCreateView wires the two options only when both are present, and each option calls the
 * listener and then dismisses the sheet.
 */
package app.quabelia.syn.ui.uxhome;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.quabelia.syn.R;
import app.quabelia.syn.models.BaseComment;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public class CommentOptionsBottomSheet extends BottomSheetDialogFragment {
    /**
     * Set by the caller before the sheet is shown and kept only in memory, so a sheet the system
     * recreates starts with null here and its options get no click handlers.
     */
    private BaseComment comment;
    private CommentOptionsListener listener;

    public void setComment(BaseComment comment) {
        this.comment = comment;
    }

    public void setCommentOptionsListener(CommentOptionsListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applies the app's bottom sheet theme; it has to be set here in onCreate, before
        // onCreateDialog builds the dialog.
        setStyle(STYLE_NORMAL, R.style.CustomBottomSheetDialog);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Remove the default bottom sheet animation
        if (dialog.getWindow() != null) {
            // A windowAnimations value of 0 turns off the sheet's enter and exit animation.
            dialog.getWindow().getAttributes().windowAnimations = 0;
            // FLAG_NOT_TOUCH_MODAL lets touches outside the sheet's window reach the windows
            // behind it instead of being held by the dialog.
            dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, 
                                     WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
        }
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bottom_sheet_comment_options, container, false);
        
        TextView editComment = view.findViewById(R.id.editComment);
        TextView deleteComment = view.findViewById(R.id.deleteComment);

        if (comment != null && listener != null) {
            editComment.setOnClickListener(v -> {
                listener.onEditComment(comment);
                dismiss();
            });

            deleteComment.setOnClickListener(v -> {
                listener.onDeleteComment(comment);
                dismiss();
            });
        }

        return view;
    }

    public interface CommentOptionsListener {
        void onEditComment(BaseComment comment);
        void onDeleteComment(BaseComment comment);
    }
}
