/*
 * Response bean whose data field holds an UploadPhotoData; toString prints fixed text without any
 * field values.
 */
package com.velvora.abroad.copybytoelfzj.modles;

public class UploadPhotoResponse extends BaseBean {

	private static final long serialVersionUID = -8586315926024060898L;

	private UploadPhotoData data;

	public UploadPhotoData getData() {
		return data;
	}

	public void setData(UploadPhotoData data) {
		this.data = data;
	}

	@Override
	public String toString() {
		return "UploadPhotoResponse []";
	}
}
