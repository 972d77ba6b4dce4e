/*
 * Immutable value type wrapping a uid, with equality and hashing by uid alone; NO_USER is the
 * instance with a null uid.
 */
package app.auth;

import common.Formatter;

public final class User {
    public static final User NO_USER = new User(null);

    public final String uid;

    public User(String uid) {
        this.uid = uid;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || User.class != obj.getClass()) {
            return false;
        }
        User user = (User) obj;
        String ownUid = this.uid;
        // Two users with null uids are equal, so any User(null) equals NO_USER; hashCode returns 0
        // for both, which keeps it consistent with equals.
        if (ownUid != null) {
            return ownUid.equals(user.uid);
        }
        return user.uid == null;
    }

    public final int hashCode() {
        String value = this.uid;
        return value != null ? value.hashCode() : 0;
    }

    public final String toString() {
        return Formatter.appendAndBuild(new StringBuilder("User(uid:"), this.uid, ")");
    }
}
