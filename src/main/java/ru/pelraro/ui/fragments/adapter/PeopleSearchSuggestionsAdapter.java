/*
 * Supplies the rows of a list of people-search suggestions, each showing a contact's name, email
 * and avatar. The suggestion list is held by reference and can be replaced through the setter. A
 * null list counts as empty for getCount and getItem. Each row is inflated fresh and filled from
 * its suggestion.
 */
package ru.pelraro.ui.fragments.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import park.outlook.sign.in.client.R;

import ru.pelraro.imageloader.ImageLoaderRepository;
import ru.pelraro.ui.fragments.mailbox.PeopleSearchSuggestion;
import ru.pelraro.utils.Locator;

public class PeopleSearchSuggestionsAdapter extends BaseAdapter {

    private final Context context;
    /**
     * May be null; getCount reports zero and getItem returns null in that case.
     */
    private List<PeopleSearchSuggestion> suggestions;

    public PeopleSearchSuggestionsAdapter(Context context, List<PeopleSearchSuggestion> suggestions) {
        this.context = context;
        this.suggestions = suggestions;
    }

    public List<PeopleSearchSuggestion> getSuggestions() {
        return suggestions;
    }

    /**
     * Only swaps the reference, so the list does not redraw until the caller notifies the adapter
     * of the change.
     */
    public void setSuggestions(List<PeopleSearchSuggestion> suggestions) {
        this.suggestions = suggestions;
    }

    @Override
    public int getCount() {
        return suggestions != null ? suggestions.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return suggestions != null ? suggestions.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // The id comes from the suggestion's hashCode, so suggestions that are equal get the same
        // id.
        return suggestions.get(position).hashCode();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PeopleSearchSuggestion suggestion = suggestions.get(position);
        LayoutInflater inflater = LayoutInflater.from(context);
        // A new row is inflated on every call, so no state carries over between positions.
        View resultView = inflater.inflate(R.layout.suggest_person, null);
        TextView name = (TextView) resultView.findViewById(R.id.contact_name);
        TextView email = (TextView) resultView.findViewById(R.id.contact_email);
        ImageView contactAvatar = (ImageView) resultView.findViewById(R.id.contact_avatar);

        ImageLoaderRepository imageLoaderRepository = Locator.from(context).locate(ImageLoaderRepository.class);
        // The image loader is picked by the suggestion's email, and the name is passed along to
        // the avatar load.
        imageLoaderRepository.getImageLoader(suggestion.getEmail()).loadAvatar(contactAvatar, suggestion.getName(), context, null);

        //setting new data
        name.setText(suggestion.getName());
        email.setText(suggestion.getEmail());

        // With no name, the name view is hidden and the email gets full-width params with weight
        // 1, so it takes the whole text area. No reset is needed, because rows are never reused.
        if (TextUtils.isEmpty(suggestion.getName())) {
            name.setVisibility(View.GONE);
            email.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        return resultView;
    }
}
