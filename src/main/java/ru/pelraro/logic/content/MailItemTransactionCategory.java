package ru.pelraro.logic.content;

public interface MailItemTransactionCategory {

    /**
     * What a category or tag shows: its key, colours, icon and title.
     */
    interface TransactionInfo {
        String getId();

        int getColorAttr();

        int getColorRes();

        int getIconRes();

        int getTitleRes();
    }
}
