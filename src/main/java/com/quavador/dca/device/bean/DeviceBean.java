/*
 * Holds one device's identity and extra data and renders it as JSON text through toString(). The
 * type, name and alias go at the top level, while productId and, when a StandardDeviceTypeBean is
 * attached, its app id and image are merged into the object parsed from the deviceInfo text under
 * the "deviceInfo" key.
 */
package com.quavador.dca.device.bean;

import android.text.TextUtils;

import com.quavador.dca.entity.device.StandardDeviceTypeBean;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceBean implements Serializable{
    private String deviceType = "";
    private String deviceName = "";
    private String deviceAlias = "";
    private String productId = "";
    /**
     * Raw JSON object text; toJsonObject and getDeviceInfo parse it on every call instead of
     * keeping a parsed copy.
     */
    private String deviceInfo = new String();
    /**
     * Optional; when null, toJsonObject writes no appId or imageUrl.
     */
    private StandardDeviceTypeBean standardDeviceTypeBean;

    public DeviceBean(){}

    /**
     * Leaves deviceInfo as an empty string and standardDeviceTypeBean as null.
     */
    public DeviceBean(String deviceType,String deviceName,String deviceAlias,String productId){
        this.deviceType = deviceType;
        this.deviceName = deviceName;
        this.deviceAlias = deviceAlias;
        this.productId = productId;
    }

    /**
     * A failure while merging, such as deviceInfo text that is not a JSON object, is printed, and
     * the three top-level keys already put are returned without a "deviceInfo" entry.
     */
    private JSONObject toJsonObject(){
        JSONObject json = new JSONObject();
        try{
            json.put("deviceType",deviceType);
            json.put("deviceName",deviceName);
            json.put("deviceAlias",deviceAlias);

            JSONObject info = null;
            // Null or empty text starts a fresh object, so productId is still written. For
            // example, deviceInfo {"mac":"x"} and productId "p1" give
            // "deviceInfo":{"mac":"x","productId":"p1"}.
            if(!TextUtils.isEmpty(deviceInfo)){
                info = new JSONObject(deviceInfo);
            }else {
                info = new JSONObject();
            }
            info.put("productId",productId);
            if(standardDeviceTypeBean != null){
                info.put("appId",standardDeviceTypeBean.getAppId());
                info.put("imageUrl",standardDeviceTypeBean.getImage());
            }

            json.put("deviceInfo",info);
        }catch (Exception e){
            e.printStackTrace();
        }
        return json;
    }

    public String getDeviceAlias() {
        return deviceAlias;
    }

    /**
     * Returns a new object on each call, so changes to it do not reach the stored text. Returns
     * null when the text does not parse.
     */
    public JSONObject getDeviceInfo() {
        JSONObject infoObject = null;
        try {
            infoObject = new JSONObject(deviceInfo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return infoObject;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public String getProductId() {
        return productId;
    }

    public StandardDeviceTypeBean getStandardDeviceTypeBean() {
        return standardDeviceTypeBean;
    }

    public void setDeviceAlias(String deviceAlias) {
        this.deviceAlias = deviceAlias;
    }

    public void setDeviceInfo(String deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setStandardDeviceTypeBean(StandardDeviceTypeBean standardDeviceTypeBean) {
        this.standardDeviceTypeBean = standardDeviceTypeBean;
    }

    @Override
    public String toString() {
        return toJsonObject().toString();
    }
}
