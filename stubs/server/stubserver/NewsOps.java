/* Part of the stub server, the stand-in for the app's backends (see StubServer.java). */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URI;
import java.util.Map;

import javax.imageio.ImageIO;

import static stubserver.StubServer.FAIL;
import static stubserver.StubServer.fail;
import static stubserver.StubServer.ok;
import static stubserver.StubServer.text;

/** The pages' content lists (carousel, news), one item's content, and the images the items name. */
class NewsOps {
    static void register(Map<String, Op> ops) {
        ops.put("queryNewsList", NewsOps::queryNewsList);
        ops.put("queryNewsContent", NewsOps::queryNewsContent);
    }

    private static JsonObject queryNewsList(State state, JsonObject head, JsonObject data, User user) {
        JsonArray list = new JsonArray();
        for (NewsState.Item item : state.news.items) {
            if (item.pageChoose.equals(text(data, "pageChoose")) && item.spaceId.equals(text(data, "spaceId"))) {
                JsonObject o = new JsonObject();
                o.addProperty("contentId", item.contentId);
                o.addProperty("contentName", item.contentName);
                o.addProperty("contentDesc", item.contentDesc);
                o.addProperty("contentImage", item.contentImage);
                list.add(o);
            }
        }
        JsonObject reply = new JsonObject();
        reply.add("contentList", list);
        return ok(reply);
    }

    private static JsonObject queryNewsContent(State state, JsonObject head, JsonObject data, User user) {
        NewsState.Item item = state.news.item(text(data, "contentId"));
        if (item == null) {
            return fail(FAIL, "内容不存在");
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("contentId", item.contentId);
        reply.addProperty("contentName", item.contentName);
        reply.addProperty("content", item.content);
        return ok(reply);
    }

    /** GET of an item's contentImage path: a 320x160 PNG of the item's colour; 404 for other paths */
    static void image(State state, HttpExchange exchange) throws IOException {
        String color = null;
        synchronized (state) {
            for (NewsState.Item item : state.news.items) {
                if (exchange.getRequestURI().getPath().equals(URI.create(item.contentImage).getPath())) color = item.color;
            }
        }
        byte[] bytes = new byte[0];
        if (color != null) {
            BufferedImage image = new BufferedImage(320, 160, BufferedImage.TYPE_INT_RGB);
            java.awt.Graphics g = image.getGraphics();
            g.setColor(new Color(Integer.parseInt(color, 16)));
            g.fillRect(0, 0, 320, 160);
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(image, "png", png);
            bytes = png.toByteArray();
        }
        exchange.getResponseHeaders().set("Content-Type", "image/png");
        exchange.sendResponseHeaders(color == null ? 404 : 200, color == null ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
