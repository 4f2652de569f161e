/*
 * Builds a school filter panel inside a given LinearLayout, with one labelled row of check boxes
 * per condition (country, type, star level, TOEFL, IELTS, location, size) taken from
 * ScreenConditionUtils data. Each row keeps one selected name and id in paired fields, and a box
 * is drawn checked in white when its text equals that name. FilterClickListener stores taps
 * through the static bridge methods. A country tap clears the container and calls selectCountry,
 * then buildRows. saveState copies the selection into static fields, and a later instance built
 * with firstRun false reads them back through restoreState.
 */
package com.velvora.abroad.tracking;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvora.abroad.R;
import com.velvora.abroad.bean.FinschoolSmall;
import com.velvora.abroad.bean.ScreenConditionUtils;
import com.velvora.abroad.widgets.FlowLayout;

import java.util.ArrayList;

public class ConditionFilter {

    /**
     * Each condition has a name and id pair. Only the name decides which box shows as checked; the
     * id is stored and saved alongside it.
     */
    private String countryName;
    private String countryId;
    private String typeName;
    private String typeId;
    private String levelName;
    private String levelNum;
    private String toeflName;
    private String toeflId;
    private String ieltsName;
    private String ieltsId;
    private String stationName;
    private String stationId;
    private String sizeName;
    private String sizeId;
    /**
     * Row labels indexed by row position 0 to 6, the same position that createRow, setSelection
     * and updateCheckState switch on.
     */
    private String[] tagLabels = new String[]{"国家:", "类型:", "星级:", "TOEFL:", "IELTS:", "位置:", "规模:"};
    /**
     * Index into conditions.data.country; buildRows uses it to decide whether the type row (0 or
     * 3) or the level row (2) appears.
     */
    private int countryIndex = 0;//default the first country

    private Context context;
    LinearLayout container;
    /**
     * FlowLayouts of the built rows in build order. Index 0 is the country row, and
     * FilterClickListener compares against it to detect country taps.
     */
    ArrayList<FlowLayout> rows;
    ScreenConditionUtils conditions;
    private ArrayList<FinschoolSmall> countryItems;
    private ArrayList<FinschoolSmall> typeItems;
    private ArrayList<FinschoolSmall> levelItems;
    private ArrayList<FinschoolSmall> toeflItems;
    private ArrayList<FinschoolSmall> ieltsItems;
    private ArrayList<FinschoolSmall> stationItems;
    private ArrayList<FinschoolSmall> sizeItems;

    // Lets the click listener reach the private selection setter
    static void applySelection(ConditionFilter filter, int position, String selectedName, String selectedId) {
        filter.setSelection(position, selectedName, selectedId);
    }

    // Lets the click listener reach the private row builder
    static void rebuildRows(ConditionFilter filter, ScreenConditionUtils conditions, int countryIdx) {
        filter.buildRows(conditions, countryIdx);
    }

    /**
     * With firstRun true, the first country and its defaults are selected. Otherwise the saved
     * static selection is restored and the country index is recovered from the saved name. Either
     * way conditions must hold at least one country.
     */
    public ConditionFilter(Context context, LinearLayout container, ScreenConditionUtils conditions, boolean firstRun){

        this.context = context;
        this.container = container;
        this.conditions = conditions;

        rows = new ArrayList<>();//reset
        // Drops rows left in the container by an earlier ConditionFilter, so the rebuilt rows do
        // not stack under them.
        container.removeAllViews();//clear
        if (firstRun){
            selectCountry(0);
            countryIndex = 0;
        } else {
            restoreState();
            // Nothing was saved yet, or the saved selection had no country, so fall back to the
            // first country's defaults.
            if (null == countryName){
                selectCountry(0);
                countryIndex = 0;
            } else {
                // These four names map to indexes 0 to 3, which must match the order of
                // conditions.data.country used by selectCountry and buildRows. A saved name
                // outside the four keeps index 0.
                if (countryName.equals("美国")) countryIndex = 0;
                if (countryName.equals("英国")) countryIndex = 1;
                if (countryName.equals("澳大利亚")) countryIndex = 2;
                if (countryName.equals("加拿大")) countryIndex = 3;
            }
        }

        buildRows(conditions, countryIndex);
    }

    /**
     * Static copies outlive any instance, so a saved selection carries over to the next panel for
     * the life of the process. saveState writes them and restoreState reads them.
     */
    public static String savedCountryName;
    public static String savedTypeName;
    public static String savedLevelName;
    public static String savedToeflName;
    public static String savedIeltsName;
    public static String savedStationName;
    public static String savedSizeName;
    public static String savedCountryId;
    public static String savedTypeId;
    public static String savedLevelNum;
    public static String savedToeflId;
    public static String savedIeltsId;
    public static String savedStationId;
    public static String savedSizeId;


    /**
     * Inflates one labelled row, adds a check box per item in list order, and appends the row's
     * FlowLayout to rows. Calls must therefore run in display order so rows index 0 stays the
     * country row. position must be 0 to 6, or tagLabels throws.
     */
    public View createRow(ArrayList<FinschoolSmall> items, int position){
        View view = LayoutInflater.from(context).inflate(R.layout.layout_school_item, null);
        TextView label = (TextView) view.findViewById(R.id.school_tag);
        FlowLayout flowLayout = (FlowLayout) view.findViewById(R.id.flowlayout);

        label.setText(tagLabels[position]);
        for (int itemIdx=0; itemIdx<items.size(); itemIdx++){
            flowLayout.addView(createCheckBox(items.get(itemIdx).name, items.get(itemIdx).id, position), createItemParams());
        }

        rows.add(flowLayout);
        return view;
    }

    /**
     * The checked state comes from the selection at build time. The listener carries the row
     * position and this box's own name and id, so a tap can store them without looking up the item
     * list.
     */
    public CheckBox createCheckBox(String text, String id, int position){
        CheckBox cb = (CheckBox) LayoutInflater.from(context).inflate(R.layout.layout_item_text, null);
        cb.setText(text);
        updateCheckState(position, cb);
        cb.setOnClickListener(new FilterClickListener(this, position, text, id));

        return cb;
    }

    public ViewGroup.MarginLayoutParams createItemParams(){
        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // setMargins takes raw pixels, not dp, so the spacing between boxes varies with screen
        // density.
        params.setMargins(20, 30, 26, 0);
        return params;
    }


    /**
     * Stores the pair for the row at position, and passing nulls clears it. Row 2's id goes into
     * levelNum, and positions outside 0 to 6 are ignored.
     */
    private void setSelection(int position, String selectedName, String selectedId){
        switch (position){
            case 0:
                countryName = selectedName;
                countryId = selectedId;
                break;

            case 1:
                typeName = selectedName;
                typeId = selectedId;
                break;

            case 2:
                levelName = selectedName;
                levelNum = selectedId;
                break;

            case 3:
                toeflName = selectedName;
                toeflId = selectedId;
                break;

            case 4:
                ieltsName = selectedName;
                ieltsId = selectedId;
                break;

            case 5:
                stationName = selectedName;
                stationId = selectedId;
                break;

            case 6:
                sizeName = selectedName;
                sizeId = selectedId;
                break;
            default:
                break;
        }
    }

    /**
     * A box is checked with white text only when its text equals the stored name for its row. A
     * null stored name leaves every box in that row unchecked and black, because equals(null) is
     * false. Two items with the same name in one row would both show checked.
     */
    private void updateCheckState(int position, CheckBox cb){
        switch (position){
            case 0:
                if(cb.getText().toString().equals(countryName)){
                    cb.setChecked(true);
                    cb.setTextColor(Color.WHITE);
                } else {
                    cb.setChecked(false);
                    cb.setTextColor(Color.BLACK);
                }
                break;

            case 1 :
                if(cb.getText().toString().equals(typeName)){
                    cb.setChecked(true);
                    cb.setTextColor(Color.WHITE);
                } else {
                    cb.setChecked(false);
                    cb.setTextColor(Color.BLACK);
                }
                break;

            case 2 :
                if(cb.getText().toString().equals(levelName)){
                    cb.setChecked(true);
                    cb.setTextColor(Color.WHITE);
                } else {
                    cb.setChecked(false);
                    cb.setTextColor(Color.BLACK);
                }
                break;

            case 3 :
                if(cb.getText().toString().equals(toeflName)){
                    cb.setChecked(true);
                    cb.setTextColor(Color.WHITE);
                } else {
                    cb.setChecked(false);
                    cb.setTextColor(Color.BLACK);
                }
                break;

            case 4 :
                if(cb.getText().toString().equals(ieltsName)){
                    cb.setChecked(true);
                    cb.setTextColor(Color.WHITE);
                } else {
                    cb.setChecked(false);
                    cb.setTextColor(Color.BLACK);
                }
                break;

            case 5 :
                if(cb.getText().toString().equals(stationName)){
                    cb.setChecked(true);
                    cb.setTextColor(Color.WHITE);
                } else {
                    cb.setChecked(false);
                    cb.setTextColor(Color.BLACK);
                }
                break;

            case 6 :
                if(cb.getText().toString().equals(sizeName)){
                    cb.setChecked(true);
                    cb.setTextColor(Color.WHITE);
                } else {
                    cb.setChecked(false);
                    cb.setTextColor(Color.BLACK);
                }
                break;
            default:
                break;
        }
    }


    /**
     * Recreates the seven item lists and appends rows in a fixed order: country, then type only
     * for index 0 or 3, then level only for index 2, then TOEFL, IELTS, location and size. For
     * example, index 1 gives five rows, and index 0, 2 or 3 gives six. The caller must have
     * emptied container and rows first.
     */
    private void buildRows(ScreenConditionUtils conditions, int countryIdx){
        countryItems = new ArrayList<>();
        typeItems = new ArrayList<>();
        levelItems = new ArrayList<>();
        toeflItems = new ArrayList<>();
        ieltsItems = new ArrayList<>();
        stationItems = new ArrayList<>();
        sizeItems = new ArrayList<>();

        /**
         * COUNTRIES
         */
        for (int idx=0; idx<conditions.data.country.size(); idx++){
            countryItems.add(new FinschoolSmall(conditions.data.country.get(idx).country_id, conditions.data.country.get(idx).name));
        }
        container.addView(createRow(countryItems, 0));

        /**
         * TYPES
         */
        if (countryIdx == 0 || countryIdx == 3) {
            for (int idx=0; idx<conditions.data.country.get(countryIdx).types.size(); idx++){
                typeItems.add(new FinschoolSmall(conditions.data.country.get(countryIdx).types.get(idx).type_id,
                        conditions.data.country.get(countryIdx).types.get(idx).name));
            }
            container.addView(createRow(typeItems, 1));
        }

        /**
         * LEVELS
         */
        if (countryIdx == 2){
            for (int idx=0; idx<conditions.data.country.get(countryIdx).level.size(); idx++){
                levelItems.add(new FinschoolSmall(conditions.data.country.get(countryIdx).level.get(idx).level_num,
                        conditions.data.country.get(countryIdx).level.get(idx).name));
            }
            container.addView(createRow(levelItems, 2));
        }


        /**
         * TOEFLS
         */
        for (int idx=0; idx<conditions.data.toefl.size(); idx++){
            toeflItems.add(new FinschoolSmall(conditions.data.toefl.get(idx).toefl_id, conditions.data.toefl.get(idx).toefl_name));
        }
        container.addView(createRow(toeflItems, 3));


        /**
         * IELTS
         */
        for (int idx=0; idx<conditions.data.ielts.size(); idx++){
            ieltsItems.add(new FinschoolSmall(conditions.data.ielts.get(idx).ielts_id, conditions.data.ielts.get(idx).ielts_name));
        }
        container.addView(createRow(ieltsItems, 4));


        /**
         * STATIONS
         */
        for (int idx=0; idx<conditions.data.station.size(); idx++){
            stationItems.add(new FinschoolSmall(conditions.data.station.get(idx).station_id, conditions.data.station.get(idx).station_name));
        }
        container.addView(createRow(stationItems, 5));


        /**
         * SIZES
         */
        for (int idx=0; idx<conditions.data.size.size(); idx++){
            sizeItems.add(new FinschoolSmall(conditions.data.size.get(idx).size_id, conditions.data.size.get(idx).size_name));
        }
        container.addView(createRow(sizeItems, 6));

    }

    /**
     * Resets the selection to a country's defaults. It sets the country's name and id, its first
     * type for index 0 or 3, or its first level for index 2, and nulls for every other row. Index
     * 0 or 3 needs a non-empty types list, and index 2 a non-empty level list. An index outside 0
     * to 3 leaves country, type and level unchanged.
     */
    final void selectCountry(int countryIdx){

        switch(countryIdx){
            case 0:// USA
                countryName = conditions.data.country.get(countryIdx).name;
                typeName = conditions.data.country.get(countryIdx).types.get(0).name;

                countryId = conditions.data.country.get(countryIdx).country_id;
                typeId = conditions.data.country.get(countryIdx).types.get(0).type_id;

                levelName = null;
                levelNum = null;
                break;

            case 1:// UK
                countryName = conditions.data.country.get(countryIdx).name;
                typeName = null;

                countryId = conditions.data.country.get(countryIdx).country_id;
                typeId = null;

                levelName = null;
                levelNum = null;
                break;

            case 2:// AUSTRALIA
                countryName = conditions.data.country.get(countryIdx).name;
                typeName = null;

                countryId = conditions.data.country.get(countryIdx).country_id;
                typeId = null;

                levelName = conditions.data.country.get(countryIdx).level.get(0).name;
                levelNum = conditions.data.country.get(countryIdx).level.get(0).level_num;
                break;

            case 3:// CANADA
                countryName = conditions.data.country.get(countryIdx).name;
                typeName = conditions.data.country.get(countryIdx).types.get(0).name;

                countryId = conditions.data.country.get(countryIdx).country_id;
                typeId = conditions.data.country.get(countryIdx).types.get(0).type_id;

                levelName = null;
                levelNum = null;
                break;
            default:
                break;
        }

        // Runs for every index, including default, so TOEFL, IELTS, location and size choices
        // never carry over a country switch.
        toeflName = null;
        ieltsName = null;
        stationName = null;
        sizeName = null;

        toeflId = null;
        ieltsId = null;
        stationId = null;
        sizeId = null;
    }

    /**
     * Copies the saved static pairs into this instance; they are all null if saveState has never
     * run.
     */
    public void restoreState(){
        countryName = savedCountryName;
        typeName = savedTypeName;
        levelName = savedLevelName;
        toeflName = savedToeflName;
        ieltsName = savedIeltsName;
        stationName = savedStationName;
        sizeName = savedSizeName;

        countryId = savedCountryId;
        typeId = savedTypeId;
        levelNum = savedLevelNum;
        toeflId = savedToeflId;
        ieltsId = savedIeltsId;
        stationId = savedStationId;
        sizeId = savedSizeId;
    }

    /**
     * Must be called before another ConditionFilter is built with firstRun false. Fields that are
     * null here overwrite earlier saved values with null.
     */
    public void saveState(){
        savedCountryName = countryName;
        savedTypeName = typeName;
        savedLevelName = levelName;
        savedToeflName = toeflName;
        savedIeltsName = ieltsName;
        savedStationName = stationName;
        savedSizeName = sizeName;

        savedCountryId = countryId;
        savedTypeId = typeId;
        savedLevelNum = levelNum;
        savedToeflId = toeflId;
        savedIeltsId = ieltsId;
        savedStationId = stationId;
        savedSizeId = sizeId;
    }

}
