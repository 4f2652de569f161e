/*
 * Binds a list of CommunityChatBean rows to recycled list cells, each showing an avatar, the
 * content, a nickname, a vote count with its icon, and a delete control. setChatList replaces the
 * list and appendChats extends it, and both call notifyDataSetChanged so the list rebinds. getView
 * reuses the ChatViewHolder kept in each cell's tag. It attaches new ChatClickListener objects
 * that read this adapter's context and listener fields. The page count given to setPageCount
 * decides whether the last row shows its bottom line.
 */
package com.velvora.community.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvora.baselib.model.UserInfo;
import com.velvora.baselib.util.DataUtil;
import com.velvora.baselib.util.ImageOptionsUtil;
import com.velvora.baselib.variant.AppVariant;
import com.velvora.community.ColorResources;
import com.velvora.community.DrawableRes;
import com.velvora.community.IdRes;
import com.velvora.community.LayoutRes;
import com.velvora.community.model.CommunityChatBean;
import com.velvora.community.widget.CircleImageViewva;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * Description: 聊一聊cell适配器
 */
public class ChatAdapter extends BaseAdapter {

  /**
   * Package-visible because ChatClickListener uses it for UserInfo lookups and to start
   * LoginActivity.
   */
  Context context;
  /**
   * May be null, and then ChatClickListener ignores every tap.
   */
  ChatActionListener listener;
  private List<CommunityChatBean> chatList;
  /**
   * Static, so all ChatAdapter instances share it, and each constructor call replaces it with
   * options built from DrawableRes.ph_head_icon.
   */
  private static DisplayImageOptions displayOptions;
  /**
   * Compared in getView with the number of groups of 20 among the loaded rows.
   */
  private int pageCount; //请求回来的页数

  public ChatAdapter(Context context, ChatActionListener listener) {
    super();
    this.context = context;
    this.listener = listener;
    displayOptions = ImageOptionsUtil.getDisplayOptions(DrawableRes.ph_head_icon);
  }

  public void setPageCount(int pageCount) {
    this.pageCount = pageCount;
  }

  /**
   * 加载聊天数据
   */
  public void setChatList(List<CommunityChatBean> chatList) {
    // Kept by reference, so appendChats later adds to this same list object.
    this.chatList = chatList;
    notifyDataSetChanged();
  }

  @Override
  public int getCount() {
    // A null list gives zero rows, so getView is not asked for any cell.
    return chatList == null ? 0 : chatList.size();
  }

  @Override
  public Object getItem(int position) {
    return chatList.get(position);
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    ChatViewHolder viewHolder;
    if (convertView == null) {
      convertView = LayoutInflater.from(context).inflate(LayoutRes.community_chat_item, null);
      viewHolder = new ChatViewHolder(this);
      viewHolder.zanIcon = (ImageView) convertView.findViewById(IdRes.chat_zan);
      viewHolder.voteCountView = (TextView) convertView.findViewById(IdRes.zan_num);
      viewHolder.hotIcon = (ImageView) convertView.findViewById(IdRes.iv_hot);
      viewHolder.portraitView = (CircleImageViewva) convertView.findViewById(IdRes.iv_portrait); //头像
      viewHolder.contentView = (TextView) convertView.findViewById(IdRes.tv_chat_info);  //正文
      viewHolder.nicknameView = (TextView) convertView.findViewById(IdRes.tv_name); //昵称
      viewHolder.deleteView = (TextView) convertView.findViewById(IdRes.tv_delete); //删除
      viewHolder.bottomLine = (View) convertView.findViewById(IdRes.bottom_line); //是否显示最后一条评论的下面' - '号
      viewHolder.topLine = (View) convertView.findViewById(IdRes.top_line);
      // Storing the holder in the tag lets a recycled cell skip the findViewById calls above.
      convertView.setTag(viewHolder);
    } else {
      viewHolder = (ChatViewHolder) convertView.getTag();
    }
    if (chatList != null) {
      CommunityChatBean bean = chatList.get(position);
      int size = chatList.size(); //已加载的评论数
			/*前3条有投票时显示热门标示*/
			if(position < 3 && Integer.parseInt(bean.getVote_num()) > 0){
				// Reached only for positions 0 to 2 whose vote_num parses above zero. For example,
				// position 1 with "5" shows the icon, while position 3 with "5" hides it.
				viewHolder.hotIcon.setVisibility(View.VISIBLE);
			}else{
				viewHolder.hotIcon.setVisibility(View.GONE);
			}
      // Each visibility is set in both branches because a recycled cell keeps whatever state the
      // row it showed before left behind.
      if (position == 0) { //如果显示第一条评论
        viewHolder.topLine.setVisibility(View.GONE);
      } else {
        viewHolder.topLine.setVisibility(View.VISIBLE);
      }
      // The int pageCount is widened and compared with the double from Math.ceil. With 45 rows the
      // last position is 44 and ceil(45 / 20.0) is 3, so the line shows only if pageCount is 3.
      // With 40 rows it must be 2.
      if (position == size - 1 && pageCount == Math.ceil(size / 20.0)) { //如果显示最后一条评论，就显示‘－’号
        viewHolder.bottomLine.setVisibility(View.VISIBLE);
      } else {
        viewHolder.bottomLine.setVisibility(View.GONE);
      }
      viewHolder.contentView.setText(bean.getContent());
      viewHolder.voteCountView.setText(bean.getVote_num());
      // Only the exact string "1" gets the voted icon and theme color. Any other value, null
      // included, gets the unvoted styling.
      if ("1".equals(bean.getIs_vote())) { //点赞
        viewHolder.zanIcon.setImageResource(DrawableRes.chat_zan);
        viewHolder.voteCountView.setTextColor(context.getResources().getColor(ColorResources.main_theme_color));
      } else {//没点赞
        viewHolder.voteCountView.setTextColor(context.getResources().getColor(ColorResources.color_bbbbbb));
        viewHolder.zanIcon.setImageResource(DrawableRes.chat_unzan);
      }
			
			// The vote listener gets the bean and the delete listener gets the row position. Each
			// ChatClickListener relies only on the field its constructor set, and new ones are
			// made on every bind so a recycled cell never acts on the row it showed before.
			viewHolder.zanIcon.setOnClickListener(new ChatClickListener(this, bean.getThematic_chat_id(), bean));//点击赞
			viewHolder.deleteView.setOnClickListener(new ChatClickListener(this, bean.getThematic_chat_id(), position));//删除
			// A match with the current user's nickName shows the fixed "from 我" label and the
			// delete control. Any other nickname hides the control.
			if (bean.getNick_name().equals(UserInfo.getInstance(context).nickName)) {//昵称等于自己，说明是自己聊天内容
				// The abroad variant shows the user's own nickname in the same grey as others.
				// Other variants use the theme color.
				if(AppVariant.isAbroadApp()){
				  viewHolder.nicknameView.setTextColor(context.getResources().getColor(ColorResources.color_bbbbbb));
        }else{
				  viewHolder.nicknameView.setTextColor(context.getResources().getColor(ColorResources.main_theme_color));
        }
        viewHolder.nicknameView.setText("from 我");
        viewHolder.deleteView.setVisibility(View.VISIBLE);
			}else{
				viewHolder.nicknameView.setText("from "+bean.getNick_name());
				viewHolder.nicknameView.setTextColor(context.getResources().getColor(ColorResources.color_bbbbbb));
				viewHolder.deleteView.setVisibility(View.GONE);
			}
			String photoUrl = bean.getPhoto().trim();//头像地址
			// The row position is stored as text in the avatar's tag before loading starts, and
			// the same position and holder go to ChatImageLoadListener.
			viewHolder.portraitView.setTag(""+ position);
			if(TextUtils.isEmpty(photoUrl)){// 如果没有头像，根据id获取默认头像
				// A URL that is empty after trimming gets a local head image chosen by
				// DataUtil.getHeadResource from the user id.
				viewHolder.portraitView.setImageResource(DataUtil.getHeadResource(bean.getU_id()));
			} else {
				ImageLoader.getInstance().displayImage(photoUrl.trim(), viewHolder.portraitView, displayOptions, new ChatImageLoadListener(this, position, viewHolder));
			}
    }
    return convertView;
  }

  /**
   * Adds to the list passed earlier to setChatList, so that list must exist and accept addAll. The
   * larger size also changes which row counts as last for the bottom line.
   */
  public void appendChats(List<CommunityChatBean> eachPageChats) {
    chatList.addAll(eachPageChats);
    notifyDataSetChanged();
  }
}
