package zalbebex.paper.comg.entity;

/**
 * Answer of api/getPolicyInfo: obj.pageUrl is the page path of the policy.
 */
public class PolicyInfoModel {
    private int code;
    private Obj obj;

    public int getCode() {
        return code;
    }

    public Obj getObj() {
        return obj;
    }

    public static class Obj {
        private String pageUrl;

        public String getPageUrl() {
            return pageUrl;
        }
    }
}
