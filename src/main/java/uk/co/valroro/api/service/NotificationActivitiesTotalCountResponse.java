package uk.co.valroro.api.service;

/**
 * How many notification centre entries the signed-in user has not seen yet.
 */
public class NotificationActivitiesTotalCountResponse {
    private int totalCount;

    public int getTotalCount() {
        return totalCount;
    }
}
