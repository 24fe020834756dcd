/*
 * Adapts a list of ActionEnum values for a popup list. Each row shows the action's title and, when
 * it has one, an icon. Thread-header actions get their titles from ActionsContainer, and other
 * actions supply their own titles through toString(Context).
 */
package ru.pelraro.ui.fragments.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import ru.pelraro.mailapp.R;
import ru.pelraro.ui.dialogs.ActionEnum;
import ru.pelraro.ui.fragments.view.ActionsContainer;
import ru.pelraro.ui.fragments.view.ThreadHeaderPopupWindow;

public class ListPopupAdapter<T extends ActionEnum> extends BaseAdapter {
	private final LayoutInflater inflater;
	/**
	 * The caller's list is held directly. Item count and positions always reflect its current
	 * contents.
	 */
	private final List<T> actions;
	
	public ListPopupAdapter(Context context, List<T> actions) {
		inflater = LayoutInflater.from(context);
		this.actions = actions;
	}

    public List<T> getActions() {
        return actions;
    }

    public LayoutInflater getInflater() {
        return inflater;
    }

    @Override
	public T getItem(int position) {
		return getActions().get(position);
	}

	@Override
	public int getCount() {
		return getActions().size();
	}

	@Override
	public long getItemId(int position) {
		// The row id is simply the position, so ids are not stable if the list order changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		// A recycled row is reused as is. Every field below is set on each call, so values from a
		// previous position do not remain.
		if (view == null) {
			view = getInflater().inflate(R.layout.add_attach_action, null);
		}
		TextView actionName = (TextView) view.findViewById(R.id.add_attach_action);
		ImageView actionIcon = (ImageView) view.findViewById(R.id.add_attach_icon);
		ActionEnum action = actions.get(position);
		// ThreadAction values take their titles from ActionsContainer. Every other action formats
		// its own title with the context.
		if (action instanceof ThreadHeaderPopupWindow.ThreadAction) {
            actionName.setText(ActionsContainer.getActionTitle(getInflater().getContext(), (ThreadHeaderPopupWindow.ThreadAction)action));
        } else {
            actionName.setText(action.toString(getInflater().getContext()));
        }
		// Only a positive resource id counts as an icon. Zero or a negative value hides the image
		// view, so a reused row never shows a stale icon.
		if (action.getIconResId() > 0) {
			actionIcon.setVisibility(View.VISIBLE);
			actionIcon.setImageResource(action.getIconResId());
		} else {
			actionIcon.setVisibility(View.GONE);
		}

		// Only non-null tags are written. A reused row otherwise keeps whatever tag it already
		// had.
		if (action.getTag(getInflater().getContext()) != null) {
			view.setTag(action.getTag(getInflater().getContext()));
		}
		
		return view;
	}
}
