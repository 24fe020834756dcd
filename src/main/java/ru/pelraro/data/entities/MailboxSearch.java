/*
 * Holds the criteria of one mail search. The class has no setters, so its fields are filled only
 * through the nested MailboxSearchBuilder. The builder writes straight into a single
 * MailboxSearch, and build returns that same object, so a setter called after build changes the
 * search that was already handed out. The Boolean filters stay null until set, which keeps "not
 * filtered" apart from "filtered to false". Days are wrapped in SearchDate, which copies the Date
 * both in and out.
 */
package ru.pelraro.data.entities;

import java.io.Serializable;
import java.util.Date;

/**
 * What the user searches the mail for: a text in any field, or in the sender, the recipients or
 * the subject, narrowed by the filters (unread, flagged, with attachments, a folder, a range of
 * days). An unset filter is null.
 */
public class MailboxSearch implements Serializable {

    private String searchText;
    private String from;
    private String to;
    private String subject;
    private Boolean unread;
    private Boolean flagged;
    private Boolean withAttachments;
    private MailBoxFolder mailBoxFolder;
    private SearchDate beginDate;
    private SearchDate endDate;

    /**
     * A shortcut for a free-text search with every filter left null.
     */
    public static MailboxSearch createSearchForText(String text) {
        return new MailboxSearchBuilder().setSearchText(text).build();
    }

    /**
     * Returns a new Date with the same millisecond time, or null for null, so SearchDate and its
     * callers never share one mutable Date object.
     */
    public static Date copyDate(Date date) {
        return date == null ? null : new Date(date.getTime());
    }

    public String getSearchText() {
        return searchText;
    }

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }

    public String getSubject() {
        return subject;
    }

    public Boolean getUnread() {
        return unread;
    }

    public Boolean getFlagged() {
        return flagged;
    }

    public Boolean getWithAttachments() {
        return withAttachments;
    }

    public MailBoxFolder getMailBoxFolder() {
        return mailBoxFolder;
    }

    public SearchDate getBeginDate() {
        return beginDate;
    }

    public SearchDate getEndDate() {
        return endDate;
    }

    /**
     * A day of the search's range.
     */
    public static class SearchDate implements Serializable {

        private final Date date;

        /**
         * Package-private, so only code in this package creates days; the date is copied on the
         * way in.
         */
        SearchDate(Date date) {
            this.date = copyDate(date);
        }

        /**
         * Hands out a fresh copy on each call, so changing the returned Date leaves the stored day
         * as it was.
         */
        public Date getDate() {
            return copyDate(date);
        }
    }

    public static class MailboxSearchBuilder {

        private final MailboxSearch search = new MailboxSearch();

        public MailboxSearchBuilder setSearchText(String text) {
            search.searchText = text;
            return this;
        }

        public MailboxSearchBuilder setFrom(String from) {
            search.from = from;
            return this;
        }

        public MailboxSearchBuilder setTo(String to) {
            search.to = to;
            return this;
        }

        public MailboxSearchBuilder setSubject(String subject) {
            search.subject = subject;
            return this;
        }

        /**
         * The primitive argument is autoboxed, so once this is called the filter is set, even to
         * false; only a setter that is never called leaves it null.
         */
        public MailboxSearchBuilder setUnread(boolean unread) {
            search.unread = unread;
            return this;
        }

        public MailboxSearchBuilder setFlagged(boolean flagged) {
            search.flagged = flagged;
            return this;
        }

        /**
         * Can only switch the attachment filter on. Without this call the field stays null, and
         * there is no call that sets it to false.
         */
        public MailboxSearchBuilder setWithAttachments() {
            search.withAttachments = true;
            return this;
        }

        public MailboxSearchBuilder setFolder(MailBoxFolder folder) {
            search.mailBoxFolder = folder;
            return this;
        }

        /**
         * A null date clears the bound; any other date is copied into a new SearchDate.
         */
        public MailboxSearchBuilder setBeginDate(Date date) {
            search.beginDate = date == null ? null : new SearchDate(date);
            return this;
        }

        public MailboxSearchBuilder setEndDate(Date date) {
            search.endDate = date == null ? null : new SearchDate(date);
            return this;
        }

        public MailboxSearch build() {
            return search;
        }
    }
}
