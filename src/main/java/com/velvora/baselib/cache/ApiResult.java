package com.velvora.baselib.cache;

/**
 * Api 返回数据
 */
public class ApiResult {

    //状态码
    public int code;

    //结果数据
    public Object data;

    //错误代码解析
    public String message;

    //错误描述
    public String detail;

}
