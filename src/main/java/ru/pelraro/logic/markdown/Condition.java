package ru.pelraro.logic.markdown;

/**
 * A test on one value of the configuration, named by its path, e.g. "/security/name".
 */
public class Condition {

    private final String path;
    private final Clause clause;
    private final String value;

    public Condition(String path, Clause clause, String value) {
        this.path = path;
        this.clause = clause;
        this.value = value;
    }

    public String getPath() {
        return path;
    }

    public Clause getClause() {
        return clause;
    }

    public String getValue() {
        return value;
    }

    public enum Clause {
        EQUAL
    }
}
