// Stand-in for the Firebase Realtime Database client, which no registry serves: one in-memory tree per
// process, filled by setValue, with its listeners answered on the main looper.
package com.google.firebase.database;

public class DatabaseError {
}
