// Stand-in for the Firebase Realtime Database client, which no registry serves: one in-memory tree per
// process, filled by setValue, with its listeners answered on the main looper.
package com.google.firebase.database;

import java.util.List;

public class DatabaseReference extends Query {
    DatabaseReference(FirebaseDatabase database, List<String> path) {
        super(database, path, null, null);
    }

    public DatabaseReference child(String path) {
        return new DatabaseReference(database, FirebaseDatabase.split(this.path, path));
    }

    /** Writes value here (maps, strings, numbers); null removes the node. */
    public void setValue(Object value) {
        database.set(path, value);
    }
}
