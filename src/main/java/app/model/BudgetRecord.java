package app.model;

/**
 * Pairs a budget id with its amount, kept as a double.
 */
public class BudgetRecord {
    public int id;

    public double budget;

    public BudgetRecord(int budgetId, double budgetAmount) {
        this.id = budgetId;
        this.budget = budgetAmount;
    }
}
