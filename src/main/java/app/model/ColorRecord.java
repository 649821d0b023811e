package app.model;

/**
 * Pairs a transaction id with its receipt URI string, stored exactly as passed in.
 */
public class ColorRecord {
    public String transactionId;

    public String receiptUri;

    public ColorRecord(String transactionId, String receiptUri) {
        this.transactionId = transactionId;
        this.receiptUri = receiptUri;
    }
}
