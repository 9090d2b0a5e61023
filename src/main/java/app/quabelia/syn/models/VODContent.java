package app.quabelia.syn.models;

/**
 * The object of a VODPost. No code reads its fields.
 */
public class VODContent {
}
