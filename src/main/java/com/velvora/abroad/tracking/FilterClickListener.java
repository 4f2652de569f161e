/*
 * Click handler for one filter check box, holding its row position and the box's name and id.
 * CompoundButton toggles its checked state before onClick runs, so isChecked tells whether this
 * tap selected or unselected the box.
 */
package com.velvora.abroad.tracking;

import android.graphics.Color;
import android.view.View;
import android.widget.CheckBox;

import com.velvora.abroad.widgets.FlowLayout;

class FilterClickListener implements View.OnClickListener{

    final ConditionFilter owner;

    final int position;
    final String label;
    final String value;

    FilterClickListener(ConditionFilter owner, int position, String label, String value){
        this.owner = owner;
        this.position = position;
        this.label = label;
        this.value = value;
    }

    @Override
    public void onClick(View v) {
        CheckBox clickedView = (CheckBox) v;
        FlowLayout parent = (FlowLayout) v.getParent();

        if (clickedView.isChecked()){

            // Keeps a single selection per row: the tapped box becomes checked and white, and
            // every sibling becomes unchecked and black. Every child of the FlowLayout must be a
            // CheckBox.
            for (int idx = 0; idx < parent.getChildCount(); idx++) {
                CheckBox cb = (CheckBox) parent.getChildAt(idx);
                if (parent.getChildAt(idx) == clickedView) {
                    cb.setTextColor(Color.WHITE);
                    cb.setChecked(true);
                    ConditionFilter.applySelection(owner, position, label, value);

                    // A tap in the country row discards all rows and rebuilds them for the tapped
                    // index, resetting other selections through selectCountry. idx is the child
                    // index, so it must match the country list order.
                    if (owner.rows.get(0) == parent) {
                        owner.container.removeAllViews();
                        owner.rows.clear();
                        owner.selectCountry(idx);
                        ConditionFilter.rebuildRows(owner, owner.conditions, idx);
                    }

                } else {
                    cb.setTextColor(Color.BLACK);
                    cb.setChecked(false);
                }
            }

        } else {
            // click again, to cancel selection
            if (owner.rows.get(0) != parent){
                clickedView.setTextColor(Color.BLACK);
                clickedView.setChecked(false);

                // Nulls clear this row's stored name and id.
                ConditionFilter.applySelection(owner, position, null, null);
            } else {
                // The country row cannot be emptied: a second tap re-checks the box and stores the
                // same selection again.
                clickedView.setTextColor(Color.WHITE);
                clickedView.setChecked(true);
                ConditionFilter.applySelection(owner, position, label, value);
            }
        }
    }

}
