/*
 * Lists the mail categories and colored tags a message can carry, each with an optional
 * TransactionInfo giving its id, theme color attribute, color resource, icon and title string.
 * Every constant overrides toString to return a lowercase key, so toString differs from name():
 * FEES gives "fees", TAGGED_PERSONAL gives "tagged_personal", and NEWS_LETTER gives "newsletter"
 * rather than "news_letter". Callers read the display data through getTransactionInfo, which is
 * null for the constants that carry no visual data.
 */
package ru.pelraro.logic.content;

import org.jetbrains.annotations.Nullable;

import park.outlook.sign.in.client.R;

public enum TransactionCategoryInfo {
    
    /**
     * The info object returns the same string from getId and from its toString as the enum
     * constant's own toString, "order" here; color attributes come from the R class imported from
     * park.outlook.sign.in.client, while color, icon and title resources come from
     * ru.pelraro.mailapp.R.
     */
    ORDER((MailItemTransactionCategory.TransactionInfo) new MailItemTransactionCategory.TransactionInfo() {
        @Override
        public String getId() {
            return "order";
        }

        @Override
        public int getColorAttr() {
            // A theme attribute resolved against the current theme, unlike getColorRes, which
            // names a fixed color resource.
            return R.attr.mailappColorIconOrder;
        }

        @Override
        public int getColorRes() {
            return ru.pelraro.mailapp.R.color.transaction_order;
        }

        @Override
        public int getIconRes() {
            return ru.pelraro.mailapp.R.drawable.mrk_order;
        }

        @Override
        public int getTitleRes() {
            return ru.pelraro.mailapp.R.string.transaction_category_order;
        }

        @Override
        public String toString() {
            return "order";
        }
    }) {
        // The enum constant's own body overrides toString, separately from the info object's
        // toString above; both return "order".
        @Override
        public String toString() {
            return "order";
        }
    },
    /**
     * Same pattern as ORDER with the "travel" key; the icon resource is named mrk_travels.
     */
    TRAVEL((MailItemTransactionCategory.TransactionInfo) new MailItemTransactionCategory.TransactionInfo() {
        @Override
        public String getId() {
            return "travel";
        }

        @Override
        public int getColorAttr() {
            return R.attr.mailappColorIconTravel;
        }

        @Override
        public int getColorRes() {
            return ru.pelraro.mailapp.R.color.transaction_travel;
        }

        @Override
        public int getIconRes() {
            return ru.pelraro.mailapp.R.drawable.mrk_travels;
        }

        @Override
        public int getTitleRes() {
            return ru.pelraro.mailapp.R.string.transaction_category_travel;
        }

        @Override
        public String toString() {
            return "travel";
        }
    }) {
        @Override
        public String toString() {
            return "travel";
        }
    },
    /**
     * Same pattern as ORDER with the "finance" key in the id, both toString methods and every
     * resource name.
     */
    FINANCE((MailItemTransactionCategory.TransactionInfo) new MailItemTransactionCategory.TransactionInfo() {
        @Override
        public String getId() {
            return "finance";
        }

        @Override
        public int getColorAttr() {
            return R.attr.mailappColorIconFinance;
        }

        @Override
        public int getColorRes() {
            return ru.pelraro.mailapp.R.color.transaction_finance;
        }

        @Override
        public int getIconRes() {
            return ru.pelraro.mailapp.R.drawable.mrk_finance;
        }

        @Override
        public int getTitleRes() {
            return ru.pelraro.mailapp.R.string.transaction_category_finance;
        }

        @Override
        public String toString() {
            return "finance";
        }
    }) {
        @Override
        public String toString() {
            return "finance";
        }
    },
    /**
     * Same pattern as ORDER with the "registration" key throughout.
     */
    REGISTRATION((MailItemTransactionCategory.TransactionInfo) new MailItemTransactionCategory.TransactionInfo() {
        @Override
        public String getId() {
            return "registration";
        }

        @Override
        public int getColorAttr() {
            return R.attr.mailappColorIconRegistration;
        }

        @Override
        public int getColorRes() {
            return ru.pelraro.mailapp.R.color.transaction_registration;
        }

        @Override
        public int getIconRes() {
            return ru.pelraro.mailapp.R.drawable.mrk_registration;
        }

        @Override
        public int getTitleRes() {
            return ru.pelraro.mailapp.R.string.transaction_category_registration;
        }

        @Override
        public String toString() {
            return "registration";
        }
    }) {
        @Override
        public String toString() {
            return "registration";
        }
    },
    /**
     * The key is "event", while the color attribute, color and icon use the plural events names
     * and the title uses transaction_category_event.
     */
    EVENT((MailItemTransactionCategory.TransactionInfo) new MailItemTransactionCategory.TransactionInfo() {
        @Override
        public String getId() {
            return "event";
        }

        @Override
        public int getColorAttr() {
            return R.attr.mailappColorIconEvents;
        }

        @Override
        public int getColorRes() {
            return ru.pelraro.mailapp.R.color.transaction_events;
        }

        @Override
        public int getIconRes() {
            return ru.pelraro.mailapp.R.drawable.mrk_events;
        }

        @Override
        public int getTitleRes() {
            return ru.pelraro.mailapp.R.string.transaction_category_event;
        }

        @Override
        public String toString() {
            return "event";
        }
    }) {
        @Override
        public String toString() {
            return "event";
        }
    },
    /**
     * Unlike the categories above, the FEES info does not override toString, so only the enum
     * constant returns "fees" and the info object keeps the toString its type inherits.
     */
    FEES((MailItemTransactionCategory.TransactionInfo) new MailItemTransactionCategory.TransactionInfo() {
        @Override
        public String getId() {
            return "fees";
        }

        @Override
        public int getColorAttr() {
            return R.attr.mailappColorIconFees;
        }

        @Override
        public int getColorRes() {
            return ru.pelraro.mailapp.R.color.transaction_fees;
        }

        @Override
        public int getIconRes() {
            return ru.pelraro.mailapp.R.drawable.mrk_fees;
        }

        @Override
        public int getTitleRes() {
            return ru.pelraro.mailapp.R.string.transaction_category_fees;
        }
    }) {
        @Override
        public String toString() {
            return "fees";
        }
    },
    /**
     * No info object: NEWS_LETTER carries only its "newsletter" key, so getTransactionInfo returns
     * null and callers must handle that before reading colors or icons.
     */
    NEWS_LETTER((MailItemTransactionCategory.TransactionInfo) null) {
        @Override
        public String toString() {
            return "newsletter";
        }
    },
    /**
     * OFFICIAL reuses the fees color attribute, color resource and icon, and differs from FEES
     * only in its id and its category_official title; like FEES, its info keeps the inherited
     * toString.
     */
    OFFICIAL((MailItemTransactionCategory.TransactionInfo) new MailItemTransactionCategory.TransactionInfo() {
        @Override
        public String getId() {
            return "official";
        }

        @Override
        public int getColorAttr() {
            return R.attr.mailappColorIconFees;
        }

        @Override
        public int getColorRes() {
            return ru.pelraro.mailapp.R.color.transaction_fees;
        }

        @Override
        public int getIconRes() {
            return ru.pelraro.mailapp.R.drawable.mrk_fees;
        }

        @Override
        public int getTitleRes() {
            return ru.pelraro.mailapp.R.string.category_official;
        }
    }) {
        @Override
        public String toString() {
            return "official";
        }
    },
    /**
     * The TAGGED_* constants share one shape: a per-tag theme color attribute, the transparent
     * color from ru.pelraro.ui.R as the fixed color, the shared mrk_label icon and a colored_tag_*
     * title; their infos also keep the inherited toString.
     */
    TAGGED_PERSONAL((MailItemTransactionCategory.TransactionInfo) new MailItemTransactionCategory.TransactionInfo() {
        @Override
        public String getId() {
            return "tagged_personal";
        }

        @Override
        public int getColorAttr() {
            return R.attr.mailAppColorTagPersonal;
        }

        @Override
        public int getColorRes() {
            // A fully transparent color, so anything painted with getColorRes for a tag draws no
            // visible color; only the theme attribute differs between tags.
            return ru.pelraro.ui.R.color.transparent;
        }

        @Override
        public int getIconRes() {
            return ru.pelraro.mailapp.R.drawable.mrk_label;
        }

        @Override
        public int getTitleRes() {
            return ru.pelraro.mailapp.R.string.colored_tag_personal;
        }
    }) {
        @Override
        public String toString() {
            return "tagged_personal";
        }
    },
    TAGGED_NEEDS_REPLY((MailItemTransactionCategory.TransactionInfo) new MailItemTransactionCategory.TransactionInfo() {
        @Override
        public String getId() {
            // Same tag shape as TAGGED_PERSONAL with the "tagged_needs_reply" key and its own
            // color attribute and title.
            return "tagged_needs_reply";
        }

        @Override
        public int getColorAttr() {
            return R.attr.mailAppColorTagNeedsReply;
        }

        @Override
        public int getColorRes() {
            return ru.pelraro.ui.R.color.transparent;
        }

        @Override
        public int getIconRes() {
            return ru.pelraro.mailapp.R.drawable.mrk_label;
        }

        @Override
        public int getTitleRes() {
            return ru.pelraro.mailapp.R.string.colored_tag_needs_reply;
        }
    }) {
        @Override
        public String toString() {
            return "tagged_needs_reply";
        }
    },
    TAGGED_IMPORTANT((MailItemTransactionCategory.TransactionInfo) new MailItemTransactionCategory.TransactionInfo() {
        @Override
        public String getId() {
            // Same tag shape with the "tagged_important" key.
            return "tagged_important";
        }

        @Override
        public int getColorAttr() {
            return R.attr.mailAppColorTagImportant;
        }

        @Override
        public int getColorRes() {
            return ru.pelraro.ui.R.color.transparent;
        }

        @Override
        public int getIconRes() {
            return ru.pelraro.mailapp.R.drawable.mrk_label;
        }

        @Override
        public int getTitleRes() {
            return ru.pelraro.mailapp.R.string.colored_tag_important;
        }
    }) {
        @Override
        public String toString() {
            return "tagged_important";
        }
    },
    TAGGED_URGENT((MailItemTransactionCategory.TransactionInfo) new MailItemTransactionCategory.TransactionInfo() {
        @Override
        public String getId() {
            // Same tag shape with the "tagged_urgent" key.
            return "tagged_urgent";
        }

        @Override
        public int getColorAttr() {
            return R.attr.mailAppColorTagUrgent;
        }

        @Override
        public int getColorRes() {
            return ru.pelraro.ui.R.color.transparent;
        }

        @Override
        public int getIconRes() {
            return ru.pelraro.mailapp.R.drawable.mrk_label;
        }

        @Override
        public int getTitleRes() {
            return ru.pelraro.mailapp.R.string.colored_tag_urgent;
        }
    }) {
        @Override
        public String toString() {
            return "tagged_urgent";
        }
    },
    TAGGED_DOCUMENTS((MailItemTransactionCategory.TransactionInfo) new MailItemTransactionCategory.TransactionInfo() {
        @Override
        public String getId() {
            // Same tag shape with the "tagged_documents" key.
            return "tagged_documents";
        }

        @Override
        public int getColorAttr() {
            return R.attr.mailAppColorTagDocuments;
        }

        @Override
        public int getColorRes() {
            return ru.pelraro.ui.R.color.transparent;
        }

        @Override
        public int getIconRes() {
            return ru.pelraro.mailapp.R.drawable.mrk_label;
        }

        @Override
        public int getTitleRes() {
            return ru.pelraro.mailapp.R.string.colored_tag_documents;
        }
    }) {
        @Override
        public String toString() {
            return "tagged_documents";
        }
    },
    /**
     * NO_CATEGORIES also has no info, so getTransactionInfo returns null; its key is
     * "no_categories".
     */
    NO_CATEGORIES((MailItemTransactionCategory.TransactionInfo) null) {
        @Override
        public String toString() {
            return "no_categories";
        }
    };

    /**
     * Null for NEWS_LETTER and NO_CATEGORIES; it is set once in the constructor and never
     * reassigned.
     */
    @Nullable
    private final MailItemTransactionCategory.TransactionInfo mTransactionInfo;

    @Nullable
    public MailItemTransactionCategory.TransactionInfo getTransactionInfo() {
        return mTransactionInfo;
    }

    /**
     * Each constant supplies its info here, either a new anonymous instance or null; enum
     * constructors are private, so no other instances can be created.
     */
    private TransactionCategoryInfo(MailItemTransactionCategory.TransactionInfo transactionInfo) {
        this.mTransactionInfo = transactionInfo;
    }
}
