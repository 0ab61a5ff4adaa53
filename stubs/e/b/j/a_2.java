// Stand-in for the app's obfuscated copy of ObjectBox's generated model table helper: starts the
// model table (slots 0 version, 1 name, 2 a long, 3 entities, 4, 5 and 7 last entity, index and relation id/uid).
package e.b.j;

import d.e.d.FlatBufferBuilder;

public class a_2 {
    public static void a(FlatBufferBuilder builder) {
        builder.startTable(8);
    }
}
