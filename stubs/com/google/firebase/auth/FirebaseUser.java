package com.google.firebase.auth;

/**
 * Stand-in for Firebase Authentication (not served here): a signed-in user.
 */
public class FirebaseUser {
    /**
     * Lacks getUid and isAnonymous.
     */
    private final String uid;
    private final boolean anonymous;

    FirebaseUser(String uid, boolean anonymous) {
        this.uid = uid;
        this.anonymous = anonymous;
    }
}

