/*
 * Reports a bank name for a card number field. The watcher registers itself on the field, and
 * after each edit it strips every non-digit and looks the result up by prefix in a fixed table. It
 * calls the listener with the matching name.
 */
package ui;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Watches a card number field and reports the issuing bank once the first six digits (the bank
 * identification number) match a known prefix.
 */
public class BankNameLookup implements TextWatcher {
    /**
     * Rows of {six-digit prefix, bank name}. Every prefix is distinct and six digits long, so at
     * most one row can match a given number.
     */
    public static final String[][] BANKS = {
            {"622202", "中国工商银行"}, {"622208", "中国工商银行"}, {"621226", "中国工商银行"},
            {"622700", "中国建设银行"}, {"621700", "中国建设银行"}, {"436742", "中国建设银行"},
            {"622848", "中国农业银行"}, {"622845", "中国农业银行"},
            {"601382", "中国银行"}, {"621661", "中国银行"},
            {"622588", "招商银行"}, {"621483", "招商银行"},
            {"622262", "交通银行"}, {"622260", "交通银行"}};

    public ResultListener listener;

    public BankNameLookup(Activity activity, EditText cardNoField, int gravity) {
        // The watcher attaches itself here. Matches are found from then on but reach no one until
        // setListener is called.
        cardNoField.addTextChangedListener(this);
    }

    public void setListener(ResultListener listener) {
        this.listener = listener;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Separators are removed first, so "6222 0212 34" becomes "6222021234" and matches the
        // 622202 row. Fewer than six digits match nothing.
        String digits = s.toString().replaceAll("\\D", "");
        for (String[] bank : BANKS) {
            // The name is reported again on every later edit while the prefix still matches. With
            // no listener, the loop runs and reports nothing.
            if (digits.startsWith(bank[0]) && listener != null) {
                listener.onResult(bank[1]);
                return;
            }
        }
    }

    public interface ResultListener {
        void onResult(String bankName);
    }
}
