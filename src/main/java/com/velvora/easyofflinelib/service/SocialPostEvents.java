package com.velvora.easyofflinelib.service;

import java.util.HashMap;
import java.util.Map;

/**
 * Community post events and the parameter keys each one carries. The event name itself is passed
 * to EventTracker separately; build pairs the keys with the given values in order.
 */
public enum SocialPostEvents {
	SOCIAL_POSTDETAIL_DELETE("post_id"),
	SOCIAL_POSTDETAIL_REPORT("post_id"),
	SOCIAL_POSTDETAIL_ZAN("post_id"),
	SOCIAL_POSTDETAIL_ZANCANCEL("post_id"),
	SOCIAL_POSTDETAIL_COLLECTION("post_id"),
	SOCIAL_POSTDETAIL_COLLECTIONCANCEL("post_id"),
	SOCIAL_POSTDETAIL_COMMENTSEND("post_id", "comment_user_id", "comment_floor_id"),
	SOCIAL_POSTDETAIL_REPLY("post_id", "comment_user_id", "comment_floor_id"),
	SOCIAL_POSTDETAIL_SHARE("post_id", "channel"),
	SOCIAL_POST_SYNC("post_id", "channel"),
	SOCIAL_DISCOVER_HOTTAGCLICK("tag_id"),
	SOCIAL_DISCOVER_MORETAGS("tag_id"),
	SOCIAL_DISCOVER_ITEMCLICK("post_id"),
	SOCIAL_POST_TAGCLICK("tag_id"),
	SOCIAL_TAGDETAIL_ITEMCLICK("post_id"),
	SOCIAL_RECOMMEND_ITEMCLICK("post_id"),
	SOCAIL_POST_CLOSE("post_id", "tags_id");

	private final String[] keys;

	SocialPostEvents(String... keys) {
		this.keys = keys;
	}

	public Map<String, String> build(String... values) {
		Map<String, String> params = new HashMap<String, String>();
		for (int i = 0; i < keys.length; i++) {
			params.put(keys[i], values[i]);
		}
		return params;
	}

	public Map<String, String> buildParams(String... values) {
		return build(values);
	}

	public Map<String, String> toParams(String... values) {
		return build(values);
	}
}
