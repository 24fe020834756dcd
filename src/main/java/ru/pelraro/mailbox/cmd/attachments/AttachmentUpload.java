package ru.pelraro.mailbox.cmd.attachments;

/**
 * Uploading a message's attachments.
 */
public class AttachmentUpload {

    /**
     * How far an upload or send is: known progress out of the total, or unknown.
     */
    public static class Progress {
        private final long progress;
        private final long total;
        private final boolean progressKnown;

        public Progress(long progress, long total, boolean progressKnown) {
            this.progress = progress;
            this.total = total;
            this.progressKnown = progressKnown;
        }

        public boolean isProgressKnown() {
            return progressKnown;
        }

        public long getProgress() {
            return progress;
        }

        public long getTotal() {
            return total;
        }

        public boolean isFinished() {
            return progressKnown && progress >= total;
        }
    }
}
