/*
 * Names the five kinds of list an adapter can serve.
 */
package app.quabelia.syn.ui.uxhome;

public enum AdapterType {
    FEED,
    FOLLOWING,
    LIVE,
    PROFILE,
    REPOSTS
}
