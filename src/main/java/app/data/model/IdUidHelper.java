package app.data.model;

import d.e.d.FlatBufferBuilder;

/**
 * Writes the model's IdUid struct: the id, 4 bytes of padding, then the uid, aligned to 8.
 */
public class IdUidHelper {
    public static int createIdUid(FlatBufferBuilder builder, int id, long uid) {
        builder.a(8, 16);
        builder.a(uid);
        builder.pad(4);
        builder.putInt(id);
        return builder.d();
    }
}
