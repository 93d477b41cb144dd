/*
 * Serializable holder of one application version record. It carries an integer version code beside
 * string fields for name, URL, platform, status, rank, description and creation time.
 */
package com.fenretix.wyeepay.engine.update.bean;

import java.io.Serializable;

public class VersionUpdateInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    public String applicationName;
    public String applicationUrl;
    public String createDateTime;
    public String description;
    public String id;
    public String status;
    public String systemPlatform;
    public String updateRank;
    public int versionCode;
    public String versionNumber;
}
