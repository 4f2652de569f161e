/*
 * Shows a list filled from AbroadRequest's choiceness request, sent with null parameters and
 * answered through SchoolChooseRequestCallback. Both listener fields are created when the activity
 * is constructed, so they are ready when initData attaches them to the back icon and the list.
 */
package com.velvora.abroad.activity;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.velvora.abroad.R;
import com.velvora.abroad.api.AbroadRequest;
import com.velvora.abroad.base.BaseActivity;
import com.velvora.abroad.bean.ChoicenessBean;

public class SchoolChooseActivity extends BaseActivity{
    
    Context context;
    ListView listView;
    ChoicenessBean choiceBean;
    private ImageView backImage;

    @Override
    public void initLayout() {
        setContentView(R.layout.layout_school_choose);
    }

    @Override
    public void initViews() {
        listView = (ListView) findViewById(R.id.lv_school_choose);
        backImage = (ImageView) findViewById(R.id.iv_school_choose_back);
        context = this;
    }

    @Override
    public void initData() {
        AbroadRequest.requestChoiceness(this, null, SchoolChooseActivity.class.getName(), new SchoolChooseRequestCallback(this));
        
        backImage.setOnClickListener(backClickListener);
        listView.setOnItemClickListener(itemClickListener);
    }

    View.OnClickListener backClickListener = new SchoolChooseBackClickListener(this);

    AdapterView.OnItemClickListener itemClickListener = new SchoolChooseItemClickListener(this);
}
