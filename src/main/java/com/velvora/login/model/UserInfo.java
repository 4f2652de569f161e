/*
 * Login reply body: BaseResponse's status and message, plus the data object WxLoginCallback reads
 * on status 200.
 */
package com.velvora.login.model;

import com.velvora.baselib.core.base.BaseResponse;

/**
 * 登录/注册接口返回
 */
public class UserInfo extends BaseResponse {
    //返回数据
    private UserData data;

    public UserData getData() {
        return data;
    }

    public void setData(UserData data) {
        this.data = data;
    }
}
