/*
 * Holds one recommended entry in the list MainActivity builds, where only key, install and view
 * are set, from a group child's key and its counts. The fields are public, so the getters and
 * setters sit beside direct access, and description, state and goldads have no accessors.
 */
package com.peldatro.physique_1ere_pdf_2021;

public class Listdata {
    public String key;
    public String name;
    public String packagename;
    public String image;
    public String description;
    public String state;
    public String goldads;
    public String ads_key;
    public String app_key;
    /**
     * install and view are int, so they cannot hold null; MainActivity turns a null Integer count
     * into 0 before calling the setters.
     */
    public int install;
    public int view;

    public String getKey() {
        return key;
    }
    public void setKey(String key) {
        this.key = key;
    }
    public String getName() {
        return name;
    }
    public void setName(String name) {
        this.name = name;
    }
    public String getPackagename() {
        return packagename;
    }
    public void setPackagename(String packagename) {
        this.packagename = packagename;
    }
    public String getImage() {
        return image;
    }
    public void setImage(String image) {
        this.image = image;
    }
    public String getApp_key() {
        return app_key;
    }
    public void setApp_key(String app_key) {
        this.app_key = app_key;
    }
    public String getAds_key() {
        return ads_key;
    }
    public void setAds_key(String ads_key) {
        this.ads_key = ads_key;
    }

    public int getInstall() {
        return install;
    }

    public void setInstall(int install) {
        this.install = install;
    }

    public int getView() {
        return view;
    }

    public void setView(int view) {
        this.view = view;
    }
}
