/*
 * Receives each group child's record through DataSnapshot.getValue, and MainActivity reads only
 * its install and view counts.
 */
package com.peldatro.physique_1ere_pdf_2021;

public class Userdetails {
    public String key;
    public String packagename;
    public String image;
    public String description;
    public String state;
    public String goldads;
    /**
     * Integer rather than int, so an absent count stays null; getView and setView read and write
     * this views field.
     */
    public Integer views;
    public Integer install;

    public Integer getInstall() {
        return install;
    }

    public void setInstall(Integer install) {
        this.install = install;
    }

    public Integer getView() {
        return views;
    }

    public void setView(Integer view) {
        this.views = view;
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
    public String getKey() {
        return key;
    }
    public void setKey(String key) {
        this.key = key;
    }

}
