package ru.pelraro.mailbox.content;

import java.util.List;

/**
 * Database work done off the main thread.
 */
public final class AsyncDbHandler {

    private AsyncDbHandler() {
    }

    /**
     * What a database command gives back: the row, the rows, the object it wrote and the number of
     * rows it changed, or the error that failed it. ID is the type of the rows' key.
     */
    public static class CommonResponse<T, ID> {

        private final T item;
        private final List<T> list;
        private final Object obj;
        private final int count;
        private final Exception error;

        public CommonResponse(T item, List<T> list, Object obj, int count) {
            this.item = item;
            this.list = list;
            this.obj = obj;
            this.count = count;
            this.error = null;
        }

        public CommonResponse(Exception error) {
            this.item = null;
            this.list = null;
            this.obj = null;
            this.count = 0;
            this.error = error;
        }

        public T getItem() {
            return item;
        }

        public List<T> getList() {
            return list;
        }

        public Object getObj() {
            return obj;
        }

        public int getCount() {
            return count;
        }

        public boolean isFailed() {
            return error != null;
        }
    }
}
