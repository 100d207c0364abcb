// Stand-in for Firebase Authentication's AuthResult: what a sign-in or sign-up hands back.
package com.google.firebase.auth;

public interface AuthResult {
    FirebaseUser getUser();
}
