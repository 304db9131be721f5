/*
 * Holds request fields with preset app and _class values; the paging fields default to empty
 * strings.
 */
package ym.teacher.demos.bean;

public class BuyRecordRealRequest {

    public String app ="Goods";
    public String _class = "BuyRecordReal";
    public String goods_id = "";
    public String psize = "";
    public String p = "";

}
