/*
 * Plain bean of thirteen string values, each with a getter and a setter. Every getter keeps the
 * underscored key, so a getter-based serializer writes keys such as app_version, device_id and
 * login_key unchanged. All values are strings, version_code included, and unset fields stay null.
 */
package com.velvora.baselib.model;

/**
 * Request header values; fastjson turns it into the JSON of the "parameters" header through the
 * getters.
 */
public class HttpHeaderBean {

    private String app_name;
    private String app_version;
    private String cid;
    private String device;
    private String device_id;
    private String device_token;
    private String nationality;
    private String system;
    private String system_version;
    private String version_code;
    private String uid;
    private String login_key;
    private String package_name;

    /**
     * fastjson drops "get" and lowercases the next letter, so getApp_name yields the key app_name.
     */
    public String getApp_name() {
        return app_name;
    }

    public void setApp_name(String app_name) {
        this.app_name = app_name;
    }

    public String getApp_version() {
        return app_version;
    }

    public void setApp_version(String app_version) {
        this.app_version = app_version;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getDevice() {
        return device;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public String getDevice_id() {
        return device_id;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public String getDevice_token() {
        return device_token;
    }

    public void setDevice_token(String device_token) {
        this.device_token = device_token;
    }

    public String getNationality() {
        return nationality;
    }

    public void setNationality(String nationality) {
        this.nationality = nationality;
    }

    public String getSystem() {
        return system;
    }

    public void setSystem(String system) {
        this.system = system;
    }

    public String getSystem_version() {
        return system_version;
    }

    public void setSystem_version(String system_version) {
        this.system_version = system_version;
    }

    /**
     * Written as a JSON string rather than a number, because the field is a String.
     */
    public String getVersion_code() {
        return version_code;
    }

    public void setVersion_code(String version_code) {
        this.version_code = version_code;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getLogin_key() {
        return login_key;
    }

    public void setLogin_key(String login_key) {
        this.login_key = login_key;
    }

    public String getPackage_name() {
        return package_name;
    }

    public void setPackage_name(String package_name) {
        this.package_name = package_name;
    }
}
