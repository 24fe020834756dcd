/*
 * Runs the mail search screen. A toolbar search field offers suggestions, four tabs choose which
 * message field the typed text is matched against, and an expandable panel holds the unread,
 * flagged, attachments, folder and date-range filters. Tab switches, filter edits, suggestion taps
 * and the keyboard search action all lead to performSearch, which either builds a MailboxSearch
 * from the selected tab's SearchFactory and the filter state or resets to an empty query. While
 * the user is editing, the result list is dimmed, and the first touch on it ends that editing
 * state. Toolbar setup and the open animation wait for the first global layout in onResume, and
 * closing goes through the toolbar's close animation unless the open animation is off.
 */
package ru.pelraro.fragments.mailbox;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.format.DateUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.collections4.Predicate;
import org.apache.commons.collections4.Transformer;

import park.outlook.sign.in.client.R;
import ru.pelraro.analytics.AnalyticsExempt;
import ru.pelraro.analytics.AnalyticsTracker;
import ru.pelraro.analytics.Analytics;
import ru.pelraro.ctrl.dialogs.FolderSelectDialog;
import ru.pelraro.fragments.adapter.BaseMailMessagesAdapter;
import ru.pelraro.fragments.adapter.EndlessAdapter;
import ru.pelraro.fragments.adapter.InLettersSuggestionSource;
import ru.pelraro.fragments.adapter.ListItem;
import ru.pelraro.fragments.adapter.MailListItemHolder;
import ru.pelraro.fragments.adapter.PeopleSuggestionSource;
import ru.pelraro.fragments.adapter.SuggestionSection;
import ru.pelraro.fragments.adapter.SuggestionsAdapter;
import ru.pelraro.fragments.view.AlphaProperty;
import ru.pelraro.fragments.view.ExpandableViewGroup;
import ru.pelraro.fragments.view.GlobalLayoutUtils;
import ru.pelraro.fragments.view.SlidingTabLayout;
import ru.pelraro.mailbox.cmd.CommandResult;
import ru.pelraro.mailbox.cmd.MarkOperation;
import ru.pelraro.mailbox.cmd.SuggestionsCommand;
import ru.pelraro.data.entities.MailBoxFolder;
import ru.pelraro.data.entities.MailMessage;
import ru.pelraro.data.entities.MailboxSearch;
import ru.pelraro.logic.content.AccessCallBackHolder;
import ru.pelraro.logic.content.AccessibilityErrorDelegate;
import ru.pelraro.logic.content.AccessibilityException;
import ru.pelraro.logic.content.MailFeature;
import ru.pelraro.logic.content.impl.CommonDataManager;
import ru.pelraro.mailbox.content.FragmentAccessEvent;
import ru.pelraro.mailbox.content.MailItem;
import ru.pelraro.mailbox.content.folders.BaseMessagesController;
import ru.pelraro.mailbox.content.folders.SearchController;
import ru.pelraro.ui.BaseMailActivity;
import ru.pelraro.ui.CustomSearchToolbar;
import ru.pelraro.ui.RequestCode;
import ru.pelraro.ui.SearchHostActivity;
import ru.pelraro.uikit.dialog.DateRangePickerDialog;
import ru.pelraro.uikit.view.CheckableLinearLayout;
import ru.pelraro.util.log.Level;
import ru.pelraro.util.log.LogConfig;
import ru.pelraro.utils.Locator;

/**
 * Acts as the header-update listener, the filter panel's expand listener, the SearchController's
 * refresh callback and the receiver of date-range picks, all through the overrides below.
 */
@LogConfig(logTag = "SearchMailsFragment", logLevel = Level.D)
public class SearchMailsFragment extends MailsAbstractFragment implements
		UpdateHeadersEvent.HeaderUpdateListener<MailMessage>,
		ExpandableViewGroup.ExpandableListener, BaseMessagesController.OnRefreshControllerCallback<MailMessage>,
		DateRangePickerDialog.DateRangePickerListener {

	/**
	 * Most of these keys are used both as fragment arguments and as saved-state keys, because
	 * restoreState reads whichever bundle is present through the same names.
	 */
	private static final String EXTRA_SELECTED_FOLDER = "extra_selected_folder";
	private static final String EXTRA_FOLDER = "extra_folder";
	private static final String EXTRA_FOLDER_FILTER_INDEX = "extra_folder_filter_index";
	private static final String EXTRA_SEARCH_QUERY = "extra_search_query";
	private static final String EXTRA_BEGIN_DATE = "extra_begin_date";
	private static final String EXTRA_END_DATE = "extra_end_date";
	/**
	 * Holds whether the result list was dimmed, so a recreated screen comes back in the same
	 * dimmed or bright state.
	 */
	private static final String EXTRA_SCREEN_DARKEN = "extra_screen_darken";
	/**
	 * Read from the hosting activity's intent in onBackPressed, not from the fragment bundles; 0
	 * means no orientation was passed.
	 */
	private static final String EXTRA_PREV_ORIENTATION = "extra_prev_orientation";

	/**
	 * Holds the raw field text, which can differ from the last built query when the user typed
	 * without submitting.
	 */
	private static final String EXTRA_ACTION_BAR_TEXT = "extra_action_bar_text";
	/**
	 * Holds the tab as the SearchType constant's name, and restoreState maps it back to a
	 * position.
	 */
	private static final String EXTRA_SEARCH_TYPE = "extra_search_type";
	private static final String DATE_PICKER_DIALOG_TAG = "date_picker_dialog";

	/**
	 * Read only from the arguments, and only on a fresh creation in onCreate.
	 */
	private static final String EXTRA_USE_OPEN_ANIMATION = "use_open_animation";
	public static final String EXTRA_ADVANCED_SEARCH_VISIBLE = "extra_advanced_search_visible";

	private View tabsLayout;
	private SlidingTabLayout tabs;
	private SearchTabAdapter tabAdapter;

	/**
	 * Read from the activity intent by getLeftOffset, with -1 when absent.
	 */
	public static final String EXTRA_SEARCH_VIEW_LEFT_OFFSET = "extra_search_view_left_offset";

	/**
	 * Not saved with the instance state, so after recreation it stays false and collapseSearch
	 * closes the navigator at once. onBackPressed also clears it after an orientation change.
	 */
	private boolean useOpenAnimation;

	/**
	 * Holds the last built query. restoreState overwrites it with whatever the bundle holds, which
	 * is null when the key is absent, and onViewCreated then treats the screen as an empty search.
	 */
	private MailboxSearch searchQuery = MailboxSearch.createSearchForText("");

	private View mRootLayout;
	private ImageButton advancedSearchButton;
	private CheckBox unreadCheckBox;
	private CheckBox flaggedCheckBox;
	private CheckBox withAttachmentsCheckBox;
	private CheckableLinearLayout folderLayout;
	private CheckableLinearLayout dateLayout;
	/**
	 * Mirrors the dimming state, so setScreenDarkened only animates when the value actually
	 * changes.
	 */
	private boolean screenDarkened;
	private TextView dateText;
	private TextView folderText;
	/**
	 * The date filter bounds work as a pair. hasFilters counts them only when both are set, and
	 * updateDateText throws when exactly one is set.
	 */
	private Date beginDate;
	private Date endDate;
	private MailBoxFolder selectedFolder;
	private TouchInterceptor touchInterceptor;
	private ObjectAnimator rotationAnimator;
	private ExpandableViewGroup advancedSearchView;
	private CustomSearchToolbar searchToolbar;
	/**
	 * Becomes true after the one-time toolbar setup in onResume, and until then onEditModeChanged
	 * leaves the toolbar alone.
	 */
	private boolean initialized;
	/**
	 * Set when the close animation starts, so repeated back presses or panel callbacks do not
	 * start it a second time.
	 */
	private boolean closeStarted;
	private List<PeopleSuggestion> suggestions;
	private View folderCancel;
	private View dateCancel;
	/**
	 * The same listener serves all three filter check boxes, so toggling any of them reruns the
	 * search and refreshes the panel button.
	 */
	private final SearchMailsFragment.CheckedChangeListener checkListener = new CheckedChangeListener();
	/**
	 * Registered as the toolbar's close animation listener in onResume, so the screen closes only
	 * after that animation ends.
	 */
	private Animator.AnimatorListener animationEndListener = new AnimatorEndListener();
	/**
	 * Registered in onResume as the toolbar's back click listener.
	 */
	private View.OnClickListener advancedSearchClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// In edit mode the back arrow only leaves edit mode. Otherwise an open panel is
			// collapsed first and mCallback closes the search once the collapse reaches 0, while a
			// closed panel lets the search collapse at once.
			if (isEditMode()) {
				getEditModeController().exitEditMode();
			} else {
				if (advancedSearchView.isExpanded()) {
					advancedSearchView.collapse();
					// close the search once the advanced panel has collapsed
					advancedSearchView.addListener(mCallback);
				} else
					collapseSearch();
				// The keyboard is hidden in both non-edit branches so it does not stay up during
				// the close.
				hideKeyboard();
			}
		}
	};

	/**
	 * Reacts only to the progress value 0, which the panel reports when it is fully collapsed. Any
	 * repeat close animation is stopped by the closeStarted guard in collapseSearch.
	 */
	private ExpandableViewGroup.ExpandableListener mCallback = new ExpandableViewGroup.ExpandableListener() {
		@Override
		public void onExpandProgressChanged(float value) {
			if (value == 0) {
				collapseSearch();
			}
		}
	};

	/**
	 * Only the end callback does work. It closes the navigator and skips the call when
	 * getNavigator returns null.
	 */
	private class AnimatorEndListener implements Animator.AnimatorListener {

		@Override
		public void onAnimationEnd(Animator animation) {
			if (getNavigator() != null) {
				getNavigator().close();
			}
		}

		@Override
		public void onAnimationStart(Animator animation) {

		}

		@Override
		public void onAnimationCancel(Animator animation) {

		}

		@Override
		public void onAnimationRepeat(Animator animation) {

		}
	}

	/**
	 * Runs when the toolbar's open animation ends and reapplies the edit-mode state, because
	 * onEditModeChanged changes the toolbar only once it reports itself opened.
	 */
	private final AnimatorListenerAdapter animatorListener = new AnimatorListenerAdapter() {
		@Override
		public void onAnimationEnd(Animator animation) {
			onEditModeChanged(isEditMode());
		}
	};

    /**
     * Raw commons-collections Transformer that showFolderPicker uses to turn each folder into its
     * id.
     */
    private static class FolderIdTransformer implements Transformer {

        @Override
        public Object transform(Object o) {
            return getFolderId((MailBoxFolder) o);
        }

        public Long getFolderId(MailBoxFolder mailBoxFolder) {
            return mailBoxFolder.getId();
        }
    }

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without this the framework would not call onCreateOptionsMenu and onOptionsItemSelected
		// for this fragment.
		setHasOptionsMenu(true);
		// A recreated fragment skips the arguments here, which is why useOpenAnimation falls back
		// to false after a configuration change.
		if (getArguments() != null && savedInstanceState == null) {
			useOpenAnimation = getArguments().getBoolean(
					EXTRA_USE_OPEN_ANIMATION, false);
		}

		// Passing 0, 0 turns off the activity's window transition, so only the toolbar's own open
		// animation plays.
		if (useOpenAnimation) {
			// interrupt default activity animation
			getActivity().overridePendingTransition(0, 0);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The superclass inflates getLayoutResource, so the views looked up below come from the
		// search_fragment layout.
		mRootLayout = super.onCreateView(inflater, container,
				savedInstanceState);

		searchToolbar = (CustomSearchToolbar) mRootLayout
				.findViewById(R.id.toolbar);

		// initViews and initTabs must run before restoreState, which sets the check boxes, the
		// texts and tabAdapter's selection. initSearchField runs after it, so setting the restored
		// text does not fire the dimming text watcher.
		initViews();

		getToolbar().inflateMenu(R.menu.mails_search);

		((AppCompatActivity) getActivity()).setSupportActionBar(searchToolbar);
		initTabs();

		// Saved state takes priority, and the arguments serve only as the seed on a fresh start.
		Bundle state = savedInstanceState;
		if (state == null) {
			state = getArguments();
		}

		if (state != null) {
			restoreState(state);
		}
		initSearchField();
		initSuggestions();
		initListView();
		// List scroll state exists only for a recreated fragment, so it is not restored on a fresh
		// start.
		if (savedInstanceState != null) {
			restoreListState();
		}

		return mRootLayout;
	}

	/**
	 * Looks up the filter panel views and wires their listeners. It must run before restoreState,
	 * because the check box listeners are expected to be in place when restored values are
	 * applied.
	 */
	private void initViews() {
		advancedSearchButton = (ImageButton) mRootLayout
				.findViewById(R.id.advanced_search);
		advancedSearchButton.setOnClickListener(new AdvancedSearchClickListener());
		advancedSearchView = (ExpandableViewGroup) mRootLayout
				.findViewById(R.id.advanced_search_view);
		advancedSearchView.setClickable(true);
		// The fragment listens to its own panel so that onExpandProgressChanged can rotate the
		// button icon and fade the content.
		advancedSearchView.addListener(this);

		unreadCheckBox = (CheckBox) mRootLayout.findViewById(R.id.unread);
		unreadCheckBox.setOnCheckedChangeListener(checkListener);

		flaggedCheckBox = (CheckBox) mRootLayout.findViewById(R.id.flagged);
		flaggedCheckBox.setOnCheckedChangeListener(checkListener);
		withAttachmentsCheckBox = (CheckBox) mRootLayout
				.findViewById(R.id.with_attachments);
		withAttachmentsCheckBox.setOnCheckedChangeListener(checkListener);
		folderText = (TextView) mRootLayout.findViewById(R.id.folder);
		folderLayout = (CheckableLinearLayout) mRootLayout
				.findViewById(R.id.folder_layout);
		folderLayout.setOnClickListener(new FolderClickListener());
		folderCancel = mRootLayout.findViewById(R.id.folder_cancel);
		folderCancel.setOnClickListener(new FolderCancelClickListener());

		dateLayout = (CheckableLinearLayout) mRootLayout
				.findViewById(R.id.date_layout);
		dateLayout.setOnClickListener(new DateClickListener());

		dateText = (TextView) mRootLayout.findViewById(R.id.date);
		dateCancel = mRootLayout.findViewById(R.id.date_cancel);
		dateCancel.setOnClickListener(new DateCancelClickListener());
		// Hides the attachments row when the mailbox context reports ATTACHMENTS_SEARCH as
		// unavailable. The check box itself keeps its state but cannot be reached.
		if (!Locator.from(getActivity()).locate(CommonDataManager.class)
				.getMailboxContext()
				.isFeatureAvailable(MailFeature.ATTACHMENTS_SEARCH)) {
			mRootLayout.findViewById(R.id.with_attachments_parent)
					.setVisibility(View.GONE);
		}
	}

    /**
     * Removes itself from the animator on end or cancel. Each setScreenDarkened call therefore
     * adds a listener that lasts one run of the shared animator, and listeners do not pile up.
     */
    private static class ListenerRemover extends AnimatorListenerAdapter {
        @Override
        public void onAnimationEnd(Animator animation) {
            animation.removeListener(this);
        }

        @Override
        public void onAnimationCancel(Animator animation) {
            animation.removeListener(this);
        }
    }

	/**
	 * true expands the filter panel and false collapses it. Both paths report progress through
	 * onExpandProgressChanged.
	 */
	private void toggleAdvancedSearch(boolean show) {
		if (show)
			advancedSearchView.expand();
		else
			advancedSearchView.collapse();
	}

	CustomSearchToolbar getToolbar() {
		return searchToolbar;
	}

	/**
	 * Restores the folder, dates, tab, query, panel state and field text from a saved state or
	 * from the arguments. When a query is present, its folder and dates replace the standalone
	 * extras read at the top.
	 */
	private void restoreState(Bundle savedInstanceState) {
		selectedFolder = (MailBoxFolder) savedInstanceState
				.getSerializable(EXTRA_SELECTED_FOLDER);
		beginDate = (Date) savedInstanceState.getSerializable(EXTRA_BEGIN_DATE);
		endDate = (Date) savedInstanceState.getSerializable(EXTRA_END_DATE);

		// Defaults to the TEXT tab when the bundle names no tab. SearchType.valueOf throws
		// IllegalArgumentException for an unknown name.
		String type = savedInstanceState.getString(EXTRA_SEARCH_TYPE,
				SearchType.TEXT.toString());
		// Binary search works here because enum compareTo uses the ordinal and values() is in
		// ordinal order, so the result equals the ordinal. For example, "TO" gives 2.
		int position = Arrays.binarySearch(SearchType.values(), SearchType.valueOf(type));
		// selectTab also leaves edit mode and calls performSearch. At this point the field and
		// check boxes are not yet restored, so that search sees only the folder and dates read
		// above.
		tabAdapter.selectTab(position);

		searchQuery = (MailboxSearch) savedInstanceState
				.getSerializable(EXTRA_SEARCH_QUERY);

		// Opens the panel without animation, so a recreated screen shows it already open.
		if (savedInstanceState.getBoolean(EXTRA_ADVANCED_SEARCH_VISIBLE)) {
			advancedSearchView.expandImmediately();
		}
		if (searchQuery != null) {
			String searchString = savedInstanceState
					.getString(EXTRA_ACTION_BAR_TEXT);
			// Without saved raw text, the field is refilled from the query through the restored
			// tab's factory. For example, the FROM tab reads back getFrom.
			if (searchString == null) {
				searchString = getSearchType().extractSearchString(searchQuery);
			}

			getSearchField().setText(searchString);
			// A null Boolean counts as unchecked. Checking a box here fires checkListener, which
			// reruns the search and updates the button.
			unreadCheckBox
					.setChecked(searchQuery.getUnread() == null ? false
							: searchQuery.getUnread());
			flaggedCheckBox
					.setChecked(searchQuery.getFlagged() == null ? false
							: searchQuery.getFlagged());
			withAttachmentsCheckBox
					.setChecked(searchQuery.getWithAttachments() == null ? false
							: searchQuery.getWithAttachments());
			// The query holds date wrappers, and getDate unwraps them. A missing wrapper leaves
			// the bound null.
			selectedFolder = searchQuery.getMailBoxFolder();
			beginDate = searchQuery.getBeginDate() == null ? null
					: searchQuery.getBeginDate().getDate();
			endDate = searchQuery.getEndDate() == null ? null : searchQuery
					.getEndDate().getDate();
			updateFolderText();
			updateDateText();
			updateAdvancedSearchButton();
		}
	}

	/**
	 * Shows the date filter as one date or a "begin - end" pair, and toggles the clear button and
	 * the checked state of the layout.
	 */
	private void updateDateText() {
		if (beginDate == null && endDate == null) {
			dateText.setText(R.string.advanced_search_empty_field);
			dateCancel.setVisibility(View.INVISIBLE);
			dateLayout.setChecked(false);
		} else if (beginDate != null && endDate != null) {
			Date now = new Date();
			// When either bound lies outside the current year, the short locale date format is
			// used. Otherwise DateUtils with FORMAT_SHOW_DATE is used, which omits the current
			// year.
			boolean localized = beginDate.getYear() != now.getYear()
					|| endDate.getYear() != now.getYear();

			// A single-day range shows one date instead of the same date twice around a dash.
			if (beginDate.equals(endDate)) {
				dateText.setText(formatDate(beginDate, localized));
			} else {
				dateText.setText(formatDate(beginDate, localized) + " - "
						+ formatDate(endDate, localized));
			}
			dateLayout.setChecked(true);
			dateCancel.setVisibility(View.VISIBLE);
		} else {
			// Reached only when exactly one bound is set, which the picker and cancel paths do not
			// produce.
			throw new IllegalStateException("please use only interval");
		}
	}

	private void updateAdvancedSearchButton() {
		// The button shows as selected while any filter is active, so the user can see a filter is
		// in effect with the panel closed.
		advancedSearchButton.setSelected(hasFilters());
	}

	private String formatDate(Date date, boolean localized) {
		return localized ? SimpleDateFormat.getDateInstance(
				SimpleDateFormat.SHORT).format(date) : DateUtils
				.formatDateRange(getActivity(), date.getTime(), date.getTime(),
						DateUtils.FORMAT_SHOW_DATE);
	}

	/**
	 * Shows the folder name or the empty placeholder, and shows the clear button and the checked
	 * state only when a folder is set.
	 */
	private void updateFolderText() {
		if (selectedFolder == null) {
			folderText.setText(R.string.advanced_search_empty_field);
		} else {
			folderText.setText(selectedFolder.getName());
		}
		this.folderCancel.setVisibility(selectedFolder == null ? View.INVISIBLE
				: View.VISIBLE);
		folderLayout.setChecked(selectedFolder != null);
	}

	private void initTabs() {
		tabs = (SlidingTabLayout) mRootLayout.findViewById(R.id.tabs);

		tabsLayout = mRootLayout.findViewById(R.id.tabs_layout);

		// tabAdapter is created here and used by restoreState and by every query build, so
		// initTabs must run before both.
		tabAdapter = new SearchTabAdapter();
		tabs.setCustomTabView(R.layout.tab_item, R.id.text);
		tabs.setTabColorizer(new TabStyleProvider());
		tabs.setTabAdapter(tabAdapter);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// Pull-to-refresh stays off until HideAnimatorListener turns it back on when the dimming
		// ends.
		getRefreshLayout().setEnabled(false);
		performSearch();
		if (savedInstanceState != null) {
			setScreenDarkened(savedInstanceState.getBoolean(EXTRA_SCREEN_DARKEN));
		} else {
			// On a fresh start the list is dimmed when there is no query or its search text is
			// empty, which invites typing.
			setScreenDarkened(searchQuery == null
					|| TextUtils.isEmpty(searchQuery.getSearchText()));
		}
	}

	@Override
	@Analytics
	public void onMailItemClick(BaseMailMessagesAdapter.ItemViewHolder<MailListItemHolder.MailListItemHolderView, ? extends MailItem<?>> mailViewHolder) {
		super.onMailItemClick(mailViewHolder);
		final ContextWrapper context;
		if (isAdded()) {
			context = getActivity();
		} else {
			context = new AnalyticsExempt();
		}

		final Map<String, String> items = new LinkedHashMap<>();
		items.put("Action", "SearchMailClick");
		final MailsAbstractFragment.PositionResolver positionResolver = new MailsAbstractFragment.PositionResolver();
		items.put("position", String.valueOf(positionResolver.resolvePosition(mailViewHolder)));
		final boolean logData = positionResolver.isPositionUnknown();
		// The event is sent only when the fragment is attached, so the context is a real activity,
		// and only when the resolver knows the clicked position.
		if (!(context instanceof AnalyticsExempt) && !logData) {
			AnalyticsTracker.getInstance(context).sendEvent("MessageList_Action", items);
		}
	}

	@Override
	protected int getHeaderHeight() {
		// Counts the tab strip as part of the header, so the list offset clears both the toolbar
		// and the tabs.
		return super.getHeaderHeight() + tabsLayout.getHeight();
	}

	/**
	 * Requests suggestions only when the mailbox supports SEARCH_SUGGESTIONS. The result arrives
	 * later in onSuggestionsLoaded through SuggestionAccessEvent.
	 */
	void initSuggestions() {
		if (getDataManager().getMailboxContext().isFeatureAvailable(
				MailFeature.SEARCH_SUGGESTIONS)) {
			postAccessEvent(new SuggestionAccessEvent(this));
		}
	}

	private void onSuggestionsLoaded(final SuggestionsCommand command) {
		if (command.statusOK()) {
			suggestions = command.getSuggestions();
			// A failed command leaves the previous suggestions untouched. The activity check
			// covers a result that arrives after the fragment has been detached.
			if (getActivity() != null && suggestions != null) {
				showSuggestions();
			}
		}
	}

	/**
	 * Asks the data manager for suggestions and hands the result back to the target fragment as a
	 * SuggestionsCommand.
	 */
	private static class SuggestionAccessEvent extends
			FragmentAccessEvent<SearchMailsFragment> {
		private static final long serialVersionUID = -1431840742473088222L;

		protected SuggestionAccessEvent(final SearchMailsFragment fragment) {
			super(fragment);
		}

		@Override
		public void access(AccessCallBackHolder callBacks)
				throws AccessibilityException {
			getDataManagerOrThrow().getSearchSuggestion(callBacks, this);
		}
		
		@Override
		public void onComplete(SearchMailsFragment target, final CommandResult result) {
			target.onSuggestionsLoaded((SuggestionsCommand) result);
		}
	}

	/**
	 * Puts the typed text into the To field of the search and reads it back from getTo when
	 * restoring.
	 */
	private static class ToSearchFactory implements SearchFactory {

		private static final long serialVersionUID = 6970898983716567991L;

		@Override
		public MailboxSearch.MailboxSearchBuilder createSearchBuilder(final String text) {
			return new MailboxSearch.MailboxSearchBuilder().setTo(text);
		}

		@Override
		public String extractSearchString(MailboxSearch search) {
			return search.getTo();
		}
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

		// While the toolbar is open the superclass builds the menu. Before that, only the
		// mails_search menu is inflated.
		if (getToolbar().isOpened()) {
			super.onCreateOptionsMenu(menu, inflater);
		} else {
			inflater.inflate(R.menu.mails_search, menu);
		}
	}

	@Override
	protected int getLayoutResource() {
		return R.layout.search_fragment;
	}

	@Override
	public String getSelectionTitle(int totalCount, int selectedCount) {
		// Only the selected count is shown, and the total count is ignored.
		return getString(R.string.selected, selectedCount);
	}

	@Override
	protected void updateTitle(MailBoxFolder folder) {
		// The title is the same search string whatever folder is passed.
		setToolbarTitle(getString(R.string.mapp_search_letters));
	}

	@Override
	public boolean isArchiveActionAvailable() {
		return getDataManager().showArchiveActionInSearch();
	}

	/**
	 * Requires the fragment to have arguments, and defaults to index 0 when the key is absent.
	 */
	private int getFolderFilterIndex() {
		return getArguments().getInt(EXTRA_FOLDER_FILTER_INDEX, 0);
	}

	private MailBoxFolder getFolderArgument() {
		return (MailBoxFolder) getArguments().getSerializable(EXTRA_FOLDER);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {
		case android.R.id.home: {
			// In edit mode the superclass handles home. If that ended edit mode, the navigation
			// icon switches back to the search icon.
			if (isEditMode()) {
				super.onOptionsItemSelected(item);
				if (!getEditModeController().isInEditMode()) {
					getToolbar().setNavigationIcon(
							R.drawable.ic_action_search);
				}
			} else {
				// Outside edit mode, the home icon acts as a search button.
				performSearch();
			}
			return true;
		}
		default: {
			return super.onOptionsItemSelected(item);
		}
		}
	}

	private void initSearchField() {
		getSearchField().setSelectAllOnFocus(false);
		getSearchField().setOnFocusChangeListener(new FocusChangeListener());
		getSearchField().setOnItemClickListener(new SuggestionClickListener());
		// A tap on a field that already has focus fires no focus change, so this listener dims the
		// list in that case too.
		getSearchField().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setScreenDarkened(true);
			}
		});
		addSearchTextWatcher();
		getSearchField().setOnEditorActionListener(
				new TextView.OnEditorActionListener() {
					@Override
					public boolean onEditorAction(TextView v, int actionId,
							KeyEvent event) {

						// Because && binds tighter than ||, this fires for the IME search action
						// or for any key-down event, such as Enter on a hardware keyboard. Other
						// actions return false so the default handling goes on.
						if (actionId == EditorInfo.IME_ACTION_SEARCH
								|| event != null
								&& event.getAction() == KeyEvent.ACTION_DOWN) {
							performSearch();
							getSearchField().dismissDropDown();
							hideKeyboard();
							return true;
						}
						return false;
					}
				});
		// An empty field gets focus with the cursor at the start, and the window asks for the soft
		// keyboard to be shown.
		if (getSearchField().getText().length() == 0) {
			getSearchField().requestFocus();
			getSearchField().setSelection(0);
			getActivity().getWindow().setSoftInputMode(
					WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
		}
	}

	/**
	 * HIDE_NOT_ALWAYS leaves the keyboard open if the user opened it explicitly.
	 */
	private void hideKeyboard() {
		((InputMethodManager) getActivity().getSystemService(
				Activity.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
				getSearchField().getWindowToken(),
				InputMethodManager.HIDE_NOT_ALWAYS);
	}

	/**
	 * Only the after-change callback acts. Typing dims the list, but the search runs only on an
	 * explicit search action.
	 */
	private void addSearchTextWatcher() {
		getSearchField().addTextChangedListener(new TextWatcher() {
			@Override
			public void afterTextChanged(Editable s) {
				setScreenDarkened(true);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start,
					int before, int count) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start,
					int before, int count) {
			}
		});
	}

	/**
	 * Darkening plays the shared animator forward, taking the list alpha from 1 to 0.4, and
	 * brightening reverses it back to 1. A one-shot listener is added for each run to apply the
	 * matching side effects.
	 */
	public void setScreenDarkened(boolean darkened) {
		if (screenDarkened != darkened) {
			screenDarkened = darkened;
			ObjectAnimator animator = getRotationAnimator();
			if (darkened) {
				animator.addListener(new ShowAnimatorListener());
				animator.start();
			} else {
				animator.addListener(new HideAnimatorListener());
				animator.reverse();
			}
		}
	}

	/**
	 * Builds the animator once and reuses it, so the forward and reverse runs act on the same
	 * object. Its duration is the platform's short animation time.
	 */
	private ObjectAnimator getRotationAnimator() {
		if (rotationAnimator == null) {
			rotationAnimator = ObjectAnimator.ofFloat(getRecyclerView(),
					new AlphaProperty(), 1f, 0.4f);
			int duration = (int) getResources().getInteger(
					android.R.integer.config_shortAnimTime);
			rotationAnimator.setDuration(duration);
		}
		return rotationAnimator;
	}

	/**
	 * Created lazily and cached, so adding and removing it refer to the same instance.
	 */
	private RecyclerView.OnItemTouchListener getTouchInterceptor() {
		if (touchInterceptor == null) {
			touchInterceptor = new TouchInterceptor();
		}
		return touchInterceptor;
	}

	@Override
	public void onResume() {
		super.onResume();
		final CustomSearchToolbar toolbar = getToolbar();
		// The setup waits for a layout pass, so the toolbar has been measured when the open
		// animation starts from the left offset.
		toolbar.getViewTreeObserver().addOnGlobalLayoutListener(
            new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // The flag makes the setup run only once across resumes, and the listener
                    // removes itself after that run.
                    if (!initialized) {
                        initialized = true;
                        final CustomSearchToolbar toolbar = getToolbar();
                        toolbar.setTitle("");
                        toolbar.setFolder(getFolderArgument(), getFolderFilterIndex());
                        toolbar.setCallback(getToolbarCallback());
						toolbar.setCloseAnimationListener(animationEndListener);
                        toolbar.setBackClickListener(advancedSearchClickListener);
                        toolbar.setOpenAnimationListener(animatorListener);
                        // useOpenAnimation decides whether the toolbar animates. The left offset
                        // is the intent's value, or -1 when none was passed.
                        toolbar.startOpenAnimation(useOpenAnimation, getLeftOffset());
                        toolbar.setEditMode(isEditMode());
                        animateTabsIn();
                        GlobalLayoutUtils.removeOnGlobalLayoutListener(toolbar, this);
                    }
                }
            }
		);
	}

	@Override
	protected Drawable getUpIcon() {
		return getResources()
				.getDrawable(R.drawable.ic_action_up_normal);
	}

	private int getLeftOffset() {
		return getActivity().getIntent().getIntExtra(
				EXTRA_SEARCH_VIEW_LEFT_OFFSET, -1);
	}

	/**
	 * Fades the tabs in over the same duration as the toolbar's open animation, so both finish
	 * together.
	 */
	private void animateTabsIn() {
		tabsLayout.setAlpha(0);
		tabsLayout.animate().alpha(1).setDuration(getToolbar().getOpenAnimationDuration()).start();
	}

    @Override
    public boolean onBackPressed() {
        boolean result;
        // An open filter panel consumes the first back press and is collapsed. Only the next press
        // leaves edit mode or closes the screen.
        if (isAdvancedSearchVisible()) {
            toggleAdvancedSearch(false);
            result = true;
        } else {
            int currentOrientation = ((BaseMailActivity) getActivity()).getCurrentOrientation();
            int prevOrientation = getActivity().getIntent().getIntExtra(EXTRA_PREV_ORIENTATION, 0);
            // A known start orientation that differs from the current one turns off the animated
            // close, so collapseSearch closes the navigator directly.
            if (currentOrientation != prevOrientation && prevOrientation != 0) {
                useOpenAnimation = false;
            }
            CustomSearchToolbar searchToolbar = getToolbar();
            // In edit mode the toolbar leaves edit mode and the superclass decides the result.
            // Otherwise the search closes and the press counts as handled.
            if (isEditMode()) {
                searchToolbar.setEditMode(false);
                result = super.onBackPressed();
            } else {
                collapseSearch();
                result = true;
            }
        }
        return result;
    }

	/**
	 * Without the open animation the navigator closes at once. Otherwise the toolbar's close
	 * animation starts, and animationEndListener closes the navigator when it ends, while the tabs
	 * fade out over the same duration.
	 */
	private void collapseSearch() {
		if (!useOpenAnimation) {
			getNavigator().close();
		} else if (!closeStarted) {
			closeStarted = true;
			getToolbar().startCloseAnimation(useOpenAnimation);
			tabsLayout.animate().alpha(0).setDuration(getToolbar().getCloseAnimationDuration())
					.start();
		}
	}

	private AutoCompleteTextView getSearchField() {
		return getToolbar().getSearchField();
	}

	/**
	 * A query exists when the field has text or any filter is active. With empty text and only a
	 * folder chosen, this still returns true.
	 */
	private boolean hasQuery() {
		return !TextUtils.isEmpty(getSearchField().getText().toString())
				|| hasFilters();
	}

	/**
	 * Any checked box or a chosen folder counts as a filter, and dates count only when both bounds
	 * are set.
	 */
	private boolean hasFilters() {
		return unreadCheckBox.isChecked() || flaggedCheckBox.isChecked()
				|| withAttachmentsCheckBox.isChecked()
				|| selectedFolder != null
				|| (beginDate != null && endDate != null);
	}

	@Override
	public void restoreListState() {
		// The keyboard is hidden before the superclass restores the list position.
		hideKeyboard();
		super.restoreListState();

	}

	@Override
	@Analytics
	public void onStart() {
		super.onStart();
		final ContextWrapper context;
		if (isAdded()) {
			context = getActivity();
		} else {
			context = new AnalyticsExempt();
		}
		// The Search_View event has an empty payload and is sent only while the fragment is
		// attached.
		final LinkedHashMap<String, String> items = new LinkedHashMap<>();
		if (!(context instanceof AnalyticsExempt)) {
			AnalyticsTracker.getInstance(context).sendEvent("Search_View", items);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	/**
	 * Builds and runs a query when there is something to search for, or resets to an empty query.
	 * For example, an empty field with only "unread" checked on the TEXT tab runs a search for "*"
	 * with unread set, while an empty field with no filters resets.
	 */
	private void performSearch() {
        if (hasQuery()) {
            runSearch();
        } else {
            searchQuery = new MailboxSearch.MailboxSearchBuilder().setSearchText("").build();
            showKeyboardCleanup();
        }
        // Runs on both branches, so the keyboard state is reconciled whether a search ran or not.
        hideSoftwareKeyboardIfNeeded();
    }

	@Analytics
	private void runSearch() {
		if (!advancedSearchView.isExpanded()) {
			getSearchField().clearFocus();
			getSearchField().setSelection(getSearchField().getText().length());
			hideKeyboard();
			setScreenDarkened(false);
		}
		// The result is stored in searchQuery, which onSaveInstanceState saves.
		searchQuery = buildSearchQuery();
		showKeyboardCleanup();
		final ContextWrapper context;
		if (isAdded()) {
			context = getActivity();
		} else {
			context = new AnalyticsExempt();
		}
		final Map<String, String> items = new LinkedHashMap<>();
		items.put("Event", "Results");
		// Type is the selected tab's constant name, for example "SUBJECT" for tab 3.
		items.put("Type", String.valueOf(getCurrentType()));
		if (!(context instanceof AnalyticsExempt)) {
			AnalyticsTracker.getInstance(context).sendEvent("Search_Event", items);
		}
	}

    /**
     * Maps the selected tab index to its SearchType name. For example, tab 1 gives "FROM".
     */
    @Keep
    String getCurrentType() {
        return String.valueOf(SearchType.values()[tabAdapter.getSelectedTab()]);
    }

    /**
     * The tab index is used directly as the SearchType ordinal, so the order of the tabs and of
     * the enum constants must match.
     */
    private SearchFactory getSearchType() {
        return SearchType.values()[tabAdapter.getSelectedTab()].mSearchFactory;
    }

	/**
	 * The tab's factory decides which field receives the text, and then every filter is layered
	 * onto the same builder.
	 */
	private MailboxSearch buildSearchQuery() {
		// soft hyphens are stripped from the typed text
		MailboxSearch.MailboxSearchBuilder builder = getSearchType().createSearchBuilder(
				getSearchField().getText().toString().replace("\u00ad", ""));

		applyUnreadFilter(builder);
		applyFlaggedFilter(builder);
		applyAttachmentFilter(builder);
		applyDateFilter(builder);
		applyFolderFilter(builder);

		return builder.build();
	}

	/**
	 * The folder and the dates are always passed, including null, so clearing them removes the
	 * filter. The check boxes only add a filter when checked.
	 */
	private void applyFolderFilter(MailboxSearch.MailboxSearchBuilder builder) {
		builder.setFolder(selectedFolder);
	}

	private void applyDateFilter(MailboxSearch.MailboxSearchBuilder builder) {
		builder.setBeginDate(beginDate);
		builder.setEndDate(endDate);
	}

	private void applyAttachmentFilter(MailboxSearch.MailboxSearchBuilder builder) {
		if (withAttachmentsCheckBox.isChecked()) {
			builder.setWithAttachments();
		}
	}

	private void applyFlaggedFilter(MailboxSearch.MailboxSearchBuilder builder) {
		if (flaggedCheckBox.isChecked()) {
			builder.setFlagged(true);
		}
	}

	private void applyUnreadFilter(MailboxSearch.MailboxSearchBuilder builder) {
		if (unreadCheckBox.isChecked()) {
			builder.setUnread(true);
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// Saves the built query and the inputs separately, so restoreState can bring back text or
		// filters that were never submitted.
		outState.putSerializable(EXTRA_SEARCH_QUERY, searchQuery);
		outState.putString(EXTRA_SEARCH_TYPE, SearchType.values()[tabAdapter
				.getSelectedTab()].toString());
		outState.putSerializable(EXTRA_SELECTED_FOLDER, selectedFolder);
		outState.putString(EXTRA_ACTION_BAR_TEXT, getSearchField().getText()
				.toString());
		outState.putSerializable(EXTRA_BEGIN_DATE, beginDate);
		outState.putSerializable(EXTRA_END_DATE, endDate);
		// The panel state comes from the view, so a recreated screen reopens the panel with
		// expandImmediately.
		outState.putBoolean(EXTRA_ADVANCED_SEARCH_VISIBLE,
				isAdvancedSearchVisible());
		outState.putBoolean(EXTRA_SCREEN_DARKEN, screenDarkened);
		super.onSaveInstanceState(outState);
	}

	private boolean isAdvancedSearchVisible() {
		return advancedSearchView.isExpanded();
	}

	@Override
	protected BaseMessagesController<?, ?> createMessagesController() {
        // The controller receives the searchQuery current at creation time, and the mail adapter
        // reports clicks and item actions back to this fragment.
        RefreshUICallbacks callbacks = new RefreshUICallbacks(this);
		final BaseMessagesController<MailMessage, BaseMessagesController.OnRefreshControllerCallback<MailMessage>> controller = new SearchController(
				this, getRefreshLayout(), this, this, searchQuery, callbacks);
		controller.getMailsAdapter().setOnMailItemClickListener(this);
		controller.getMailsAdapter().setItemActionListener(getItemActionListener());

		return controller;
	}

	@Override
	protected void resetList() {
		getListHelper().reset();
		getListHelper().update();
	}

	@Override
	protected void onEditModeChanged(final boolean checkTabletLayout) {
		final CustomSearchToolbar toolbar = getToolbar();
		if (initialized && getToolbar().isOpened()) {
			toolbar.setEditMode(isEditMode());
			if (isEditMode()) {
				getToolbar().setNavigationIcon(R.drawable.ic_action_up_normal);
				onEditModeEntered();
			} else {
				getToolbar().setNavigationIcon(R.drawable.ic_action_search);
			}
		}
		if (isEditMode()) {
			disableRefresh();
		}
		if (getActivity() instanceof SearchHostActivity) {
			((SearchHostActivity) getActivity()).onEditModeChanged(checkTabletLayout);
		}
	}

   /**
    * Builds a new adapter with two sections, people from the loaded suggestions and in-letters,
    * and attaches it to the search field's dropdown.
    */
   private void showSuggestions() {
        SuggestionsAdapter suggestionsAdapter = new SuggestionsAdapter(getActivity(), suggestions, getDataManager().getMailboxContext());
        suggestionsAdapter.addSection(new SuggestionSection.SuggestionSectionItem(getResources().getString(
                R.string.search_suggestions_people),
                new PeopleSuggestionSource(getActivity(), suggestions)));
        suggestionsAdapter.addSection(new SuggestionSection.SuggestionSectionItem(getResources().getString(
                R.string.search_suggestions_in_letters),
                new InLettersSuggestionSource(getActivity())));
        getSearchField().setAdapter(suggestionsAdapter);
    }

	@Override
	public void onRefreshHeadersStarted() {

	}

	@Override
	public void onRefreshHeadersComplete() {
		// Completing a header refresh ends the refresh state through onRefreshFinished.
		onRefreshFinished();
	}

	@Override
	public void onUpdateHeadersComplete(List<MailMessage> mailItems) {
		// Both the header update and the initial load replace the adapter's mails with the given
		// list.
		getMailsAdapter().updateMails(mailItems);
	}

	@Override
	public void onHeadersUpdateStarted() {
	}

	@Override
	public void onMailsLoaded(List<MailMessage> mailItems) {
		getMailsAdapter().updateMails(mailItems);
	}

	@Override
	public void onMessageChanged(long messageID) {
		// Redraws a single changed message through the controller's decor instead of reloading the
		// list.
		getMessagesController().getMailsDecor().refreshMessage(messageID);
	}

	@Override
	public BaseMailMessagesAdapter<MailMessage, ?> getMailsAdapter() {
		// Unchecked cast, because the controller built in createMessagesController is a
		// SearchController over MailMessage.
		return (BaseMailMessagesAdapter<MailMessage, ?>) getMessagesController()
				.getMailsAdapter();
	}

	@Override
	public EndlessAdapter<? extends ListItem<?>> getEndlessAdapter() {
		return getMessagesController().getEndlessAdapter();
	}

	@Override
	@Analytics
	protected void onQuickMark(final MarkOperation mark, final Comparable<?> msg) {
        super.onQuickMark(mark, msg);
        final ContextWrapper context;
        if (isAdded()) {
            context = getActivity();
        } else {
            context = new AnalyticsExempt();
        }
        final Map<String, String> items = new LinkedHashMap<>();
        items.put("Thread", String.valueOf(isThreadsEnabled()));
        items.put("Action", String.valueOf(mark.getNameForLogger()));
        if (!(context instanceof AnalyticsExempt)) {
            AnalyticsTracker.getInstance(context).sendEvent("SearchResultsList_Quick_Action", items);
        }
    }

	@Override
	public void onDateRangeSelected(Date mBeginDate, Date mEndDate) {
		beginDate = MailboxSearch.copyDate(mBeginDate);
		endDate = MailboxSearch.copyDate(mEndDate);
		performSearch();
		updateDateText();
		updateAdvancedSearchButton();
	}

	@Override
	@Analytics
	protected void onQuickMove(final Comparable<?> msg) {
		super.onQuickMove(msg);
		final ContextWrapper context;
		if (isAdded()) {
			context = getActivity();
		} else {
			context = new AnalyticsExempt();
		}
		final Map<String, String> items = new LinkedHashMap<>();
		items.put("Action", "Move ");
		items.put("Thread", String.valueOf(isThreadsEnabled()));
		if (!(context instanceof AnalyticsExempt)) {
			AnalyticsTracker.getInstance(context).sendEvent("SearchResultsList_Quick_Action",
					items);
		}
	}

	@Override
	@Analytics
	protected void onQuickMoveToBin(final Comparable<?> msg) {
		super.onQuickMoveToBin(msg);
		final ContextWrapper context;
		if (isAdded()) {
			context = getActivity();
		} else {
			context = new AnalyticsExempt();
		}
		final Map<String, String> items = new LinkedHashMap<>();
		items.put("Action", "MoveToBin");
		items.put("Thread", String.valueOf(isThreadsEnabled()));
		if (!(context instanceof AnalyticsExempt)) {
			AnalyticsTracker.getInstance(context).sendEvent("SearchResultsList_Quick_Action",
					items);
		}
	}

	@Override
	@Analytics
	protected void onQuickDelete(final Comparable<?> msg) {
		super.onQuickDelete(msg);
		final ContextWrapper context;
		if (isAdded()) {
			context = getActivity();
		} else {
			context = new AnalyticsExempt();
		}
		final Map<String, String> items = new LinkedHashMap<>();
		items.put("Action", "Delete");
		items.put("Thread", String.valueOf(isThreadsEnabled()));
		if (!(context instanceof AnalyticsExempt)) {
			AnalyticsTracker.getInstance(context).sendEvent("SearchResultsList_Quick_Action",
					items);
		}
	}

	@Override
	@Analytics
	protected void onQuickMarkNoSpam(final Comparable<?> msg) {
		super.onQuickMarkNoSpam(msg);
		final ContextWrapper context;
		if (isAdded()) {
			context = getActivity();
		} else {
			context = new AnalyticsExempt();
		}
		final Map<String, String> items = new LinkedHashMap<>();
		items.put("Action", "MarkNoSpam");
		items.put("Thread", String.valueOf(isThreadsEnabled()));
		if (!(context instanceof AnalyticsExempt)) {
			AnalyticsTracker.getInstance(context).sendEvent("SearchResultsList_Quick_Action",
					items);
		}
	}

	@Override
	@Analytics
	protected void onQuickMarkSpam(final Comparable<?> msg) {
		super.onQuickMarkSpam(msg);
		final ContextWrapper context;
		if (isAdded()) {
			context = getActivity();
		} else {
			context = new AnalyticsExempt();
		}
		final Map<String, String> items = new LinkedHashMap<>();
		items.put("Action", "MarkSpam");
		items.put("Thread", String.valueOf(isThreadsEnabled()));
		if (!(context instanceof AnalyticsExempt)) {
			AnalyticsTracker.getInstance(context).sendEvent("SearchResultsList_Quick_Action",
					items);
		}
	}

	@Override
	@Analytics
	public void onQuickShow() {
		super.onQuickShow();
		final ContextWrapper context;
		if (isAdded()) {
			context = getActivity();
		} else {
			context = new AnalyticsExempt();
		}
		final Map<String, String> items = new LinkedHashMap<>();
		items.put("Action", "Show");
		items.put("Thread", String.valueOf(isThreadsEnabled()));
		if (!(context instanceof AnalyticsExempt)) {
			AnalyticsTracker.getInstance(context).sendEvent("SearchResultsList_Quick_Action",
					items);
		}
	}

	@Override
	public void onActivityResult(final RequestCode request, final int resultCode,
			final Intent data) {
		// Only the folder picker's request is handled here. Every other request goes to the
		// superclass.
		if (request.equals(RequestCode.ADVANCED_SEARCH_FOLDER)) {
			onFolderPicked(data);
		} else {
			super.onActivityResult(request, resultCode, data);
		}
		// Runs for every result, including the folder picker's.
		processResultIntent(data);
	}

	private void onFolderPicked(final Intent data) {
		// A missing id becomes -1. If the data manager returns no folder, the filter and the view
		// stay unchanged.
		final long id = data.getLongExtra("folder_id", -1L);
		final MailBoxFolder folder = getDataManager().getFolder(
                new AccessCallBackHolder((AccessibilityErrorDelegate) getActivity(), null), id);
		if (folder != null) {
			selectedFolder = folder;
			performSearch();
			updateFolderText();
			updateAdvancedSearchButton();
		}
	}

	/**
	 * Raw commons-collections Predicate that is true for access-restricted folders.
	 */
	private static class FolderRestrictedPredicate implements Predicate {

		@Override
		public boolean evaluate(Object object) {
			return isRestricted((MailBoxFolder)object);
		}

		public boolean isRestricted(final MailBoxFolder folder) {
			return folder.isAccessRestricted();
		}
	}

	/**
	 * Copies the values in iteration order and stops when either the array or the iterator runs
	 * out. Each element is auto-unboxed.
	 */
	private static long[] toLongArray(final Collection<Long> list) {
		final long[] result = new long[list.size()];
		Iterator<Long> i = list.iterator();
		for (int j = 0; j < result.length && i.hasNext(); j++) {
			result[j] = i.next();
		}

		return result;
	}

	/**
	 * Builds the allowed id list for the folder dialog from a copy of the folders, so the caller's
	 * list is not filtered in place.
	 */
	private void showFolderPicker(final List<MailBoxFolder> folders) {
		final List<MailBoxFolder> filteredFolders = new ArrayList<>(folders);
		// CollectionUtils.filterInverse drops the elements for which the predicate returns true, so
		// the access-restricted folders are left out. The ids of the others reach the dialog.
		CollectionUtils.filterInverse(filteredFolders, new FolderRestrictedPredicate());
		long[] folderIds = toLongArray(CollectionUtils.collect(
                filteredFolders.iterator(), new FolderIdTransformer()));
		// The dialog gets the profile login, the title resource and the allowed ids, and reports
		// back through onActivityResult with ADVANCED_SEARCH_FOLDER.
		final FolderSelectDialog dialog = FolderDialogFactory.createSelectFolderDialog(getDataManager().getMailboxContext().getProfile()
						.getLogin(), R.string.advanced_search_folder, folderIds);
		dialog.setTarget(this, RequestCode.ADVANCED_SEARCH_FOLDER);
		// commitAllowingStateLoss lets the dialog be added even after the state has been saved,
		// when a plain commit would throw.
		getFragmentManager().beginTransaction().add(dialog, "select_folder_dialog").commitAllowingStateLoss();
	}

	/**
	 * Loads the real folders through the data manager, opens the picker on the fragment and then
	 * marks the event complete.
	 */
	private static class FolderAccessEvent extends
			FragmentAccessEvent<SearchMailsFragment> {

		protected FolderAccessEvent(SearchMailsFragment fragment) {
			super(fragment);
		}

		@Override
		public void access(AccessCallBackHolder callBacks)
				throws AccessibilityException {
			List<MailBoxFolder> folders = getDataManagerOrThrow()
					.getRealFolders(callBacks);
			((SearchMailsFragment) getFragmentOrThrow())
					.showFolderPicker(folders);
			onEventComplete();
		}
	}

	/**
	 * Progress runs from 0 when collapsed to 1 when expanded. The icon is centered in the button
	 * and rotated by 180 * value around the button's center, so 0.5 gives 90 degrees. The content
	 * alpha equals the progress, and the shadow reaches full alpha at 0.1 because of min(1, 10 *
	 * value).
	 */
	@Override
	public void onExpandProgressChanged(float value) {
		Matrix transformation = new Matrix();
		Drawable icon = advancedSearchButton.getDrawable();
		int iconWidth = icon.getMinimumWidth();
		int iconHeight = icon.getMinimumHeight();
		// Integer division centers the icon. For example, a 48-pixel button and a 24-pixel icon
		// give an offset of (48 - 24) / 2 = 12.
		transformation.setTranslate(
				(advancedSearchButton.getWidth() - iconWidth) / 2,
				(advancedSearchButton.getHeight() - iconHeight) / 2);
		transformation.postRotate(
				180 * value,
				Math.round((advancedSearchButton.getWidth()) / 2f),
				Math.round((advancedSearchButton.getHeight()) / 2f));
		advancedSearchButton.setImageMatrix(transformation);
		mRootLayout.findViewById(R.id.advanced_search_view_content)
				.setAlpha(value);
		mRootLayout.findViewById(R.id.advanced_search_shadow).setAlpha(
				Math.min(1f, 10 * value));
	}

	/**
	 * The declaration order is the tab order. Positions and ordinals are used interchangeably, and
	 * saved state stores the constant names.
	 */
	public enum SearchType {
		TEXT(new TextSearchFactory(), R.string.tab_all),
		FROM(new FromSearchFactory(), R.string.tab_from),
		TO(new ToSearchFactory(), R.string.tab_to),
		SUBJECT(new SubjectSearchFactory(), R.string.tab_subject);

		private final SearchFactory mSearchFactory;
		private final int mTitleResource;

		SearchType(SearchFactory factory, int titleResource) {
			mSearchFactory = factory;
			mTitleResource = titleResource;
		}
	}

	/**
	 * Puts the typed text into the From field of the search and reads it back from getFrom.
	 */
	private static class FromSearchFactory implements SearchFactory {
		private static final long serialVersionUID = -7432622272591322983L;

		@Override
		public MailboxSearch.MailboxSearchBuilder createSearchBuilder(final String text) {
			return new MailboxSearch.MailboxSearchBuilder().setFrom(text);
		}

		@Override
		public String extractSearchString(MailboxSearch search) {
			return search.getFrom();
		}
	}

	/**
	 * Empty text becomes "*", so a search with filters only on the TEXT tab still carries a search
	 * text. The other factories pass empty text through unchanged.
	 */
	private static class TextSearchFactory implements SearchFactory {
		private static final long serialVersionUID = 7011358025784305024L;

		@Override
		public MailboxSearch.MailboxSearchBuilder createSearchBuilder(final String text) {
			return new MailboxSearch.MailboxSearchBuilder().setSearchText(
					TextUtils.isEmpty(text) ? "*" : text);
		}

		@Override
		public String extractSearchString(MailboxSearch search) {
			return search.getSearchText();
		}
	}

	/**
	 * Puts the typed text into the Subject field of the search and reads it back from getSubject.
	 */
	private static class SubjectSearchFactory implements SearchFactory {
		private static final long serialVersionUID = -5638936975453179197L;

		@Override
		public MailboxSearch.MailboxSearchBuilder createSearchBuilder(final String text) {
			return new MailboxSearch.MailboxSearchBuilder().setSubject(text);
		}

		@Override
		public String extractSearchString(MailboxSearch search) {
			return search.getSubject();
		}
	}

	/**
	 * Keeps the selected tab index for the SlidingTabLayout and is the single source for the
	 * current SearchType.
	 */
	private class SearchTabAdapter implements SlidingTabLayout.TabAdapter {
		private int selectedTab;
		private ViewPager.OnPageChangeListener pageListener;

		@Override
		public int getCount() {
			return SearchType.values().length;
		}

		@Override
		public String getTitle(final int position) {
			return getActivity().getString(
					SearchType.values()[position].mTitleResource);
		}

		/**
		 * Stores the index and notifies pageListener, which must already be set through
		 * setOnPageChangeListener. It then leaves edit mode and reruns the search with the new
		 * tab's factory.
		 */
		@Override
		public void selectTab(final int position) {
			selectedTab = position;
			pageListener.onPageSelected(selectedTab);
			if (isEditMode()) {
				getToolbar().setEditMode(false);
			}
			performSearch();
		}

		@Override
		public void setOnPageChangeListener(ViewPager.OnPageChangeListener pageChangeListener) {
			this.pageListener = pageChangeListener;
		}

		@Override
		public int getSelectedTab() {
			return selectedTab;
		}
	}

	/**
	 * Returns 0 for both the indicator and the divider color at every position.
	 */
	private static class TabStyleProvider implements SlidingTabLayout.TabColorizer {

		@Override
		public int getIndicatorColor(final int position) {
			return 0;
		}

		@Override
		public int getDividerColor(int position) {
			return 0;
		}
	}

	interface SearchStringExtractor {
		public String extractSearchString(MailboxSearch search);
	}

	/**
	 * Combines building a search from text with reading that text back, so each tab has one object
	 * for both directions.
	 */
	interface SearchFactory extends Serializable, SearchStringExtractor {
		MailboxSearch.MailboxSearchBuilder createSearchBuilder(final String text);
	}

	/**
	 * Toggles the filter panel. Opening it also dims the list, and the touch interceptor then lets
	 * a tap on the list close the panel again.
	 */
	private class AdvancedSearchClickListener implements
            View.OnClickListener {
		@Override
		public void onClick(View v) {
			final boolean simplemode = !isAdvancedSearchVisible();
			toggleAdvancedSearch(simplemode);
			if (simplemode) {
				setScreenDarkened(true);
			}
		}
	}

	/**
	 * Gaining focus dims the list, while losing focus leaves the state unchanged.
	 */
	private class FocusChangeListener implements View.OnFocusChangeListener {
		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			if (hasFocus) {
				setScreenDarkened(true);
			}
		}
	}

    /**
     * A people suggestion switches to the FROM tab, whose selectTab runs the search. Other
     * suggestions search with the current tab. A Suggest_tap event is then logged with the
     * resulting tab.
     */
    private class SuggestionClickListener implements AdapterView.OnItemClickListener {

        @Override
        @Analytics
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            if (parent.getItemAtPosition(position) instanceof PeopleSuggestion) {
                // The binary search gives FROM's ordinal, 1, following the same ordinal order as
                // restoreState.
                final int position1 = Arrays.binarySearch(SearchType.values(), SearchType.FROM);
                tabAdapter.selectTab(position1);
            } else {
                performSearch();
            }
            hideKeyboard();

            final ContextWrapper context;
            if (isAdded()) {
                context = getActivity();
            } else {
                context = new AnalyticsExempt();
            }
            final Map<String, String> items = new LinkedHashMap<>();
            items.put("Event", "Suggest_tap");
            items.put("Type", String.valueOf(getCurrentType()));
            if (!(context instanceof AnalyticsExempt)) {
		        AnalyticsTracker.getInstance(context).sendEvent("Search_Event", items);
            }
        }
    }

	/**
	 * Clears the folder filter, reruns the search and redraws the folder row and the panel button.
	 */
	private class FolderCancelClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			selectedFolder = null;
			performSearch();
			updateFolderText();
			updateAdvancedSearchButton();
		}
	}

	/**
	 * Clears both date bounds together, so updateDateText takes its empty branch.
	 */
	private class DateCancelClickListener implements
            View.OnClickListener {
		@Override
		public void onClick(View v) {
			beginDate = null;
			endDate = null;
			performSearch();
			updateDateText();
			updateAdvancedSearchButton();
		}
	}

	/**
	 * Opens the range picker capped at the current date and preselects the current range. It
	 * passes the locale's first weekday and the calendar styling as arguments, and the result
	 * comes back through onDateRangeSelected.
	 */
	private class DateClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			DateRangePickerDialog picker = new DateRangePickerDialog();
			picker.setMaxDate(new Date());
			picker.setSelectedRange(beginDate, endDate);
			Bundle args = new Bundle();
			args.putInt("startDayOfWeek", Calendar
					.getInstance().getFirstDayOfWeek());
			args.putInt("themeResource",
					R.style.CaldroidMailApp);
			args.putBoolean("squareTextViewCell", false);

			picker.setArguments(args);
			picker.show(getFragmentManager(), DATE_PICKER_DIALOG_TAG);
		}
	}

	/**
	 * The folder list is loaded through an access event, and FolderAccessEvent then opens the
	 * picker.
	 */
	private class FolderClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			postAccessEvent(new FolderAccessEvent(SearchMailsFragment.this));
		}
	}

	private class CheckedChangeListener implements
            CompoundButton.OnCheckedChangeListener {
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			performSearch();
			updateAdvancedSearchButton();
		}
	}

	/**
	 * Installed while the list is dimmed. The first touch brightens the list, collapses the panel,
	 * hides the keyboard and removes the interceptor. Returning true keeps that touch from
	 * reaching the list items.
	 */
	private class TouchInterceptor extends RecyclerView.SimpleOnItemTouchListener {

		@Override
		public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
			setScreenDarkened(false);
			SearchMailsFragment.this.toggleAdvancedSearch(false);
			hideKeyboard();
			getRecyclerView().removeOnItemTouchListener(this);
			return true;
		}
	}

	/**
	 * At the start of dimming, the list gets a white background and the touch interceptor, is
	 * tagged as dimmed, and has refresh turned off.
	 */
	private class ShowAnimatorListener extends ListenerRemover {
		@Override
		public void onAnimationStart(Animator animation) {
			super.onAnimationStart(animation);
			getRecyclerView().setBackgroundColor(Color.WHITE);
			getRecyclerView().addOnItemTouchListener(getTouchInterceptor());
			getRecyclerView().setTag(R.id.tag_darken_screen_enabled, true);
			getRefreshLayout().setEnabled(false);
		}
	}

	/**
	 * The tag clears at the start of brightening, but the background, the interceptor and refresh
	 * are restored only when the reverse run ends.
	 */
	private class HideAnimatorListener extends ListenerRemover {
		@Override
		public void onAnimationStart(Animator animation) {
			super.onAnimationStart(animation);
			getRecyclerView().setTag(R.id.tag_darken_screen_enabled, false);
		}

		@Override
		public void onAnimationEnd(Animator animation) {
			super.onAnimationEnd(animation);
			getRecyclerView().setBackgroundColor(Color.TRANSPARENT);
			getRecyclerView().removeOnItemTouchListener(getTouchInterceptor());
			getRefreshLayout().setEnabled(true);
		}
	}

}
