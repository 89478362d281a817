/*
 * Holds one order from the history in final fields. OrderHistoryAdapter reads the id, total,
 * status and creation text unchanged, so the total prints as a whole number after "Rs : ".
 */
package app.model;

public class OrderHistoryItem {
    private final int id;
    private final int orderFrom;
    private final int total;
    private final String status;
    private final String createdAt;

    public OrderHistoryItem(int id, int orderFrom, int total, String status, String createdAt) {
        this.id = id;
        this.orderFrom = orderFrom;
        this.total = total;
        this.status = status;
        this.createdAt = createdAt;
    }

    public int getId() {
        return id;
    }

    public int getTotal() {
        return total;
    }

    public String getStatus() {
        return status;
    }

    public String getCreatedAt() {
        return createdAt;
    }
}
