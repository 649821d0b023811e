package app.model;

/**
 * Holds a category's id, name and icon name; the colour and count constructor arguments are not
 * stored.
 */
public class TripRecord {
    public String id;

    public String name;

    public String iconName;

    public TripRecord(String id, String name, String iconName, String color, String count) {
        this.id = id;
        this.name = name;
        this.iconName = iconName;
    }
}
