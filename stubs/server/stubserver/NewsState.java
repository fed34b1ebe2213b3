/* Part of the stub server, the stand-in for the app's backends (see StubServer.java). */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.List;

/** Content items of the app's pages: carousel cards (spaceId "1") and news (spaceId "2"). */
public class NewsState {
    public final List<Item> items = new ArrayList<>();

    public NewsState() {
        add("1", "c1", "公交卡线上办理", "足不出户办理公交卡", "1E88E5");
        add("1", "c2", "云充值上线", "手机充值，刷卡到账", "43A047");
        add("2", "n1", "春节期间公交运营时间调整", "部分线路延长运营至22:00", "FB8C00");
        add("2", "n2", "新开通5路公交线路", "途经火车站、市民中心", "8E24AA");
        add("2", "n3", "爱心卡年审通知", "请持卡人按时办理年审", "E53935");
    }

    public static class Item {
        public String pageChoose = "homePage", spaceId, contentId, contentName, contentDesc, contentImage, content;
        /** RRGGBB of the solid image served at contentImage */
        public String color;
    }

    public Item add(String spaceId, String id, String name, String desc, String color) {
        Item item = new Item();
        item.spaceId = spaceId;
        item.contentId = id;
        item.contentName = name;
        item.contentDesc = desc;
        item.contentImage = "http://mobileqrcode.example/AppServer/images/" + id + ".png";
        item.content = "<h3>" + name + "</h3><p>" + desc + "</p>";
        item.color = color;
        items.add(item);
        return item;
    }

    /** seed: [{spaceId, contentId, contentName, contentDesc, contentImage, content, color}] replaces the items */
    void seed(JsonArray seed) {
        items.clear();
        for (JsonElement e : seed) {
            items.add(new Gson().fromJson(e, Item.class));
        }
    }

    Item item(String contentId) {
        for (Item item : items) {
            if (item.contentId.equals(contentId)) return item;
        }
        return null;
    }
}
