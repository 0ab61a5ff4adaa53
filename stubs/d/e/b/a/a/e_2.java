// Stand-in for the ad service's ad sizes (obfuscated copy of an ads SDK; ads are not rebuilt).
package d.e.b.a.a;

public class e_2 {

    /** The standard banner. */
    public static final e_2 i = new e_2(320, 50);

    public final int width;
    public final int height;

    public e_2(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
