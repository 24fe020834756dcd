package ru.pelraro.fragments.mailbox;

/**
 * Values of the mailbox screens' analytics events.
 */
public class MailboxAnalytics {

    /**
     * A size reported in steps: apply gives the size, cut at the limit. The limit is enabled
     * only when it is a number above zero.
     */
    public static class SizeLimit {

        private final int limit;

        public SizeLimit(String limit) {
            int value;
            try {
                value = Integer.parseInt(limit);
            } catch (NumberFormatException e) {
                value = 0;
            }
            this.limit = value;
        }

        public int apply(int size) {
            return isEnabled() ? Math.min(size, limit) : size;
        }

        public boolean isEnabled() {
            return limit > 0;
        }
    }
}
