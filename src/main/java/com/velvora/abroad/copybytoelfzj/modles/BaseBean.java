/*
 * Empty Serializable base for response entities; it adds only a fixed serialVersionUID.
 */
package com.velvora.abroad.copybytoelfzj.modles;

import java.io.Serializable;

/**
 * 接口返回实体的基类
 */
public class BaseBean implements Serializable {

	private static final long serialVersionUID = 1L;

}
