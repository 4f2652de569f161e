package com.velvora.abroad.copybytoelfzj.modles;

/**
 * 存储到本地的键key
 * 
 */
public class KeyConstants {

	/**<br>
	 * 是否禁言<br>
	 * 使用方法：需要先将其保存，<br>
	 * PreferenceUtil.putString(context, KeyConstants.IS_COMMUNITY_BANNED, is_community_banned);<br>
	 * 然后通过： PreferenceUtil.getString(context, KeyConstants.IS_COMMUNITY_BANNED, "0");<br>
	 * 获取是否禁言<br>
	 */
	public static final  String IS_COMMUNITY_BANNED = "is_community_banned";

}
