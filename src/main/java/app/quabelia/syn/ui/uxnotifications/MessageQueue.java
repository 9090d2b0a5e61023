/*
 * Holds messages in first-in, first-out order and records for each whether it has been sent, keyed
 * by the Message's equals and hashCode. Enqueuing marks a message unsent, dequeuing or markAsSent
 * marks it sent, and isSent reports false for unknown messages.
 */
package app.quabelia.syn.ui.uxnotifications;

import app.quabelia.syn.models.Message;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.Queue;

public class MessageQueue {
    private Queue<Message> queue = new LinkedList<>();
    private Map<Message, Boolean> sentStatus = new HashMap<>();


    public void enqueue(Message message) {
        queue.add(message);
        sentStatus.put(message, false);
    }

    public Message dequeue() {
        Message message = queue.poll();
        sentStatus.put(message, true);
        return message;
    }

    public boolean isEmpty() {
        return queue.isEmpty();
    }

    public void markAsSent(Message message) {
        sentStatus.put(message, true);
    }

    public boolean isSent(Message message) {
        return sentStatus.getOrDefault(message, false);
    }
}
