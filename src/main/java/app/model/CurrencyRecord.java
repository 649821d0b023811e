package app.model;

/**
 * The description constructor argument is accepted but never stored.
 */
public class CurrencyRecord {
    public String code;

    public String label;

    public String value;

    public CurrencyRecord(String code, String description, String label, String value) {
        this.code = code;
        this.label = label;
        this.value = value;
    }
}
