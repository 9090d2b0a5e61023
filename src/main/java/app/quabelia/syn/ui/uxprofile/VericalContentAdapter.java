/*
 * Empty class with no fields, constructors or methods of its own.
 */
package app.quabelia.syn.ui.uxprofile;

public class VericalContentAdapter {

}
