package ru.pelraro.fragments.adapter;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The end of a list of entries of type T: once its last entry shows, the list asks for more.
 */
public class EndlessAdapter<T extends ListItem<?>> extends RecyclerView.OnScrollListener {

    private final Runnable loadMore;

    public EndlessAdapter(Runnable loadMore) {
        this.loadMore = loadMore;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        LinearLayoutManager layout = (LinearLayoutManager) recyclerView.getLayoutManager();
        RecyclerView.Adapter<?> adapter = recyclerView.getAdapter();
        if (dy > 0 && layout != null && adapter != null && layout.findLastVisibleItemPosition() == adapter.getItemCount() - 1) {
            loadMore.run();
        }
    }
}
