package app.model;

/**
 * Pairs a transaction count with the summed amount, kept as a double.
 */
public class BudgetRecord {
    public int count;

    public double amount;

    public BudgetRecord(int count, double amount) {
        this.count = count;
        this.amount = amount;
    }
}
