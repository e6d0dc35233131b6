/*
 * Describes one promoted app: English and Chinese titles, an icon resource name, a "package/class"
 * component string, a download URL, a package name and an installed flag, each with a getter and
 * setter. getTitle picks one of the two titles by the default locale. getPackageComponent turns
 * the component string into a ComponentName, or null when the string doesn't split into two
 * non-empty parts.
 */
package com.brinedor.wallpaper.model;

import android.content.ComponentName;

import java.util.Locale;

public class AdApp {
    private String title_en;
    private String title_zh;
    private String icon_res;
    private String component;
    private String down_url;
    private String package_name;
    private boolean installed;

    public String getTitle_en() {
        return title_en;
    }

    public void setTitle_en(String title_en) {
        this.title_en = title_en;
    }

    public String getTitle_zh() {
        return title_zh;
    }

    public void setTitle_zh(String title_zh) {
        this.title_zh = title_zh;
    }

    public String getIcon_res() {
        return icon_res;
    }

    public void setIcon_res(String icon_res) {
        this.icon_res = icon_res;
    }

    public String getComponent() {
        return component;
    }

    public void setComponent(String component) {
        this.component = component;
    }

    public String getDown_url() {
        return down_url;
    }

    public void setDown_url(String down_url) {
        this.down_url = down_url;
    }

    public String getPackage_name() {
        return package_name;
    }

    public void setPackage_name(String package_name) {
        this.package_name = package_name;
    }

    public boolean isInstalled() {
        return installed;
    }

    public void setInstalled(boolean installed) {
        this.installed = installed;
    }

    /**
     * Compares the first two characters of the default locale string, so "zh_CN" or "zh_TW" give
     * title_zh, and anything else, such as "en_US" or "fr_FR", gives title_en.
     */
    public String getTitle(){
        String lang = Locale.getDefault().toString().substring(0, 2).toLowerCase();
        if(lang.equalsIgnoreCase("zh")){
            return title_zh;
        }else{
            return  title_en;
        }
    }

    /**
     * component is "package/class", e.g. "com.a/com.a.Main" gives ComponentName("com.a",
     * "com.a.Main"). Returns null when there is no slash or the text before or after it is empty.
     */
    public ComponentName getPackageComponent(){
        String packageName = "";
        String className = "";
        if(component.contains("/")){
            // The -1 limit keeps trailing empty strings, so "com.a/" yields an empty class name;
            // any extra slashes are ignored, e.g. "a/b/c" gives package "a" and class "b".
            String[] parts = component.split("/", -1);
            packageName = parts[0];
            className = parts[1];
        }

        if(!packageName.equals("") && !className.equals("")){
            return new ComponentName(packageName, className);
        }else{
            return null;
        }
    }
}
