package unnamed;

/** The name of a type as {@link TypeRegistry} looks it up; equal when the names are. */
public final class TypeKey {
    public final String name;

    private TypeKey(String name) {
        this.name = name;
    }

    public static TypeKey parse(String name) {
        return new TypeKey(name);
    }

    /** The same name without surrounding blanks and in lower case. */
    public TypeKey normalize() {
        return new TypeKey(name.trim().toLowerCase(java.util.Locale.ROOT));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof TypeKey && name.equals(((TypeKey) o).name);
    }

    @Override
    public int hashCode() {
        return name.hashCode();
    }
}
