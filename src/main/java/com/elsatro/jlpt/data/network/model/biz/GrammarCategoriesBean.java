package com.elsatro.jlpt.data.network.model.biz;

/**
 * One of the user's own grammar categories, kept as a JSON list in the settings and synced as the
 * user's data: an id (1 and up; 0 is "no category"), a name, and a type (1 marks the default
 * category).
 */
public class GrammarCategoriesBean {

    private int id;
    private String name;
    private int type;

    public GrammarCategoriesBean(int id) {
        this.id = id;
    }

    public GrammarCategoriesBean(String name) {
        this.name = name;
    }

    public GrammarCategoriesBean(int id, String name) {
        this.id = id;
        this.name = name;
    }

    /**
     * A category matches on its id or on its name, so that a bean made from either alone finds the
     * stored one in a list (indexOf, contains). Such a match is not transitive, so these beans suit
     * lists, not hashed sets.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof GrammarCategoriesBean)) return false;
        GrammarCategoriesBean that = (GrammarCategoriesBean) o;
        return id == that.id || (name != null && name.equals(that.name));
    }

    @Override
    public int hashCode() {
        return 0;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
