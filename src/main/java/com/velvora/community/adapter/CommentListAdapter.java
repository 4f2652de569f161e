/*
 * Turns a list of CommentBean into comment rows, each with an avatar, a name, a time, the text, a
 * certification badge and the comment's replies stacked beneath it. getView inflates a row once,
 * keeps its children in a CommentViewHolder stored as the view's tag, and reuses them when the
 * list passes back a convertView. Clicks go through small listener objects that are given this
 * adapter together with the row's position, bean or user id. setComments only swaps the reference,
 * so the list redraws only after notifyDataSetChanged is called.
 */
package com.velvora.community.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvora.baselib.util.DataUtil;
import com.velvora.baselib.util.ImageOptionsUtil;
import com.velvora.community.DrawableRes;
import com.velvora.community.IdRes;
import com.velvora.community.LayoutRes;
import com.velvora.community.util.DateUtils;
import com.velvora.community.model.CommentBean;
import com.velvora.community.model.ReplyBean;
import com.velvora.community.widget.CircleImageViewva;
import com.velvora.community.widget.SpannableTextView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * Binds comment rows. On every bind, each row also rebuilds its replies inline inside replyLayout.
 */
public class CommentListAdapter extends BaseAdapter {

    Context context;
    /**
     * Overwritten on every getView call, so it points at the row being bound only during that
     * call.
     */
    CommentViewHolder viewHolder = null;
    private List<CommentBean> comments;
    private LayoutInflater inflater;
    /**
     * Set through setListener; the click listener objects built in getView get this adapter, not
     * the listener itself.
     */
    CommentItemListener listener;
    private DisplayImageOptions imageOptions;
    /**
     * Image options are fetched once here and shared by every avatar load, for both comments and
     * replies.
     */
    public CommentListAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        imageOptions = ImageOptionsUtil.getDefaultOptions();
    }
    public void setListener(CommentItemListener listener) {
        this.listener = listener;
    }
    /**
     * Keeps the caller's list object itself, so later changes to it show on the next bind; a null
     * list makes getCount return 0.
     */
    public void setComments(List<CommentBean> comments) {
        this.comments = comments;
    }

    @Override
    public int getCount() {
        return comments == null ? 0 : comments.size();
    }

    /**
     * Returns the position itself, not the CommentBean; callers wanting the bean must index into
     * the list they passed in.
     */
    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated with a null parent, so the inflater applies no layout params from a parent
            // to the row's root.
            convertView = LayoutInflater.from(context).inflate(LayoutRes.layout_comment_listview_item, null);
            viewHolder = new CommentViewHolder(this);
            viewHolder.avatar = (CircleImageViewva) convertView.findViewById(IdRes.profile_image);
            viewHolder.nameView = (TextView) convertView.findViewById(IdRes.tv_name);
            viewHolder.timeView = (TextView) convertView.findViewById(IdRes.tv_time);
            viewHolder.contentView = (TextView) convertView.findViewById(IdRes.tv_content);
            viewHolder.divider = convertView.findViewById(IdRes.comment_line);
            viewHolder.replyLayout = (LinearLayout) convertView.findViewById(IdRes.ll_comment);
            viewHolder.middleLine = convertView.findViewById(IdRes.middleLine);
            viewHolder.bottomLine = convertView.findViewById(IdRes.lastLine);
            viewHolder.badgeView = (ImageView) convertView.findViewById(IdRes.approve_teacher);

            // The holder travels with the view as its tag, which is how the else branch recovers
            // it for a reused row.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (CommentViewHolder) convertView.getTag();
        }

        // Not null-checked; getCount returns 0 for a null list, so no rows are requested then.
        CommentBean bean = comments.get(position);
        String imgUrl;
        // A null entry leaves every view as it was last bound, since no field is reset in that
        // case.
        if (bean != null) {
            // "1" and "2" pick two different badge images, and any other value, including null,
            // hides the badge; calling equals on the literal avoids a null check.
            if ("1".equals(bean.getIs_certified())) {
                viewHolder.badgeView.setImageResource(DrawableRes.approve_teacher);
                viewHolder.badgeView.setVisibility(View.VISIBLE);
            } else if ("2".equals(bean.getIs_certified())){
                viewHolder.badgeView.setImageResource(DrawableRes.approve_ezj);
                viewHolder.badgeView.setVisibility(View.VISIBLE);
            } else {
                viewHolder.badgeView.setVisibility(View.GONE);
            }
            // Only the last row shows bottomLine; every other row shows middleLine.
            if (position == comments.size() - 1) {
                viewHolder.bottomLine.setVisibility(View.VISIBLE);
                viewHolder.middleLine.setVisibility(View.GONE);
            } else {
                viewHolder.bottomLine.setVisibility(View.GONE);
                viewHolder.middleLine.setVisibility(View.VISIBLE);
            }
            // An empty photo URL falls back to a bundled head image chosen from the user id;
            // otherwise Universal Image Loader loads the URL into the avatar.
            if (TextUtils.isEmpty(bean.getPhoto())) {
                viewHolder.avatar.setImageResource(DataUtil.getHeadResource(bean.getU_id()));
            } else {
                imgUrl = bean.getPhoto();
                ImageLoader.getInstance().displayImage(imgUrl, viewHolder.avatar, imageOptions);
            }

            viewHolder.nameView.setText(bean.getNick_name());
            viewHolder.timeView.setText(DateUtils.formatTime(bean.getAdd_time()));
            viewHolder.contentView.setText(bean.getContent());
            // The content click carries position and bean, while avatar, name and time each get
            // their own listener carrying only the author's user id.
            viewHolder.contentView.setOnClickListener(new CommentReplyClickListener(this, position, bean));
            viewHolder.avatar.setOnClickListener(new ReplyTextClickListener(this, bean.getU_id()));

            viewHolder.nameView.setOnClickListener(new ReplyTextClickListener(this, bean.getU_id()));
            viewHolder.timeView.setOnClickListener(new ReplyTextClickListener(this, bean.getU_id()));

            List<ReplyBean> replies = bean.getComments();
            // With no replies, both the divider and the reply container are hidden; any reply
            // views from an earlier bind stay inside replyLayout but are not shown.
            if (DataUtil.isEmpty(replies)) {
                viewHolder.divider.setVisibility(View.GONE);
                viewHolder.replyLayout.setVisibility(View.GONE);
            } else {
                viewHolder.replyLayout.setVisibility(View.VISIBLE);
                viewHolder.divider.setVisibility(View.VISIBLE);
                // Clears the replies of whatever comment this row showed before, then inflates one
                // reply_item per reply, so the replies are rebuilt from scratch on each bind.
                viewHolder.replyLayout.removeAllViews();
                for (ReplyBean reply : replies) {
                    LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(context).inflate(LayoutRes.reply_item, null);
                    SpannableTextView tv_replyContent = (SpannableTextView) linearLayout.findViewById(IdRes.tv_replyContent);
                    CircleImageViewva avatar = (CircleImageViewva) linearLayout.findViewById(IdRes.replay_profile_image);
                    TextView nameView = (TextView) linearLayout.findViewById(IdRes.replay_tv_name);
                    TextView timeView = (TextView) linearLayout.findViewById(IdRes.replay_tv_time);
                    ImageView imageView = (ImageView) linearLayout.findViewById(IdRes.approve_teacher);
                    // imgUrl is reused for each reply's photo, with the same empty-URL fallback as
                    // the comment avatar.
                    imgUrl = reply.getPhoto();
                    if (TextUtils.isEmpty(imgUrl)) {
                        avatar.setImageResource(DataUtil.getHeadResource(reply.getU_id()));
                    } else {
                        ImageLoader.getInstance().displayImage(imgUrl, avatar, imageOptions);
                    }
                    nameView.setText(reply.getNick_name());
                    timeView.setText(DateUtils.formatTime(reply.getAdd_time()));
                    // Each reply must have a comment user, because its nick name is read directly.
                    // For nick name "user1" and content "ok", the mention is "@user1" and the body
                    // is ":  ok  ", passed separately to setHtmlText.
                    String fname = "@" + reply.getComment_user().getNick_name();
                    String replyed = ":  " + reply.getContent() + "  ";
                    // Same badge rule as for the comment, applied to the reply's own certification
                    // value.
                    if ("1".equals(reply.getIs_certified())) {
                        imageView.setImageResource(DrawableRes.approve_teacher);
                        imageView.setVisibility(View.VISIBLE);
                    } else if ("2".equals(reply.getIs_certified())){
                        imageView.setImageResource(DrawableRes.approve_ezj);
                        imageView.setVisibility(View.VISIBLE);
                    } else {
                        imageView.setVisibility(View.GONE);
                    }
                    tv_replyContent.setHtmlText(false, fname, replyed);
                    // The person span and the whole reply row get separate listeners; the row
                    // listener also carries the parent comment's position and bean.
                    tv_replyContent.setOnPersonClickListener(new ReplyPersonClickListener(this, reply));
                    viewHolder.replyLayout.addView(linearLayout);
                    linearLayout.setOnClickListener(new ReplyClickListener(this, reply, position, bean));
                }
            }
        }
        return convertView;
    }
}
