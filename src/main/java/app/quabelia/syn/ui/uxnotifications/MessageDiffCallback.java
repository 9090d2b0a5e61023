/*
 * DiffUtil callback over two message snapshots. DiffUtil asks for both sizes and pairs items
 * through areItemsTheSame. Only for pairs it has matched does it call areContentsTheSame, to
 * decide whether a row must be rebound.
 */
package app.quabelia.syn.ui.uxnotifications;

import androidx.recyclerview.widget.DiffUtil;

import app.quabelia.syn.models.Message;

import java.util.List;
import java.util.Objects;

/**
 * Compares two message lists for MessagesAdapter. Messages are the same item when their _id
 * matches, and unchanged when the id, the text and the timestamp all match.
 */
public class MessageDiffCallback extends DiffUtil.Callback {
    /**
     * Both lists are held as passed, so they must not change while DiffUtil runs.
     */
    private final List<Message> oldMessages;
    private final List<Message> newMessages;

    public MessageDiffCallback(List<Message> oldMessages, List<Message> newMessages) {
        this.oldMessages = oldMessages;
        this.newMessages = newMessages;
    }

    @Override
    public int getOldListSize() {
        return oldMessages.size();
    }

    @Override
    public int getNewListSize() {
        return newMessages.size();
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        // Objects.equals makes two null ids count as the same item.
        return Objects.equals(oldMessages.get(oldItemPosition).get_id(), newMessages.get(newItemPosition).get_id());
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        Message oldMessage = oldMessages.get(oldItemPosition);
        Message newMessage = newMessages.get(newItemPosition);
        // Fields other than id, text and timestamp are ignored, so a change only there leaves the
        // row as it was shown.
        return Objects.equals(oldMessage.get_id(), newMessage.get_id())
                && Objects.equals(oldMessage.getMessage(), newMessage.getMessage())
                && Objects.equals(oldMessage.getTimestamp(), newMessage.getTimestamp());
    }
}
