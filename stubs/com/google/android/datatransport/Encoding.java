// Stand-in for Google's data transport (see TransportFactory): the name of a payload's encoding.
package com.google.android.datatransport;

public final class Encoding {
    private final String name;

    private Encoding(String name) {
        this.name = name;
    }

    public static Encoding of(String name) {
        if (name == null) {
            throw new NullPointerException("Encoding name must not be null");
        }
        return new Encoding(name);
    }

    @Override
    public String toString() {
        return "Encoding{name=\"" + name + "\"}";
    }
}
