/*
 * Serializable holder for an upload response's data: a status string and an image URL, exposed
 * through plain getters and setters that store any value, null included.
 */
package com.velvora.abroad.copybytoelfzj.modles;

import java.io.Serializable;

/**
 * 上传头像返回的 data：status 为 "1" 表示成功，url 为新头像地址
 */
public class UploadPhotoData implements Serializable {

	private static final long serialVersionUID = 1L;

	private String status;

	private String url;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
