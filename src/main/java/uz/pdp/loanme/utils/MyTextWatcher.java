package uz.pdp.loanme.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Shows an amount field's digits in groups of three separated by spaces while the user types,
 * e.g. "1234567" as "1 234 567", and gives the plain digits back for saving.
 */
public class MyTextWatcher {
    /**
     * Callers pass the field here and again to each method; the methods work on the one they get.
     */
    public MyTextWatcher(EditText editText) {
    }

    /**
     * Regroups the field's text after every change and keeps the cursor at the end.
     */
    public void textWatcher(EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String grouped = group(freeWatcher(editText));
                if (!grouped.equals(s.toString())) {
                    // Removed while the text is replaced, so the change does not come back here.
                    editText.removeTextChangedListener(this);
                    editText.setText(grouped);
                    editText.setSelection(grouped.length());
                    editText.addTextChangedListener(this);
                }
            }
        });
    }

    /**
     * The field's text without the grouping spaces, e.g. "1 234 567" gives "1234567".
     */
    public String freeWatcher(EditText editText) {
        return editText.getText().toString().replace(" ", "");
    }

    private String group(String digits) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < digits.length(); i++) {
            if (i > 0 && (digits.length() - i) % 3 == 0)
                builder.append(' ');
            builder.append(digits.charAt(i));
        }
        return builder.toString();
    }
}
