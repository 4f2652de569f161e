/*
 * Shows another user's profile screen. It reads the user id from the host activity's intent,
 * requests that user's profile and paged post list, and lets the viewer like a post, open it, view
 * its images or open a tag. Requests go through NetworkManager with the user's cookie header and
 * report back to three callback objects held in fields, each built with this fragment. Row clicks
 * from PostListAdapter go to openPost and toggleVote, which change the same postList the adapter
 * shows and then redraw it. When a post detail screen returns, onActivityResult writes the new
 * counts into the row openPost remembered, or removes that row if the post was deleted.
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvora.baselib.cache.ApiStringRequest;
import com.velvora.baselib.cache.NetworkManager;
import com.velvora.baselib.model.UserInfo;
import com.velvora.baselib.net.RequestCallback;
import com.velvora.baselib.net.ResponseListener;
import com.velvora.baselib.util.DataUtil;
import com.velvora.baselib.util.DialogUtil;
import com.velvora.baselib.util.ImageOptionsUtil;
import com.velvora.baselib.util.LogUtil;
import com.velvora.baselib.util.NetworkUtil;
import com.velvora.baselib.util.ToastUtils;
import com.velvora.baselib.widget.xlist.XListView;
import com.velvora.community.adapter.PostActionListener;
import com.velvora.community.adapter.PostListAdapter;
import com.velvora.community.config.ServerConfig;
import com.velvora.community.model.PostBean;
import com.velvora.community.widget.CircleImageViewva;
import com.velvora.community.widget.photoviews.activity.GalleryActivity;
import com.velvora.easyofflinelib.service.EventTracker;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class TAProfileFragment extends Fragment implements View.OnClickListener
{
	/**
	 * Logging name, also the source of the key every request from this screen is tagged with.
	 */
	private static final String TAG = TAProfileFragment.class.getSimpleName();
	String userId;
	private ImageView backButton;
	XListView listView;
	LinearLayout noNetworkLayout;
	LinearLayout noPostLayout;
	private Button refreshButton;
	TextView nicknameView;
	CircleImageViewva profileImage;
	private ImageView bigImageView;
	ImageView approveTeacherIcon;
	/**
	 * Backing list for the adapter; toggleVote and onActivityResult edit it in place and then
	 * re-notify the adapter.
	 */
	List<PostBean> postList;
	PostListAdapter adapter;

	String flag;
	String extra;

	ProgressDialog progressDialog;

	/**
	 * Static, so one instance is shared by all fragments of this class and is rebuilt on every
	 * onCreate.
	 */
	static DisplayImageOptions imageOptions;

	int count;
	int pageCount;
	/**
	 * Row index of the post last opened by openPost, read back when the detail screen returns with
	 * request code 1000.
	 */
	int selectedPosition;
	/**
	 * One-based page number appended to the posts URL; pull-to-refresh resets it to 1 and
	 * load-more increments it.
	 */
	int page = 1;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Created here, before onCreateView, so initViews can hand this same list object to the
		// adapter.
		postList = new ArrayList<PostBean>();
		imageOptions = ImageOptionsUtil
				.createOptions(DrawableRes.ph_head_icon);
		progressDialog = DialogUtil.createProgressDialog(getActivity());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{
		View view = inflater.inflate(LayoutRes.layout_taprofile,
				container, false);
		initViews(view);
		return view;
	}
	
	@Override
	public void onResume(){
		super.onResume();
		if(getActivity() != null){
			// Page start and end use the same page name so the analytics SDK can pair them; both
			// calls are skipped while the fragment is detached.
			MobclickAgent.onPageStart("ta_profile_page");
			MobclickAgent.onResume(getActivity());
		}
	}
	
	@Override
	public void onPause(){
		super.onPause();
		if(getActivity() != null){
			MobclickAgent.onPageEnd("ta_profile_page");
			MobclickAgent.onPause(getActivity());
		}
	}

	private void initViews(View view)
	{
		if (getActivity() != null)
		{
			// The profile owner comes from the host activity's intent; if the extra is absent,
			// userId stays null and StringBuilder writes the text null into the request URLs.
			userId = getActivity().getIntent().getStringExtra("user_id");
		}
		noNetworkLayout = (LinearLayout) view
				.findViewById(IdRes.no_network_layout);
		refreshButton = (Button) view.findViewById(IdRes.btn_refresh);
		refreshButton.setOnClickListener(this);
		backButton = (ImageView) view.findViewById(IdRes.navi_back_btn);
		backButton.setOnClickListener(this);
		listView = (XListView) view.findViewById(IdRes.lv_list);
		nicknameView = (TextView) view.findViewById(IdRes.tv_nickname);
		bigImageView = (ImageView) view.findViewById(IdRes.iv_big_image);
		profileImage = (CircleImageViewva) view.findViewById(IdRes.profile_image);
		noPostLayout = (LinearLayout) view.findViewById(IdRes.ll_noPost);
		approveTeacherIcon = (ImageView) view.findViewById(IdRes.my_approve_teacher);
		adapter = new PostListAdapter(getActivity(), new PostActionListener()
		{

			@Override
			public void onZanClick(int position)
			{
				toggleVote(position);
			}

			@Override
			public void onContentClick(int position)
			{
				openPost(position);
			}

			@Override
			public void onCommentClick(int position)
			{
				openPost(position);
			}

			@Override
			public void onImageClick(ArrayList images, int index)
			{
				Intent intent = new Intent(getActivity(), GalleryActivity.class);
				intent.putExtra("position", index);
				intent.putExtra("is_load_network", true);
				intent.putExtra("photo_list", images);
				startActivity(intent);
			}

			@Override
			public void onTagClick(int position, String tagId, String tagName)
			{
				Intent intent = new Intent(getActivity(), TagDetailActivity.class);
				intent.putExtra("tag_title", tagName);
				intent.putExtra("tag_id", tagId);
				startActivity(intent);
			}
		});
		// The adapter gets the same list object, so later edits to postList need only a notify to
		// appear.
		adapter.setPosts(postList);
		listView.setAdapter(adapter);
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
		// Stays hidden until refreshContent finds a network connection.
		listView.setVisibility(View.GONE);
		listView.setXListViewListener(new XListView.IXListViewListener()
		{

			@Override
			public void onRefresh()
			{
				// Refresh restarts at page 1; count records which pull gesture started the load (1
				// for refresh, 2 for load-more).
				count = 1;
				page = 1;
				loadPosts();
			}

			@Override
			public void onLoadMore()
			{
				count = 2;
				// The page is advanced before the request, so two load-more pulls from page 1
				// request page=3.
				page++;
				loadPosts();
			}
		});

		// First load: with a connection this requests the profile, and without one it shows the
		// offline layout.
		refreshContent();
	}

	/**
	 * Opens the post detail for that row.
	 */
	private void openPost(int position)
	{
		// Out-of-range positions are ignored, so a click on a row that is no longer in the list
		// opens nothing.
		if (position >= 0 && postList != null
				&& position < postList.size())
		{
			PostBean bean = postList.get(position);
			String postId = bean.getPost_id();
			Intent intent = BaseFragmentActivity.createIntent(getActivity(),
					LayoutRes.fragment_postdetail);
			intent.putExtra("post_id", postId);
			intent.putExtra("nickname", bean.getNickname());
			intent.putExtra("isFromTAProfile", true);
			// Request code 1000 is the one onActivityResult checks; selectedPosition is stored so
			// the result can be applied to this row.
			startActivityForResult(intent, 1000);
			selectedPosition = position;
		}
	}

	private void refreshContent()
	{
		// Switches between the list and the offline layout; the refresh button calls this again to
		// retry.
		if (NetworkUtil.isNetworkAvailable(getActivity()))
		{
			listView.setVisibility(View.VISIBLE);
			noNetworkLayout.setVisibility(View.GONE);
			loadProfile();
		} else
		{
			listView.setVisibility(View.GONE);
			noNetworkLayout.setVisibility(View.VISIBLE);
		}
	}

	private void loadProfile()
	{
		// Returns early when detached, because the toast, the request and the cookie lookup all
		// need the activity as a context.
		if (getActivity() == null)
		{
			return;
		}
		if (!NetworkUtil.isNetworkAvailable(getActivity()))
		{
			ToastUtils.showToast(getActivity(), CommunityStrings.no_network);
		} else
		{
			StringBuilder builder = new StringBuilder(
					ServerConfig.userApiUrl).append("/user/profile");
			// The query carries only the user id; for user 42 the URL ends with
			// /user/profile?user_id=42.
			builder.append("?user_id=").append(userId);

			ApiStringRequest request = new ApiStringRequest(getActivity(),
					0, builder.toString(), null,
					new ResponseListener(profileListener, getActivity(),
							"/user/profile", true));
			// Sends the logged-in user's cookie key as the Cookie header.
			request.addHeader("Cookie", UserInfo.getInstance(getActivity())
					.requestCookieKey());
			request.setTag(NetworkManager.buildKey(TAG));
			request.setForceUpdate(true);
			request.setCacheExpireTime(TimeUnit.SECONDS, 0);
			NetworkManager.addRequest(request);
		}
	}

	final void loadPosts()
	{
		if (getActivity() == null)
		{
			return;
		}
		if (!NetworkUtil.isNetworkAvailable(getActivity()))
		{
			ToastUtils.showToast(getActivity(), CommunityStrings.no_network);
		} else
		{
			StringBuilder builder = new StringBuilder(ServerConfig.communityUrl)
					.append("/community/userpost");
			// For user 42 on page 2 the URL ends with /community/userpost?user_id=42&page=2.
			builder.append("?user_id=").append(userId).append("&page=")
					.append(page);

			ApiStringRequest request = new ApiStringRequest(getActivity(),
					0, builder.toString(), null,
					new ResponseListener(postsListener, getActivity(),
							"/community/userpost", true));
			request.addHeader("Cookie", UserInfo.getInstance(getActivity())
					.requestCookieKey());
			request.setTag(NetworkManager.buildKey(TAG));
			request.setForceUpdate(true);
			request.setCacheExpireTime(TimeUnit.SECONDS, 0);
			NetworkManager.addRequest(request);
		}
	}

	/**
	 * These field initialisers run at construction, so the callbacks exist before any request uses
	 * them; each one holds this fragment.
	 */
	private RequestCallback profileListener = new TAProfileInfoCallback(this);

	private RequestCallback postsListener = new TAProfilePostsCallback(this);

	private RequestCallback voteListener = new TAProfileZanCallback(this);

	private void toggleVote(int position)
	{
		if (getActivity() == null)
		{
			return;
		}
		if (!NetworkUtil.isNetworkAvailable(getActivity()))
		{
			ToastUtils.showToast(getActivity(), CommunityStrings.no_network);
			return;
		}
		if (postList != null && position < postList.size())
		{
			PostBean post = postList.get(position);
			// The state before the tap is captured here because the post is flipped below, while
			// the URL, request method and parameter map must follow the old state: "1" cancels the
			// vote, anything else adds one.
			String vote = post.getIs_vote();
			// 0 : no vote
			// 1 : voted
			StringBuilder builder = new StringBuilder(ServerConfig.communityUrl)
					.append("/community/vote");

			if ("1".equals(vote))
			{
				// Cancelling sends the post id in the query string; adding sends it in the
				// parameter map built below.
				builder.append("?post_id=").append(post.getPost_id());
				EventTracker.onEvent(getActivity(), "social_cardDetail_zanCancel");
			} else
			{
				EventTracker.onEvent(getActivity(), "social_cardDetail_zanAdd");
			}
			String num = post.getVote_num();
			// The row is updated before the request is sent. When cancelling, "5" becomes "4", and
			// "0" would give -1, which is clamped to "0"; a non-numeric count is left as it is.
			if ("1".equals(post.getIs_vote()))
			{
				post.setIs_vote("0");

				if (DataUtil.isNumeric(num))
				{
					int sum = Integer.parseInt(num) - 1;
					if (sum < 0)
					{
						sum = 0;
					}
					post.setVote_num("" + sum);
				}
			} else
			{
				// When adding, "5" becomes "6".
				post.setIs_vote("1");

				if (DataUtil.isNumeric(num))
				{
					int sum = Integer.parseInt(num) + 1;
					if (sum < 0)
					{
						sum = 0;
					}
					post.setVote_num("" + sum);
				}
			}

			if (adapter != null)
			{
				// Redraws at once so the like state changes without waiting for the server.
				adapter.setPosts(postList);
				adapter.notifyDataSetChanged();
			}

			Map<String, String> map = null;
			if (!"1".equals(vote))
			{
				map = new HashMap<String, String>();
				map.put("post_id", post.getPost_id());
			}

			// The method code follows the vote state before the tap, matching the URL and map
			// chosen above.
			ApiStringRequest request = new ApiStringRequest(getActivity(),
					"1".equals(vote) ? 3 : 1,
					builder.toString(), map, new ResponseListener(voteListener,
							getActivity(), "/community/vote", true));
			request.addHeader("Cookie", UserInfo.getInstance(getActivity())
					.requestCookieKey());
			request.setTag(NetworkManager.buildKey(TAG));
			request.setForceUpdate(true);
			request.setCacheExpireTime(TimeUnit.SECONDS, 0);
			NetworkManager.addRequest(request);
		}
	}

	@Override
	public void onClick(View v)
	{
		// Back finishes the host activity; the refresh button rechecks the network and reloads the
		// profile.
		if (v.getId() == IdRes.navi_back_btn)
		{
			if (getActivity() != null)
			{
				getActivity().finish();
			}
		} else if (v.getId() == IdRes.btn_refresh)
		{
			refreshContent();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Only results from openPost (request code 1000) that the detail screen returned with
		// RESULT_OK are applied.
		if (resultCode == Activity.RESULT_OK
				&& requestCode == 1000)
		{
			if (getActivity() == null)
			{
				return;
			}
			if (data != null)
			{
				String comment_num = data.getStringExtra("comment_num");
				String vote_num = data.getStringExtra("vote_num");
				String is_vote = data.getStringExtra("is_vote");
				boolean isDelete = data.getBooleanExtra("is_delete", false);
				// Acts on the row recorded in selectedPosition: a deleted post is removed;
				// otherwise the comment count, vote count and vote state are copied from the
				// extras, which are null for any extra the detail screen did not set.
				if (postList != null && selectedPosition < postList.size())
				{
					if (isDelete)
					{
						postList.remove(selectedPosition);
					} else
					{
						PostBean post = postList.get(selectedPosition);
						post.setComment_num(comment_num);
						post.setVote_num(vote_num);
						post.setIs_vote(is_vote);
					}
					if (adapter != null)
					{
						adapter.setPosts(postList);
						adapter.notifyDataSetChanged();
					}
				}
			}
		}
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		LogUtil.logDebug("TAProfileFragment onDestroy");
		// Detaches the big image view's background drawable from the view before teardown.
		releaseViews(bigImageView);
		System.gc();
	}

	/**
	 * Recursively clears background drawable callbacks on a view and its children, then empties
	 * any ViewGroup; children are visited before removeAllViews so each one can still be reached.
	 */
	private void releaseViews(View v)
	{
		if (v.getBackground() != null)
			v.getBackground().setCallback(null);
		if (v instanceof ViewGroup)
		{
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				releaseViews(((ViewGroup) v).getChildAt(i));
			((ViewGroup) v).removeAllViews();
		}
	}

}
