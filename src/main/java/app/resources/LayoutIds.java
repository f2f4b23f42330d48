/*
 * Declares one int constant that javac inlines into every reading class.
 */
package app.resources;

public final class LayoutIds {

    public final static int layoutFirst = 2131492864;

}
