/*
 * Drives a two-level expandable list of a university's subjects. Each group is one
 * SpecialityEntity showing its first-level name and color, and its children are that entity's
 * speciality_second entries, each with a name and an optional rank. Group and child views are
 * inflated anew on every call, so each view's visibility starts from the layout defaults. Counts
 * and views both index specialities by position, so the list must not change while shown.
 */
package com.velvora.abroad.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvora.abroad.R;
import com.velvora.abroad.bean.UniversityInfos$DataEntity$SpecialityEntity;

import java.util.ArrayList;

public class SpecialityExpandableAdapter extends BaseExpandableListAdapter {
    /**
     * Holds only the arrow of the group view built most recently; each getGroupView call
     * overwrites it.
     */
    private ImageView arrowImage;
    private Context context;
    private ArrayList<UniversityInfos$DataEntity$SpecialityEntity> specialities;

    public SpecialityExpandableAdapter(Context context, ArrayList<UniversityInfos$DataEntity$SpecialityEntity> specialities) {
        this.context = context;
        this.specialities = specialities;
    }

    public Object getChild(int groupPosition, int childPosition) {
        return null;
    }

    public long getChildId(int groupPosition, int childPosition) {
        return 0L;
    }

    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        SpecialityExpandableAdapter.SpecialityChildHolder holder = new SpecialityExpandableAdapter.SpecialityChildHolder();
        convertView = LayoutInflater.from(this.context).inflate(R.layout.layout_expand_childview, (ViewGroup)null);
        holder.leftBack = (LinearLayout)convertView.findViewById(R.id.ll_left_back);
        holder.majorName = (TextView)convertView.findViewById(R.id.childview_major);
        holder.rankText = (TextView)convertView.findViewById(R.id.child_rank);
        holder.bottomDivider = (LinearLayout)convertView.findViewById(R.id.liner_expand_line);
        holder.topDivider = (LinearLayout)convertView.findViewById(R.id.liner_expand_line_hander);
        holder.majorName.setText(((UniversityInfos$DataEntity$SpecialityEntity)this.specialities.get(groupPosition)).speciality_second.get(childPosition).speciality_name);
        // The child's left strip takes its group's color; parseColor expects a form such as
        // #RRGGBB and throws IllegalArgumentException on a string it cannot read.
        holder.leftBack.setBackgroundColor(Color.parseColor(((UniversityInfos$DataEntity$SpecialityEntity)this.specialities.get(groupPosition)).color));
        // A null or empty ranking hides the rank text; otherwise the text gets the prefix, so a
        // ranking of "5" reads "专业排名 No.5".
        if (((UniversityInfos$DataEntity$SpecialityEntity)this.specialities.get(groupPosition)).speciality_second.get(childPosition).speciality_ranking == null || ((UniversityInfos$DataEntity$SpecialityEntity)this.specialities.get(groupPosition)).speciality_second.get(childPosition).speciality_ranking.equals( "")) {
            holder.rankText.setVisibility(View.GONE);
        } else {
            holder.rankText.setVisibility(View.VISIBLE);
            holder.rankText.setText("专业排名 " + "No." + ((UniversityInfos$DataEntity$SpecialityEntity)this.specialities.get(groupPosition)).speciality_second.get(childPosition).speciality_ranking);
        }

        // Only the first child of a group shows the top divider.
        if(childPosition == 0){
            holder.topDivider.setVisibility(View.VISIBLE);
        } else{
            holder.topDivider.setVisibility(View.GONE);
        }
        // The last child's bottom divider is hidden, and other children keep the visibility the
        // freshly inflated layout gives it.
        if(childPosition == this.specialities.get(groupPosition).speciality_second.size()-1){
            holder.bottomDivider.setVisibility(View.GONE);
        }
        // Setting a listener makes the row clickable, so with this empty onClick a tap on a child
        // is taken by the row and does nothing.
        convertView.setOnClickListener(new SpecialityExpandableAdapter.ChildClickListener());
        return convertView;
    }

    public int getChildrenCount(int groupPosition) {
        // A group's children are the entries of its speciality_second list: a group with three
        // entries expands to three rows.
        return ((UniversityInfos$DataEntity$SpecialityEntity)this.specialities.get(groupPosition)).speciality_second.size();
    }

    public Object getGroup(int groupPosition) {
        return null;
    }

    public int getGroupCount() {
        return this.specialities.size();
    }

    public long getGroupId(int groupPosition) {
        return 0L;
    }

    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        convertView = LayoutInflater.from(this.context).inflate(R.layout.layout_expand_groupview, (ViewGroup)null);
        LinearLayout line = (LinearLayout)convertView.findViewById(R.id.group_line);
        this.arrowImage = (ImageView)convertView.findViewById(R.id.img_proskill);
        // The arrow follows the expanded state passed in: top when open, buttom when closed.
        if (isExpanded){
            this.arrowImage.setImageResource(R.mipmap.top);
        } else{
            this.arrowImage.setImageResource(R.mipmap.buttom);
        }

        // Only the first group hides its separator line, so no line sits above the list.
        if(groupPosition == 0){
            line.setVisibility(View.GONE);
        } else{
            line.setVisibility(View.VISIBLE);
        }

        TextView groupItemText = (TextView)convertView.findViewById(R.id.group_item);
        TextView logoText = (TextView)convertView.findViewById(R.id.first_logo);
        // The logo block uses the same color string as the left strips of this group's children.
        logoText.setBackgroundColor(Color.parseColor(((UniversityInfos$DataEntity$SpecialityEntity)this.specialities.get(groupPosition)).color));
        groupItemText.setText(this.specialities.get(groupPosition).speciality_first_name);
        return convertView;
    }

    public boolean hasStableIds() {
        return false;
    }

    /**
     * Returning false makes no child selectable.
     */
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }

    class ChildClickListener implements android.view.View.OnClickListener {
        public void onClick(View v) {
        }
    }

    /**
     * Holds one child row's views; it is built on each call and never stored in a tag.
     */
    class SpecialityChildHolder {
        LinearLayout bottomDivider;
        LinearLayout leftBack;
        TextView majorName;
        TextView rankText;
        LinearLayout topDivider;
    }
}
