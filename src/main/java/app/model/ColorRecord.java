package app.model;

/**
 * Maps a category to a colour string, stored exactly as passed in.
 */
public class ColorRecord {
    public String category;

    public String colourHex;

    public ColorRecord(String category, String hexColour) {
        this.category = category;
        this.colourHex = hexColour;
    }
}
