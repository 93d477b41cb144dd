/*
 * Mutable holder for one item in a drag-sortable grid: its position after dragging, an add flag, a
 * resource id, and server and local image paths. All are read and written through plain getters
 * and setters, with no checks.
 */
package com.fenretix.wyeepay.activity.bean;

public class DragGridItemBean {

    /**
     * 拖拽后的位置
     */
    private int position;

    /**
     * Exposed through isAdd and setAdd; the shown code gives it no further meaning.
     */
    private boolean isAdd;
    /**
     * R 文件id
     */
    private int Rid;

    /**
     * 服务器图片地址
     */
    private String serverPath;

    /**
     * 本地图片地址
     */
    private String nativePath;

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public boolean isAdd() {
        return isAdd;
    }

    public void setAdd(boolean isAdd) {
        this.isAdd = isAdd;
    }

    public int getRid() {
        return Rid;
    }

    /**
     * The field is named Rid, so this plain assignment writes it even though the parameter differs
     * only in case.
     */
    public void setRid(int rid) {
        Rid = rid;
    }

    public String getServerPath() {
        return serverPath;
    }

    public void setServerPath(String serverPath) {
        this.serverPath = serverPath;
    }

    public String getNativePath() {
        return nativePath;
    }

    public void setNativePath(String nativePath) {
        this.nativePath = nativePath;
    }
}
