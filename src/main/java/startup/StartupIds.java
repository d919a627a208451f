/*
 * Holds a single int constant, androidx_startup, in an abstract class.
 */
package startup;

public abstract class StartupIds {
    public static final int androidx_startup = 2131886121;
}
