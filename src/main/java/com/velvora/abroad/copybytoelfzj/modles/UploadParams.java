/*
 * Serializable bean carrying the values for a voice upload: target URL, cid, cookie, file and file
 * name, form data name, question id, voice length and type. Each field has a plain getter and
 * setter with no checks, so every value may be null until it is set.
 */
package com.velvora.abroad.copybytoelfzj.modles;

import java.io.File;
import java.io.Serializable;

/**
 * @Description: 上传语音用
 */
public class UploadParams implements Serializable{

	/**
	 * A fixed serialVersionUID keeps serialized instances readable after compatible changes to the
	 * class.
	 */
	private static final long serialVersionUID = -2701090162185650233L;

	private String postUrl;

	private String cid;

	private String cookie;

	private String fileName;

	private File uploadFile;

	private String questionId;
	
	private String voiceLength;

	private String formDataName;
	
	
	private String type;
	
	

	public String getPostUrl() {
		return postUrl;
	}

	public void setPostUrl(String postUrl) {
		this.postUrl = postUrl;
	}

	public String getCid() {
		return cid;
	}

	public void setCid(String cid) {
		this.cid = cid;
	}

	public String getCookie() {
		return cookie;
	}

	public void setCookie(String cookie) {
		this.cookie = cookie;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public File getUploadFile() {
		return uploadFile;
	}

	public void setUploadFile(File uploadFile) {
		this.uploadFile = uploadFile;
	}

	public String getQuestionId() {
		return questionId;
	}

	public void setQuestionId(String questionId) {
		this.questionId = questionId;
	}

	public String getFormDataName() {
		return formDataName;
	}

	public void setFormDataName(String formDataName) {
		this.formDataName = formDataName;
	}

	public String getVoiceLength() {
		return voiceLength;
	}

	public void setVoiceLength(String voiceLength) {
		this.voiceLength = voiceLength;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	@Override
	public String toString() {
		// Lists every field, showing the file through its own toString and null for fields that
		// are unset.
		return "UploadParams [postUrl=" + postUrl + ", cid=" + cid
				+ ", cookie=" + cookie + ", fileName=" + fileName
				+ ", uploadFile=" + uploadFile + ", questionId=" + questionId
				+ ", voiceLength=" + voiceLength + ", formDataName="
				+ formDataName + ", tyep=" + type + "]";
	}

	

	
	
}
