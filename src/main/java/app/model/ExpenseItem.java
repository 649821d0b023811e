/*
 * Plain holder for one expense as shown in lists. Its public string fields are each set once by
 * the constructor, with no parsing or checks, so amount and date keep whatever text the caller
 * passes.
 */
package app.model;

/**
 * One stored expense with its category and receipt; the trip id, category id and currency text
 * constructor arguments are not stored.
 */
public class ExpenseItem {
    public String id;

    public String amount;

    public String paymentType;

    public String description;

    public String date;

    public String categoryName;

    public String categoryIcon;

    public String categoryColor;

    public String receiptUri;

    public String currencySymbol;

    /**
     * Arguments are assigned by position, so callers must pass them in exactly this order.
     * Swapping two strings compiles and is not detected.
     */
    public ExpenseItem(String id, String tripId, String amount, String paymentType, String description,
            String date, String categoryId, String categoryName, String categoryIcon, String categoryColor,
            String receiptUri, String currencySymbol, String currencyText) {
        this.id = id;
        this.amount = amount;
        this.paymentType = paymentType;
        this.description = description;
        this.date = date;
        this.categoryName = categoryName;
        this.categoryIcon = categoryIcon;
        this.categoryColor = categoryColor;
        this.receiptUri = receiptUri;
        this.currencySymbol = currencySymbol;
    }

    /**
     * Only id has an accessor; every other field is read and written directly.
     */
    public String getId() {
        return id;
    }
}
