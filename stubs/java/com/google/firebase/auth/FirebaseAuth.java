// Stand-in for Firebase Authentication's FirebaseAuth: e-mail and password accounts kept in memory for the process.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Accounts are checked as Firebase checks them (known e-mail, right password; a new account needs a well-formed
 * e-mail, one not taken, and a password of 6 characters or more). A successful sign-in or sign-up makes the account
 * the current user. The tasks it hands back are complete; their listeners run on the main thread.
 */
public class FirebaseAuth {
    private static FirebaseAuth instance;
    private final Map<String, String> passwords = new HashMap<>();
    private final Map<String, FirebaseUser> users = new HashMap<>();
    private FirebaseUser currentUser;

    public static synchronized FirebaseAuth getInstance() {
        if (instance == null) instance = new FirebaseAuth();
        return instance;
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public synchronized Task<AuthResult> signInWithEmailAndPassword(String email, String password) {
        String key = email.trim().toLowerCase();
        if (!users.containsKey(key)) return Tasks.forException(new Exception("There is no user record corresponding to this identifier."));
        if (!passwords.get(key).equals(password)) return Tasks.forException(new Exception("The password is invalid."));
        return signedIn(users.get(key));
    }

    public synchronized Task<AuthResult> createUserWithEmailAndPassword(String email, String password) {
        String key = email.trim().toLowerCase();
        if (!key.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) return Tasks.forException(new Exception("The email address is badly formatted."));
        if (users.containsKey(key)) return Tasks.forException(new Exception("The email address is already in use by another account."));
        if (password.length() < 6) return Tasks.forException(new Exception("The given password is invalid. [ Password should be at least 6 characters ]"));
        FirebaseUser user = new FirebaseUser(UUID.randomUUID().toString().replace("-", "").substring(0, 28), key);
        users.put(key, user);
        passwords.put(key, password);
        return signedIn(user);
    }

    private Task<AuthResult> signedIn(FirebaseUser user) {
        currentUser = user;
        return Tasks.forResult(() -> user);
    }
}
