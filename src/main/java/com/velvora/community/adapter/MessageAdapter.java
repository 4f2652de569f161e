/*
 * Binds MyMessageDetailData entries into rows of a received-message list, caching each row's child
 * views in a MessageViewHolder stored as the view tag. getView restyles the row for day or night
 * mode from a preference. It then fills the nickname, title, time, certification badge, avatar and
 * a message line. The icon, prefix and line limit of that line depend on the message type and on
 * whether the message or its post is still shown. setMessages only stores the list while
 * addMessages appends and notifies, so the caller must trigger the first refresh itself.
 */
package com.velvora.community.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velvora.baselib.util.DataUtil;
import com.velvora.baselib.util.DensityUtil;
import com.velvora.baselib.util.ImageOptionsUtil;
import com.velvora.baselib.util.PreferenceUtil;
import com.velvora.community.ColorResources;
import com.velvora.community.DrawableRes;
import com.velvora.community.IdRes;
import com.velvora.community.LayoutRes;
import com.velvora.community.util.DateUtils;
import com.velvora.community.model.MyMessageDetailData;
import com.velvora.community.widget.CircleImageViewva;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class MessageAdapter extends BaseAdapter {

    private List<MyMessageDetailData> messages;
    /**
     * These options are static but reassigned by every constructor call, so all instances share
     * the latest options.
     */
    private static DisplayImageOptions headIconOptions;
    private static DisplayImageOptions itemBackgroundOptions;

    private Context context;
    private LayoutInflater inflater;


    public MessageAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);

        headIconOptions = ImageOptionsUtil.createDisplayOptions(DrawableRes.ph_head_icon);
        itemBackgroundOptions = ImageOptionsUtil.createDisplayOptions(DrawableRes.huamian_item_bg);
    }

    /**
     * Keeps the caller's list and does not call notifyDataSetChanged; a list that is already shown
     * needs that call from the caller.
     */
    public void setMessages(List<MyMessageDetailData> messages) {
        this.messages = messages;
    }

    /**
     * Requires setMessages to have stored a list that accepts addAll.
     */
    public void addMessages(List<MyMessageDetailData> messages) {
        this.messages.addAll(messages);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows.
        return messages == null ? 0 : messages.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Holds the holder of the row most recently bound; only getView uses it.
     */
    MessageViewHolder currentHolder = null;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The row is inflated with a null parent, so the item root's XML layout params are not
            // applied against the list.
            convertView = LayoutInflater.from(context).inflate(LayoutRes.layout_cmnt_received_listview_item, null);
            currentHolder = new MessageViewHolder(this);
            currentHolder.rootLayout = (RelativeLayout) convertView.findViewById(IdRes.rl_received_layout);
            currentHolder.avatar = (CircleImageViewva) convertView.findViewById(IdRes.profile_image);
            currentHolder.nicknameText = (TextView) convertView.findViewById(IdRes.tv_nickname);
            currentHolder.timeText = (TextView) convertView.findViewById(IdRes.tv_time);
            currentHolder.commentText = (TextView) convertView.findViewById(IdRes.tv_postComment);
            currentHolder.titleText = (TextView) convertView.findViewById(IdRes.tv_postTitle);
            currentHolder.approveIcon = (ImageView) convertView.findViewById(IdRes.approve_teacher);

            convertView.setTag(currentHolder);
        } else {
            // Recycled rows reuse the holder stored in the view tag and skip findViewById.
            currentHolder = (MessageViewHolder) convertView.getTag();
        }
        // Both theme branches set the same six properties, the title background drawable among
        // them, so recycled rows never mix themes. isNightStyle is used again below to choose the
        // like icon.
        boolean isNightStyle = PreferenceUtil.getBoolean(context, "night_style", false);
        if (isNightStyle) {
            currentHolder.rootLayout.setBackgroundColor(context.getResources().getColor(ColorResources.color_373a44));
            currentHolder.nicknameText.setTextColor(context.getResources().getColor(ColorResources.color_9a9daa));
            currentHolder.timeText.setTextColor(context.getResources().getColor(ColorResources.color_my_community_item));
            currentHolder.commentText.setTextColor(context.getResources().getColor(ColorResources.color_9a9daa));
            currentHolder.titleText.setTextColor(context.getResources().getColor(ColorResources.color_9a9daa));
            currentHolder.titleText.setBackgroundResource(DrawableRes.recerved_title_night);
        } else {
            currentHolder.rootLayout.setBackgroundColor(context.getResources().getColor(ColorResources.white));
            currentHolder.nicknameText.setTextColor(context.getResources().getColor(ColorResources.have_strengthen_color));
            currentHolder.timeText.setTextColor(context.getResources().getColor(ColorResources.color_bbbbbb));
            currentHolder.commentText.setTextColor(context.getResources().getColor(ColorResources.have_strengthen_color));;
            currentHolder.titleText.setTextColor(context.getResources().getColor(ColorResources.color_bbbbbb));
            currentHolder.titleText.setBackgroundResource(DrawableRes.recerved_title);
        }
        // With a null list nothing is bound, and the row is returned as inflated or recycled.
        if (messages != null) {
            MyMessageDetailData message = messages.get(position);
            currentHolder.nicknameText.setText(message.getNick_name());
            if (TextUtils.isEmpty(message.getTitle())) {
                currentHolder.titleText.setVisibility(View.GONE);
            } else {
                currentHolder.titleText.setVisibility(View.VISIBLE);
                currentHolder.titleText.setText(message.getTitle());
            }
            // With an empty add_time the time text is cleared, so a recycled row drops the time
            // of the row bound before it.
            if (!TextUtils.isEmpty(message.getAdd_time())) {
                currentHolder.timeText.setText(DateUtils.formatTime(message.getAdd_time()));
            } else {
                currentHolder.timeText.setText("");
            }

            // is_certified "2", "1" and "3" each pick a badge; any other value hides the badge
            // with GONE.
            if ("2".equals(message.getIs_certified())) {
                currentHolder.approveIcon.setVisibility(View.VISIBLE);
                currentHolder.approveIcon.setImageResource(DrawableRes.approve_ezj);
            } else if ("1".equals(message.getIs_certified())) {
                currentHolder.approveIcon.setVisibility(View.VISIBLE);
                currentHolder.approveIcon.setImageResource(DrawableRes.approve_teacher);
            } else if ("3".equals(message.getIs_certified())) {
                currentHolder.approveIcon.setVisibility(View.VISIBLE);
                currentHolder.approveIcon.setImageResource(DrawableRes.approve_daren);
            } else {
                currentHolder.approveIcon.setVisibility(View.GONE);
            }

            // An empty message hides the comment line, though the branches below still set its
            // text and icon.
            if (TextUtils.isEmpty(message.getMessage())) {
                currentHolder.commentText.setVisibility(View.GONE);
            } else {
                currentHolder.commentText.setVisibility(View.VISIBLE);
            }

            // Types "1" and "4" show the message after a like icon chosen by theme, with 10dp
            // padding. For other types, is_show "0" shows a deleted icon with 8dp padding.
            // Otherwise type "3" shows the plain message in up to 3 lines, and the remaining types
            // add a fixed reply prefix and use up to 2 lines.
            if ((message.getType()).equals("1") || (message.getType()).equals("4")) {
                Drawable drawable;
                if (isNightStyle) {
                    drawable = context.getResources().getDrawable(DrawableRes.received_zan_night);
                } else {
                    drawable = context.getResources().getDrawable(DrawableRes.received_zan);
                }
                // setCompoundDrawables draws a drawable at its bounds, which start empty, so
                // setBounds is needed first.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                currentHolder.commentText.setCompoundDrawables(drawable, null, null, null);
                currentHolder.commentText.setCompoundDrawablePadding(DensityUtil.dip2px(context, 10.0F));
                currentHolder.commentText.setText(message.getMessage());
            } else {
                if ("0".equals(message.getIs_show())) {
                    Drawable drawable = context.getResources().getDrawable(DrawableRes.deleted_icon);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    currentHolder.commentText.setCompoundDrawables(drawable, null, null, null);
                    currentHolder.commentText.setCompoundDrawablePadding(DensityUtil.dip2px(context, 8.0F));
                    currentHolder.commentText.setText(message.getMessage());
                } else {
                    if ("3".equals(message.getType())) {
                        currentHolder.commentText.setMaxLines(3);
                        currentHolder.commentText.setText(message.getMessage());
                    } else {
                        currentHolder.commentText.setMaxLines(2);
                        currentHolder.commentText.setText("回复： " + message.getMessage());
                    }
                    // Clears any icon a recycled row carried from a like or a deleted message.
                    currentHolder.commentText.setCompoundDrawables(null, null, null, null);

                }

            }

            // post_is_show "0" marks the title with the deleted icon, and other values clear it.
            // The title text is set again here, while its visibility comes from the empty check
            // above.
            if ("0".equals(message.getPost_is_show())) {
                Drawable drawable = context.getResources().getDrawable(DrawableRes.deleted_icon);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                currentHolder.titleText.setCompoundDrawables(drawable, null, null, null);
                currentHolder.titleText.setCompoundDrawablePadding(DensityUtil.dip2px(context, 8.0F));
                currentHolder.titleText.setText(message.getTitle());
            } else {
                currentHolder.titleText.setCompoundDrawables(null, null, null, null);
            }

            String headIcon = message.getPhoto();///**头像**/
            // A non-empty photo URL is trimmed and loaded straight into the avatar view; otherwise
            // a bundled head image is picked from the user id.
            if (!TextUtils.isEmpty(headIcon)) {
                ImageLoader.getInstance().displayImage(headIcon.trim(), currentHolder.avatar, headIconOptions);
            } else {
                currentHolder.avatar.setImageResource(DataUtil.getHeadResource(message.getU_id()));
            }


        }


        return convertView;
    }
}
