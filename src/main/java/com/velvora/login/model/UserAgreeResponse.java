package com.velvora.login.model;

import com.velvora.baselib.core.base.BaseResponse;

/**
 * 用户协议
 */
public class UserAgreeResponse extends BaseResponse {
    //返回数据
    public UserAgreeData data;
}
