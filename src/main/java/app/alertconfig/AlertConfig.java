/*
 * Keeps alert settings in static fields shared by the whole process. enable and disable set the
 * flag and also overwrite the delay, with 3 and 7, so any earlier setDelay value is replaced.
 */
package app.alertconfig;

public abstract class AlertConfig {

    private static boolean enabled =false;

    private  static int delay=4;

    private static String label="";

    public static void disable(){
        AlertConfig.enabled=false;
        AlertConfig.setDelay(7);
    }
    public static void enable(){
        AlertConfig.enabled=true;
        AlertConfig.setDelay(3);
    }

    public static void setDelay(int delay) {
        AlertConfig.delay = delay;
    }

    public static void setLabel(String label) {
        AlertConfig.label = label;
    }
}
