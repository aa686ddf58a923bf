/*
 * Request body that registers a device. It carries the device id, device type, OS version, app
 * version, advertising id and user id, each set once by the constructor.
 */
package com.dallatec.close5.model.api;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * NON_EMPTY drops null and empty-string fields from the JSON, so an absent advertising id or user
 * id is omitted rather than sent as null.
 */
@JsonInclude(JsonInclude.Include.NON_EMPTY)
public class DeviceRegisterRequest {
 
    public DeviceRegisterRequest(String deviceId, String deviceType, String deviceVersion, String appVersion, String advertisingId, String userId) {
        this.deviceId = deviceId;
        this.deviceType = deviceType;
        this.deviceVersion = deviceVersion;
        this.appVersion = appVersion;
        this.advertisingId = advertisingId;
        this.userId = userId;
    }

	/**
	 * The JSON keys differ from the field names: `udid`, `type` and `OSVersion`.
	 */
	@JsonProperty("udid")
    public String deviceId;
	
	@JsonProperty("type")
    public String deviceType;
	
	@JsonProperty("OSVersion")
    public String deviceVersion;
	
	@JsonProperty("appVersion")
    public String appVersion;
	
    @JsonProperty("advertiserId")
	public String advertisingId;
	
	@JsonProperty("userId")
	public String userId;

}
