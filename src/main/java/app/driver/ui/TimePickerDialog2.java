/*
 * Builds a dialog with three NumberPickers: a day (today, tomorrow, the day after), an hour, and a
 * minute in ten-minute steps. The Builder holds the pickers and label arrays as shared state.
 * create fills the labels; then initDayPicker, updateHourPicker and updateMinutePicker rebuild the
 * hour and minute lists whenever the day or hour moves. On today, this means only times after the
 * moment the Builder was made can be picked. On confirm, the chosen labels are copied into fields
 * that the caller reads through the getters.
 */
package app.driver.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.taltanix.daijia.driver.cheyoudaijia.R;

import app.util.LogUtil2;

import java.util.Arrays;
import java.util.Calendar;

public class TimePickerDialog2 extends Dialog {
    public TimePickerDialog2(Context context) {
        super(context);
    }

    public TimePickerDialog2(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder {
        public Context context;
        public NumberPicker hourPicker;
        public NumberPicker minutePicker;
        public NumberPicker dayPicker;
        public String positiveText, negativeText;
        public String message;
        public String title;
        public View customView;
        public String dayText;
        /**
         * Starts as the "now" string; after confirm it holds whichever hour label was picked.
         */
        public String nowText;
        public String minuteText;
        public OnClickListener positiveListener;
        public OnClickListener negativeListener;
        /**
         * Read once when the Builder is constructed. currentHour and currentMinute keep that
         * moment for every later rebuild, however late the dialog is shown.
         */
        public Calendar calendar = Calendar.getInstance();
        public String[] dayLabels;
        /**
         * Index 0 is a placeholder and index h+1 holds hour h, so hourLabels[15] is hour 14. This
         * offset lets the hour list start one slot early and overwrite that slot with "now".
         */
        public String[] hourLabels = new String[25];
        /**
         * Index i stands for minute i*10, from "00" to "50".
         */
        public String[] minuteLabels = new String[6];

        public String hourSuffix;
        public int currentHour = calendar.get(Calendar.HOUR_OF_DAY);
        public int currentMinute = calendar.get(Calendar.MINUTE);
        public EditText editText;

        public Builder(Context context) {
            this.context = context;
            minuteText = "";
            hourSuffix = context.getString(R.string.shi);
            dayLabels = new String[]{
                    context.getString(R.string.today),
                    context.getString(R.string.tomorrow),
                    context.getString(R.string.houtian)};
            dayText = context.getString(R.string.today);
            nowText = context.getString(R.string.now);
        }

        private void initDayPicker() {
            dayPicker.setDisplayedValues(dayLabels);
            dayPicker.setMaxValue(dayLabels.length - 1);
            dayPicker.setMinValue(0);
            dayPicker.setValue(0);
            dayPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    if (oldVal == 0 && newVal == 1) {
                        int oldHour = hourPicker.getValue();
                        updateHourPicker(false);
                        if (oldHour == 0 || oldHour == 1) {
                            updateMinutePicker();
                        }
                    } else if (newVal == 0 && oldVal == 1) {
                        updateHourPicker(false);
                        if (hourPicker.getValue() == 0 || hourPicker.getValue() == 1) {
                            updateMinutePicker();
                        }
                    }
                }
            });
            dayPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    // Only moves between today and tomorrow rebuild the hour list. Going to
                    // tomorrow, hour index 0 ("now", minutes hidden) or 1 (restricted minutes)
                    // must turn into a full, visible minute list.
                    if (oldVal == 0 && newVal == 1) {
                        int oldHour = hourPicker.getValue();
                        updateHourPicker(false);
                        if (oldHour == 0 || oldHour == 1) {
                            updateMinutePicker();
                        }
                    } else if (newVal == 0 && oldVal == 1) {
                        // Back on today, the remapped hour may land on "now" or on the restricted
                        // first hour, and the minute list must follow.
                        updateHourPicker(false);
                        if (hourPicker.getValue() == 0 || hourPicker.getValue() == 1) {
                            updateMinutePicker();
                        }
                    }
                }
            });
        }

        /**
         * Rebuilds the hour list for the selected day and remaps the previous index so the same
         * clock hour stays picked. init is true only when called from create.
         */
        private void updateHourPicker(boolean init) {
            String[] hours;
            int oldHourIndex = hourPicker.getValue();
            LogUtil2.warn("TAG", "旧值：" + oldHourIndex);
            if (dayPicker.getValue() == 0 ) {
                // Labels are cleared before the range changes, because NumberPicker needs its
                // displayed array to be at least as long as max - min + 1.
                hourPicker.setDisplayedValues(null);
                // From minute 50 on, no ten-minute slot is left in the current hour. At 14:20,
                // indices 14..24 (hours 13 to 23) are copied; at 14:55, indices 15..24 (hours 14
                // to 23). Slot 0 then becomes "now". At 23:50 or later, only "now" remains.
                if (currentMinute >= (60 - 10)){
                    hours = Arrays.copyOfRange(hourLabels, currentHour+1, hourLabels.length);

                }else {
                    hours = Arrays.copyOfRange(hourLabels, currentHour, hourLabels.length);
                }

                hours[0] = context.getString(R.string.now);



                hourPicker.setMaxValue(hours.length - 1);
                hourPicker.setWrapSelectorWheel(false);
                hourPicker.setDisplayedValues(hours);
                hourPicker.setMinValue(0);

                // When currentHour is 0, the initial old index 0 would pass the check below and
                // map to 1, so the first build pins it to "now" instead.
                if (currentHour == 0 && init) {
                    hourPicker.setValue(0);
                }else {
                    // Maps a full-list hour back to today's list. Tomorrow's 16 with currentHour
                    // 14 becomes today's index 3 (index 2 from minute 50 on), which is 16.
                    if (oldHourIndex >= currentHour) {
                        hourPicker.setValue(oldHourIndex - currentHour + (currentMinute >= (60 - 10) ? 0 : 1));
                    } else {
                        // An hour earlier than the current one does not exist today, so the
                        // selection falls back to "now".
                        hourPicker.setValue(0);
                    }
                }
                if (hourPicker.getValue() == 0 && dayPicker.getValue() == 0) {
                    minutePicker.setVisibility(View.INVISIBLE);
                } else {
                    minutePicker.setVisibility(View.VISIBLE);
                }
            } else {
                hourPicker.setDisplayedValues(null);
                // Dropping the placeholder leaves 24 hours in which the index equals the hour.
                hours = Arrays.copyOfRange(hourLabels, 1, hourLabels.length);
                for (String s : hours) {
                    LogUtil2.warn("TAG",s);
                }

                hourPicker.setMaxValue(hours.length-1);
                hourPicker.setWrapSelectorWheel(false);
                hourPicker.setDisplayedValues(hours);
                hourPicker.setMinValue(0);
                // From "now", tomorrow opens at the current hour. Otherwise today's index maps
                // back to its hour, so index 3 with currentHour 14 before minute 50 maps to 16.
                if (oldHourIndex == 0) {
                    hourPicker.setValue(currentHour);
                } else {
                    hourPicker.setValue(oldHourIndex - 1 + currentHour + (currentMinute >= (60 - 10) ? 1 : 0));
                }
            }
            // Reinstalled on each rebuild, replacing the previous listener. Only today's minute
            // list depends on the hour. It is rebuilt when leaving index 0 (hidden), when moving
            // between 1 (restricted) and 2, or when going from 1 to 0. A move from 3 to 4 keeps
            // the full list.
            hourPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    if (dayPicker.getValue() != 0) {
                        return;
                    }
                    if (oldVal == 0 || (oldVal == 1 && newVal == 2) || (oldVal == 2 && newVal == 1) || (oldVal == 1 && newVal == 0)) {
                        updateMinutePicker();
                    }
                }
            });
        }

        /**
         * Gives the minute picker one of three shapes: hidden for today's "now", restricted for
         * today's index 1 before minute 50, or all six slots. oldMinute is used to keep the same
         * minute across shapes.
         */
        private void updateMinutePicker() {
            int oldMinute = minutePicker.getValue();

            if (hourPicker.getValue() == 0 && dayPicker.getValue() == 0) {
                minutePicker.setVisibility(View.INVISIBLE);
                minutePicker.setValue(0);
            } else {
                minutePicker.setVisibility(View.VISIBLE);
                if (hourPicker.getValue() == 1 && dayPicker.getValue() == 0 ) {
                    // (currentMinute + 10) / 10 is the index of the first slot after the current
                    // ten-minute block. Above 5 means minute 50 or later, where index 1 is already
                    // the next hour, so all slots are open.
                    if (((currentMinute + 10) / 10) > 5){
                        minutePicker.setDisplayedValues(null);
                        String[] min = new String[]{"00", "10", "20", "30", "40", "50"};
                        minutePicker.setMaxValue(5);
                        minutePicker.setWrapSelectorWheel(false);
                        minutePicker.setDisplayedValues(min);
                        minutePicker.setMinValue(0);
                    }else {
                        // The max shrinks first so the shorter label array is never smaller than
                        // the range.
                        minutePicker.setMaxValue(0);
                        // At 14:23, 33 / 10 = 3 gives 30, 40, 50. At 14:20 it is also 3, so 20 is
                        // left out. At 14:05 it gives 10 through 50.
                        String[] min = Arrays.copyOfRange(minuteLabels, (currentMinute + 10) / 10, minuteLabels.length);
                        minutePicker.setDisplayedValues(min);
                        minutePicker.setMaxValue(min.length - 1);
                        minutePicker.setWrapSelectorWheel(false);
                        minutePicker.setMinValue(0);
                        // Maps a full-list index into the restricted list. At 14:23, old index 4
                        // ("40") becomes 4 - 3 = 1, still "40". An index at or before the first
                        // open slot goes to 0.
                        if (oldMinute > ((currentMinute + 9) / 10)) {
                            minutePicker.setValue(oldMinute - (currentMinute + 10) / 10);
                        } else {
                            minutePicker.setValue(0);
                        }
                    }
                } else {
                    minutePicker.setVisibility(View.VISIBLE);
                    minutePicker.setDisplayedValues(minuteLabels);

                    minutePicker.setMaxValue(minuteLabels.length - 1);
                    minutePicker.setWrapSelectorWheel(false);
                    minutePicker.setMinValue(0);
                    // The reverse mapping: at 14:23, restricted index 1 plus 3 gives 4, which is
                    // "40" in the full list.
                    minutePicker.setValue(oldMinute + (currentMinute + 10) / 10);
                }
            }
        }

        public Builder setCustomView(View customView) {
            this.customView = customView;
            return this;
        }

        public Builder setMessage(int message) {
            this.message = (String) context.getText(message);
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setNegativeButton(int positiveButtonText, OnClickListener listener) {
            this.negativeText = (String) context.getText(positiveButtonText);
            this.negativeListener = listener;
            return this;
        }


        public Builder setNegativeButton(String positiveButtonText, OnClickListener listener) {
            this.negativeText = positiveButtonText;
            this.negativeListener = listener;
            return this;
        }

        public Builder setPositiveButton(int positiveButtonText, OnClickListener listener) {
            this.positiveText = (String) context.getText(positiveButtonText);
            this.positiveListener = listener;
            return this;
        }

        public Builder setPositiveButton(String positiveButtonText, OnClickListener listener) {
            this.positiveText = positiveButtonText;
            this.positiveListener = listener;
            return this;
        }

        public Builder setTitle(int title) {
            this.title = (String) context.getText(title);
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public TimePickerDialog2 create() {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final TimePickerDialog2 dialog = new TimePickerDialog2(context, R.style.Dialog);
            View layout = inflater.inflate(R.layout.time_picker_dialog, null);

            dayPicker = (NumberPicker) layout.findViewById(R.id.day_picker);
            hourPicker = (NumberPicker) layout.findViewById(R.id.hour_picker);
            minutePicker = (NumberPicker) layout.findViewById(R.id.minute_picker);
            // Blocking descendant focus keeps each picker's text field from taking focus and
            // opening the soft keyboard.
            dayPicker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            hourPicker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            minutePicker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);


            dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            //设置时间、分钟
            for (int i = 1; i < hourLabels.length; i++) {
                hourLabels[i] = (i - 1) + hourSuffix;
            }
            hourLabels[0] = "开始";
            for (int i = 0; i < minuteLabels.length; i++) {
                minuteLabels[i] = i + "0";
            }
            initDayPicker();

            updateHourPicker(true);
            updateMinutePicker();

            // set the confirm button
            if (positiveText != null) {
                ((Button) layout.findViewById(R.id.positiveButton))
                        .setText(positiveText);
                if (positiveListener != null) {
                    layout.findViewById(R.id.positiveButton)
                            .setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Stores displayed labels, not numbers, and leaves dismissing
                                    // to the listener. minuteText stays unchanged if the minute
                                    // picker never got a label array, for example on a first build
                                    // that lands on "now". Once it has one, a hidden picker still
                                    // gives its index-0 label.
                                    dayText = dayPicker.getDisplayedValues()[dayPicker.getValue()];
                                    nowText = hourPicker.getDisplayedValues()[hourPicker.getValue()];
                                    if (minutePicker.getDisplayedValues() != null) {
                                        minuteText = minutePicker.getDisplayedValues()[minutePicker.getValue()];
                                    }
                                    positiveListener.onClick(dialog,
                                            DialogInterface.BUTTON_POSITIVE);
                                }
                            });
                }
            } else {
                // if no confirm button just set the visibility to GONE
                layout.findViewById(R.id.positiveButton).setVisibility(
                        View.GONE);
            }
            // set the cancel button
            if (negativeText != null) {
                ((Button) layout.findViewById(R.id.negativeButton))
                        .setText(negativeText);
                if (negativeListener != null) {
                    layout.findViewById(R.id.negativeButton)
                            .setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    negativeListener.onClick(dialog,
                                            DialogInterface.BUTTON_NEGATIVE);
                                }
                            });
                }
            } else {
                layout.findViewById(R.id.negativeButton).setVisibility(
                        View.GONE);
            }
            // set the content message
            if (message != null) {
                editText.setHint(message);
            } else if (customView != null) {
                // if no message set
                // add the contentView to the dialog body
                ((LinearLayout) layout.findViewById(R.id.content)).removeAllViews();
                ((LinearLayout) layout.findViewById(R.id.content)).addView(customView,
                        new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.MATCH_PARENT));
            }


            dialog.setContentView(layout);
            return dialog;
        }

        /**
         * Until confirm, these getters return the constructor defaults: today, now, and an empty
         * minute.
         */
        public String getDayText() {
            return dayText;
        }

        public String getNowText() {
            return nowText;
        }

        public String getMinuteText() {
            return minuteText;
        }


    }
}
