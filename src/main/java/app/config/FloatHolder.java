/*
 * Holds one mutable float value behind a plain getter and setter.
 */
package app.config;

public class FloatHolder {

    private float value;

    public float getValue() {
        return value;
    }

    public void setValue(float value) {
        this.value = value;
    }
}
