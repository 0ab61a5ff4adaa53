// Stand-in for the app's obfuscated copy of ObjectBox's BoxStoreBuilder.
package e.b;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class BoxStoreBuilder {
    // The model as a finished FlatBuffer.
    public final byte[] model;
    public final List<c_2<?>> entities = new ArrayList<>();
    // The store's directory.
    public File b;
    // The Android context.
    public Object c;
    public File e;
    // The database name.
    public String f;

    public BoxStoreBuilder(byte[] model) {
        this.model = model;
    }

    public void a(c_2<?> info) {
        entities.add(info);
    }

    public static String a(String name) {
        return name != null ? name : "objectbox";
    }
}
