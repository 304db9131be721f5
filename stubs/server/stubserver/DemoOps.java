// Stand-in for the app's backend, which can't be had: the demo screens' operations (notes/api.md §7.9).
package stubserver;

import com.google.gson.JsonObject;

import java.util.Map;

/** The stand-in server's operations of the demo area. */
public class DemoOps {
    public static void register(Map<String, StubServer.Op> m) {
        // A goods' purchase records, p-th page of psize: {totalpage, content: [{phone}]}.
        m.put("BuyRecordReal", r -> {
            JsonObject o = Store.page(Store.where("buy_records", "goods_id", r.need("goods_id")), r);
            o.add("content", o.remove("info"));
            return o;
        });
    }
}
