/*
 * Keeps a numeric EditText within a range. Before an edit it clamps an out-of-range value to the
 * nearest bound. After an edit it strips a leading zero and empties the field if the value is
 * above the maximum. Passing -1 for either bound turns both checks off.
 */
package com.velvora.abroad.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

class RangeTextWatcher implements TextWatcher {
    final NextPersonalInfoActivity activity;
    final int minValue;
    final int maxValue;
    final EditText editText;

    RangeTextWatcher(NextPersonalInfoActivity activity, int minValue, int maxValue, EditText editText) {
        this.activity = activity;
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Runs only when the edit starts after the second character. It parses the text as it was
        // before the edit, so with a maximum of 9 and text 12 the field becomes 9.
        if(start > 1 && this.minValue != -1 && this.maxValue != -1) {
            float value = Float.parseFloat(s.toString());
            String text;
            if(value > this.maxValue) {
                text = "" + this.maxValue;
                this.editText.setText(text);
            } else if(value < this.minValue) {
                text = "" + this.minValue;
                this.editText.setText(text);
            }
        }

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if(s != null && !s.equals("") && this.minValue != -1 && this.maxValue != -1) {
            float value = 0.0F;

            try {
                // Text that does not parse, such as a lone point, leaves value at 0.
                value = Float.parseFloat(s.toString());
            } catch (NumberFormatException e) {
            }

            // drop a leading zero unless it starts a decimal fraction
            if(s.length() > 1 && !s.toString().startsWith("0.") && s.toString().startsWith("0")) {
                this.editText.setText(s.toString().substring(1));
            }

            // Example: with a maximum of 120, text 130 empties the field rather than clamping it.
            if(value > this.maxValue) {
                this.editText.setText("");
            }
        }

    }
}
