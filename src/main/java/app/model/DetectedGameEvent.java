/*
 * Pairs a string key with a value of any type, stored as given.
 */
package app.model;

public class DetectedGameEvent {
    public String key;
    public Object value;
    public DetectedGameEvent (String key, Object value) {
        this.key = key;
        this.value = value;
    }
}
