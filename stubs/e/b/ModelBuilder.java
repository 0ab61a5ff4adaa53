// Stand-in for the app's obfuscated copy of ObjectBox's ModelBuilder: writes the entities and their
// properties as FlatBuffer tables; the caller adds the model table itself.
package e.b;

import d.e.d.FlatBufferBuilder;

import java.util.ArrayList;
import java.util.List;

public class ModelBuilder {
    public final FlatBufferBuilder a = new FlatBufferBuilder();
    // Offsets of the finished entity tables.
    public final List<Integer> b = new ArrayList<>();
    // Last entity, index and relation id/uid.
    public Integer c;
    public Long d_4;
    public Integer e_4;
    public Long f;
    public Integer g;
    public Long h;

    public EntityBuilder a(String name) {
        return new EntityBuilder(name);
    }

    public int a(List<Integer> offsets) {
        a.startVector(4, offsets.size(), 4);
        for (int i = offsets.size() - 1; i >= 0; i--) {
            a.b(offsets.get(i));
        }
        return a.endVector();
    }

    // The IdUid struct: id, 4 bytes of padding, uid.
    private int idUid(int id, long uid) {
        a.a(8, 16);
        a.a(uid);
        a.pad(4);
        a.putInt(id);
        return a.d();
    }

    // Entity table: 0 id/uid, 1 name, 2 flags, 3 properties, 4 last property id/uid.
    public class EntityBuilder {
        private final String name;
        private final List<Integer> properties = new ArrayList<>();
        private PropertyBuilder property;
        private int id;
        private long uid;
        private int lastPropertyId;
        private long lastPropertyUid;
        private int flags;

        EntityBuilder(String name) {
            this.name = name;
        }

        public void a(int id, long uid) {
            this.id = id;
            this.uid = uid;
        }

        public void b(int lastPropertyId, long uid) {
            this.lastPropertyId = lastPropertyId;
            lastPropertyUid = uid;
        }

        public void a(int flags) {
            this.flags = flags;
        }

        public PropertyBuilder a(String name, int type) {
            finishProperty();
            property = new PropertyBuilder(name, type);
            return property;
        }

        public void c() {
            finishProperty();
            int nameOffset = a.a(name);
            int propertiesOffset = ModelBuilder.this.a(properties);
            a.startTable(5);
            a.b(1, nameOffset, 0);
            a.a(2, flags, 0);
            a.b(3, propertiesOffset, 0);
            a.c(0, idUid(id, uid), 0);
            a.c(4, idUid(lastPropertyId, lastPropertyUid), 0);
            b.add(a.a());
        }

        private void finishProperty() {
            if (property != null) {
                properties.add(property.finish());
                property = null;
            }
        }
    }

    // Property table: 0 id/uid, 1 name, 2 type, 3 flags.
    public class PropertyBuilder {
        private final String name;
        private final int type;
        private int id;
        private long uid;
        private boolean finished;
        public int g;

        PropertyBuilder(String name, int type) {
            this.name = name;
            this.type = type;
        }

        public void a(int id, long uid) {
            a();
            this.id = id;
            this.uid = uid;
        }

        public void a() {
            if (finished) {
                throw new IllegalStateException("Already finished");
            }
        }

        int finish() {
            finished = true;
            int nameOffset = a.a(name);
            a.startTable(4);
            a.b(1, nameOffset, 0);
            a.a(2, type, 0);
            a.a(3, g, 0);
            a.c(0, idUid(id, uid), 0);
            return a.a();
        }
    }
}
