/*
 * Shows a tag-picking screen for a new post. The tags already chosen arrive in the host activity's
 * intent under "tag_list", and once the view is built a hot-tag request is queued. The hot and
 * other tag lists become checkboxes in two flow layouts; each box is pre-checked and tinted when
 * its tag is already in selectedTags, and it carries its HashTagBean as the view tag. The top-left
 * button leaves without a result, while the top-right button returns selectedTags under the same
 * "tag_list" key with RESULT_OK. The two view builders read hotTags and otherTags as they stand,
 * so each must run only after its list is filled.
 */
package com.velvora.community;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.velvora.baselib.cache.ApiStringRequest;
import com.velvora.baselib.cache.NetworkManager;
import com.velvora.baselib.net.RequestCallback;
import com.velvora.baselib.net.ResponseListener;
import com.velvora.baselib.model.UserInfo;
import com.velvora.baselib.util.DialogUtil;
import com.velvora.baselib.util.DensityUtil;
import com.velvora.baselib.util.NetworkUtil;
import com.velvora.baselib.util.ToastUtils;
import com.velvora.community.config.ServerConfig;
import com.velvora.community.model.HashTagBean;
import com.velvora.community.widget.FlowLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * @ClassName: AddLabelFragment
 * @Description: 发帖添加标签
 */
public class AddLabelFragment extends Fragment implements View.OnClickListener {
    /**
     * Name fed to NetworkManager.buildKey, so both tag requests carry one shared request tag.
     */
    private static final String TAG = PostMessageFragment.class.getSimpleName();
    private FlowLayout hotLabelLayout, otherLabelLayout;
    /**
     * Starts empty but is replaced in onViewCreated by the list passed in the intent; membership
     * checks go through List.contains and so through HashTagBean.equals.
     */
    List<HashTagBean> selectedTags = new ArrayList<HashTagBean>();
    List<HashTagBean> hotTags = new ArrayList<HashTagBean>();
    List<HashTagBean> otherTags = new ArrayList<HashTagBean>();

    /**
     * Each callback is built with this fragment, so it can reach the package-visible lists and
     * methods below.
     */
    private RequestCallback hotTagsCallback = new AddLabelHotTagsCallback(this);

    private RequestCallback tagsCallback = new AddLabelOtherTagsCallback(this);

    ProgressDialog progressDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        progressDialog = DialogUtil.createProgressDialog(getActivity());
        View rootView = inflater.inflate(LayoutRes.layout_label, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The intent extra replaces the default empty list, and the list object read here is the
        // one later returned from onClick.
        selectedTags = (List<HashTagBean>) getActivity().getIntent().getSerializableExtra("tag_list");

        // The top-left icon is hidden, and the text button beside it takes over the leave action
        // handled in onClick.
        view.findViewById(IdRes.iv_label_top_left).setVisibility(View.GONE);
        hotLabelLayout = (FlowLayout) view.findViewById(IdRes.flow_layout_hot_label);
        otherLabelLayout = (FlowLayout) view.findViewById(IdRes.flow_layout_other_label);

        TextView tv_label_top_left = (TextView) view.findViewById(IdRes.tv_label_top_left);
        tv_label_top_left.setVisibility(View.VISIBLE);
        tv_label_top_left.setOnClickListener(this);

        TextView tv_complete_label = (TextView) view.findViewById(IdRes.tv_label_top_right);
        tv_complete_label.setVisibility(View.VISIBLE);
        tv_complete_label.setOnClickListener(this);

        TextView tv_label_top_title = (TextView) view.findViewById(IdRes.tv_label_top_title);
        tv_label_top_title.setText(getActivity().getResources().getString(CommunityStrings.add_label_title));
        // Only hot tags are fetched here; requestTags is a separate, package-visible call.
        requestHotTags();
    }

    private void requestHotTags() {
        // Without a network the user gets a toast and nothing is queued, so the hot-tag area stays
        // empty.
        if (!NetworkUtil.isNetworkAvailable(getActivity())) {
            ToastUtils.showToast(getActivity(), CommunityStrings.no_network);
        } else {
            final StringBuilder url = new StringBuilder(ServerConfig.communityUrl);
            url.append("/community/hottags");
            // Targets communityUrl plus "/community/hottags" and passes null as the fourth
            // argument; the response is routed to hotTagsCallback through the ResponseListener.
            ApiStringRequest apiStringRequest = new ApiStringRequest(getActivity(),
                    0, url.toString(), null,
                    new ResponseListener(hotTagsCallback, getActivity(), "/community/recommend", false));
            // Sends the user's cookie key as the Cookie header, so the request carries the
            // logged-in session.
            apiStringRequest.addHeader("Cookie", UserInfo.getInstance(getActivity()).requestCookieKey());
            apiStringRequest.setTag(NetworkManager.buildKey(TAG));
            apiStringRequest.setForceUpdate(true);
            apiStringRequest.setCacheExpireTime(TimeUnit.SECONDS, 0);
            NetworkManager.addRequest(apiStringRequest);
        }
    }

    /**
     * Works like requestHotTags but for "/community/tags" and tagsCallback; both requests share
     * the TAG-derived key.
     */
    final void requestTags() {
        if (!NetworkUtil.isNetworkAvailable(getActivity())) {
            ToastUtils.showToast(getActivity(), CommunityStrings.no_network);
        } else {
            final StringBuilder url = new StringBuilder(ServerConfig.communityUrl);
            url.append("/community/tags");
            ApiStringRequest apiStringRequest = new ApiStringRequest(getActivity(),
                    0, url.toString(), null,
                    new ResponseListener(tagsCallback, getActivity(), "/community/recommend", false));
            apiStringRequest.addHeader("Cookie", UserInfo.getInstance(getActivity()).requestCookieKey());
            apiStringRequest.setTag(NetworkManager.buildKey(TAG));
            apiStringRequest.setForceUpdate(true);
            apiStringRequest.setCacheExpireTime(TimeUnit.SECONDS, 0);
            NetworkManager.addRequest(apiStringRequest);
        }
    }

    final void addHotTagViews() {
        for (int i = 0; i < hotTags.size(); i++) {
            // Inflated with a null parent, so the view has no layout params of its own and they
            // are set explicitly below.
            CheckBox ck = (CheckBox) LayoutInflater.from(getActivity()).inflate(LayoutRes.layout_label_checkbox_item, null);
            ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The left margin is 0, and top, right and bottom are 5dp converted to pixels; for
            // example, if dipToPx turns 5dp into 10, each box sits 10px from its neighbours on the
            // right and above and below.
            layoutParams.setMargins(0, DensityUtil.dipToPx(getActivity(), 5), DensityUtil.dipToPx(getActivity(), 5), DensityUtil.dipToPx(getActivity(), 5));
            HashTagBean tag = hotTags.get(i);
            // The checked state and theme colour are applied before the listener is attached, so
            // pre-selecting a tag fires no change event.
            if (selectedTags.contains(tag)) {
                ck.setChecked(true);
                ck.setTextColor(getActivity().getResources().getColor(ColorResources.main_theme_color));
            }
            ck.setLayoutParams(layoutParams);
            ck.setText(tag.getTag_name());
            // The bean rides on the view so it can be read back from the checkbox when its state
            // changes.
            ck.setTag(tag);
            ck.setOnCheckedChangeListener(new AddLabelCheckListener(this));
            hotLabelLayout.addView(ck);
        }
    }

    /**
     * Mirrors addHotTagViews for otherTags and otherLabelLayout; a change to one builder usually
     * needs the same change in the other.
     */
    final void addOtherTagViews() {
        for (int i = 0; i < otherTags.size(); i++) {
            CheckBox ck = (CheckBox) LayoutInflater.from(getActivity()).inflate(LayoutRes.layout_label_checkbox_item, null);
            ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(0, DensityUtil.dipToPx(getActivity(), 5), DensityUtil.dipToPx(getActivity(), 5), DensityUtil.dipToPx(getActivity(), 5));
            HashTagBean tag = otherTags.get(i);
            if (selectedTags.contains(tag)) {
                ck.setChecked(true);
                ck.setTextColor(getActivity().getResources().getColor(ColorResources.main_theme_color));
            }
            ck.setLayoutParams(layoutParams);
            ck.setText(tag.getTag_name());
            ck.setTag(tag);
            ck.setOnCheckedChangeListener(new AddLabelCheckListener(this));
            otherLabelLayout.addView(ck);
        }
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == IdRes.tv_label_top_left) {
            if (getActivity() != null) {
                // Finishing without setResult leaves the caller with RESULT_CANCELED, so its tag
                // selection stays as it was.
                getActivity().finish();
            }
        } else if (v.getId() == IdRes.tv_label_top_right) {
            if (getActivity() != null) {
                Intent tagsIntent = new Intent();
                // Returns the list under the same key read in onViewCreated, so the caller can
                // pass it back in next time; the cast requires the list to be Serializable.
                tagsIntent.putExtra("tag_list", (Serializable) selectedTags);
                getActivity().setResult(Activity.RESULT_OK, tagsIntent);
                getActivity().finish();
            }
        }
    }


}
