// Stand-in for the ad service's listener (obfuscated copy of an ads SDK; ads are not rebuilt).
package d.e.b.a.a;

public abstract class b_2 {

    /** Closed. */
    public void a() {
    }

    /** Failed to load, with the error code. */
    public void a(int errorCode) {
    }

    /** Opened. */
    public void d() {
    }

    /** Loaded. */
    public void e() {
    }
}
