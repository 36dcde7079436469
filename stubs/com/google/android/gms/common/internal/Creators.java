// Stand-in for a Google Play services class. In the served play-services AARs the constructors that
// the project's own pieces call (their creators, kept in package unnamed) are package-private, and
// the members are named otherwise; so this package is written here. No Google service is reached.
// Finds the Parcelable.Creator of a class among the project's own files (package unnamed), where the
// creators of these classes are kept.
package com.google.android.gms.common.internal;

import android.os.Parcelable;

public final class Creators {
    private Creators() {
    }

    @SuppressWarnings("unchecked")
    public static <T> Parcelable.Creator<T> of(String className) {
        try {
            return (Parcelable.Creator<T>) Class.forName(className).getConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
