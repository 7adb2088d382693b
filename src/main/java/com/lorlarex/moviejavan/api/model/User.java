/*
 * Holds one user record read from or written to JSON with Gson. @SerializedName binds each field
 * to its JSON key, and @Expose marks it for Gson instances that include only exposed fields.
 * touch() is the only method that derives a value, and toString() formats most fields as text.
 */
package com.lorlarex.moviejavan.api.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class User {

    @Expose
    @SerializedName("status")
    private String status;

    @Expose
    @SerializedName("user_id")
    private String userId;

    @Expose
    @SerializedName("name")
    private String name;

    @Expose
    @SerializedName("email")
    private String email;

    /**
     * gender, joinDate and lastLogin have no accessors here, so in this class they are set only by
     * Gson or touch() and read only through toString() or serialization.
     */
    @Expose
    @SerializedName("gender")
    private String gender;

    @Expose
    @SerializedName("join_date")
    private String joinDate;

    @Expose
    @SerializedName("last_login")
    private String lastLogin;

    @Expose
    @SerializedName("data")
    private String data;

    @Expose
    @SerializedName("phone")
    private String phone;

    @Expose
    @SerializedName("token")
    private String token;

    public String getPhone() {
        return phone;
    }

    public String getToken() {
        return token;
    }

    /**
     * Marks the user as seen now: the last login becomes the current time.
     */
    public void touch() {
        // Stores whole seconds since the Unix epoch as a decimal string; integer division
        // truncates, so 1234999 ms becomes "1234".
        this.lastLogin = String.valueOf(System.currentTimeMillis() / 1000L);
    }

    public String getData() {
        return data;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getEmail() {
        return email;
    }

    public void setImageUrl(String image_url) {
        this.imageUrl = image_url;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    /**
     * Binds to the JSON key image_url; Java lets a field be declared below the accessors that use
     * it.
     */
    @Expose
    @SerializedName("image_url")
    private String imageUrl;


    public void setName(String name){
        this.name = name;
    }

    public String getName(){
        return name;
    }

    public void setStatus(String status){
        this.status = status;
    }

    public String getStatus(){
        return status;
    }

    public void setUserId(String userId){
        this.userId = userId;
    }

    public String getUserId(){
        return userId;
    }

    @Override
    public String toString(){
        // Prints nine fields but not phone or token; a null field appears as the text null.
        return
                "User{" +
                        "status='" + status + '\'' +
                        ", userId='" + userId + '\'' +
                        ", name='" + name + '\'' +
                        ", email='" + email + '\'' +
                        ", gender='" + gender + '\'' +
                        ", joinDate='" + joinDate + '\'' +
                        ", lastLogin='" + lastLogin + '\'' +
                        ", data='" + data    + '\'' +
                        ", image_url='" + imageUrl + '\'' +
                        "}";
    }
}
