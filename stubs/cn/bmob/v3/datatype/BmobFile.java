// Stand-in for the cloud backend SDK's file reference.
package cn.bmob.v3.datatype;

public class BmobFile {
    private String url;

    public String getUrl() {
        return url;
    }
}
