package com.velvora.login.model;

import com.velvora.baselib.core.base.BaseResponse;

/**
 * 其它用户
 */
public class OtherUserResponse extends BaseResponse {
    //返回数据
    public OtherUserInfo data;
}
