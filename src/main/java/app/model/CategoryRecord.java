/*
 * Holds a category's key, title and colour strings, each stored unchanged from the constructor
 * arguments.
 */
package app.model;

public class CategoryRecord {
    public String key;

    public String title;

    public String colour;

    public CategoryRecord(String key, String title, String colour) {
        this.key = key;
        this.title = title;
        this.colour = colour;
    }
}
