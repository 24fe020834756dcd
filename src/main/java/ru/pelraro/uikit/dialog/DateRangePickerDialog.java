/*
 * Keeps the bounds in fields that callers set before showing. onSaveInstanceState saves each set
 * bound in the bundle as epoch milliseconds. onCreateDialog restores the bounds and builds two
 * stacked DatePickers inside an AlertDialog. OK turns the two picked days into an ordered range
 * and hands it to the listeners.
 */
package ru.pelraro.uikit.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.DatePicker;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import java.util.Calendar;
import java.util.Date;

/**
 * Lets the user pick a range of days: the first and the last day, none after the latest date
 * allowed. The range goes from the start of the first day to the end of the last to the
 * fragment beside it that listens for it. The arguments "startDayOfWeek" and "themeResource" set
 * the first day of the calendar's week and the dialog's theme.
 */
public class DateRangePickerDialog extends DialogFragment {

    private Date maxDate;
    private Date beginDate;
    private Date endDate;

    public void setMaxDate(Date maxDate) {
        this.maxDate = maxDate;
    }

    /**
     * Either bound may be null; its picker then opens on the latest date allowed, or on today when
     * no latest date is set.
     */
    public void setSelectedRange(Date beginDate, Date endDate) {
        this.beginDate = beginDate;
        this.endDate = endDate;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only bounds that are set are saved, so a missing key leaves the field as it was.
        if (maxDate != null) {
            outState.putLong("maxDate", maxDate.getTime());
        }
        if (beginDate != null) {
            outState.putLong("beginDate", beginDate.getTime());
        }
        if (endDate != null) {
            outState.putLong("endDate", endDate.getTime());
        }
    }

    private static Date restoreDate(Bundle state, String key, Date current) {
        // A saved value wins over the field, so after the fragment is recreated the dialog reopens
        // on the last saved range.
        return state != null && state.containsKey(key) ? new Date(state.getLong(key)) : current;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        maxDate = restoreDate(savedInstanceState, "maxDate", maxDate);
        beginDate = restoreDate(savedInstanceState, "beginDate", beginDate);
        endDate = restoreDate(savedInstanceState, "endDate", endDate);
        final DatePicker begin = createPicker(beginDate);
        final DatePicker end = createPicker(endDate);
        LinearLayout layout = new LinearLayout(requireContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(begin);
        layout.addView(end);
        // With no arguments, or no theme key, the theme is 0, and the builder then takes the
        // context's default alert dialog theme.
        int theme = getArguments() == null ? 0 : getArguments().getInt("themeResource");
        // The cancel button has no listener, so it only dismisses the dialog.
        return new AlertDialog.Builder(requireContext(), theme)
                .setView(layout)
                .setPositiveButton(android.R.string.ok, (d, which) -> onPicked(begin, end))
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }

    private DatePicker createPicker(Date selected) {
        DatePicker picker = new DatePicker(requireContext());
        if (getArguments() != null && getArguments().containsKey("startDayOfWeek")) {
            picker.setFirstDayOfWeek(getArguments().getInt("startDayOfWeek"));
        }
        if (maxDate != null) {
            picker.setMaxDate(maxDate.getTime());
        }
        Calendar calendar = Calendar.getInstance();
        // Calendar uses the device's default time zone, and its 0-based month matches
        // DatePicker's.
        calendar.setTime(selected != null ? selected : maxDate != null ? maxDate : new Date());
        picker.updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        return picker;
    }

    /**
     * The start of the picked day, or with one more day the end of it.
     */
    private static Date dayOf(DatePicker picker, int days) {
        Calendar calendar = Calendar.getInstance();
        // clear zeroes the time fields, so the result starts at midnight.
        calendar.clear();
        // The calendar is lenient, so day overflow rolls into the next month: Jan 31 plus one day
        // becomes Feb 1 00:00, and minus 1 ms gives Jan 31 23:59:59.999.
        calendar.set(picker.getYear(), picker.getMonth(), picker.getDayOfMonth() + days);
        if (days > 0) {
            calendar.add(Calendar.MILLISECOND, -1);
        }
        return calendar.getTime();
    }

    private void onPicked(DatePicker first, DatePicker last) {
        // Equal days count as in order. If the first picker is Mar 5 and the second Mar 3, the
        // pickers are swapped, giving Mar 3 00:00 to Mar 5 23:59:59.999.
        boolean inOrder = !dayOf(last, 0).before(dayOf(first, 0));
        Date begin = dayOf(inOrder ? first : last, 0);
        Date end = dayOf(inOrder ? last : first, 1);
        // Every fragment in the parent manager that implements the listener receives the range.
        for (Fragment fragment : getParentFragmentManager().getFragments()) {
            if (fragment instanceof DateRangePickerListener) {
                ((DateRangePickerListener) fragment).onDateRangeSelected(begin, end);
            }
        }
    }

    public interface DateRangePickerListener {
        void onDateRangeSelected(Date beginDate, Date endDate);
    }
}
