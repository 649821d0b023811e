package app.model;

/**
 * One stored trip: the id, name, currency, budget, dates (in whatever form the caller passes),
 * logo URI, reminder flag and the total spent.
 */
public class Trip {
    public String id;

    public String name;

    public String currencyName;

    public String currencySymbol;

    public String budget;

    public String startDate;

    public String endDate;

    public String logo;

    /**
     * Kept as text like every other field, and this class does not interpret its value.
     */
    public String showReminder;

    /**
     * The total spent, stored as text and not derived from any expense list here.
     */
    public String expenses;

    public Trip(String id, String name, String currencyName, String currencySymbol, String budget,
            String startDate, String endDate, String logo, String showReminder, String expenses) {
        this.id = id;
        this.name = name;
        this.currencyName = currencyName;
        this.currencySymbol = currencySymbol;
        this.budget = budget;
        this.startDate = startDate;
        this.endDate = endDate;
        this.logo = logo;
        this.showReminder = showReminder;
        this.expenses = expenses;
    }
}
