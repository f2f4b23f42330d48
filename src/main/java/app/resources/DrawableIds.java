/*
 * Declares four int constants that javac copies by value into every class reading them.
 */
package app.resources;

public final class DrawableIds {

    public final static int drawableFirst = 2130837505;

    public final static int drawableSecond = 2130837506;

    public final static int drawableThird = 2130837528;

    public final static int drawableFourth = 2130837529;

}
