/*
 * Declares two int constants that javac inlines into every reading class.
 */
package app.resources;

public final class ViewIds {

    public final static int viewFirst = 2131296258;

    public final static int viewSecond = 2131296278;



}
