package app.model;

/**
 * Holds only name, description and currency symbol; the logo and banner constructor arguments are
 * not stored.
 */
public class TripRecord {
    public String name;

    public String description;

    public String symbol;

    public TripRecord(String name, String description, String currencySymbol, String logo, String banner) {
        this.name = name;
        this.description = description;
        this.symbol = currencySymbol;
    }
}
