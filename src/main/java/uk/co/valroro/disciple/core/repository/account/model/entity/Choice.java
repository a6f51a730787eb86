package uk.co.valroro.disciple.core.repository.account.model.entity;

/**
 * One choice of a multiple choice custom field; its label is the name shown and stored.
 */
public class Choice {
    private final int id;
    private final String label;

    public Choice(int id, String label) {
        this.id = id;
        this.label = label;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return label;
    }
}
