/*
 * Two-method contract for passing resume and pause events to an implementer.
 */
package app.quabelia.syn.ui.uxhome;

public interface LifecycleCallback {
    void onResume();
    void onPause();
}
