package ru.pelraro.logic.content;

/**
 * One condition of a feature, judged for an account.
 */
public abstract class FeatureRequirement<T> {

    @SuppressWarnings("unchecked")
    public abstract boolean isAvailable(MailboxContext mailboxContext, T... params);

    protected T getFirstParam(T[] params) {
        return params[0];
    }
}
