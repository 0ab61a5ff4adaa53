// Stand-in for the ad service's request (obfuscated copy of an ads SDK; ads are not rebuilt).
package d.e.b.a.a;

import java.util.HashSet;
import java.util.Set;

public class d_2 {

    /** What a request carries: the test-device ids. */
    public static class RequestData {
        public final Set<String> d = new HashSet<>();
    }

    public final RequestData a;

    public d_2(RequestData data) {
        a = data;
    }

    public static class a_2 {

        public final RequestData a = new RequestData();

        public d_2 a() {
            return new d_2(a);
        }
    }
}
