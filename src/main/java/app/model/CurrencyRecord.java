package app.model;

/**
 * One checklist item: its id, name and completed flag. The parent name constructor argument is
 * accepted but never stored.
 */
public class CurrencyRecord {
    public String id;

    public String label;

    public String value;

    public CurrencyRecord(String id, String parentName, String label, String value) {
        this.id = id;
        this.label = label;
        this.value = value;
    }
}
